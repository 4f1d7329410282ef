/*
 * Holds direct references to the 21 required child views of the activity_ranking_list layout, so
 * callers can reach them without searching the tree again. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up each view by id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. Instances are
 * only created by bind, and every field is final, so a binding always points at the one tree it
 * was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Meets the ViewBinding contract by returning the LinearLayout root; the other views are exposed
 * as public final fields with no getters.
 */
public final class ActivityRankingListBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts the passed root to LinearLayout before storing it
   * here, so it is the same object getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor from a lookup that bind has already
   * checked for null, so it stays non-null for the life of the binding.
   */
  @NonNull
  public final RadioButton bullBearRbAmountId;

  @NonNull
  public final RadioGroup bullBearRbGroupLayoutId;

  @NonNull
  public final RadioButton bullBearRbRiseId;

  @NonNull
  public final RadioButton bullBearRbVolumeId;

  @NonNull
  public final TextView bullBearTitleId;

  @NonNull
  public final View divideId;

  @NonNull
  public final RadioButton rbAmountId;

  @NonNull
  public final RadioButton rbRiseId;

  @NonNull
  public final RadioButton rbVolumeId;

  @NonNull
  public final FrameLayout stockRankingFragmentId;

  @NonNull
  public final RadioGroup stockRbGroupLayoutId;

  @NonNull
  public final TextView stockTitleId;

  @NonNull
  public final ViewSwitcher viewSwitcherId;

  @NonNull
  public final FrameLayout warrantRankingFragmentId;

  @NonNull
  public final RadioButton warrantRbAmountId;

  @NonNull
  public final RadioGroup warrantRbGroupLayoutId;

  @NonNull
  public final RadioButton warrantRbLeverageRatioId;

  @NonNull
  public final RadioButton warrantRbPremiumId;

  @NonNull
  public final RadioButton warrantRbRiseId;

  @NonNull
  public final RadioButton warrantRbVolumeId;

  @NonNull
  public final TextView warrantTitleId;

  /**
   * Private so that only bind, after every lookup has succeeded, can create a binding; it only
   * copies the arguments into the matching fields.
   */
  private ActivityRankingListBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton bullBearRbAmountId, @NonNull RadioGroup bullBearRbGroupLayoutId,
      @NonNull RadioButton bullBearRbRiseId, @NonNull RadioButton bullBearRbVolumeId,
      @NonNull TextView bullBearTitleId, @NonNull View divideId, @NonNull RadioButton rbAmountId,
      @NonNull RadioButton rbRiseId, @NonNull RadioButton rbVolumeId,
      @NonNull FrameLayout stockRankingFragmentId, @NonNull RadioGroup stockRbGroupLayoutId,
      @NonNull TextView stockTitleId, @NonNull ViewSwitcher viewSwitcherId,
      @NonNull FrameLayout warrantRankingFragmentId, @NonNull RadioButton warrantRbAmountId,
      @NonNull RadioGroup warrantRbGroupLayoutId, @NonNull RadioButton warrantRbLeverageRatioId,
      @NonNull RadioButton warrantRbPremiumId, @NonNull RadioButton warrantRbRiseId,
      @NonNull RadioButton warrantRbVolumeId, @NonNull TextView warrantTitleId) {
    this.rootView = rootView;
    this.bullBearRbAmountId = bullBearRbAmountId;
    this.bullBearRbGroupLayoutId = bullBearRbGroupLayoutId;
    this.bullBearRbRiseId = bullBearRbRiseId;
    this.bullBearRbVolumeId = bullBearRbVolumeId;
    this.bullBearTitleId = bullBearTitleId;
    this.divideId = divideId;
    this.rbAmountId = rbAmountId;
    this.rbRiseId = rbRiseId;
    this.rbVolumeId = rbVolumeId;
    this.stockRankingFragmentId = stockRankingFragmentId;
    this.stockRbGroupLayoutId = stockRbGroupLayoutId;
    this.stockTitleId = stockTitleId;
    this.viewSwitcherId = viewSwitcherId;
    this.warrantRankingFragmentId = warrantRankingFragmentId;
    this.warrantRbAmountId = warrantRbAmountId;
    this.warrantRbGroupLayoutId = warrantRbGroupLayoutId;
    this.warrantRbLeverageRatioId = warrantRbLeverageRatioId;
    this.warrantRbPremiumId = warrantRbPremiumId;
    this.warrantRbRiseId = warrantRbRiseId;
    this.warrantRbVolumeId = warrantRbVolumeId;
    this.warrantTitleId = warrantTitleId;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers that need
   * LinearLayout methods need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with a null parent and attachToParent false, for
   * callers that add the root to a parent themselves.
   */
  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from that
    // parent while leaving attaching to the step below; with a null parent no such params are
    // made.
    View root = inflater.inflate(R.layout.activity_ranking_list, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and has the right ids below it, not only
   * one from inflate; it checks the ids in the same order as the fields and stops at the first one
   * missing.
   */
  @NonNull
  public static ActivityRankingListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the code after it, where id still
    // holds that lookup's id; the return inside the block is reached only if all 21 lookups
    // succeed.
    missingId: {
      id = R.id.bull_bear_rb_amount_id;
      // findChildViewById is generic, so the cast to RadioButton happens at this assignment; a
      // view that has this id but another type throws ClassCastException here instead of reaching
      // the missing-id path.
      RadioButton bullBearRbAmountId = ViewBindings.findChildViewById(rootView, id);
      if (bullBearRbAmountId == null) {
        break missingId;
      }

      id = R.id.bull_bear_rb_group_layout_id;
      RadioGroup bullBearRbGroupLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bullBearRbGroupLayoutId == null) {
        break missingId;
      }

      id = R.id.bull_bear_rb_rise_id;
      RadioButton bullBearRbRiseId = ViewBindings.findChildViewById(rootView, id);
      if (bullBearRbRiseId == null) {
        break missingId;
      }

      id = R.id.bull_bear_rb_volume_id;
      RadioButton bullBearRbVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (bullBearRbVolumeId == null) {
        break missingId;
      }

      id = R.id.bull_bear_title_id;
      TextView bullBearTitleId = ViewBindings.findChildViewById(rootView, id);
      if (bullBearTitleId == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.rb_amount_id;
      RadioButton rbAmountId = ViewBindings.findChildViewById(rootView, id);
      if (rbAmountId == null) {
        break missingId;
      }

      id = R.id.rb_rise_id;
      RadioButton rbRiseId = ViewBindings.findChildViewById(rootView, id);
      if (rbRiseId == null) {
        break missingId;
      }

      id = R.id.rb_volume_id;
      RadioButton rbVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (rbVolumeId == null) {
        break missingId;
      }

      id = R.id.stock_ranking_fragment_id;
      FrameLayout stockRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (stockRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.stock_rb_group_layout_id;
      RadioGroup stockRbGroupLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockRbGroupLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_title_id;
      TextView stockTitleId = ViewBindings.findChildViewById(rootView, id);
      if (stockTitleId == null) {
        break missingId;
      }

      id = R.id.view_switcher_id;
      ViewSwitcher viewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcherId == null) {
        break missingId;
      }

      id = R.id.warrant_ranking_fragment_id;
      FrameLayout warrantRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_amount_id;
      RadioButton warrantRbAmountId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbAmountId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_group_layout_id;
      RadioGroup warrantRbGroupLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbGroupLayoutId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_leverage_ratio_id;
      RadioButton warrantRbLeverageRatioId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbLeverageRatioId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_premium_id;
      RadioButton warrantRbPremiumId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbPremiumId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_rise_id;
      RadioButton warrantRbRiseId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbRiseId == null) {
        break missingId;
      }

      id = R.id.warrant_rb_volume_id;
      RadioButton warrantRbVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (warrantRbVolumeId == null) {
        break missingId;
      }

      id = R.id.warrant_title_id;
      TextView warrantTitleId = ViewBindings.findChildViewById(rootView, id);
      if (warrantTitleId == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a tree that has every id but a root that is
      // not a LinearLayout fails here with ClassCastException, not with the missing-view message.
      return new ActivityRankingListBinding((LinearLayout) rootView, bullBearRbAmountId,
          bullBearRbGroupLayoutId, bullBearRbRiseId, bullBearRbVolumeId, bullBearTitleId, divideId,
          rbAmountId, rbRiseId, rbVolumeId, stockRankingFragmentId, stockRbGroupLayoutId,
          stockTitleId, viewSwitcherId, warrantRankingFragmentId, warrantRbAmountId,
          warrantRbGroupLayoutId, warrantRbLeverageRatioId, warrantRbPremiumId, warrantRbRiseId,
          warrantRbVolumeId, warrantTitleId);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, for example
    // ending in id/divide_id if that lookup failed first, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
