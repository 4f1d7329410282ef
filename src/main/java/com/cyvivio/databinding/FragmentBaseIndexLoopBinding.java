/*
 * Gathers the 27 child views of a chart-bearing constraint layout into one typed holder. The views
 * include a trend chart, a sub chart, a view flipper, a constraint Group, two image views, a tab
 * strip, dividers and a set of text views, several paired with a title view. inflate creates the
 * tree and hands its root to bind. bind walks the ids one by one and builds the binding only when
 * all 27 are present. The first absent id ends the walk with an exception naming it, and no
 * partial binding is ever returned.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

import net.valvarex.quote.chart.view.SubChartViewItem;
import net.valvarex.quote.chart.view.TrendChartViewItem;

public final class FragmentBaseIndexLoopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgHyHomeMask;

  @NonNull
  public final TrendChartViewItem chartHyHomeIndex;

  @NonNull
  public final ConstraintLayout clHyHomeIndexInfo;

  /**
   * Found among the root's descendants by id, so this is a different object from rootView, even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRootContainer;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references.
   * Toggling this one view therefore shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group groupHyHomeIndexExpand;

  @NonNull
  public final View hyHomeIndexTabDivider;

  @NonNull
  public final View hyHomeTabTopDivider;

  @NonNull
  public final ImageView ivHyHomeIndexArrow;

  @NonNull
  public final ImageView ivHyHomeIndexPage;

  /**
   * Typed as ConstraintLayout, so the view under this id in the layout must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llHyHomeIndex;

  @NonNull
  public final SubChartViewItem subChartHyHomeIndex;

  @NonNull
  public final TabLayout tabHyHome;

  @NonNull
  public final TextView tvHhiAmount;

  @NonNull
  public final TextView tvHhiAmountTitle;

  @NonNull
  public final TextView tvHhiChange;

  @NonNull
  public final TextView tvHhiDown;

  @NonNull
  public final TextView tvHhiDownTitle;

  @NonNull
  public final TextView tvHhiEven;

  @NonNull
  public final TextView tvHhiEvenTitle;

  @NonNull
  public final TextView tvHhiName;

  @NonNull
  public final TextView tvHhiPct;

  @NonNull
  public final TextView tvHhiPrice;

  @NonNull
  public final TextView tvHhiUp;

  @NonNull
  public final TextView tvHhiUpTitle;

  @NonNull
  public final TextView tvHhiVol;

  @NonNull
  public final TextView tvHhiVolTitle;

  @NonNull
  public final ViewFlipper vfHyHomeIndex;

  /**
   * Only bind calls this, passing 28 positional arguments. Many share the TextView type, so a
   * swapped pair would compile and bind the wrong labels without any error.
   */
  private FragmentBaseIndexLoopBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgHyHomeMask, @NonNull TrendChartViewItem chartHyHomeIndex,
      @NonNull ConstraintLayout clHyHomeIndexInfo, @NonNull ConstraintLayout clRootContainer,
      @NonNull Group groupHyHomeIndexExpand, @NonNull View hyHomeIndexTabDivider,
      @NonNull View hyHomeTabTopDivider, @NonNull ImageView ivHyHomeIndexArrow,
      @NonNull ImageView ivHyHomeIndexPage, @NonNull ConstraintLayout llHyHomeIndex,
      @NonNull SubChartViewItem subChartHyHomeIndex, @NonNull TabLayout tabHyHome,
      @NonNull TextView tvHhiAmount, @NonNull TextView tvHhiAmountTitle,
      @NonNull TextView tvHhiChange, @NonNull TextView tvHhiDown, @NonNull TextView tvHhiDownTitle,
      @NonNull TextView tvHhiEven, @NonNull TextView tvHhiEvenTitle, @NonNull TextView tvHhiName,
      @NonNull TextView tvHhiPct, @NonNull TextView tvHhiPrice, @NonNull TextView tvHhiUp,
      @NonNull TextView tvHhiUpTitle, @NonNull TextView tvHhiVol, @NonNull TextView tvHhiVolTitle,
      @NonNull ViewFlipper vfHyHomeIndex) {
    // No checks are made here, because bind has already proved that every argument is non-null.
    this.rootView = rootView;
    this.bgHyHomeMask = bgHyHomeMask;
    this.chartHyHomeIndex = chartHyHomeIndex;
    this.clHyHomeIndexInfo = clHyHomeIndexInfo;
    this.clRootContainer = clRootContainer;
    this.groupHyHomeIndexExpand = groupHyHomeIndexExpand;
    this.hyHomeIndexTabDivider = hyHomeIndexTabDivider;
    this.hyHomeTabTopDivider = hyHomeTabTopDivider;
    this.ivHyHomeIndexArrow = ivHyHomeIndexArrow;
    this.ivHyHomeIndexPage = ivHyHomeIndexPage;
    this.llHyHomeIndex = llHyHomeIndex;
    this.subChartHyHomeIndex = subChartHyHomeIndex;
    this.tabHyHome = tabHyHome;
    this.tvHhiAmount = tvHhiAmount;
    this.tvHhiAmountTitle = tvHhiAmountTitle;
    this.tvHhiChange = tvHhiChange;
    this.tvHhiDown = tvHhiDown;
    this.tvHhiDownTitle = tvHhiDownTitle;
    this.tvHhiEven = tvHhiEven;
    this.tvHhiEvenTitle = tvHhiEvenTitle;
    this.tvHhiName = tvHhiName;
    this.tvHhiPct = tvHhiPct;
    this.tvHhiPrice = tvHhiPrice;
    this.tvHhiUp = tvHhiUp;
    this.tvHhiUpTitle = tvHhiUpTitle;
    this.tvHhiVol = tvHhiVol;
    this.tvHhiVolTitle = tvHhiVolTitle;
    this.vfHyHomeIndex = vfHyHomeIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseIndexLoopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseIndexLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false so it returns the layout root; when attachToParent
    // is true the root is added afterwards. A null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.fragment_base_index_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseIndexLoopBinding bind(@NonNull View rootView) {
    int id;
    // One labelled block covers all 27 lookups, so a single break from any of them reaches the
    // shared error path. By then id still holds the value that failed.
    missingId: {
      // This lookup uses dz.astock.gdd.R while others use com.cyvivio.R. The id must match the one
      // set in the inflated layout, or the lookup returns null and bind throws.
      id = dz.astock.gdd.R.id.bg_hy_home_mask;
      View bgHyHomeMask = ViewBindings.findChildViewById(rootView, id);
      if (bgHyHomeMask == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.chart_hy_home_index;
      // findChildViewById is generic, so the cast to TrendChartViewItem happens on assignment. A
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-view path.
      TrendChartViewItem chartHyHomeIndex = ViewBindings.findChildViewById(rootView, id);
      if (chartHyHomeIndex == null) {
        break missingId;
      }

      id = R.id.cl_hy_home_index_info;
      ConstraintLayout clHyHomeIndexInfo = ViewBindings.findChildViewById(rootView, id);
      if (clHyHomeIndexInfo == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.cl_root_container;
      ConstraintLayout clRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRootContainer == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.group_hy_home_index_expand;
      // A Group is found like any other view; it must sit among the root's descendants with this
      // id or bind stops here.
      Group groupHyHomeIndexExpand = ViewBindings.findChildViewById(rootView, id);
      if (groupHyHomeIndexExpand == null) {
        break missingId;
      }

      id = R.id.hy_home_index_tab_divider;
      View hyHomeIndexTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (hyHomeIndexTabDivider == null) {
        break missingId;
      }

      id = R.id.hy_home_tab_top_divider;
      View hyHomeTabTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (hyHomeTabTopDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_hy_home_index_arrow;
      ImageView ivHyHomeIndexArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHyHomeIndexArrow == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_hy_home_index_page;
      ImageView ivHyHomeIndexPage = ViewBindings.findChildViewById(rootView, id);
      if (ivHyHomeIndexPage == null) {
        break missingId;
      }

      id = R.id.ll_hy_home_index;
      ConstraintLayout llHyHomeIndex = ViewBindings.findChildViewById(rootView, id);
      if (llHyHomeIndex == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.sub_chart_hy_home_index;
      SubChartViewItem subChartHyHomeIndex = ViewBindings.findChildViewById(rootView, id);
      if (subChartHyHomeIndex == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_hy_home;
      TabLayout tabHyHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHyHome == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_amount;
      TextView tvHhiAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiAmount == null) {
        break missingId;
      }

      id = R.id.tv_hhi_amount_title;
      TextView tvHhiAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiAmountTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_change;
      TextView tvHhiChange = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiChange == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_down;
      TextView tvHhiDown = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiDown == null) {
        break missingId;
      }

      id = R.id.tv_hhi_down_title;
      TextView tvHhiDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiDownTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_even;
      TextView tvHhiEven = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiEven == null) {
        break missingId;
      }

      id = R.id.tv_hhi_even_title;
      TextView tvHhiEvenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiEvenTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_name;
      TextView tvHhiName = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiName == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_pct;
      TextView tvHhiPct = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiPct == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_price;
      TextView tvHhiPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiPrice == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_up;
      TextView tvHhiUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiUp == null) {
        break missingId;
      }

      id = R.id.tv_hhi_up_title;
      TextView tvHhiUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiUpTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hhi_vol;
      TextView tvHhiVol = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiVol == null) {
        break missingId;
      }

      id = R.id.tv_hhi_vol_title;
      TextView tvHhiVolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHhiVolTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vf_hy_home_index;
      ViewFlipper vfHyHomeIndex = ViewBindings.findChildViewById(rootView, id);
      if (vfHyHomeIndex == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null views. The cast of the root is the last
      // step that can fail.
      return new FragmentBaseIndexLoopBinding((ConstraintLayout) rootView, bgHyHomeMask,
          chartHyHomeIndex, clHyHomeIndexInfo, clRootContainer, groupHyHomeIndexExpand,
          hyHomeIndexTabDivider, hyHomeTabTopDivider, ivHyHomeIndexArrow, ivHyHomeIndexPage,
          llHyHomeIndex, subChartHyHomeIndex, tabHyHome, tvHhiAmount, tvHhiAmountTitle, tvHhiChange,
          tvHhiDown, tvHhiDownTitle, tvHhiEven, tvHhiEvenTitle, tvHhiName, tvHhiPct, tvHhiPrice,
          tvHhiUp, tvHhiUpTitle, tvHhiVol, tvHhiVolTitle, vfHyHomeIndex);
    }
    // Only the first absent id is reported. For example, if both tab_hy_home and tv_hhi_vol were
    // missing, the walk breaks at tab_hy_home and never reaches the other. If the id is unknown to
    // the resources at all, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
