/*
 * Holds typed references to the views of the fragment_hshk_fund_flow layout, so callers can reach
 * them without repeated id lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up each required child by id and stops at the first one that is absent;
 * otherwise it passes all of them, plus the root, to the private constructor. The resulting object
 * keeps every reference in a final field, so it reflects the tree as it was at bind time, and
 * callers get the tree itself through getRoot. A missing view makes bind throw a
 * NullPointerException that names that view's resource.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.hkstock.hkhs.widget.FundFlowChartView;

/**
 * Implements ViewBinding, whose contract is getRoot; the constructor is private, so inflate and
 * bind are the only ways to obtain an instance.
 */
public final class FragmentHshkFundFlowBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to ConstraintLayout in bind; it stays private and is exposed only
   * through getRoot, which can narrow the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View: bind requires only that a view with this id exists, not that it be any
   * particular subclass.
   */
  @NonNull
  public final View divideId;

  /**
   * First of four RadioButton fields; each is found by its own id, and all four must be present
   * for bind to succeed.
   */
  @NonNull
  public final RadioButton hshkFundFlow10dayId;

  @NonNull
  public final RadioButton hshkFundFlow30dayId;

  @NonNull
  public final RadioButton hshkFundFlow60dayId;

  @NonNull
  public final RadioButton hshkFundFlow90dayId;

  /**
   * Typed as the app's FundFlowChartView; findChildViewById is generic, so the assignment in bind
   * casts the found view to this type, and a view of another class under that id fails with
   * ClassCastException.
   */
  @NonNull
  public final FundFlowChartView hshkFundFlowChartId;

  @NonNull
  public final RadioGroup hshkFundFlowCycleLayoutId;

  @NonNull
  public final LinearLayout hshkFundFlowItemLayoutId;

  @NonNull
  public final TextView hshkFundFlowLine1TitleId;

  @NonNull
  public final TextView hshkFundFlowLine2TitleId;

  /**
   * Guideline is a View subclass, so it is looked up and held exactly like the other children.
   */
  @NonNull
  public final Guideline hshkGuideLine;

  /**
   * The TextView fields below form left and right sets with matching name patterns; each is bound
   * independently, so a renamed id in the layout breaks only its own lookup and makes bind throw
   * for that id.
   */
  @NonNull
  public final TextView hshkLeftFundFlowLeftTitleId;

  @NonNull
  public final TextView hshkLeftFundFlowLeftValueId;

  @NonNull
  public final TextView hshkLeftFundFlowTitleId;

  @NonNull
  public final TextView hshkLeftFundFlowValueId;

  @NonNull
  public final TextView hshkLeftTitleId;

  @NonNull
  public final TextView hshkMarkTitleId;

  @NonNull
  public final TextView hshkRightFundFlowLeftTitleId;

  @NonNull
  public final TextView hshkRightFundFlowLeftValueId;

  @NonNull
  public final TextView hshkRightFundFlowTitleId;

  @NonNull
  public final TextView hshkRightFundFlowValueId;

  @NonNull
  public final TextView hshkRightTitleId;

  /**
   * Last id checked in bind; checks run in field order, so this view is reported missing only when
   * every earlier view was found.
   */
  @NonNull
  public final View markId;

  /**
   * Stores the references unchanged and does no null checks of its own; it relies on bind having
   * verified every argument, which is why it is private.
   */
  private FragmentHshkFundFlowBinding(@NonNull ConstraintLayout rootView, @NonNull View divideId,
      @NonNull RadioButton hshkFundFlow10dayId, @NonNull RadioButton hshkFundFlow30dayId,
      @NonNull RadioButton hshkFundFlow60dayId, @NonNull RadioButton hshkFundFlow90dayId,
      @NonNull FundFlowChartView hshkFundFlowChartId, @NonNull RadioGroup hshkFundFlowCycleLayoutId,
      @NonNull LinearLayout hshkFundFlowItemLayoutId, @NonNull TextView hshkFundFlowLine1TitleId,
      @NonNull TextView hshkFundFlowLine2TitleId, @NonNull Guideline hshkGuideLine,
      @NonNull TextView hshkLeftFundFlowLeftTitleId, @NonNull TextView hshkLeftFundFlowLeftValueId,
      @NonNull TextView hshkLeftFundFlowTitleId, @NonNull TextView hshkLeftFundFlowValueId,
      @NonNull TextView hshkLeftTitleId, @NonNull TextView hshkMarkTitleId,
      @NonNull TextView hshkRightFundFlowLeftTitleId,
      @NonNull TextView hshkRightFundFlowLeftValueId, @NonNull TextView hshkRightFundFlowTitleId,
      @NonNull TextView hshkRightFundFlowValueId, @NonNull TextView hshkRightTitleId,
      @NonNull View markId) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.hshkFundFlow10dayId = hshkFundFlow10dayId;
    this.hshkFundFlow30dayId = hshkFundFlow30dayId;
    this.hshkFundFlow60dayId = hshkFundFlow60dayId;
    this.hshkFundFlow90dayId = hshkFundFlow90dayId;
    this.hshkFundFlowChartId = hshkFundFlowChartId;
    this.hshkFundFlowCycleLayoutId = hshkFundFlowCycleLayoutId;
    this.hshkFundFlowItemLayoutId = hshkFundFlowItemLayoutId;
    this.hshkFundFlowLine1TitleId = hshkFundFlowLine1TitleId;
    this.hshkFundFlowLine2TitleId = hshkFundFlowLine2TitleId;
    this.hshkGuideLine = hshkGuideLine;
    this.hshkLeftFundFlowLeftTitleId = hshkLeftFundFlowLeftTitleId;
    this.hshkLeftFundFlowLeftValueId = hshkLeftFundFlowLeftValueId;
    this.hshkLeftFundFlowTitleId = hshkLeftFundFlowTitleId;
    this.hshkLeftFundFlowValueId = hshkLeftFundFlowValueId;
    this.hshkLeftTitleId = hshkLeftTitleId;
    this.hshkMarkTitleId = hshkMarkTitleId;
    this.hshkRightFundFlowLeftTitleId = hshkRightFundFlowLeftTitleId;
    this.hshkRightFundFlowLeftValueId = hshkRightFundFlowLeftValueId;
    this.hshkRightFundFlowTitleId = hshkRightFundFlowTitleId;
    this.hshkRightFundFlowValueId = hshkRightFundFlowValueId;
    this.hshkRightTitleId = hshkRightTitleId;
    this.markId = markId;
  }

  /**
   * Returns the same ConstraintLayout given to the constructor on every call, that is, the root of
   * the tree that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere; the caller has to add it to a parent itself.
   */
  @NonNull
  public static FragmentHshkFundFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so it must be non-null in that case; when
   * it is false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static FragmentHshkFundFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, still
    // sized with parent's LayoutParams when a parent is given; bind needs that root, so attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_hshk_fund_flow, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so it is already in parent even if bind then throws
      // for a missing child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHshkFundFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing id; a successful run returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the view
      // that was absent.
      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_10day_id;
      RadioButton hshkFundFlow10dayId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlow10dayId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_30day_id;
      RadioButton hshkFundFlow30dayId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlow30dayId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_60day_id;
      RadioButton hshkFundFlow60dayId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlow60dayId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_90day_id;
      RadioButton hshkFundFlow90dayId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlow90dayId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_chart_id;
      FundFlowChartView hshkFundFlowChartId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowChartId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_cycle_layout_id;
      RadioGroup hshkFundFlowCycleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowCycleLayoutId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_item_layout_id;
      LinearLayout hshkFundFlowItemLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowItemLayoutId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_line1_title_id;
      TextView hshkFundFlowLine1TitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowLine1TitleId == null) {
        break missingId;
      }

      id = R.id.hshk_fund_flow_line2_title_id;
      TextView hshkFundFlowLine2TitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowLine2TitleId == null) {
        break missingId;
      }

      id = R.id.hshk_guide_line;
      Guideline hshkGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (hshkGuideLine == null) {
        break missingId;
      }

      id = R.id.hshk_left_fund_flow_left_title_id;
      TextView hshkLeftFundFlowLeftTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLeftFundFlowLeftTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_left_fund_flow_left_value_id;
      TextView hshkLeftFundFlowLeftValueId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLeftFundFlowLeftValueId == null) {
        break missingId;
      }

      id = R.id.hshk_left_fund_flow_title_id;
      TextView hshkLeftFundFlowTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLeftFundFlowTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_left_fund_flow_value_id;
      TextView hshkLeftFundFlowValueId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLeftFundFlowValueId == null) {
        break missingId;
      }

      id = R.id.hshk_left_title_id;
      TextView hshkLeftTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLeftTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_mark_title_id;
      TextView hshkMarkTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkMarkTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_right_fund_flow_left_title_id;
      TextView hshkRightFundFlowLeftTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkRightFundFlowLeftTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_right_fund_flow_left_value_id;
      TextView hshkRightFundFlowLeftValueId = ViewBindings.findChildViewById(rootView, id);
      if (hshkRightFundFlowLeftValueId == null) {
        break missingId;
      }

      id = R.id.hshk_right_fund_flow_title_id;
      TextView hshkRightFundFlowTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkRightFundFlowTitleId == null) {
        break missingId;
      }

      id = R.id.hshk_right_fund_flow_value_id;
      TextView hshkRightFundFlowValueId = ViewBindings.findChildViewById(rootView, id);
      if (hshkRightFundFlowValueId == null) {
        break missingId;
      }

      id = R.id.hshk_right_title_id;
      TextView hshkRightTitleId = ViewBindings.findChildViewById(rootView, id);
      if (hshkRightTitleId == null) {
        break missingId;
      }

      id = R.id.mark_id;
      View markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentHshkFundFlowBinding((ConstraintLayout) rootView, divideId,
          hshkFundFlow10dayId, hshkFundFlow30dayId, hshkFundFlow60dayId, hshkFundFlow90dayId,
          hshkFundFlowChartId, hshkFundFlowCycleLayoutId, hshkFundFlowItemLayoutId,
          hshkFundFlowLine1TitleId, hshkFundFlowLine2TitleId, hshkGuideLine,
          hshkLeftFundFlowLeftTitleId, hshkLeftFundFlowLeftValueId, hshkLeftFundFlowTitleId,
          hshkLeftFundFlowValueId, hshkLeftTitleId, hshkMarkTitleId, hshkRightFundFlowLeftTitleId,
          hshkRightFundFlowLeftValueId, hshkRightFundFlowTitleId, hshkRightFundFlowValueId,
          hshkRightTitleId, markId);
    }
    // Example: if hshk_guide_line is absent, the ten lookups before it succeed, id equals
    // R.id.hshk_guide_line at the break, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to catch a layout
    // mismatch must catch that type; nothing is caught here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
