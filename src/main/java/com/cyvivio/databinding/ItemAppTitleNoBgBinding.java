/*
 * Binds the item_app_title_no_bg layout, whose root is a LinearLayout, keeping five looked-up
 * descendants and the root itself as final fields. inflate passes the new view to bind, which
 * looks up the children in order and throws, naming the first missing id. titleLayoutId and
 * getRoot return the same object.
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

public final class ItemAppTitleNoBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final View tvAppTitleDivider;

  @NonNull
  public final TextView tvCenterTitle;

  private ItemAppTitleNoBgBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull TextView btnRight, @NonNull View spaceId, @NonNull LinearLayout titleLayoutId,
      @NonNull View tvAppTitleDivider, @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
    this.tvAppTitleDivider = tvAppTitleDivider;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Passing true for attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_app_title_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back and tv_center_title come from dz.astock.gdd.R, while the others use
      // com.cyvivio.R. The views must carry those values, or the lookups return null. Here
      // btn_back must be a FrameLayout, whereas ItemAppTitleBlueBinding binds the same id as a
      // LinearLayout, so a view of the wrong type throws a ClassCastException.
      id = dz.astock.gdd.R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only descendants. The root
      // must be a LinearLayout.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      id = R.id.tv_app_title_divider;
      View tvAppTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitleDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      return new ItemAppTitleNoBgBinding((LinearLayout) rootView, btnBack, btnRight, spaceId,
          titleLayoutId, tvAppTitleDivider, tvCenterTitle);
    }
    // Reached only through a break. id names the lookup that failed, such as tv_app_title_divider
    // when the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
