/*
 * Binds the empty-page layout, a LinearLayout root holding an included title and a FrameLayout.
 * bind finds the included title's root view and wraps it in its own ItemAppTitleBlueBinding, then
 * finds the FrameLayout. If either lookup fails it throws with the first missing id's name.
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

public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final ItemAppTitleBlueBinding emptyPageTitle;

  @NonNull
  public final FrameLayout emptyRootLayoutId;

  private ActivityEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppTitleBlueBinding emptyPageTitle, @NonNull FrameLayout emptyRootLayoutId) {
    this.rootView = rootView;
    this.emptyPageTitle = emptyPageTitle;
    this.emptyRootLayoutId = emptyRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id comes from dz.astock.gdd.R, unlike empty_root_layout_id, so the lookup depends on
      // that class's value matching the inflated layout.
      id = dz.astock.gdd.R.id.empty_page_title;
      View emptyPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageTitle == null) {
        break missingId;
      }
      // The nested bind runs before the FrameLayout is looked up, so any failure inside it
      // surfaces first.
      ItemAppTitleBlueBinding binding_emptyPageTitle = ItemAppTitleBlueBinding.bind(emptyPageTitle);

      id = R.id.empty_root_layout_id;
      FrameLayout emptyRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (emptyRootLayoutId == null) {
        break missingId;
      }

      // Reached only when both the title and the FrameLayout exist. The root must be a
      // LinearLayout for the cast.
      return new ActivityEmptyBinding((LinearLayout) rootView, binding_emptyPageTitle,
          emptyRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
