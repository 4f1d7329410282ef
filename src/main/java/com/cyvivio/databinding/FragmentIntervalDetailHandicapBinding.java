/*
 * Wraps the fragment_interval_detail_handicap layout, exposing five table rows and seventeen text
 * views as typed final fields on a ConstraintLayout root. Inflating always creates the tree
 * unattached and then hands it to bind, which is also usable on a view the caller inflated some
 * other way. bind checks the twenty-two children one after another and constructs the binding only
 * when none is missing. Otherwise it throws before any instance exists, so a caller never holds a
 * partly filled binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentIntervalDetailHandicapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableRow intervalRow1;

  @NonNull
  public final TableRow intervalRow2;

  @NonNull
  public final TableRow intervalRow3;

  @NonNull
  public final TableRow intervalRow4;

  @NonNull
  public final TableRow intervalRow5;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmplitude;

  @NonNull
  public final TextView tvAveragePrice;

  @NonNull
  public final TextView tvChangePct;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHighPrice;

  @NonNull
  public final TextView tvIndustryRise;

  @NonNull
  public final TextView tvLimitDownQuantity;

  @NonNull
  public final TextView tvLimitUpQuantity;

  @NonNull
  public final TextView tvLowPrice;

  @NonNull
  public final TextView tvMarketRise;

  @NonNull
  public final TextView tvStartingPrice;

  @NonNull
  public final TextView tvStopPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTurnoverRate;

  /**
   * Twenty-two views plus the root, all required non-null; kept private so that only bind, after
   * its null checks, can call it.
   */
  private FragmentIntervalDetailHandicapBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow intervalRow1, @NonNull TableRow intervalRow2,
      @NonNull TableRow intervalRow3, @NonNull TableRow intervalRow4,
      @NonNull TableRow intervalRow5, @NonNull TextView tvAmount, @NonNull TextView tvAmplitude,
      @NonNull TextView tvAveragePrice, @NonNull TextView tvChangePct, @NonNull TextView tvCount,
      @NonNull TextView tvHighPrice, @NonNull TextView tvIndustryRise,
      @NonNull TextView tvLimitDownQuantity, @NonNull TextView tvLimitUpQuantity,
      @NonNull TextView tvLowPrice, @NonNull TextView tvMarketRise,
      @NonNull TextView tvStartingPrice, @NonNull TextView tvStopPrice, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvTurnoverRate) {
    // Every assignment is to a final field, so the views bound here cannot be swapped after
    // construction.
    this.rootView = rootView;
    this.intervalRow1 = intervalRow1;
    this.intervalRow2 = intervalRow2;
    this.intervalRow3 = intervalRow3;
    this.intervalRow4 = intervalRow4;
    this.intervalRow5 = intervalRow5;
    this.tvAmount = tvAmount;
    this.tvAmplitude = tvAmplitude;
    this.tvAveragePrice = tvAveragePrice;
    this.tvChangePct = tvChangePct;
    this.tvCount = tvCount;
    this.tvHighPrice = tvHighPrice;
    this.tvIndustryRise = tvIndustryRise;
    this.tvLimitDownQuantity = tvLimitDownQuantity;
    this.tvLimitUpQuantity = tvLimitUpQuantity;
    this.tvLowPrice = tvLowPrice;
    this.tvMarketRise = tvMarketRise;
    this.tvStartingPrice = tvStartingPrice;
    this.tvStopPrice = tvStopPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTurnoverRate = tvTurnoverRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntervalDetailHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the returned root has no layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntervalDetailHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params; this keeps the
    // inflated root as the view handed to bind, instead of the parent the inflater would return
    // when attaching.
    View root = inflater.inflate(R.layout.fragment_interval_detail_handicap, parent, false);
    if (attachToParent) {
      // Attachment happens only after inflation, and parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntervalDetailHandicapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so whichever lookup breaks out of the block leaves its
    // own id behind for the error message below.
    missingId: {
      // The five interval rows are checked first, so a layout missing a row fails here before any
      // text view is examined.
      id = R.id.interval_row_1;
      TableRow intervalRow1 = ViewBindings.findChildViewById(rootView, id);
      if (intervalRow1 == null) {
        break missingId;
      }

      id = R.id.interval_row_2;
      TableRow intervalRow2 = ViewBindings.findChildViewById(rootView, id);
      if (intervalRow2 == null) {
        break missingId;
      }

      id = R.id.interval_row_3;
      TableRow intervalRow3 = ViewBindings.findChildViewById(rootView, id);
      if (intervalRow3 == null) {
        break missingId;
      }

      id = R.id.interval_row_4;
      TableRow intervalRow4 = ViewBindings.findChildViewById(rootView, id);
      if (intervalRow4 == null) {
        break missingId;
      }

      id = R.id.interval_row_5;
      TableRow intervalRow5 = ViewBindings.findChildViewById(rootView, id);
      if (intervalRow5 == null) {
        break missingId;
      }

      // From here, text views are looked up. A view with one of these ids but of a different class
      // causes a ClassCastException on assignment instead of the missing-view path.
      id = dz.astock.gdd.R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amplitude;
      TextView tvAmplitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitude == null) {
        break missingId;
      }

      id = R.id.tv_average_price;
      TextView tvAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePrice == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_change_pct;
      TextView tvChangePct = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePct == null) {
        break missingId;
      }

      // The order of checks decides which id is reported: if tv_count and tv_title were both
      // absent, only tv_count would appear in the exception.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_high_price;
      TextView tvHighPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPrice == null) {
        break missingId;
      }

      id = R.id.tv_industry_rise;
      TextView tvIndustryRise = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustryRise == null) {
        break missingId;
      }

      id = R.id.tv_limit_down_quantity;
      TextView tvLimitDownQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitDownQuantity == null) {
        break missingId;
      }

      id = R.id.tv_limit_up_quantity;
      TextView tvLimitUpQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitUpQuantity == null) {
        break missingId;
      }

      id = R.id.tv_low_price;
      TextView tvLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPrice == null) {
        break missingId;
      }

      id = R.id.tv_market_rise;
      TextView tvMarketRise = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketRise == null) {
        break missingId;
      }

      id = R.id.tv_starting_price;
      TextView tvStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingPrice == null) {
        break missingId;
      }

      id = R.id.tv_stop_price;
      TextView tvStopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStopPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last of the twenty-two lookups; passing it is the only way to reach the constructor call
      // below.
      id = R.id.tv_turnover_rate;
      TextView tvTurnoverRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnoverRate == null) {
        break missingId;
      }

      // The cast needs the root given to bind to be a ConstraintLayout; a root of another type
      // throws ClassCastException after every child was found.
      return new FragmentIntervalDetailHandicapBinding((ConstraintLayout) rootView, intervalRow1,
          intervalRow2, intervalRow3, intervalRow4, intervalRow5, tvAmount, tvAmplitude,
          tvAveragePrice, tvChangePct, tvCount, tvHighPrice, tvIndustryRise, tvLimitDownQuantity,
          tvLimitUpQuantity, tvLowPrice, tvMarketRise, tvStartingPrice, tvStopPrice, tvTime, tvTitle,
          tvTurnoverRate);
    }
    // getResourceName gives the "package:id/name" form of the failing id, which makes the error
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
