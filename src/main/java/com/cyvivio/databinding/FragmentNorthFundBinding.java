/*
 * Binds the north-fund fragment layout, whose root is a NestedScrollView, to typed references for
 * its child views, among them check boxes, a trend chart, a TabLayout, a pager, text views,
 * dividers and containers. Both inflate overloads end in bind, which resolves each child by id in
 * a fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find. Nothing is cached, so each bind call walks the tree again and yields a new
 * object. The root is held twice, as the private rootView and as the public nsvHyNorth.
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

public final class FragmentNorthFundBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root for nsvHyNorth, so both fields refer to
   * one view.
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
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references,
   * so changing its visibility changes theirs.
   */
  @NonNull
  public final Group groupNorthInflowExtra;

  @NonNull
  public final ImageView ivHyHomeFlowIn;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llHyNorthCheck;

  @NonNull
  public final View netInflowChartDivider;

  @NonNull
  public final View netInflowTitleDivider;

  /**
   * Filled from the root itself, not from a child lookup, so changes made through this field and
   * through getRoot affect the same view.
   */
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
   * Private, so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given, with no checks here.
   */
  private FragmentNorthFundBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbHyHomeChartHgt, @NonNull CheckBox cbHyHomeChartNorth,
      @NonNull CheckBox cbHyHomeChartSgt, @NonNull MultipleTrendChartView chartHomeNorthFund,
      @NonNull ConstraintLayout clHyNorth, @NonNull Group groupNorthInflowExtra,
      @NonNull ImageView ivHyHomeFlowIn, @NonNull LinearLayout llEmpty,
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
    this.llEmpty = llEmpty;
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

  /**
   * Returns the NestedScrollView type rather than plain View, so callers can use its scrolling
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root tag are not turned into layout
   * parameters; use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentNorthFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNorthFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so bind runs on the
    // same new root either way; parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_north_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order and stops at the first one it cannot find, so with two views
   * absent only the earlier one is reported. findChildViewById is generic, so a view whose id
   * matches but whose class differs fails with ClassCastException at the assignment, not in the
   * missing-id branch.
   */
  @NonNull
  public static FragmentNorthFundBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block used as a jump target: break leaves it with id still holding the failed
    // lookup's value and skips the return.
    missingId: {
      id = dz.astock.gdd.R.id.cb_hy_home_chart_hgt;
      CheckBox cbHyHomeChartHgt = ViewBindings.findChildViewById(rootView, id);
      if (cbHyHomeChartHgt == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.cb_hy_home_chart_north;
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

      // This id is read from com.cyvivio.R, while many neighbours use dz.astock.gdd.R. Whichever
      // class it comes from, the value must match a view in the inflated tree, or bind throws.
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

      id = dz.astock.gdd.R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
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

      // findChildViewById searches only beneath rootView, so the root cannot be found that way and
      // is taken by cast instead; this throws ClassCastException if the layout's root is not a
      // NestedScrollView.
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

      // Same cast as for nsvHyNorth, so two constructor arguments refer to one object; it runs
      // only after every child lookup above has succeeded.
      return new FragmentNorthFundBinding((NestedScrollView) rootView, cbHyHomeChartHgt,
          cbHyHomeChartNorth, cbHyHomeChartSgt, chartHomeNorthFund, clHyNorth,
          groupNorthInflowExtra, ivHyHomeFlowIn, llEmpty, llHyNorthCheck, netInflowChartDivider,
          netInflowTitleDivider, nsvHyNorth, tabHyNorthInflow, tabHyNorthInflowDivider,
          tvHyHomeNetInflow, tvHyHomeNetInflowTitle, tvHyHomeNorthFund, tvHyNetInflowUnit,
          vpHyNiRank);
    }
    // getResourceName gives the full package:type/entry form of the id, and itself throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null field, so no instance with an absent
    // view ever leaves bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
