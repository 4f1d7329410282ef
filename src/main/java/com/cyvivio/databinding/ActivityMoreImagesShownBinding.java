/*
 * Binds the more images shown layout, whose only required child is a ViewPager. inflate creates
 * the tree, and bind either finds that child or throws with its resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;

public final class ActivityMoreImagesShownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager viewPagerId;

  private ActivityMoreImagesShownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager viewPagerId) {
    this.rootView = rootView;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreImagesShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreImagesShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_images_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreImagesShownBinding bind(@NonNull View rootView) {
    // Unlike the longer binds, id is assigned only on the failure path, just before the break.
    // That satisfies Java's definite assignment because the block otherwise ends by returning.
    int id;
    missingId: {
      ViewPager viewPagerId = ViewBindings.findChildViewById(rootView, dz.astock.gdd.R.id.viewPagerId);
      if (viewPagerId == null) {
        id = dz.astock.gdd.R.id.viewPagerId;
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // pager has been found.
      return new ActivityMoreImagesShownBinding((ConstraintLayout) rootView, viewPagerId);
    }
    // Reached only when the pager lookup fails; the message then ends in id/viewPagerId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
