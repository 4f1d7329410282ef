/*
 * Binds the activity_sort_head_edit layout. inflate builds the view tree, optionally adds it to a
 * parent, then hands it to bind. bind finds two FrameLayouts, a DragSortListView and a nested
 * title view by ID and keeps them in final fields. The root must be a ConstraintLayout; it serves
 * both as getRoot's result and as optionalRootLayoutId. The title child is wrapped in its own
 * ItemAppTitleBlueBinding, so callers reach it through sortTitle rather than as a plain view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class ActivitySortHeadEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout optionalListFirstTitleLayoutId;

  @NonNull
  public final FrameLayout optionalListTitleLayoutId;

  /**
   * The same object as rootView; bind assigns the cast root here rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout optionalRootLayoutId;

  @NonNull
  public final DragSortListView sortHeadOptional;

  /**
   * A nested binding built in bind from the child found under sort_title.
   */
  @NonNull
  public final ItemAppTitleBlueBinding sortTitle;

  private ActivitySortHeadEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout optionalListFirstTitleLayoutId,
      @NonNull FrameLayout optionalListTitleLayoutId,
      @NonNull ConstraintLayout optionalRootLayoutId, @NonNull DragSortListView sortHeadOptional,
      @NonNull ItemAppTitleBlueBinding sortTitle) {
    this.rootView = rootView;
    this.optionalListFirstTitleLayoutId = optionalListFirstTitleLayoutId;
    this.optionalListTitleLayoutId = optionalListTitleLayoutId;
    this.optionalRootLayoutId = optionalRootLayoutId;
    this.sortHeadOptional = sortHeadOptional;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so a true value with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_sort_head_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.optional_list_first_title_layout_id;
      FrameLayout optionalListFirstTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListFirstTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_list_title_layout_id;
      FrameLayout optionalListTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTitleLayoutId == null) {
        break missingId;
      }

      // No lookup is made for this field. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout optionalRootLayoutId = (ConstraintLayout) rootView;

      id = dz.astock.gdd.R.id.sort_head_optional;
      DragSortListView sortHeadOptional = ViewBindings.findChildViewById(rootView, id);
      if (sortHeadOptional == null) {
        break missingId;
      }

      id = R.id.sort_title;
      View sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }
      // The title view is turned into its own binding before construction, so the sortTitle field
      // holds that binding rather than the raw View.
      ItemAppTitleBlueBinding binding_sortTitle = ItemAppTitleBlueBinding.bind(sortTitle);

      return new ActivitySortHeadEditBinding((ConstraintLayout) rootView,
          optionalListFirstTitleLayoutId, optionalListTitleLayoutId, optionalRootLayoutId,
          sortHeadOptional, binding_sortTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // sort_head_optional is absent after both FrameLayouts were found, the message ends with
    // sort_head_optional's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
