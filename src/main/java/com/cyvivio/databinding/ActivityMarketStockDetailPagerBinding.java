/*
 * Binds the activity_market_stock_detail_pager layout, whose FrameLayout root holds a
 * NewSwipeRefreshLayout, a NewNestedScrollView and several FrameLayout and LinearLayout sections.
 * Both inflate overloads build the tree and then call bind, which can also wrap a tree inflated
 * elsewhere. bind finds each of the eight children by id beneath the root, in a fixed order. It
 * stops at the first one that is missing and throws with that id's resource name. A binding
 * therefore exists only with every field set.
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
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.main.market.widget.NewSwipeRefreshLayout;

public final class ActivityMarketStockDetailPagerBinding implements ViewBinding {
  /**
   * Same object bind received, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final FrameLayout infoLayoutId;

  @NonNull
  public final LinearLayout pagerShadowLayoutId;

  @NonNull
  public final FrameLayout relatedBlockLayoutId;

  @NonNull
  public final NewNestedScrollView scrollviewId;

  @NonNull
  public final NewSwipeRefreshLayout swipeRefreshLayoutId;

  @NonNull
  public final FrameLayout taxisLayoutId;

  @NonNull
  public final FrameLayout teletextLayoutId;

  /**
   * Private, so instances come only from bind once all eight lookups have succeeded.
   */
  private ActivityMarketStockDetailPagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chartLayoutId, @NonNull FrameLayout infoLayoutId,
      @NonNull LinearLayout pagerShadowLayoutId, @NonNull FrameLayout relatedBlockLayoutId,
      @NonNull NewNestedScrollView scrollviewId,
      @NonNull NewSwipeRefreshLayout swipeRefreshLayoutId,
      @NonNull FrameLayout taxisLayoutId, @NonNull FrameLayout teletextLayoutId) {
    this.rootView = rootView;
    this.chartLayoutId = chartLayoutId;
    this.infoLayoutId = infoLayoutId;
    this.pagerShadowLayoutId = pagerShadowLayoutId;
    this.relatedBlockLayoutId = relatedBlockLayoutId;
    this.scrollviewId = scrollviewId;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
    this.taxisLayoutId = taxisLayoutId;
    this.teletextLayoutId = teletextLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflated root, not parent, is returned and passed to
    // bind; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_market_stock_detail_pager, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing leaves the block so the missing id can be reported.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id naming the view that failed. Because
      // the order is fixed, only the first missing view is reported.
      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartLayoutId == null) {
        break missingId;
      }

      id = R.id.info_layout_id;
      FrameLayout infoLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (infoLayoutId == null) {
        break missingId;
      }

      id = R.id.pager_shadow_layout_id;
      LinearLayout pagerShadowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (pagerShadowLayoutId == null) {
        break missingId;
      }

      id = R.id.related_block_layout_id;
      FrameLayout relatedBlockLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (relatedBlockLayoutId == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      // The lookup is generic, so a view with this id that is not a NewNestedScrollView makes this
      // assignment throw ClassCastException rather than break out of the block.
      NewNestedScrollView scrollviewId = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_id;
      // Required like the other children: if it is absent, bind fails even though every other
      // section exists.
      NewSwipeRefreshLayout swipeRefreshLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutId == null) {
        break missingId;
      }

      id = R.id.taxis_layout_id;
      FrameLayout taxisLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (taxisLayoutId == null) {
        break missingId;
      }

      id = R.id.teletext_layout_id;
      FrameLayout teletextLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (teletextLayoutId == null) {
        break missingId;
      }

      // The root cast comes after all children are found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityMarketStockDetailPagerBinding((FrameLayout) rootView, chartLayoutId,
          infoLayoutId, pagerShadowLayoutId, relatedBlockLayoutId, scrollviewId,
          swipeRefreshLayoutId, taxisLayoutId, teletextLayoutId);
    }
    // Reached only by a break, with id still holding the id that failed; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception makes a layout change that removes any of these ids fail as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
