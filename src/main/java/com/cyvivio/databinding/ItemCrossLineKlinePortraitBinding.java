/*
 * Binds a LinearLayout with nine children for k-line values: amount, change, change percent,
 * close, date, high, low, open and volume. Close, high, low and open are AutofitTextViews and the
 * rest are plain TextViews. Several ids match those in the other k-line layout, but they are
 * looked up in R.layout.item_cross_line_kline_portrait, so each binding only sees its own tree.
 * inflate builds that tree and passes it to bind. bind resolves the nine ids in a fixed order and
 * throws on the first missing one.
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

import me.grantland.widget.AutofitTextView;

public final class ItemCrossLineKlinePortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * amount, change and volume have no field in the other k-line binding, so code shared between
   * the two layouts must not expect them there.
   */
  @NonNull
  public final TextView chartKlineAmountId;

  @NonNull
  public final TextView chartKlineChangeId;

  /**
   * Here the change-percent and date views are plain TextView fields, while the other k-line
   * binding types the same ids as AutofitTextView. Code written against one binding's field types
   * may not compile against the other.
   */
  @NonNull
  public final TextView chartKlineChangePctId;

  @NonNull
  public final AutofitTextView chartKlineCloseId;

  @NonNull
  public final TextView chartKlineDateId;

  @NonNull
  public final AutofitTextView chartKlineHighId;

  @NonNull
  public final AutofitTextView chartKlineLowId;

  @NonNull
  public final AutofitTextView chartKlineOpenId;

  @NonNull
  public final TextView chartKlineVolumeId;

  private ItemCrossLineKlinePortraitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartKlineAmountId, @NonNull TextView chartKlineChangeId,
      @NonNull TextView chartKlineChangePctId, @NonNull AutofitTextView chartKlineCloseId,
      @NonNull TextView chartKlineDateId, @NonNull AutofitTextView chartKlineHighId,
      @NonNull AutofitTextView chartKlineLowId, @NonNull AutofitTextView chartKlineOpenId,
      @NonNull TextView chartKlineVolumeId) {
    this.rootView = rootView;
    this.chartKlineAmountId = chartKlineAmountId;
    this.chartKlineChangeId = chartKlineChangeId;
    this.chartKlineChangePctId = chartKlineChangePctId;
    this.chartKlineCloseId = chartKlineCloseId;
    this.chartKlineDateId = chartKlineDateId;
    this.chartKlineHighId = chartKlineHighId;
    this.chartKlineLowId = chartKlineLowId;
    this.chartKlineOpenId = chartKlineOpenId;
    this.chartKlineVolumeId = chartKlineVolumeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, never by the inflater, so the parent only supplies layout
    // params unless attachToParent is true. In that case a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cross_line_kline_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_kline_amount_id;
      // Lookups go amount, change, change_pct, close, date, high, low, open, volume. The first
      // null leaves the block with that id, so only one missing view is reported per call.
      TextView chartKlineAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineAmountId == null) {
        break missingId;
      }

      id = R.id.chart_kline_change_id;
      TextView chartKlineChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangeId == null) {
        break missingId;
      }

      id = R.id.chart_kline_change_pct_id;
      TextView chartKlineChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_kline_close_id;
      // The assignment casts to AutofitTextView, so the view with this id in the layout must be
      // that class, or bind throws ClassCastException.
      AutofitTextView chartKlineCloseId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineCloseId == null) {
        break missingId;
      }

      id = R.id.chart_kline_date_id;
      TextView chartKlineDateId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineDateId == null) {
        break missingId;
      }

      id = R.id.chart_kline_high_id;
      AutofitTextView chartKlineHighId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineHighId == null) {
        break missingId;
      }

      id = R.id.chart_kline_low_id;
      AutofitTextView chartKlineLowId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineLowId == null) {
        break missingId;
      }

      id = R.id.chart_kline_open_id;
      AutofitTextView chartKlineOpenId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineOpenId == null) {
        break missingId;
      }

      id = R.id.chart_kline_volume_id;
      TextView chartKlineVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineVolumeId == null) {
        // Example: if only volume is missing, all eight earlier lookups succeed, id ends as
        // R.id.chart_kline_volume_id, and the exception names that id.
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // lookups have passed.
      return new ItemCrossLineKlinePortraitBinding((LinearLayout) rootView, chartKlineAmountId,
          chartKlineChangeId, chartKlineChangePctId, chartKlineCloseId, chartKlineDateId,
          chartKlineHighId, chartKlineLowId, chartKlineOpenId, chartKlineVolumeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
