/*
 * Binds the activity_recycler_view layout, whose root is itself the SwipeRefreshLayout, so bind
 * does no child lookups: it null-checks and casts the root, and both fields end up holding that
 * same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutId;

  private ActivityRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutId) {
    this.rootView = rootView;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below, since casting null never throws,
    // and the binding would store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; this field is the root itself, not
    // a child found by id.
    SwipeRefreshLayout swipeRefreshLayoutId = (SwipeRefreshLayout) rootView;

    return new ActivityRecyclerViewBinding((SwipeRefreshLayout) rootView, swipeRefreshLayoutId);
  }
}
