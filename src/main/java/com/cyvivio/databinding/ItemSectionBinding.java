/*
 * Wraps the item_section layout, whose root is a RelativeLayout, in typed view references. Both
 * inflate overloads end in bind, which can also be called on a view inflated elsewhere. bind finds
 * each required child by ID and builds the holder only when all of them are found, so no field of
 * a built instance is null. The root itself doubles as sectionLayoutId, so that field and getRoot
 * return the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconId;

  @NonNull
  public final TextView markId;

  @NonNull
  public final ImageView moreId;

  @NonNull
  public final FrameLayout moreLayoutId;

  @NonNull
  public final RelativeLayout sectionLayoutId;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  private ItemSectionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconId,
      @NonNull TextView markId, @NonNull ImageView moreId, @NonNull FrameLayout moreLayoutId,
      @NonNull RelativeLayout sectionLayoutId, @NonNull TextView subTitleId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.iconId = iconId;
    this.markId = markId;
    this.moreId = moreId;
    this.moreLayoutId = moreLayoutId;
    this.sectionLayoutId = sectionLayoutId;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container and
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root rather than the parent, and
    // that root is what reaches bind; the parent only supplies layout params. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the missing view's ID; for
    // example, if only mark_id is absent, the icon lookup passes and id is R.id.mark_id when the
    // message below is built.
    missingId: {
      id = R.id.icon_id;
      ImageView iconId = ViewBindings.findChildViewById(rootView, id);
      if (iconId == null) {
        break missingId;
      }

      id = R.id.mark_id;
      TextView markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.more_id;
      ImageView moreId = ViewBindings.findChildViewById(rootView, id);
      if (moreId == null) {
        break missingId;
      }

      id = R.id.more_layout_id;
      FrameLayout moreLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (moreLayoutId == null) {
        break missingId;
      }

      // This is taken from the root, not looked up, and throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout sectionLayoutId = (RelativeLayout) rootView;

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      return new ItemSectionBinding((RelativeLayout) rootView, iconId, markId, moreId, moreLayoutId,
          sectionLayoutId, subTitleId, titleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
