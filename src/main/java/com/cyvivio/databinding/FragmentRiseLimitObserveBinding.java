/*
 * Binds the views of the fragment_rise_limit_observe layout to typed, final fields so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated tree straight to bind.
 * bind resolves each required child by id in a fixed order. Only when all of them are found does
 * it call the private constructor, so every field of a returned instance is non-null. The root
 * must be a SwipeRefreshLayout, and it is kept both as rootView and as srlHyObserve.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.MultipleTrendChartView;
import com.cyvivio.app.main.market.widget.EvenTextView;
import com.cyvivio.app.main.market.widget.UpEvenDownLineView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, since the constructor is private; all fields are final, so the
 * references stay fixed for the binding's lifetime.
 */
public final class FragmentRiseLimitObserveBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object as srlHyObserve.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayoutHyObserve;

  @NonNull
  public final BarChart barChartDistribution;

  @NonNull
  public final MultipleTrendChartView chartRloCompare;

  @NonNull
  public final ConstraintLayout clRloLimitTrend;

  @NonNull
  public final View compareChartDivider;

  @NonNull
  public final View distributeDivider;

  @NonNull
  public final View hyRloDownBar;

  @NonNull
  public final EvenTextView hyRloEvenBar;

  @NonNull
  public final View hyRloUpBar;

  @NonNull
  public final View limitChartDivider;

  @NonNull
  public final LinearLayout llHyRloUpDown;

  @NonNull
  public final LinearLayout llHyRloUpDownText;

  @NonNull
  public final LinearLayout llRloTrendRise;

  @NonNull
  public final LinearLayout llRloYesterday;

  /**
   * Not looked up by id: bind assigns the root itself here, so this refers to the same object as
   * rootView.
   */
  @NonNull
  public final SwipeRefreshLayout srlHyObserve;

  @NonNull
  public final TabLayout tabRlo;

  @NonNull
  public final View tabRloDivider;

  @NonNull
  public final UpEvenDownLineView trendRloLimit;

  @NonNull
  public final TextView tvHyRloDown;

  @NonNull
  public final TextView tvHyRloEven;

  @NonNull
  public final TextView tvHyRloUp;

  @NonNull
  public final TextView tvRloDistribution;

  @NonNull
  public final TextView tvRloFallLimit;

  @NonNull
  public final TextView tvRloLimitTrend;

  @NonNull
  public final TextView tvRloRiseLimit;

  @NonNull
  public final TextView tvRloShIndex;

  @NonNull
  public final TextView tvRloYesterday;

  @NonNull
  public final ViewPager vpRlo;

  /**
   * Only stores references; callers are expected to pass views already resolved by bind, which has
   * checked that none of them is null.
   */
  private FragmentRiseLimitObserveBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarLayoutHyObserve, @NonNull BarChart barChartDistribution,
      @NonNull MultipleTrendChartView chartRloCompare, @NonNull ConstraintLayout clRloLimitTrend,
      @NonNull View compareChartDivider, @NonNull View distributeDivider,
      @NonNull View hyRloDownBar, @NonNull EvenTextView hyRloEvenBar, @NonNull View hyRloUpBar,
      @NonNull View limitChartDivider, @NonNull LinearLayout llHyRloUpDown,
      @NonNull LinearLayout llHyRloUpDownText, @NonNull LinearLayout llRloTrendRise,
      @NonNull LinearLayout llRloYesterday, @NonNull SwipeRefreshLayout srlHyObserve,
      @NonNull TabLayout tabRlo, @NonNull View tabRloDivider,
      @NonNull UpEvenDownLineView trendRloLimit, @NonNull TextView tvHyRloDown,
      @NonNull TextView tvHyRloEven, @NonNull TextView tvHyRloUp, @NonNull TextView tvRloDistribution,
      @NonNull TextView tvRloFallLimit, @NonNull TextView tvRloLimitTrend,
      @NonNull TextView tvRloRiseLimit, @NonNull TextView tvRloShIndex,
      @NonNull TextView tvRloYesterday, @NonNull ViewPager vpRlo) {
    this.rootView = rootView;
    this.appbarLayoutHyObserve = appbarLayoutHyObserve;
    this.barChartDistribution = barChartDistribution;
    this.chartRloCompare = chartRloCompare;
    this.clRloLimitTrend = clRloLimitTrend;
    this.compareChartDivider = compareChartDivider;
    this.distributeDivider = distributeDivider;
    this.hyRloDownBar = hyRloDownBar;
    this.hyRloEvenBar = hyRloEvenBar;
    this.hyRloUpBar = hyRloUpBar;
    this.limitChartDivider = limitChartDivider;
    this.llHyRloUpDown = llHyRloUpDown;
    this.llHyRloUpDownText = llHyRloUpDownText;
    this.llRloTrendRise = llRloTrendRise;
    this.llRloYesterday = llRloYesterday;
    this.srlHyObserve = srlHyObserve;
    this.tabRlo = tabRlo;
    this.tabRloDivider = tabRloDivider;
    this.trendRloLimit = trendRloLimit;
    this.tvHyRloDown = tvHyRloDown;
    this.tvHyRloEven = tvHyRloEven;
    this.tvHyRloUp = tvHyRloUp;
    this.tvRloDistribution = tvRloDistribution;
    this.tvRloFallLimit = tvRloFallLimit;
    this.tvRloLimitTrend = tvRloLimitTrend;
    this.tvRloRiseLimit = tvRloRiseLimit;
    this.tvRloShIndex = tvRloShIndex;
    this.tvRloYesterday = tvRloYesterday;
    this.vpRlo = vpRlo;
  }

  /**
   * Satisfies ViewBinding; the narrower SwipeRefreshLayout return type lets callers use
   * refresh-layout methods without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * The root is left detached, and with no container passed in it gets no layout params from a
   * parent until something adds it.
   */
  @NonNull
  public static FragmentRiseLimitObserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but is always told not to attach, so parent only supplies layout
   * params for the root; attaching is done separately with addView. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentRiseLimitObserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rise_limit_observe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same lookups as a tree handed directly to bind, so a layout
    // lacking any required id fails here rather than later.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, such as one a fragment has inflated itself, as long as its
   * root is a SwipeRefreshLayout and it contains every required id; otherwise it throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static FragmentRiseLimitObserveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of this labeled block to the error path below; a full success
    // returns from inside, so control falls past the block only through a break.
    missingId: {
      id = dz.astock.gdd.R.id.appbar_layout_hy_observe;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is typed by the variable it is assigned to.
      AppBarLayout appbarLayoutHyObserve = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayoutHyObserve == null) {
        break missingId;
      }

      // For example, if the app bar was found but this chart is missing, the break leaves id
      // holding bar_chart_distribution's id, and the exception message names that resource.
      id = dz.astock.gdd.R.id.bar_chart_distribution;
      BarChart barChartDistribution = ViewBindings.findChildViewById(rootView, id);
      if (barChartDistribution == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.chart_rlo_compare;
      MultipleTrendChartView chartRloCompare = ViewBindings.findChildViewById(rootView, id);
      if (chartRloCompare == null) {
        break missingId;
      }

      id = R.id.cl_rlo_limit_trend;
      ConstraintLayout clRloLimitTrend = ViewBindings.findChildViewById(rootView, id);
      if (clRloLimitTrend == null) {
        break missingId;
      }

      id = R.id.compare_chart_divider;
      View compareChartDivider = ViewBindings.findChildViewById(rootView, id);
      if (compareChartDivider == null) {
        break missingId;
      }

      id = R.id.distribute_divider;
      View distributeDivider = ViewBindings.findChildViewById(rootView, id);
      if (distributeDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_down_bar;
      View hyRloDownBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloDownBar == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_even_bar;
      EvenTextView hyRloEvenBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloEvenBar == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_up_bar;
      View hyRloUpBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloUpBar == null) {
        break missingId;
      }

      id = R.id.limit_chart_divider;
      View limitChartDivider = ViewBindings.findChildViewById(rootView, id);
      if (limitChartDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_hy_rlo_up_down;
      LinearLayout llHyRloUpDown = ViewBindings.findChildViewById(rootView, id);
      if (llHyRloUpDown == null) {
        break missingId;
      }

      id = R.id.ll_hy_rlo_up_down_text;
      LinearLayout llHyRloUpDownText = ViewBindings.findChildViewById(rootView, id);
      if (llHyRloUpDownText == null) {
        break missingId;
      }

      id = R.id.ll_rlo_trend_rise;
      LinearLayout llRloTrendRise = ViewBindings.findChildViewById(rootView, id);
      if (llRloTrendRise == null) {
        break missingId;
      }

      id = R.id.ll_rlo_yesterday;
      LinearLayout llRloYesterday = ViewBindings.findChildViewById(rootView, id);
      if (llRloYesterday == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SwipeRefreshLayout; the fourteen
      // lookups above run first, so a missing child among them is reported before a wrong root
      // type.
      SwipeRefreshLayout srlHyObserve = (SwipeRefreshLayout) rootView;

      id = dz.astock.gdd.R.id.tab_rlo;
      TabLayout tabRlo = ViewBindings.findChildViewById(rootView, id);
      if (tabRlo == null) {
        break missingId;
      }

      id = R.id.tab_rlo_divider;
      View tabRloDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabRloDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.trend_rlo_limit;
      UpEvenDownLineView trendRloLimit = ViewBindings.findChildViewById(rootView, id);
      if (trendRloLimit == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hy_rlo_down;
      TextView tvHyRloDown = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloDown == null) {
        break missingId;
      }

      id = R.id.tv_hy_rlo_even;
      TextView tvHyRloEven = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloEven == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hy_rlo_up;
      TextView tvHyRloUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloUp == null) {
        break missingId;
      }

      id = R.id.tv_rlo_distribution;
      TextView tvRloDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvRloDistribution == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_rlo_fall_limit;
      TextView tvRloFallLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRloFallLimit == null) {
        break missingId;
      }

      id = R.id.tv_rlo_limit_trend;
      TextView tvRloLimitTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvRloLimitTrend == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_rlo_rise_limit;
      TextView tvRloRiseLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRloRiseLimit == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_rlo_sh_index;
      TextView tvRloShIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvRloShIndex == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_rlo_yesterday;
      TextView tvRloYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvRloYesterday == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_rlo;
      ViewPager vpRlo = ViewBindings.findChildViewById(rootView, id);
      if (vpRlo == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed; the root is cast again for rootView,
      // giving the same object already stored in srlHyObserve.
      return new FragmentRiseLimitObserveBinding((SwipeRefreshLayout) rootView,
          appbarLayoutHyObserve, barChartDistribution, chartRloCompare, clRloLimitTrend,
          compareChartDivider, distributeDivider, hyRloDownBar, hyRloEvenBar, hyRloUpBar,
          limitChartDivider, llHyRloUpDown, llHyRloUpDownText, llRloTrendRise, llRloYesterday,
          srlHyObserve, tabRlo, tabRloDivider, trendRloLimit, tvHyRloDown, tvHyRloEven, tvHyRloUp,
          tvRloDistribution, tvRloFallLimit, tvRloLimitTrend, tvRloRiseLimit, tvRloShIndex,
          tvRloYesterday, vpRlo);
    }
    // Only reached through a break, so id is the first id whose lookup returned null;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a mismatch between the layout and this binding surfaces
    // immediately instead of as a null field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
