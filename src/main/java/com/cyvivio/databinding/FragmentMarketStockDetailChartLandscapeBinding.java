/*
 * Binds the landscape chart layout: inflate builds the tree from
 * R.layout.fragment_market_stock_detail_chart_landscape and passes its root to bind, which
 * resolves 24 required descendants by id and stores them with the LinearLayout root in public
 * final fields. An instance only exists once every lookup has succeeded, so callers can read any
 * field without null checks; a missing id makes bind throw instead. The binding keeps no reference
 * to the inflater or parent, only to views.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.UnderlineTextView;

/**
 * The private constructor makes bind the only way to get an instance, so the NonNull promises on
 * the fields rest on its checks.
 */
public final class FragmentMarketStockDetailChartLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five RadioButton fields (chartDayK, chartFiveDay, chartMonthK, chartOneDay,
   * chartWeekK) has a CustomBgTextView field with the same name plus Mark, each resolved from its
   * own id.
   */
  @NonNull
  public final RadioButton chartDayK;

  @NonNull
  public final CustomBgTextView chartDayKMark;

  @NonNull
  public final FrameLayout chartFiveDataDrawerId;

  @NonNull
  public final ImageView chartFiveDataIconDrawerId;

  @NonNull
  public final FrameLayout chartFiveDataLayout;

  @NonNull
  public final LinearLayout chartFiveDataLayoutParent;

  @NonNull
  public final RadioButton chartFiveDay;

  @NonNull
  public final FrameLayout chartFiveDayLayout;

  @NonNull
  public final CustomBgTextView chartFiveDayMark;

  @NonNull
  public final TextView chartLoading;

  @NonNull
  public final RadioButton chartMonthK;

  @NonNull
  public final CustomBgTextView chartMonthKMark;

  @NonNull
  public final RadioButton chartOneDay;

  @NonNull
  public final CustomBgTextView chartOneDayMark;

  @NonNull
  public final ViewSwitcher chartSwitcher;

  @NonNull
  public final LinearLayout chartTrendKMenuLayoutId;

  /**
   * Typed as SimpleQuotationChartView, so the view with chart_view_id must be of that class or
   * bind fails on the assignment.
   */
  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final FrameLayout chartViewParentLayoutId;

  @NonNull
  public final RadioButton chartWeekK;

  @NonNull
  public final CustomBgTextView chartWeekKMark;

  @NonNull
  public final FrameLayout indexesLayoutId;

  @NonNull
  public final UnderlineTextView minutesId;

  @NonNull
  public final FrameLayout minutesLayoutId;

  @NonNull
  public final NewNestedScrollView newNestedScrollViewId;

  /**
   * Only stores references, since all checks happen in bind first; several parameters share a
   * type, so a reordered argument list in bind would compile and silently swap views.
   */
  private FragmentMarketStockDetailChartLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton chartDayK, @NonNull CustomBgTextView chartDayKMark,
      @NonNull FrameLayout chartFiveDataDrawerId, @NonNull ImageView chartFiveDataIconDrawerId,
      @NonNull FrameLayout chartFiveDataLayout, @NonNull LinearLayout chartFiveDataLayoutParent,
      @NonNull RadioButton chartFiveDay, @NonNull FrameLayout chartFiveDayLayout,
      @NonNull CustomBgTextView chartFiveDayMark, @NonNull TextView chartLoading,
      @NonNull RadioButton chartMonthK, @NonNull CustomBgTextView chartMonthKMark,
      @NonNull RadioButton chartOneDay, @NonNull CustomBgTextView chartOneDayMark,
      @NonNull ViewSwitcher chartSwitcher, @NonNull LinearLayout chartTrendKMenuLayoutId,
      @NonNull SimpleQuotationChartView chartViewId,
      @NonNull FrameLayout chartViewParentLayoutId, @NonNull RadioButton chartWeekK,
      @NonNull CustomBgTextView chartWeekKMark, @NonNull FrameLayout indexesLayoutId,
      @NonNull UnderlineTextView minutesId, @NonNull FrameLayout minutesLayoutId,
      @NonNull NewNestedScrollView newNestedScrollViewId) {
    this.rootView = rootView;
    this.chartDayK = chartDayK;
    this.chartDayKMark = chartDayKMark;
    this.chartFiveDataDrawerId = chartFiveDataDrawerId;
    this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
    this.chartFiveDataLayout = chartFiveDataLayout;
    this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
    this.chartFiveDay = chartFiveDay;
    this.chartFiveDayLayout = chartFiveDayLayout;
    this.chartFiveDayMark = chartFiveDayMark;
    this.chartLoading = chartLoading;
    this.chartMonthK = chartMonthK;
    this.chartMonthKMark = chartMonthKMark;
    this.chartOneDay = chartOneDay;
    this.chartOneDayMark = chartOneDayMark;
    this.chartSwitcher = chartSwitcher;
    this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
    this.chartViewId = chartViewId;
    this.chartViewParentLayoutId = chartViewParentLayoutId;
    this.chartWeekK = chartWeekK;
    this.chartWeekKMark = chartWeekKMark;
    this.indexesLayoutId = indexesLayoutId;
    this.minutesId = minutesId;
    this.minutesLayoutId = minutesLayoutId;
    this.newNestedScrollViewId = newNestedScrollViewId;
  }

  /**
   * Returns the LinearLayout bind received and cast, the top of the inflated tree rather than one
   * of the looked-up children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no layout params and the view is
   * left detached for the caller to place.
   */
  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root rather than the parent; parent,
    // when given, only lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart_landscape, parent, false);
    // Attaching by addView after inflation keeps the returned value as the inflated root; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the layout; rootView must be a LinearLayout, since it is
   * cast when the binding is built, and every id below must resolve to a descendant of the
   * declared type.
   */
  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: each lookup first stores its id, and a null
    // result breaks out with id still naming the view that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; if chart_day_k and
      // chart_day_k_mark are found but chart_five_data_drawer_id is not, the third check breaks
      // with that id and the 21 later lookups never run.
      id = R.id.chart_day_k;
      // findChildViewById is generic, so its result is cast to the declared type here; a view with
      // this id but another class throws ClassCastException before the null check.
      RadioButton chartDayK = ViewBindings.findChildViewById(rootView, id);
      if (chartDayK == null) {
        break missingId;
      }

      id = R.id.chart_day_k_mark;
      CustomBgTextView chartDayKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartDayKMark == null) {
        break missingId;
      }

      id = R.id.chart_five_data_drawer_id;
      FrameLayout chartFiveDataDrawerId = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_icon_drawer_id;
      ImageView chartFiveDataIconDrawerId = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataIconDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout;
      FrameLayout chartFiveDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout_parent;
      LinearLayout chartFiveDataLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataLayoutParent == null) {
        break missingId;
      }

      id = R.id.chart_five_day;
      RadioButton chartFiveDay = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDay == null) {
        break missingId;
      }

      id = R.id.chart_five_day_layout;
      FrameLayout chartFiveDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDayLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_day_mark;
      CustomBgTextView chartFiveDayMark = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDayMark == null) {
        break missingId;
      }

      id = R.id.chart_loading;
      TextView chartLoading = ViewBindings.findChildViewById(rootView, id);
      if (chartLoading == null) {
        break missingId;
      }

      id = R.id.chart_month_k;
      RadioButton chartMonthK = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthK == null) {
        break missingId;
      }

      id = R.id.chart_month_k_mark;
      CustomBgTextView chartMonthKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthKMark == null) {
        break missingId;
      }

      id = R.id.chart_one_day;
      RadioButton chartOneDay = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDay == null) {
        break missingId;
      }

      id = R.id.chart_one_day_mark;
      CustomBgTextView chartOneDayMark = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDayMark == null) {
        break missingId;
      }

      id = R.id.chart_switcher;
      ViewSwitcher chartSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (chartSwitcher == null) {
        break missingId;
      }

      id = R.id.chart_trend_k_menu_layout_id;
      LinearLayout chartTrendKMenuLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendKMenuLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_view_id;
      SimpleQuotationChartView chartViewId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.chart_view_parent_layout_id;
      FrameLayout chartViewParentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewParentLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_week_k;
      RadioButton chartWeekK = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekK == null) {
        break missingId;
      }

      id = R.id.chart_week_k_mark;
      CustomBgTextView chartWeekKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekKMark == null) {
        break missingId;
      }

      id = R.id.indexes_layout_id;
      FrameLayout indexesLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexesLayoutId == null) {
        break missingId;
      }

      id = R.id.minutes_id;
      UnderlineTextView minutesId = ViewBindings.findChildViewById(rootView, id);
      if (minutesId == null) {
        break missingId;
      }

      id = R.id.minutes_layout_id;
      FrameLayout minutesLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (minutesLayoutId == null) {
        break missingId;
      }

      id = R.id.new_nested_scroll_view_id;
      NewNestedScrollView newNestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (newNestedScrollViewId == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null; the cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentMarketStockDetailChartLandscapeBinding((LinearLayout) rootView, chartDayK,
          chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId, chartFiveDataLayout,
          chartFiveDataLayoutParent, chartFiveDay, chartFiveDayLayout, chartFiveDayMark,
          chartLoading, chartMonthK, chartMonthKMark, chartOneDay, chartOneDayMark, chartSwitcher,
          chartTrendKMenuLayoutId, chartViewId, chartViewParentLayoutId, chartWeekK, chartWeekKMark,
          indexesLayoutId, minutesId, minutesLayoutId, newNestedScrollViewId);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly bound object escapes; from the
    // three-argument inflate the exception arrives after addView has already attached the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
