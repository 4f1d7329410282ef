/*
 * Turns the fragment_funds layout into a typed holder of two bar charts, a pie chart, two plain
 * views, two LinearLayouts and thirty-five text views. inflate parses the layout and passes its
 * root to bind. bind resolves forty-one child views by id, reuses the root itself as
 * fundRootLayoutId, and hands all of them to the private constructor. The fields are final and set
 * once, and the binding keeps no other state. A layout missing any listed id fails the whole bind
 * with a NullPointerException naming the first id found absent.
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public final class FragmentFundsBinding implements ViewBinding {
  /**
   * Same LinearLayout as fundRootLayoutId; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bar chart from the MPAndroidChart library. The declared type is enforced when bind assigns it,
   * so the layout must inflate this class or a subclass under bar_chart1.
   */
  @NonNull
  public final BarChart barChart1;

  @NonNull
  public final BarChart barChart2;

  @NonNull
  public final LinearLayout fundLayout3;

  /**
   * Not resolved by id: bind stores the root view itself here, so this equals getRoot().
   */
  @NonNull
  public final LinearLayout fundRootLayoutId;

  /**
   * The large, little, medium and super groups each hold six TextViews with the same suffixes:
   * InHint, InRatio, OutHint, OutRatio, TurnoverIn and TurnoverOut. Every one is bound by its own
   * id in the same way.
   */
  @NonNull
  public final TextView largeInHint;

  @NonNull
  public final TextView largeInRatio;

  @NonNull
  public final TextView largeOutHint;

  @NonNull
  public final TextView largeOutRatio;

  @NonNull
  public final TextView largeTurnoverIn;

  @NonNull
  public final TextView largeTurnoverOut;

  /**
   * Typed only as View, so any widget under line1 satisfies bind; no class check can fail for this
   * field or for line2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView littleInHint;

  @NonNull
  public final TextView littleInRatio;

  @NonNull
  public final TextView littleOutHint;

  @NonNull
  public final TextView littleOutRatio;

  @NonNull
  public final TextView littleTurnoverIn;

  @NonNull
  public final TextView littleTurnoverOut;

  @NonNull
  public final TextView mediumInHint;

  @NonNull
  public final TextView mediumInRatio;

  @NonNull
  public final TextView mediumOutHint;

  @NonNull
  public final TextView mediumOutRatio;

  @NonNull
  public final TextView mediumTurnoverIn;

  @NonNull
  public final TextView mediumTurnoverOut;

  /**
   * Chart from the same library as the bar charts, checked by type in the same way.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView superInHint;

  @NonNull
  public final TextView superInRatio;

  @NonNull
  public final TextView superOutHint;

  @NonNull
  public final TextView superOutRatio;

  @NonNull
  public final TextView superTurnoverIn;

  @NonNull
  public final TextView superTurnoverOut;

  /**
   * Each table*Ratio field has its own id, apart from largeInRatio and its peers. Writing to one
   * of these views never changes the other.
   */
  @NonNull
  public final TextView tableLargeInRatio;

  @NonNull
  public final TextView tableLargeOutRatio;

  @NonNull
  public final TextView tableLittleInRatio;

  @NonNull
  public final TextView tableLittleOutRatio;

  @NonNull
  public final TextView tableMediumInRatio;

  @NonNull
  public final TextView tableMediumOutRatio;

  @NonNull
  public final TextView tableSuperInRatio;

  @NonNull
  public final TextView tableSuperOutRatio;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Forty-three parameters in field order, root first. Private, so the only way to build an
   * instance is through bind after each argument has been null-checked.
   */
  private FragmentFundsBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart1,
      @NonNull BarChart barChart2, @NonNull LinearLayout fundLayout3,
      @NonNull LinearLayout fundRootLayoutId, @NonNull TextView largeInHint,
      @NonNull TextView largeInRatio, @NonNull TextView largeOutHint,
      @NonNull TextView largeOutRatio, @NonNull TextView largeTurnoverIn,
      @NonNull TextView largeTurnoverOut, @NonNull View line1, @NonNull View line2,
      @NonNull TextView littleInHint, @NonNull TextView littleInRatio,
      @NonNull TextView littleOutHint, @NonNull TextView littleOutRatio,
      @NonNull TextView littleTurnoverIn, @NonNull TextView littleTurnoverOut,
      @NonNull TextView mediumInHint, @NonNull TextView mediumInRatio,
      @NonNull TextView mediumOutHint, @NonNull TextView mediumOutRatio,
      @NonNull TextView mediumTurnoverIn, @NonNull TextView mediumTurnoverOut,
      @NonNull PieChart pieChart, @NonNull TextView superInHint, @NonNull TextView superInRatio,
      @NonNull TextView superOutHint, @NonNull TextView superOutRatio,
      @NonNull TextView superTurnoverIn, @NonNull TextView superTurnoverOut,
      @NonNull TextView tableLargeInRatio, @NonNull TextView tableLargeOutRatio,
      @NonNull TextView tableLittleInRatio, @NonNull TextView tableLittleOutRatio,
      @NonNull TextView tableMediumInRatio, @NonNull TextView tableMediumOutRatio,
      @NonNull TextView tableSuperInRatio, @NonNull TextView tableSuperOutRatio,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    // Each field refers to the view inside the inflated tree, not a copy, so changes made through
    // a field show on screen.
    this.rootView = rootView;
    this.barChart1 = barChart1;
    this.barChart2 = barChart2;
    this.fundLayout3 = fundLayout3;
    this.fundRootLayoutId = fundRootLayoutId;
    this.largeInHint = largeInHint;
    this.largeInRatio = largeInRatio;
    this.largeOutHint = largeOutHint;
    this.largeOutRatio = largeOutRatio;
    this.largeTurnoverIn = largeTurnoverIn;
    this.largeTurnoverOut = largeTurnoverOut;
    this.line1 = line1;
    this.line2 = line2;
    this.littleInHint = littleInHint;
    this.littleInRatio = littleInRatio;
    this.littleOutHint = littleOutHint;
    this.littleOutRatio = littleOutRatio;
    this.littleTurnoverIn = littleTurnoverIn;
    this.littleTurnoverOut = littleTurnoverOut;
    this.mediumInHint = mediumInHint;
    this.mediumInRatio = mediumInRatio;
    this.mediumOutHint = mediumOutHint;
    this.mediumOutRatio = mediumOutRatio;
    this.mediumTurnoverIn = mediumTurnoverIn;
    this.mediumTurnoverOut = mediumTurnoverOut;
    this.pieChart = pieChart;
    this.superInHint = superInHint;
    this.superInRatio = superInRatio;
    this.superOutHint = superOutHint;
    this.superOutRatio = superOutRatio;
    this.superTurnoverIn = superTurnoverIn;
    this.superTurnoverOut = superTurnoverOut;
    this.tableLargeInRatio = tableLargeInRatio;
    this.tableLargeOutRatio = tableLargeOutRatio;
    this.tableLittleInRatio = tableLittleInRatio;
    this.tableLittleOutRatio = tableLittleOutRatio;
    this.tableMediumInRatio = tableMediumInRatio;
    this.tableMediumOutRatio = tableMediumOutRatio;
    this.tableSuperInRatio = tableSuperInRatio;
    this.tableSuperOutRatio = tableSuperOutRatio;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  /**
   * Returns the same object as fundRootLayoutId.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be generated for the root, so its layout_
    // attributes are ignored until the view is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than
    // parent. Attaching, when asked, happens separately just below.
    View root = inflater.inflate(R.layout.fragment_funds, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every lookup to bind, so inflate and bind fail in the same way on an incomplete
    // layout.
    return bind(root);
  }

  @NonNull
  public static FragmentFundsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Checks run in this fixed order and the first failure ends the block. If both bar_chart2 and
    // pie_chart are absent, only bar_chart2 is reported. Every break follows an assignment to id,
    // so id always names the lookup that failed.
    missingId: {
      id = R.id.bar_chart1;
      // findChildViewById searches below rootView and is generic. The type of the variable being
      // assigned is what checks the view's class.
      BarChart barChart1 = ViewBindings.findChildViewById(rootView, id);
      if (barChart1 == null) {
        break missingId;
      }

      id = R.id.bar_chart2;
      BarChart barChart2 = ViewBindings.findChildViewById(rootView, id);
      if (barChart2 == null) {
        break missingId;
      }

      id = R.id.fund_layout3;
      LinearLayout fundLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (fundLayout3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after the three
      // lookups above have succeeded.
      LinearLayout fundRootLayoutId = (LinearLayout) rootView;

      id = R.id.large_in_hint;
      TextView largeInHint = ViewBindings.findChildViewById(rootView, id);
      if (largeInHint == null) {
        break missingId;
      }

      id = R.id.large_in_ratio;
      TextView largeInRatio = ViewBindings.findChildViewById(rootView, id);
      if (largeInRatio == null) {
        break missingId;
      }

      id = R.id.large_out_hint;
      TextView largeOutHint = ViewBindings.findChildViewById(rootView, id);
      if (largeOutHint == null) {
        break missingId;
      }

      id = R.id.large_out_ratio;
      TextView largeOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (largeOutRatio == null) {
        break missingId;
      }

      id = R.id.large_turnover_in;
      TextView largeTurnoverIn = ViewBindings.findChildViewById(rootView, id);
      if (largeTurnoverIn == null) {
        break missingId;
      }

      id = R.id.large_turnover_out;
      TextView largeTurnoverOut = ViewBindings.findChildViewById(rootView, id);
      if (largeTurnoverOut == null) {
        break missingId;
      }

      id = R.id.line1;
      // Resolved as a plain View, so only the id's presence is checked here.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.little_in_hint;
      TextView littleInHint = ViewBindings.findChildViewById(rootView, id);
      if (littleInHint == null) {
        break missingId;
      }

      id = R.id.little_in_ratio;
      TextView littleInRatio = ViewBindings.findChildViewById(rootView, id);
      if (littleInRatio == null) {
        break missingId;
      }

      id = R.id.little_out_hint;
      TextView littleOutHint = ViewBindings.findChildViewById(rootView, id);
      if (littleOutHint == null) {
        break missingId;
      }

      id = R.id.little_out_ratio;
      TextView littleOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (littleOutRatio == null) {
        break missingId;
      }

      id = R.id.little_turnover_in;
      TextView littleTurnoverIn = ViewBindings.findChildViewById(rootView, id);
      if (littleTurnoverIn == null) {
        break missingId;
      }

      id = R.id.little_turnover_out;
      TextView littleTurnoverOut = ViewBindings.findChildViewById(rootView, id);
      if (littleTurnoverOut == null) {
        break missingId;
      }

      id = R.id.medium_in_hint;
      TextView mediumInHint = ViewBindings.findChildViewById(rootView, id);
      if (mediumInHint == null) {
        break missingId;
      }

      id = R.id.medium_in_ratio;
      TextView mediumInRatio = ViewBindings.findChildViewById(rootView, id);
      if (mediumInRatio == null) {
        break missingId;
      }

      id = R.id.medium_out_hint;
      TextView mediumOutHint = ViewBindings.findChildViewById(rootView, id);
      if (mediumOutHint == null) {
        break missingId;
      }

      id = R.id.medium_out_ratio;
      TextView mediumOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (mediumOutRatio == null) {
        break missingId;
      }

      id = R.id.medium_turnover_in;
      TextView mediumTurnoverIn = ViewBindings.findChildViewById(rootView, id);
      if (mediumTurnoverIn == null) {
        break missingId;
      }

      id = R.id.medium_turnover_out;
      TextView mediumTurnoverOut = ViewBindings.findChildViewById(rootView, id);
      if (mediumTurnoverOut == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      // A layout entry under pie_chart of another class makes this assignment throw
      // ClassCastException, not the missing-view NullPointerException.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.super_in_hint;
      TextView superInHint = ViewBindings.findChildViewById(rootView, id);
      if (superInHint == null) {
        break missingId;
      }

      id = R.id.super_in_ratio;
      TextView superInRatio = ViewBindings.findChildViewById(rootView, id);
      if (superInRatio == null) {
        break missingId;
      }

      id = R.id.super_out_hint;
      TextView superOutHint = ViewBindings.findChildViewById(rootView, id);
      if (superOutHint == null) {
        break missingId;
      }

      id = R.id.super_out_ratio;
      TextView superOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (superOutRatio == null) {
        break missingId;
      }

      id = R.id.super_turnover_in;
      TextView superTurnoverIn = ViewBindings.findChildViewById(rootView, id);
      if (superTurnoverIn == null) {
        break missingId;
      }

      id = R.id.super_turnover_out;
      TextView superTurnoverOut = ViewBindings.findChildViewById(rootView, id);
      if (superTurnoverOut == null) {
        break missingId;
      }

      // The eight table lookups run in and out for each prefix in the order large, little, medium,
      // super. A gap here is reported only after all thirty group and chart lookups have passed.
      id = R.id.table_large_in_ratio;
      TextView tableLargeInRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableLargeInRatio == null) {
        break missingId;
      }

      id = R.id.table_large_out_ratio;
      TextView tableLargeOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableLargeOutRatio == null) {
        break missingId;
      }

      id = R.id.table_little_in_ratio;
      TextView tableLittleInRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableLittleInRatio == null) {
        break missingId;
      }

      id = R.id.table_little_out_ratio;
      TextView tableLittleOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableLittleOutRatio == null) {
        break missingId;
      }

      id = R.id.table_medium_in_ratio;
      TextView tableMediumInRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableMediumInRatio == null) {
        break missingId;
      }

      id = R.id.table_medium_out_ratio;
      TextView tableMediumOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableMediumOutRatio == null) {
        break missingId;
      }

      id = R.id.table_super_in_ratio;
      TextView tableSuperInRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableSuperInRatio == null) {
        break missingId;
      }

      id = R.id.table_super_out_ratio;
      TextView tableSuperOutRatio = ViewBindings.findChildViewById(rootView, id);
      if (tableSuperOutRatio == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Last lookup. If tv_title3 is the only id absent, all forty prior lookups run before the
      // error is raised.
      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // Reached only after all forty-one lookups returned non-null views. The root is cast again
      // here and is the same object as fundRootLayoutId.
      return new FragmentFundsBinding((LinearLayout) rootView, barChart1, barChart2, fundLayout3,
          fundRootLayoutId, largeInHint, largeInRatio, largeOutHint, largeOutRatio,
          largeTurnoverIn, largeTurnoverOut, line1, line2, littleInHint, littleInRatio,
          littleOutHint, littleOutRatio, littleTurnoverIn, littleTurnoverOut, mediumInHint,
          mediumInRatio, mediumOutHint, mediumOutRatio, mediumTurnoverIn, mediumTurnoverOut,
          pieChart, superInHint, superInRatio, superOutHint, superOutRatio, superTurnoverIn,
          superTurnoverOut, tableLargeInRatio, tableLargeOutRatio, tableLittleInRatio,
          tableLittleOutRatio, tableMediumInRatio, tableMediumOutRatio, tableSuperInRatio,
          tableSuperOutRatio, tvTitle1, tvTitle2, tvTitle3);
    }
    // For a layout that lacks pie_chart but holds every id checked before it, the message ends in
    // id/pie_chart; ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
