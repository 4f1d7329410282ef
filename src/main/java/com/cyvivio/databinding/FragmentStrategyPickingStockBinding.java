/*
 * Binds the fragment_strategy_picking_stock layout, whose root is a ConstraintLayout, to typed
 * references for its content container and spacer view. Both inflate overloads hand the inflated
 * root to bind. bind looks up the two ids and throws a NullPointerException naming the first one
 * that is absent. The title layout is the root itself.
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

public final class FragmentStrategyPickingStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cyvivioSelectionContentId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final ConstraintLayout titleLayoutId;

  private FragmentStrategyPickingStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cyvivioSelectionContentId, @NonNull View spaceId,
      @NonNull ConstraintLayout titleLayoutId) {
    this.rootView = rootView;
    this.cyvivioSelectionContentId = cyvivioSelectionContentId;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategyPickingStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyPickingStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_strategy_picking_stock, parent, false);
    // parent must be non-null when attachToParent is true. Inflating with attachment off keeps the
    // returned view as the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategyPickingStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cyvivio_selection_content_id;
      FrameLayout cyvivioSelectionContentId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionContentId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // No lookup happens here: the root is reused, so titleLayoutId and getRoot return the same
      // ConstraintLayout. A root of any other type throws ClassCastException at this cast.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

      return new FragmentStrategyPickingStockBinding((ConstraintLayout) rootView,
          cyvivioSelectionContentId, spaceId, titleLayoutId);
    }
    // Reached only through a break, so id holds cyvivio_selection_content_id or space_id,
    // whichever was checked first and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
