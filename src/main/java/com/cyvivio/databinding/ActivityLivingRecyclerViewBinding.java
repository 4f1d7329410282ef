/*
 * Maps the activity_living_recycler_view layout, a RelativeLayout root with an ImageView and a
 * FrameLayout, onto typed fields. inflate builds the tree and passes its root to bind. bind finds
 * both children by id in turn and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityLivingRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView getCustomerServiceId;

  @NonNull
  public final FrameLayout recycleViewFragmentContainerId;

  private ActivityLivingRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView getCustomerServiceId,
      @NonNull FrameLayout recycleViewFragmentContainerId) {
    this.rootView = rootView;
    this.getCustomerServiceId = getCustomerServiceId;
    this.recycleViewFragmentContainerId = recycleViewFragmentContainerId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // addView below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_living_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivingRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it on the missing view. For example, if
    // the image is found but the container is not, id is R.id.recycle_view_fragment_container_id,
    // and the message names that.
    missingId: {
      // This id comes from dz.astock.gdd.R, not com.cyvivio.R, so it must exist in that class for
      // this to compile.
      id = dz.astock.gdd.R.id.get_customer_service_id;
      ImageView getCustomerServiceId = ViewBindings.findChildViewById(rootView, id);
      if (getCustomerServiceId == null) {
        break missingId;
      }

      id = R.id.recycle_view_fragment_container_id;
      FrameLayout recycleViewFragmentContainerId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewFragmentContainerId == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after both children were already found.
      return new ActivityLivingRecyclerViewBinding((RelativeLayout) rootView, getCustomerServiceId,
          recycleViewFragmentContainerId);
    }
    // getResourceName turns the numeric id back into a readable name of the form package:id/entry,
    // which makes the failure message point at a layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
