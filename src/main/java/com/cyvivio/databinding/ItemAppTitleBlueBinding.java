/*
 * Binds the item_app_title_blue layout, a ConstraintLayout root with six named descendants that
 * are kept as final fields. inflate builds the view from the layout and passes it to bind. bind
 * resolves each descendant in order and either returns a filled binding or throws for the first
 * absent id. The root itself is exposed twice, through getRoot and through titleLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemAppTitleBlueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  private ItemAppTitleBlueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight, @NonNull View spaceId,
      @NonNull View titleDivideId, @NonNull ConstraintLayout titleLayoutId,
      @NonNull RelativeLayout titleLayoutId2, @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below. Passing true for
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_app_title_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleBlueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back, title_divide_id and tv_center_title are read from dz.astock.gdd.R, while the
      // other ids come from com.cyvivio.R. Each view must carry the value of the class it is read
      // with.
      id = dz.astock.gdd.R.id.btn_back;
      // The cast to LinearLayout throws a ClassCastException if the view with this id has another
      // type.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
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

      id = dz.astock.gdd.R.id.title_divide_id;
      View titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById does not match
      // rootView itself. This field and rootView are the same object.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

      id = R.id.title_layout_id2;
      RelativeLayout titleLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      // Both root arguments come from the same cast, so the layout's root must be a
      // ConstraintLayout.
      return new ItemAppTitleBlueBinding((ConstraintLayout) rootView, btnBack, btnRight, spaceId,
          titleDivideId, titleLayoutId, titleLayoutId2, tvCenterTitle);
    }
    // id still holds the last value assigned before the break, which may come from either R class,
    // and it is named through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
