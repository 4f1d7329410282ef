/*
 * Binds the item_recycler_view layout: a FrameLayout root holding a progress bar, a RecyclerView
 * and a result TextView. bind resolves three child IDs and reuses the root itself for the fourth
 * field, then constructs the binding. If a lookup returns null, it throws a NullPointerException
 * naming the absent ID. The child IDs come from a different R class than the one that supplies the
 * layout resource, so they must match the IDs in the inflated layout for the lookups to succeed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final RecyclerView recycleViewId;

  /**
   * This holds the same object as rootView, because bind fills it from the root rather than by a
   * child lookup.
   */
  @NonNull
  public final FrameLayout recycleViewRootLayoutId;

  @NonNull
  public final TextView tvResultId;

  private ItemRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarId, @NonNull RecyclerView recycleViewId,
      @NonNull FrameLayout recycleViewRootLayoutId, @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.progressBarId = progressBarId;
    this.recycleViewId = recycleViewId;
    this.recycleViewRootLayoutId = recycleViewRootLayoutId;
    this.tvResultId = tvResultId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the layout resource, these IDs are read from another R class. A lookup finds a view
      // only if the integer matches the ID that view has in the inflated layout.
      id = dz.astock.gdd.R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      // This view is the root itself, so there is nothing to search for and nothing that can be
      // absent. That is also why id is not updated at this step.
      FrameLayout recycleViewRootLayoutId = (FrameLayout) rootView;

      id = dz.astock.gdd.R.id.tv_result_id;
      TextView tvResultId = ViewBindings.findChildViewById(rootView, id);
      if (tvResultId == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Both the root field and recycleViewRootLayoutId
      // receive that same instance.
      return new ItemRecyclerViewBinding((FrameLayout) rootView, progressBarId, recycleViewId,
          recycleViewRootLayoutId, tvResultId);
    }
    // id holds the last ID tried, which can only be one of the three child IDs, since the root
    // step never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
