/*
 * Inflates one chart-screen layout and gathers 28 of its child views into typed final fields, next
 * to the root LinearLayout, so callers can use them without lookups or casts. Both inflate
 * overloads end in bind, which does every lookup. bind builds an instance only when all of them
 * succeed, and otherwise throws with the name of the first id it could not find. Once built, an
 * instance only holds these references and changes nothing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.ScrollTabView;
import com.cyvivio.app.widget.UnderlineTextView;

/**
 * Every field is final and set once by the private constructor, and there are no setters. One
 * instance therefore always points at the same view tree, the one given to bind.
 */
public final class FragmentMarketStockDetailChartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the named
   * child views are public fields instead.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageView chartIndexSettingId;

  @NonNull
  public final TextView chartLoading;

  @NonNull
  public final RadioButton chartMonthK;

  @NonNull
  public final CustomBgTextView chartMonthKMark;

  @NonNull
  public final ImageView chartNewTemplateId;

  @NonNull
  public final RadioButton chartOneDay;

  @NonNull
  public final CustomBgTextView chartOneDayMark;

  /**
   * A ViewSwitcher shows one of its children at a time. Nothing here flips it; that is left to the
   * code holding this binding.
   */
  @NonNull
  public final ViewSwitcher chartSwitcher;

  @NonNull
  public final LinearLayout chartTrendKMenuLayoutId;

  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final FrameLayout chartViewLayoutId;

  @NonNull
  public final RadioButton chartWeekK;

  @NonNull
  public final CustomBgTextView chartWeekKMark;

  @NonNull
  public final ScrollTabView indexScrollTabId;

  @NonNull
  public final FrameLayout indexTemplateLayout;

  @NonNull
  public final FrameLayout indexesLayoutId;

  @NonNull
  public final ConstraintLayout marketStockDetailChartTopLayoutId;

  @NonNull
  public final UnderlineTextView minutesId;

  @NonNull
  public final FrameLayout minutesLayoutId;

  @NonNull
  public final RelativeLayout switcherFirstChildId;

  @NonNull
  public final ScrollTabView templateScrollTabId;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views. Many
   * parameters share a type (four RadioButtons, four CustomBgTextViews, six FrameLayouts), so the
   * compiler would not catch two swapped arguments; the order at the call in bind must match this
   * list.
   */
  private FragmentMarketStockDetailChartBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton chartDayK, @NonNull CustomBgTextView chartDayKMark,
      @NonNull FrameLayout chartFiveDataDrawerId, @NonNull ImageView chartFiveDataIconDrawerId,
      @NonNull FrameLayout chartFiveDataLayout, @NonNull LinearLayout chartFiveDataLayoutParent,
      @NonNull ImageView chartIndexSettingId, @NonNull TextView chartLoading,
      @NonNull RadioButton chartMonthK, @NonNull CustomBgTextView chartMonthKMark,
      @NonNull ImageView chartNewTemplateId, @NonNull RadioButton chartOneDay,
      @NonNull CustomBgTextView chartOneDayMark, @NonNull ViewSwitcher chartSwitcher,
      @NonNull LinearLayout chartTrendKMenuLayoutId,
      @NonNull SimpleQuotationChartView chartViewId, @NonNull FrameLayout chartViewLayoutId,
      @NonNull RadioButton chartWeekK, @NonNull CustomBgTextView chartWeekKMark,
      @NonNull ScrollTabView indexScrollTabId, @NonNull FrameLayout indexTemplateLayout,
      @NonNull FrameLayout indexesLayoutId,
      @NonNull ConstraintLayout marketStockDetailChartTopLayoutId,
      @NonNull UnderlineTextView minutesId, @NonNull FrameLayout minutesLayoutId,
      @NonNull RelativeLayout switcherFirstChildId, @NonNull ScrollTabView templateScrollTabId,
      @NonNull TextView tvSwitch) {
    // Plain field copies with no checks. The non-null guarantee rests entirely on the lookups in
    // bind.
    this.rootView = rootView;
    this.chartDayK = chartDayK;
    this.chartDayKMark = chartDayKMark;
    this.chartFiveDataDrawerId = chartFiveDataDrawerId;
    this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
    this.chartFiveDataLayout = chartFiveDataLayout;
    this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
    this.chartIndexSettingId = chartIndexSettingId;
    this.chartLoading = chartLoading;
    this.chartMonthK = chartMonthK;
    this.chartMonthKMark = chartMonthKMark;
    this.chartNewTemplateId = chartNewTemplateId;
    this.chartOneDay = chartOneDay;
    this.chartOneDayMark = chartOneDayMark;
    this.chartSwitcher = chartSwitcher;
    this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
    this.chartViewId = chartViewId;
    this.chartViewLayoutId = chartViewLayoutId;
    this.chartWeekK = chartWeekK;
    this.chartWeekKMark = chartWeekKMark;
    this.indexScrollTabId = indexScrollTabId;
    this.indexTemplateLayout = indexTemplateLayout;
    this.indexesLayoutId = indexesLayoutId;
    this.marketStockDetailChartTopLayoutId = marketStockDetailChartTopLayoutId;
    this.minutesId = minutesId;
    this.minutesLayoutId = minutesLayoutId;
    this.switcherFirstChildId = switcherFirstChildId;
    this.templateScrollTabId = templateScrollTabId;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, cast to LinearLayout there, so it is the top of
    // the inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so layout_
    // attributes on the layout's root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. Passing
    // parent still lets it build LayoutParams from the root element's layout_ attributes.
    // Attachment then happens separately below.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached to parent at this point, if it was asked for, so a failing bind
    // still leaves the inflated view in the parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's top view and a LinearLayout. The cast at the end checks this
   * only after all 28 lookups succeed, so a wrong root type shows up as a ClassCastException, not
   * as a missing-id error.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A labeled block used as a forward jump. Each lookup first stores its id in id, so on a
    // break, id holds the id that failed. The lookups run in the order written. If both
    // chart_loading and tv_switch were absent, for example, the message would name chart_loading,
    // because it is checked first.
    missingId: {
      // id is declared outside the block so that its last value can still be read after a break
      // leaves the block.
      id = R.id.chart_day_k;
      // findChildViewById is generic, and the assignment infers RadioButton. If a view with this
      // id exists but has another type, the implicit cast throws a ClassCastException here rather
      // than taking the break.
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

      id = R.id.chart_index_setting_id;
      ImageView chartIndexSettingId = ViewBindings.findChildViewById(rootView, id);
      if (chartIndexSettingId == null) {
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

      id = R.id.chart_new_template_id;
      ImageView chartNewTemplateId = ViewBindings.findChildViewById(rootView, id);
      if (chartNewTemplateId == null) {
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

      // Same rule for the custom chart view: the view found at this id must be a
      // SimpleQuotationChartView or a subclass.
      id = R.id.chart_view_id;
      SimpleQuotationChartView chartViewId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.chart_view_layout_id;
      FrameLayout chartViewLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewLayoutId == null) {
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

      id = R.id.index_scroll_tab_id;
      ScrollTabView indexScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (indexScrollTabId == null) {
        break missingId;
      }

      id = R.id.index_template_layout;
      FrameLayout indexTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexTemplateLayout == null) {
        break missingId;
      }

      id = R.id.indexes_layout_id;
      FrameLayout indexesLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexesLayoutId == null) {
        break missingId;
      }

      id = R.id.market_stock_detail_chart_top_layout_id;
      ConstraintLayout marketStockDetailChartTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (marketStockDetailChartTopLayoutId == null) {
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

      id = R.id.switcher_first_child_id;
      RelativeLayout switcherFirstChildId = ViewBindings.findChildViewById(rootView, id);
      if (switcherFirstChildId == null) {
        break missingId;
      }

      id = R.id.template_scroll_tab_id;
      ScrollTabView templateScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (templateScrollTabId == null) {
        break missingId;
      }

      // The last lookup. Getting past it means all 28 views were found and are non-null, which the
      // constructor relies on.
      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here. The arguments must stay in the constructor's
      // parameter order, field for field.
      return new FragmentMarketStockDetailChartBinding((LinearLayout) rootView, chartDayK,
          chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId, chartFiveDataLayout,
          chartFiveDataLayoutParent, chartIndexSettingId, chartLoading, chartMonthK, chartMonthKMark,
          chartNewTemplateId, chartOneDay, chartOneDayMark, chartSwitcher, chartTrendKMenuLayoutId,
          chartViewId, chartViewLayoutId, chartWeekK, chartWeekKMark, indexScrollTabId,
          indexTemplateLayout, indexesLayoutId, marketStockDetailChartTopLayoutId, minutesId,
          minutesLayoutId, switcherFirstChildId, templateScrollTabId, tvSwitch);
    }
    // This is reached only through a break from the block above. It turns the numeric id into a
    // resource name of the form "package:type/entry", for example "com.cyvivio:id/tv_switch".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares nothing. A layout that lacks any
    // required id fails here at runtime, every time bind is called, not at build time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
