/*
 * Gives typed access to the activity_up_down_set layout: a ConstraintLayout root with two nested
 * ConstraintLayouts, two image views and two text views. inflate funnels into bind, which finds
 * all six children by id in order. It either returns the binding or throws NullPointerException
 * naming the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityUpDownSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUpGreen;

  @NonNull
  public final ImageView ivUpRed;

  @NonNull
  public final ConstraintLayout layoutUpGreen;

  @NonNull
  public final ConstraintLayout layoutUpRed;

  @NonNull
  public final TextView tvUpGreen;

  @NonNull
  public final TextView tvUpRed;

  /**
   * Private. bind constructs it only after confirming that each of the six children exists.
   */
  private ActivityUpDownSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUpGreen, @NonNull ImageView ivUpRed,
      @NonNull ConstraintLayout layoutUpGreen, @NonNull ConstraintLayout layoutUpRed,
      @NonNull TextView tvUpGreen, @NonNull TextView tvUpRed) {
    this.rootView = rootView;
    this.ivUpGreen = ivUpGreen;
    this.ivUpRed = ivUpRed;
    this.layoutUpGreen = layoutUpGreen;
    this.layoutUpRed = layoutUpRed;
    this.tvUpGreen = tvUpGreen;
    this.tvUpRed = tvUpRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpDownSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpDownSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_up_down_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpDownSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_up_green;
      // Assignment casts the generic result to ImageView. A view with this id of another type
      // throws ClassCastException, not the missing-view error.
      ImageView ivUpGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivUpGreen == null) {
        break missingId;
      }

      id = R.id.iv_up_red;
      ImageView ivUpRed = ViewBindings.findChildViewById(rootView, id);
      if (ivUpRed == null) {
        break missingId;
      }

      id = R.id.layout_up_green;
      ConstraintLayout layoutUpGreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpGreen == null) {
        break missingId;
      }

      id = R.id.layout_up_red;
      ConstraintLayout layoutUpRed = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpRed == null) {
        break missingId;
      }

      id = R.id.tv_up_green;
      TextView tvUpGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvUpGreen == null) {
        break missingId;
      }

      id = R.id.tv_up_red;
      TextView tvUpRed = ViewBindings.findChildViewById(rootView, id);
      if (tvUpRed == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ActivityUpDownSetBinding((ConstraintLayout) rootView, ivUpGreen, ivUpRed,
          layoutUpGreen, layoutUpRed, tvUpGreen, tvUpRed);
    }
    // Example: if everything is found except tv_up_red, the last lookup, id is R.id.tv_up_red and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
