/*
 * Binds a LinearLayout with seven AutofitTextView children whose ids name trend amount, change,
 * change percent, deal, average price, price and time values. inflate builds the tree from
 * R.layout.item_cross_line_trend and passes it to bind. bind checks each id in order and either
 * builds the binding from all seven references or throws naming the first one missing. The binding
 * holds these references and nothing else, so setting the values is left to the caller.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ItemCrossLineTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView chartTrendAmountId;

  @NonNull
  public final AutofitTextView chartTrendChangeId;

  @NonNull
  public final AutofitTextView chartTrendChangePctId;

  @NonNull
  public final AutofitTextView chartTrendDealId;

  @NonNull
  public final AutofitTextView chartTrendPriceAvgId;

  @NonNull
  public final AutofitTextView chartTrendPriceId;

  @NonNull
  public final AutofitTextView chartTrendTimeId;

  /**
   * The constructor is private, so instances come only from bind, which passes it non-null
   * references.
   */
  private ItemCrossLineTrendBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView chartTrendAmountId, @NonNull AutofitTextView chartTrendChangeId,
      @NonNull AutofitTextView chartTrendChangePctId, @NonNull AutofitTextView chartTrendDealId,
      @NonNull AutofitTextView chartTrendPriceAvgId, @NonNull AutofitTextView chartTrendPriceId,
      @NonNull AutofitTextView chartTrendTimeId) {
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
  public static ItemCrossLineTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root gets the parent's layout params but is added
    // only by the addView below. A null parent with attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.item_cross_line_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineTrendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_trend_amount_id;
      // Each lookup result is cast to AutofitTextView at assignment. A view of another class under
      // this id throws ClassCastException instead of reaching the missing-view message.
      AutofitTextView chartTrendAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendAmountId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_id;
      AutofitTextView chartTrendChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangeId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_pct_id;
      AutofitTextView chartTrendChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_trend_deal_id;
      AutofitTextView chartTrendDealId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendDealId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_avg_id;
      // Example: if price_avg is the first absent id, the block is left with id equal to
      // R.id.chart_trend_price_avg_id, and price and time are never looked up.
      AutofitTextView chartTrendPriceAvgId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceAvgId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_id;
      AutofitTextView chartTrendPriceId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceId == null) {
        break missingId;
      }

      id = R.id.chart_trend_time_id;
      AutofitTextView chartTrendTimeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendTimeId == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemCrossLineTrendBinding((LinearLayout) rootView, chartTrendAmountId,
          chartTrendChangeId, chartTrendChangePctId, chartTrendDealId, chartTrendPriceAvgId,
          chartTrendPriceId, chartTrendTimeId);
    }
    // The id left by the break is turned into its full resource name, which is added to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
