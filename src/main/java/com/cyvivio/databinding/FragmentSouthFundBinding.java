/*
 * Gives typed, non-null access to the views of the fragment_south_fund layout, whose root must be
 * a NestedScrollView. Either inflate overload builds the tree from the layout resource and hands
 * it to bind. bind fetches each required descendant by id and feeds them to the private
 * constructor. The nsvHyNorth field is not looked up: it is the root itself, so it and getRoot
 * return the same object. A missing id makes bind throw instead of returning, naming the first id
 * that failed in lookup order.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.MultipleTrendChartView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSouthFundBinding implements ViewBinding {
  /**
   * Same object as nsvHyNorth, since both are set from the view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbHyHomeChartHgt;

  @NonNull
  public final CheckBox cbHyHomeChartNorth;

  @NonNull
  public final CheckBox cbHyHomeChartSgt;

  @NonNull
  public final MultipleTrendChartView chartHomeNorthFund;

  @NonNull
  public final ConstraintLayout clHyNorth;

  /**
   * A ConstraintLayout Group is a view in the hierarchy even though it draws nothing itself, so it
   * is found by id like the others.
   */
  @NonNull
  public final Group groupNorthInflowExtra;

  @NonNull
  public final ImageView ivHyHomeFlowIn;

  @NonNull
  public final LinearLayout llHyNorthCheck;

  /**
   * Declared as plain View, so any widget under this id passes; each typed field needs a view of
   * its declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View netInflowChartDivider;

  @NonNull
  public final View netInflowTitleDivider;

  @NonNull
  public final NestedScrollView nsvHyNorth;

  @NonNull
  public final TabLayout tabHyNorthInflow;

  @NonNull
  public final View tabHyNorthInflowDivider;

  @NonNull
  public final TextView tvHyHomeNetInflow;

  @NonNull
  public final TextView tvHyHomeNetInflowTitle;

  @NonNull
  public final TextView tvHyHomeNorthFund;

  @NonNull
  public final TextView tvHyNetInflowUnit;

  @NonNull
  public final WrapContentHeightViewPager vpHyNiRank;

  /**
   * Arguments are positional and several share a type, such as the four TextView, three CheckBox
   * and three View parameters, so a swapped order compiles but binds the wrong views.
   */
  private FragmentSouthFundBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbHyHomeChartHgt,
      @NonNull CheckBox cbHyHomeChartNorth, @NonNull CheckBox cbHyHomeChartSgt,
      @NonNull MultipleTrendChartView chartHomeNorthFund, @NonNull ConstraintLayout clHyNorth,
      @NonNull Group groupNorthInflowExtra, @NonNull ImageView ivHyHomeFlowIn,
      @NonNull LinearLayout llHyNorthCheck, @NonNull View netInflowChartDivider,
      @NonNull View netInflowTitleDivider, @NonNull NestedScrollView nsvHyNorth,
      @NonNull TabLayout tabHyNorthInflow, @NonNull View tabHyNorthInflowDivider,
      @NonNull TextView tvHyHomeNetInflow, @NonNull TextView tvHyHomeNetInflowTitle,
      @NonNull TextView tvHyHomeNorthFund, @NonNull TextView tvHyNetInflowUnit,
      @NonNull WrapContentHeightViewPager vpHyNiRank) {
    this.rootView = rootView;
    this.cbHyHomeChartHgt = cbHyHomeChartHgt;
    this.cbHyHomeChartNorth = cbHyHomeChartNorth;
    this.cbHyHomeChartSgt = cbHyHomeChartSgt;
    this.chartHomeNorthFund = chartHomeNorthFund;
    this.clHyNorth = clHyNorth;
    this.groupNorthInflowExtra = groupNorthInflowExtra;
    this.ivHyHomeFlowIn = ivHyHomeFlowIn;
    this.llHyNorthCheck = llHyNorthCheck;
    this.netInflowChartDivider = netInflowChartDivider;
    this.netInflowTitleDivider = netInflowTitleDivider;
    this.nsvHyNorth = nsvHyNorth;
    this.tabHyNorthInflow = tabHyNorthInflow;
    this.tabHyNorthInflowDivider = tabHyNorthInflowDivider;
    this.tvHyHomeNetInflow = tvHyHomeNetInflow;
    this.tvHyHomeNetInflowTitle = tvHyHomeNetInflowTitle;
    this.tvHyHomeNorthFund = tvHyHomeNorthFund;
    this.tvHyNetInflowUnit = tvHyNetInflowUnit;
    this.vpHyNiRank = vpHyNiRank;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSouthFundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without parent-derived layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSouthFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: a non-null parent only supplies layout params, and the attach
    // happens in the addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_south_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was attached.
    return bind(root);
  }

  /**
   * Returns a binding only if all 17 looked-up ids are found; the root itself supplies the
   * eighteenth public view.
   */
  @NonNull
  public static FragmentSouthFundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so when a null result breaks out of this block, id holds the
    // one that failed and the error path below can name it.
    missingId: {
      // Ids here come from two R classes, dz.astock.gdd.R and com.cyvivio.R. Each lookup succeeds
      // only if the inflated layout has a view with that exact integer id.
      id = dz.astock.gdd.R.id.cb_hy_home_chart_hgt;
      CheckBox cbHyHomeChartHgt = ViewBindings.findChildViewById(rootView, id);
      if (cbHyHomeChartHgt == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.cb_hy_home_chart_north;
      // Example: if cb_hy_home_chart_hgt is present but cb_hy_home_chart_north is not, the break
      // leaves id at this second value and no later lookup runs.
      CheckBox cbHyHomeChartNorth = ViewBindings.findChildViewById(rootView, id);
      if (cbHyHomeChartNorth == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.cb_hy_home_chart_sgt;
      CheckBox cbHyHomeChartSgt = ViewBindings.findChildViewById(rootView, id);
      if (cbHyHomeChartSgt == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.chart_home_north_fund;
      MultipleTrendChartView chartHomeNorthFund = ViewBindings.findChildViewById(rootView, id);
      if (chartHomeNorthFund == null) {
        break missingId;
      }

      id = R.id.cl_hy_north;
      ConstraintLayout clHyNorth = ViewBindings.findChildViewById(rootView, id);
      if (clHyNorth == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.group_north_inflow_extra;
      Group groupNorthInflowExtra = ViewBindings.findChildViewById(rootView, id);
      if (groupNorthInflowExtra == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_hy_home_flow_in;
      ImageView ivHyHomeFlowIn = ViewBindings.findChildViewById(rootView, id);
      if (ivHyHomeFlowIn == null) {
        break missingId;
      }

      id = R.id.ll_hy_north_check;
      LinearLayout llHyNorthCheck = ViewBindings.findChildViewById(rootView, id);
      if (llHyNorthCheck == null) {
        break missingId;
      }

      id = R.id.net_inflow_chart_divider;
      View netInflowChartDivider = ViewBindings.findChildViewById(rootView, id);
      if (netInflowChartDivider == null) {
        break missingId;
      }

      id = R.id.net_inflow_title_divider;
      View netInflowTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (netInflowTitleDivider == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than a lookup, because findChildViewById searches
      // only descendants and would not find the root; the cast throws ClassCastException if the
      // root is not a NestedScrollView, before the remaining lookups run.
      NestedScrollView nsvHyNorth = (NestedScrollView) rootView;

      id = dz.astock.gdd.R.id.tab_hy_north_inflow;
      TabLayout tabHyNorthInflow = ViewBindings.findChildViewById(rootView, id);
      if (tabHyNorthInflow == null) {
        break missingId;
      }

      id = R.id.tab_hy_north_inflow_divider;
      View tabHyNorthInflowDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabHyNorthInflowDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hy_home_net_inflow;
      TextView tvHyHomeNetInflow = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeNetInflow == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_net_inflow_title;
      TextView tvHyHomeNetInflowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeNetInflowTitle == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_north_fund;
      TextView tvHyHomeNorthFund = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeNorthFund == null) {
        break missingId;
      }

      id = R.id.tv_hy_net_inflow_unit;
      TextView tvHyNetInflowUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHyNetInflowUnit == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_hy_ni_rank;
      WrapContentHeightViewPager vpHyNiRank = ViewBindings.findChildViewById(rootView, id);
      if (vpHyNiRank == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; rootView and nsvHyNorth are passed as the same
      // reference.
      return new FragmentSouthFundBinding((NestedScrollView) rootView, cbHyHomeChartHgt,
          cbHyHomeChartNorth, cbHyHomeChartSgt, chartHomeNorthFund, clHyNorth,
          groupNorthInflowExtra, ivHyHomeFlowIn, llHyNorthCheck, netInflowChartDivider,
          netInflowTitleDivider, nsvHyNorth, tabHyNorthInflow, tabHyNorthInflowDivider,
          tvHyHomeNetInflow, tvHyHomeNetInflowTitle, tvHyHomeNorthFund, tvHyNetInflowUnit,
          vpHyNiRank);
    }
    // getResourceName maps the failing id to its package:type/entry name, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
