/*
 * Binds the activity_gdd_stock_ranking layout: a ConstraintLayout root holding a RecyclerView, an
 * included title layout wrapped in its own ItemAppTitleBlueBinding, and a NoScrollViewPager.
 * inflate builds the tree and calls bind. bind checks the three ids in order and returns a binding
 * only when all three are present; otherwise it throws an exception naming the first id that is
 * missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class ActivityGddStockRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView marketItemTabRecyclerViewId;

  /**
   * A nested binding for the view under top_layout, not a raw view, so callers reach that included
   * layout's children through this object.
   */
  @NonNull
  public final ItemAppTitleBlueBinding topLayout;

  @NonNull
  public final NoScrollViewPager viewPagerId;

  private ActivityGddStockRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView marketItemTabRecyclerViewId,
      @NonNull ItemAppTitleBlueBinding topLayout, @NonNull NoScrollViewPager viewPagerId) {
    this.rootView = rootView;
    this.marketItemTabRecyclerViewId = marketItemTabRecyclerViewId;
    this.topLayout = topLayout;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGddStockRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGddStockRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root. addView attaches the root when asked,
    // and bind receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_gdd_stock_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGddStockRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = dz.astock.gdd.R.id.market_item_tab_recycler_view_id;
      RecyclerView marketItemTabRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (marketItemTabRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before view_pager_id is looked up.
      // Anything ItemAppTitleBlueBinding.bind throws therefore propagates ahead of this method's
      // later check.
      ItemAppTitleBlueBinding binding_topLayout = ItemAppTitleBlueBinding.bind(topLayout);

      id = R.id.view_pager_id;
      NoScrollViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityGddStockRankingBinding((ConstraintLayout) rootView,
          marketItemTabRecyclerViewId, binding_topLayout, viewPagerId);
    }
    // id holds the lookup that failed. For example, if only the pager is absent, the message names
    // view_pager_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
