/*
 * Inflates or wraps the popup_tips_layout layout, with a FrameLayout root, and exposes an image, a
 * TipsRelativeLayout and four text views found by id. Both inflate overloads pass the new view to
 * bind, which searches the hierarchy once for each child in a fixed order. It builds the binding
 * only if all six children are present. The first failed search ends the labelled block, and the
 * error path reports that id by its resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.TipsRelativeLayout;

public final class PopupTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeadIcon;

  /**
   * popRootLayout is found by id below the root, so it is a separate view from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final TipsRelativeLayout popRootLayout;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvAppNameId;

  @NonNull
  public final TextView tvTimeId;

  private PopupTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeadIcon,
      @NonNull TipsRelativeLayout popRootLayout, @NonNull TextView subTitleId,
      @NonNull TextView titleId, @NonNull TextView tvAppNameId, @NonNull TextView tvTimeId) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.popRootLayout = popRootLayout;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
    this.tvAppNameId = tvAppNameId;
    this.tvTimeId = tvTimeId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the addView call attaches the view only when asked to. That
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTipsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.pop_root_layout;
      TipsRelativeLayout popRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (popRootLayout == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from dz.astock.gdd.R instead of com.cyvivio.R.
      // The lookup succeeds only if that value matches the id assigned in the inflated layout.
      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.tv_app_name_id;
      TextView tvAppNameId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameId == null) {
        break missingId;
      }

      id = R.id.tv_time_id;
      TextView tvTimeId = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeId == null) {
        break missingId;
      }

      // The FrameLayout cast requires the inflated root to be a FrameLayout. The six child
      // references are passed in constructor order.
      return new PopupTipsLayoutBinding((FrameLayout) rootView, ivHeadIcon, popRootLayout,
          subTitleId, titleId, tvAppNameId, tvTimeId);
    }
    // Because the lookups run in order, a layout that lacks several views reports only the
    // earliest one. For example, if both sub_title_id and tv_time_id are absent, only sub_title_id
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
