/*
 * Binds the activity_index_add_right_item layout, whose LinearLayout root holds a CheckBox, two
 * TextViews, an ImageView, three FrameLayouts and an inner LinearLayout. inflate creates the view
 * tree and hands its root to bind, while bind can also be called on a root created elsewhere.
 * Eight lookups run in field order, and the first null one aborts with that view's resource name.
 * A returned binding therefore has all eight references set and never changes them.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexAddRightItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so the checked state can be read and set directly; a different widget under
   * index_addition_cb_id ends bind with a ClassCastException, not the missing-view message.
   */
  @NonNull
  public final CheckBox indexAdditionCbId;

  @NonNull
  public final FrameLayout indexAdditionCbLayoutId;

  @NonNull
  public final FrameLayout indexAdditionMoreLayoutId;

  @NonNull
  public final TextView indexAdditionSubtitleId;

  /**
   * Shares the id name index_addition_title_id with the left-item layout's title; each binding
   * resolves it only beneath its own root.
   */
  @NonNull
  public final TextView indexAdditionTitleId;

  @NonNull
  public final LinearLayout indexAdditionTitleLayoutId;

  @NonNull
  public final ImageView indexSettingId;

  @NonNull
  public final FrameLayout indexSettingLayoutId;

  private ActivityIndexAddRightItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox indexAdditionCbId, @NonNull FrameLayout indexAdditionCbLayoutId,
      @NonNull FrameLayout indexAdditionMoreLayoutId, @NonNull TextView indexAdditionSubtitleId,
      @NonNull TextView indexAdditionTitleId, @NonNull LinearLayout indexAdditionTitleLayoutId,
      @NonNull ImageView indexSettingId, @NonNull FrameLayout indexSettingLayoutId) {
    this.rootView = rootView;
    this.indexAdditionCbId = indexAdditionCbId;
    this.indexAdditionCbLayoutId = indexAdditionCbLayoutId;
    this.indexAdditionMoreLayoutId = indexAdditionMoreLayoutId;
    this.indexAdditionSubtitleId = indexAdditionSubtitleId;
    this.indexAdditionTitleId = indexAdditionTitleId;
    this.indexAdditionTitleLayoutId = indexAdditionTitleLayoutId;
    this.indexSettingId = indexSettingId;
    this.indexSettingLayoutId = indexSettingLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the layout root that bind requires,
    // whatever parent is.
    View root = inflater.inflate(R.layout.activity_index_add_right_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument overload never reaches this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children beneath rootView only; rootView is taken to be the layout root and is cast
   * to LinearLayout once every child is found.
   */
  @NonNull
  public static ActivityIndexAddRightItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.index_addition_cb_id;
      CheckBox indexAdditionCbId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionCbId == null) {
        break missingId;
      }

      id = R.id.index_addition_cb_layout_id;
      FrameLayout indexAdditionCbLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionCbLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_more_layout_id;
      FrameLayout indexAdditionMoreLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionMoreLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_subtitle_id;
      TextView indexAdditionSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionSubtitleId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_id;
      TextView indexAdditionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_layout_id;
      LinearLayout indexAdditionTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.index_setting_id;
      ImageView indexSettingId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingId == null) {
        break missingId;
      }

      id = R.id.index_setting_layout_id;
      FrameLayout indexSettingLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingLayoutId == null) {
        break missingId;
      }

      return new ActivityIndexAddRightItemBinding((LinearLayout) rootView, indexAdditionCbId,
          indexAdditionCbLayoutId, indexAdditionMoreLayoutId, indexAdditionSubtitleId,
          indexAdditionTitleId, indexAdditionTitleLayoutId, indexSettingId, indexSettingLayoutId);
    }
    // For example, a root missing only index_setting_layout_id passes the first seven lookups and
    // reports that id, since id was reassigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
