/*
 * Binds the base layout, a LinearLayout root containing a title FrameLayout and a content
 * LinearLayout, so callers can reach both containers. inflate builds the tree from
 * R.layout.activity_app_base and passes it to bind, which finds both children by id or throws
 * naming the absent one.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityAppBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBaseContentLayoutId;

  @NonNull
  public final FrameLayout appBaseTitleLayoutId;

  private ActivityAppBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appBaseContentLayoutId, @NonNull FrameLayout appBaseTitleLayoutId) {
    this.rootView = rootView;
    this.appBaseContentLayoutId = appBaseContentLayoutId;
    this.appBaseTitleLayoutId = appBaseTitleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, and it must then be non-null.
    View root = inflater.inflate(R.layout.activity_app_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.app_base_content_layout_id;
      LinearLayout appBaseContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (appBaseContentLayoutId == null) {
        break missingId;
      }

      // This id comes from dz.astock.gdd.R while the content id above comes from com.cyvivio.R;
      // both must match the ids in the inflated layout.
      id = dz.astock.gdd.R.id.app_base_title_layout_id;
      FrameLayout appBaseTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (appBaseTitleLayoutId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new ActivityAppBaseBinding((LinearLayout) rootView, appBaseContentLayoutId,
          appBaseTitleLayoutId);
    }
    // Runs only after a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
