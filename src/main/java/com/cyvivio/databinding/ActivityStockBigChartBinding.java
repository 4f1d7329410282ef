/*
 * Gives typed access to the activity_stock_big_chart layout: a LinearLayout root with ten required
 * children, namely four FrameLayouts, three image views, a LinearLayout and two text views.
 * Inflating always ends in bind, which finds the children by id in a fixed order and returns a
 * binding only when all ten are found. The first absent child stops the search with a
 * NullPointerException carrying its resource name. Fields are final, so a binding stays tied to
 * the tree given to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityStockBigChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityArrowLayoutId;

  @NonNull
  public final ImageView addOptionalIconId;

  @NonNull
  public final FrameLayout addOptionalLayoutId;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final ImageView closeId;

  @NonNull
  public final FrameLayout fragmentHandicapContentLayoutId;

  @NonNull
  public final ImageView localSearchId;

  @NonNull
  public final LinearLayout namePriceLayoutId;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final TextView stockNameId;

  /**
   * Private, so bind is the only source of instances, and every argument has been checked for null
   * before it arrives.
   */
  private ActivityStockBigChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityArrowLayoutId, @NonNull ImageView addOptionalIconId,
      @NonNull FrameLayout addOptionalLayoutId, @NonNull FrameLayout chartLayoutId,
      @NonNull ImageView closeId, @NonNull FrameLayout fragmentHandicapContentLayoutId,
      @NonNull ImageView localSearchId, @NonNull LinearLayout namePriceLayoutId,
      @NonNull TextView stockCodeId, @NonNull TextView stockNameId) {
    this.rootView = rootView;
    this.activityArrowLayoutId = activityArrowLayoutId;
    this.addOptionalIconId = addOptionalIconId;
    this.addOptionalLayoutId = addOptionalLayoutId;
    this.chartLayoutId = chartLayoutId;
    this.closeId = closeId;
    this.fragmentHandicapContentLayoutId = fragmentHandicapContentLayoutId;
    this.localSearchId = localSearchId;
    this.namePriceLayoutId = namePriceLayoutId;
    this.stockCodeId = stockCodeId;
    this.stockNameId = stockNameId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is built detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so a parent only shapes layout params.
    // addView attaches the root and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_stock_big_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBigChartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.activity_arrow_layout_id;
      // The generic result is cast to FrameLayout on assignment. A view with this id but another
      // type throws ClassCastException rather than being reported missing.
      FrameLayout activityArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (activityArrowLayoutId == null) {
        // break skips all later lookups and leaves id set to this lookup's id for the message.
        break missingId;
      }

      id = R.id.add_optional_icon_id;
      ImageView addOptionalIconId = ViewBindings.findChildViewById(rootView, id);
      if (addOptionalIconId == null) {
        break missingId;
      }

      id = R.id.add_optional_layout_id;
      FrameLayout addOptionalLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (addOptionalLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      ImageView closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.fragment_handicap_content_layout_id;
      FrameLayout fragmentHandicapContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHandicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.local_search_id;
      ImageView localSearchId = ViewBindings.findChildViewById(rootView, id);
      if (localSearchId == null) {
        break missingId;
      }

      id = R.id.name_price_layout_id;
      LinearLayout namePriceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (namePriceLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws ClassCastException for
      // any root other than a LinearLayout.
      return new ActivityStockBigChartBinding((LinearLayout) rootView, activityArrowLayoutId,
          addOptionalIconId, addOptionalLayoutId, chartLayoutId, closeId,
          fragmentHandicapContentLayoutId, localSearchId, namePriceLayoutId, stockCodeId,
          stockNameId);
    }
    // Example: with only stock_name_id absent, the nine earlier lookups pass and id ends as
    // R.id.stock_name_id. The message is the fixed prefix followed by that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
