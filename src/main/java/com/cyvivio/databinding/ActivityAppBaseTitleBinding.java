/*
 * Binds the shared title bar layout to typed fields: a LinearLayout root with a back-icon
 * container, back text, a title, right-side text, search and tips icons in their own containers, a
 * spacer and a divider. inflate builds the tree from R.layout.activity_app_base_title and hands it
 * to bind. bind looks up ten children by id in order, then reuses the root as the title-layout
 * field, and throws with the first missing id's name if any lookup fails.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityAppBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backIconLayoutId;

  @NonNull
  public final TextView backTextId;

  @NonNull
  public final View baseTitleDivider;

  @NonNull
  public final TextView rightTextId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Typed as a plain View, so any view class under space_id is accepted.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final ImageView tipsId;

  @NonNull
  public final FrameLayout tipsLayoutId;

  @NonNull
  public final TextView titleId;

  /**
   * Refers to the same object as rootView, since bind assigns the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  private ActivityAppBaseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backIconLayoutId, @NonNull TextView backTextId,
      @NonNull View baseTitleDivider, @NonNull TextView rightTextId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId, @NonNull ImageView tipsId,
      @NonNull FrameLayout tipsLayoutId, @NonNull TextView titleId,
      @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.backIconLayoutId = backIconLayoutId;
    this.backTextId = backTextId;
    this.baseTitleDivider = baseTitleDivider;
    this.rightTextId = rightTextId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.tipsId = tipsId;
    this.tipsLayoutId = tipsLayoutId;
    this.titleId = titleId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; addView below attaches the view when requested, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Ids are read from two R classes: dz.astock.gdd.R for the back icon container, divider,
      // right text and title, and com.cyvivio.R for the rest. Lookup is by int value, so each must
      // match the id in the inflated layout.
      id = dz.astock.gdd.R.id.back_icon_layout_id;
      FrameLayout backIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.back_text_id;
      TextView backTextId = ViewBindings.findChildViewById(rootView, id);
      if (backTextId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.base_title_divider;
      View baseTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.right_text_id;
      TextView rightTextId = ViewBindings.findChildViewById(rootView, id);
      if (rightTextId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tips_id;
      ImageView tipsId = ViewBindings.findChildViewById(rootView, id);
      if (tipsId == null) {
        break missingId;
      }

      id = R.id.tips_layout_id;
      FrameLayout tipsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it cannot trigger the missing-id path; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ActivityAppBaseTitleBinding((LinearLayout) rootView, backIconLayoutId, backTextId,
          baseTitleDivider, rightTextId, searchId, searchLayoutId, spaceId, tipsId, tipsLayoutId,
          titleId, titleLayoutId);
    }
    // Only reached through a break; id holds the failed lookup's id, for example R.id.tips_id when
    // the tips icon is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
