/*
 * Binds the views of the activity_market_abs_common_detail layout: twenty required children plus
 * the RelativeLayout root. Both inflate overloads create the tree and delegate to bind, which can
 * also wrap a tree inflated elsewhere. bind searches the root's descendants by id in a fixed order
 * and stops at the first miss. It then throws with that id's resource name, so a binding is only
 * ever built with every field non-null. Beyond the root, the binding holds only references to
 * views inside it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewViewPager;

public final class ActivityMarketAbsCommonDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayoutId;

  @NonNull
  public final LinearLayout childBottomLayoutId;

  @NonNull
  public final TextView delayQuoteId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divide6Id;

  /**
   * Looked up and required like every other child, even though it holds no text itself.
   */
  @NonNull
  public final FrameLayout intervalStatisticsLayout;

  @NonNull
  public final TextView item0Id;

  @NonNull
  public final TextView item1Id;

  @NonNull
  public final TextView item2Id;

  @NonNull
  public final TextView item3Id;

  @NonNull
  public final TextView item4Id;

  /**
   * Stored separately from item4Id and needed as well; both ids must be present for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout item4LayoutId;

  @NonNull
  public final TextView item5Id;

  @NonNull
  public final TextView item6Id;

  @NonNull
  public final TextView item7Id;

  @NonNull
  public final LinearLayout orderBsLayoutId;

  @NonNull
  public final TextView orderBuy;

  @NonNull
  public final TextView orderSell;

  @NonNull
  public final FrameLayout topLayoutId;

  @NonNull
  public final NewViewPager viewPagerId;

  /**
   * Private so that instances come only from bind, after all twenty lookups have succeeded.
   */
  private ActivityMarketAbsCommonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayoutId, @NonNull LinearLayout childBottomLayoutId,
      @NonNull TextView delayQuoteId, @NonNull View divide2Id, @NonNull View divide6Id,
      @NonNull FrameLayout intervalStatisticsLayout, @NonNull TextView item0Id,
      @NonNull TextView item1Id, @NonNull TextView item2Id, @NonNull TextView item3Id,
      @NonNull TextView item4Id, @NonNull FrameLayout item4LayoutId, @NonNull TextView item5Id,
      @NonNull TextView item6Id, @NonNull TextView item7Id,
      @NonNull LinearLayout orderBsLayoutId, @NonNull TextView orderBuy,
      @NonNull TextView orderSell, @NonNull FrameLayout topLayoutId,
      @NonNull NewViewPager viewPagerId) {
    this.rootView = rootView;
    this.bottomLayoutId = bottomLayoutId;
    this.childBottomLayoutId = childBottomLayoutId;
    this.delayQuoteId = delayQuoteId;
    this.divide2Id = divide2Id;
    this.divide6Id = divide6Id;
    this.intervalStatisticsLayout = intervalStatisticsLayout;
    this.item0Id = item0Id;
    this.item1Id = item1Id;
    this.item2Id = item2Id;
    this.item3Id = item3Id;
    this.item4Id = item4Id;
    this.item4LayoutId = item4LayoutId;
    this.item5Id = item5Id;
    this.item6Id = item6Id;
    this.item7Id = item7Id;
    this.orderBsLayoutId = orderBsLayoutId;
    this.orderBuy = orderBuy;
    this.orderSell = orderSell;
    this.topLayoutId = topLayoutId;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the call returns the layout's own root rather than
    // parent; parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_market_abs_common_detail, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing leaves the block so the missing id can be reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names exactly the view that was
      // not found. Views are checked in field order, so only the first absent one is ever
      // reported, even if several are missing.
      id = R.id.bottom_layout_id;
      LinearLayout bottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutId == null) {
        break missingId;
      }

      id = R.id.child_bottom_layout_id;
      LinearLayout childBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (childBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.delay_quote_id;
      // findChildViewById is generic, so if a view with this id exists but is not a TextView, this
      // assignment throws ClassCastException instead of taking the missing-id path.
      TextView delayQuoteId = ViewBindings.findChildViewById(rootView, id);
      if (delayQuoteId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      // Declared as plain View, so any view class carrying this id passes the lookup.
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide6_id;
      View divide6Id = ViewBindings.findChildViewById(rootView, id);
      if (divide6Id == null) {
        break missingId;
      }

      id = R.id.interval_statistics_layout;
      FrameLayout intervalStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.item0_id;
      TextView item0Id = ViewBindings.findChildViewById(rootView, id);
      if (item0Id == null) {
        break missingId;
      }

      id = R.id.item1_id;
      TextView item1Id = ViewBindings.findChildViewById(rootView, id);
      if (item1Id == null) {
        break missingId;
      }

      id = R.id.item2_id;
      TextView item2Id = ViewBindings.findChildViewById(rootView, id);
      if (item2Id == null) {
        break missingId;
      }

      id = R.id.item3_id;
      TextView item3Id = ViewBindings.findChildViewById(rootView, id);
      if (item3Id == null) {
        break missingId;
      }

      id = R.id.item4_id;
      TextView item4Id = ViewBindings.findChildViewById(rootView, id);
      if (item4Id == null) {
        break missingId;
      }

      id = R.id.item4_layout_id;
      FrameLayout item4LayoutId = ViewBindings.findChildViewById(rootView, id);
      if (item4LayoutId == null) {
        break missingId;
      }

      id = R.id.item5_id;
      TextView item5Id = ViewBindings.findChildViewById(rootView, id);
      if (item5Id == null) {
        break missingId;
      }

      id = R.id.item6_id;
      TextView item6Id = ViewBindings.findChildViewById(rootView, id);
      if (item6Id == null) {
        break missingId;
      }

      id = R.id.item7_id;
      TextView item7Id = ViewBindings.findChildViewById(rootView, id);
      if (item7Id == null) {
        break missingId;
      }

      id = R.id.order_bs_layout_id;
      LinearLayout orderBsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (orderBsLayoutId == null) {
        break missingId;
      }

      id = R.id.order_buy;
      // The buy and sell views are two separate lookups; if only one of them is absent, bind still
      // fails.
      TextView orderBuy = ViewBindings.findChildViewById(rootView, id);
      if (orderBuy == null) {
        break missingId;
      }

      id = R.id.order_sell;
      TextView orderSell = ViewBindings.findChildViewById(rootView, id);
      if (orderSell == null) {
        break missingId;
      }

      id = R.id.top_layout_id;
      FrameLayout topLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutId == null) {
        break missingId;
      }

      id = R.id.view_pager_id;
      // The view_pager_id name also appears in another layout's binding. Each bind searches only
      // beneath the root it is given, so the two do not mix.
      NewViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, after all children are found; a root of another
      // type throws ClassCastException here instead of reporting a missing id.
      return new ActivityMarketAbsCommonDetailBinding((RelativeLayout) rootView, bottomLayoutId,
          childBottomLayoutId, delayQuoteId, divide2Id, divide6Id, intervalStatisticsLayout,
          item0Id, item1Id, item2Id, item3Id, item4Id, item4LayoutId, item5Id, item6Id, item7Id,
          orderBsLayoutId, orderBuy, orderSell, topLayoutId, viewPagerId);
    }
    // Runs only after a break. The resource name, rather than the bare integer, makes the failing
    // view readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout edit that drops or renames any of these ids fails at bind time,
    // not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
