/*
 * Wraps the ScrollView root of the activity_show_fragment layout. The layout exposes no child
 * views, so bind only rejects null and casts the root, and getRoot hands it back.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityShowFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityShowFragmentBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters.
    // Attaching is done by hand below, so bind always receives the layout's own root; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_show_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null view is rejected explicitly
    // here instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityShowFragmentBinding((ScrollView) rootView);
  }
}
