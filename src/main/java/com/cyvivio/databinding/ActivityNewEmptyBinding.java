/*
 * Wraps the new empty layout, whose root FrameLayout is the only view exposed. bind does no child
 * lookups: it checks the root for null and casts it, so both fields hold the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import java.util.Objects;

public final class ActivityNewEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout newEmptyRootLayoutId;

  private ActivityNewEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout newEmptyRootLayoutId) {
    this.rootView = rootView;
    this.newEmptyRootLayoutId = newEmptyRootLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent by hand only on request; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewEmptyBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" at once, the same
    // exception type the other bindings use for missing views.
    Objects.requireNonNull(rootView, "rootView");

    // No id is checked, so any FrameLayout root is accepted, while any other root class throws
    // ClassCastException here.
    FrameLayout newEmptyRootLayoutId = (FrameLayout) rootView;

    return new ActivityNewEmptyBinding((FrameLayout) rootView, newEmptyRootLayoutId);
  }
}
