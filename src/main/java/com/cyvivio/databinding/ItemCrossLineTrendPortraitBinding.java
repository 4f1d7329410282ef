/*
 * Binds the views of a row layout that holds seven text fields under a LinearLayout root, so
 * callers reach each field without their own lookups. Both inflate overloads end in bind, which
 * resolves every child id in a fixed order. It builds the instance through the private constructor
 * only after all seven are found. The first absent id stops the search and becomes the message of
 * a NullPointerException, so a returned binding never holds a null field.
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

public final class ItemCrossLineTrendPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chartTrendAmountId;

  @NonNull
  public final TextView chartTrendChangeId;

  @NonNull
  public final TextView chartTrendChangePctId;

  @NonNull
  public final TextView chartTrendDealId;

  @NonNull
  public final TextView chartTrendPriceAvgId;

  @NonNull
  public final TextView chartTrendPriceId;

  @NonNull
  public final TextView chartTrendTimeId;

  private ItemCrossLineTrendPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartTrendAmountId, @NonNull TextView chartTrendChangeId,
      @NonNull TextView chartTrendChangePctId, @NonNull TextView chartTrendDealId,
      @NonNull TextView chartTrendPriceAvgId, @NonNull TextView chartTrendPriceId,
      @NonNull TextView chartTrendTimeId) {
    this.rootView = rootView;
    this.chartTrendAmountId = chartTrendAmountId;
    this.chartTrendChangeId = chartTrendChangeId;
    this.chartTrendChangePctId = chartTrendChangePctId;
    this.chartTrendDealId = chartTrendDealId;
    this.chartTrendPriceAvgId = chartTrendPriceAvgId;
    this.chartTrendPriceId = chartTrendPriceId;
    this.chartTrendTimeId = chartTrendTimeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent; a given parent
    // still supplies the layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_cross_line_trend_portrait, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which relies on parent being non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block can only be left by a break or by the return inside it, so the code after it runs
    // exactly when one lookup came back null.
    missingId: {
      id = R.id.chart_trend_amount_id;
      TextView chartTrendAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendAmountId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_id;
      TextView chartTrendChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangeId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_pct_id;
      TextView chartTrendChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangePctId == null) {
        break missingId;
      }

      // Example: if the layout lacks this view, the first three lookups succeed, id holds this
      // resource id when the break fires, and the exception names it.
      id = R.id.chart_trend_deal_id;
      TextView chartTrendDealId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendDealId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_avg_id;
      TextView chartTrendPriceAvgId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceAvgId == null) {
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

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemCrossLineTrendPortraitBinding((LinearLayout) rootView, chartTrendAmountId,
          chartTrendChangeId, chartTrendChangePctId, chartTrendDealId, chartTrendPriceAvgId,
          chartTrendPriceId, chartTrendTimeId);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
