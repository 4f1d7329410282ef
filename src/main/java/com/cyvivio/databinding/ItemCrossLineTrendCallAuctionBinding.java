/*
 * Binds a LinearLayout with five plain TextViews whose ids name trend amount, change percent,
 * deal, price and time values. These ids also appear in the other trend binding, but here they are
 * resolved in R.layout.item_cross_line_trend_call_auction, and this layout has no change or
 * average-price view. inflate builds that tree and hands it to bind. bind resolves the five ids in
 * order and either returns the binding or throws naming the first id not found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemCrossLineTrendCallAuctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields are typed TextView, while the other trend binding types the same ids as
   * AutofitTextView. Code that fills either binding has to go through the common TextView type to
   * serve both.
   */
  @NonNull
  public final TextView chartTrendAmountId;

  @NonNull
  public final TextView chartTrendChangePctId;

  @NonNull
  public final TextView chartTrendDealId;

  @NonNull
  public final TextView chartTrendPriceId;

  @NonNull
  public final TextView chartTrendTimeId;

  private ItemCrossLineTrendCallAuctionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartTrendAmountId, @NonNull TextView chartTrendChangePctId,
      @NonNull TextView chartTrendDealId, @NonNull TextView chartTrendPriceId,
      @NonNull TextView chartTrendTimeId) {
    this.rootView = rootView;
    this.chartTrendAmountId = chartTrendAmountId;
    this.chartTrendChangePctId = chartTrendChangePctId;
    this.chartTrendDealId = chartTrendDealId;
    this.chartTrendPriceId = chartTrendPriceId;
    this.chartTrendTimeId = chartTrendTimeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineTrendCallAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineTrendCallAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching never happens through the inflater. With attachToParent true, the root is added
    // below and parent must not be null.
    View root = inflater.inflate(R.layout.item_cross_line_trend_call_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineTrendCallAuctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_trend_amount_id;
      // Lookups run amount, change_pct, deal, price, time. A null result breaks out with id still
      // holding the id just tried, so the exception names the first missing view.
      TextView chartTrendAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendAmountId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_pct_id;
      TextView chartTrendChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_trend_deal_id;
      TextView chartTrendDealId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendDealId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_id;
      TextView chartTrendPriceId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceId == null) {
        break missingId;
      }

      id = R.id.chart_trend_time_id;
      TextView chartTrendTimeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendTimeId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemCrossLineTrendCallAuctionBinding((LinearLayout) rootView, chartTrendAmountId,
          chartTrendChangePctId, chartTrendDealId, chartTrendPriceId, chartTrendTimeId);
    }
    // Example: with deal missing, id is R.id.chart_trend_deal_id, and the message gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
