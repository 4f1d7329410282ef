/*
 * Binds a LinearLayout with six AutofitTextView children, whose ids are the k-line change percent,
 * close, date, high, low and open fields. inflate builds the tree from
 * R.layout.item_cross_line_kline and passes it to bind. bind resolves the six ids in that order,
 * then either returns a binding holding all six or throws naming the first absent id. The binding
 * keeps nothing but these final references, so filling in the texts is up to the caller.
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

public final class ItemCrossLineKlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView chartKlineChangePctId;

  @NonNull
  public final AutofitTextView chartKlineCloseId;

  @NonNull
  public final AutofitTextView chartKlineDateId;

  @NonNull
  public final AutofitTextView chartKlineHighId;

  @NonNull
  public final AutofitTextView chartKlineLowId;

  @NonNull
  public final AutofitTextView chartKlineOpenId;

  private ItemCrossLineKlineBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView chartKlineChangePctId,
      @NonNull AutofitTextView chartKlineCloseId, @NonNull AutofitTextView chartKlineDateId,
      @NonNull AutofitTextView chartKlineHighId, @NonNull AutofitTextView chartKlineLowId,
      @NonNull AutofitTextView chartKlineOpenId) {
    this.rootView = rootView;
    this.chartKlineChangePctId = chartKlineChangePctId;
    this.chartKlineCloseId = chartKlineCloseId;
    this.chartKlineDateId = chartKlineDateId;
    this.chartKlineHighId = chartKlineHighId;
    this.chartKlineLowId = chartKlineLowId;
    this.chartKlineOpenId = chartKlineOpenId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineKlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the LinearLayout root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a parent passed with attachToParent false only shapes layout
    // params. With attachToParent true, the root is added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_cross_line_kline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineKlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_kline_change_pct_id;
      // findChildViewById is generic, so the cast to AutofitTextView happens at this assignment. A
      // view with this id that is of another class makes bind throw ClassCastException rather than
      // take the missing-view path.
      AutofitTextView chartKlineChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_kline_close_id;
      AutofitTextView chartKlineCloseId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineCloseId == null) {
        break missingId;
      }

      id = R.id.chart_kline_date_id;
      AutofitTextView chartKlineDateId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineDateId == null) {
        // Example: with change pct and close present but date absent, the block is left with id
        // equal to R.id.chart_kline_date_id, and the message names that id.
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

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemCrossLineKlineBinding((LinearLayout) rootView, chartKlineChangePctId,
          chartKlineCloseId, chartKlineDateId, chartKlineHighId, chartKlineLowId,
          chartKlineOpenId);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // failure shows which view in the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
