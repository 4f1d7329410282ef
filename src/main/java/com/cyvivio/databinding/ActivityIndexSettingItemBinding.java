/*
 * Binds activity_index_setting_item, a LinearLayout row with two FrameLayouts and a TextView. bind
 * resolves the three children in order and returns a binding only when all are present; otherwise
 * it throws, naming the first absent id. The lookups differ in where their constants come from:
 * the TextView's id comes from a second R class.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout indexSettingDeleteId;

  @NonNull
  public final FrameLayout indexSettingDragId;

  @NonNull
  public final TextView titleId;

  private ActivityIndexSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout indexSettingDeleteId, @NonNull FrameLayout indexSettingDragId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.indexSettingDeleteId = indexSettingDeleteId;
    this.indexSettingDragId = indexSettingDragId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself and the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row itself; addView then attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_index_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: both FrameLayouts are found but title_id is not. id then holds
    // dz.astock.gdd.R.id.title_id at the break, and getResourceName below resolves that value
    // against rootView's resources to build the message.
    missingId: {
      id = R.id.index_setting_delete_id;
      FrameLayout indexSettingDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingDeleteId == null) {
        break missingId;
      }

      id = R.id.index_setting_drag_id;
      FrameLayout indexSettingDragId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingDragId == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R, not the com.cyvivio.R used for the other two
      // lookups. The match depends on that constant equalling the id written into the layout.
      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Succeeds only when the row's root is a LinearLayout.
      return new ActivityIndexSettingItemBinding((LinearLayout) rootView, indexSettingDeleteId,
          indexSettingDragId, titleId);
    }
    // id is whichever lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
