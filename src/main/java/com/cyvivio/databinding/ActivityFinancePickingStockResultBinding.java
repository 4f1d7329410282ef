/*
 * Gives callers typed fields for the views of one inflated layout, so they need no ID lookups of
 * their own. Either inflate overload produces a root view and passes it to bind. bind finds
 * thirteen views beneath that root by resource ID, in a fixed order, and calls the private
 * constructor only after all of them are found, so an instance never exists with a view absent.
 * The first lookup that returns null ends the search, and bind throws an exception naming that ID.
 * An instance holds nothing beyond the views it was built with.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityFinancePickingStockResultBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ConstraintLayout, and every view in the public
   * fields was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the private constructor; bind rejects every null
   * lookup, so none of them is null on a built instance.
   */
  @NonNull
  public final View financePickingStockBgId;

  @NonNull
  public final View financePickingStockBottomHorDivide2Id;

  @NonNull
  public final View financePickingStockBottomHorDivideId;

  /**
   * The lookup in bind is generic, so assigning its result to this declared widget type casts it
   * there; a view of another class under the same ID would fail in bind with a ClassCastException.
   */
  @NonNull
  public final FrameLayout financePickingStockBottomLeftId;

  @NonNull
  public final FrameLayout financePickingStockBottomRightId;

  @NonNull
  public final TextView financePickingStockBottomRightItem2Id;

  @NonNull
  public final TextView financePickingStockBottomRightItemId;

  @NonNull
  public final HorizontalScrollView financePickingStockConditionHorLayoutId;

  @NonNull
  public final LinearLayout financePickingStockConditionLayoutId;

  @NonNull
  public final FrameLayout financePickingStockListContainerId;

  @NonNull
  public final TextView financePsrStrategyNameId;

  @NonNull
  public final TextView financePsrTitleId;

  @NonNull
  public final TextView financePsrUpdateTimeId;

  /**
   * Private, so bind is its only caller; it stores each argument in the field of the same name
   * without checking, relying on bind to have rejected nulls.
   */
  private ActivityFinancePickingStockResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View financePickingStockBgId, @NonNull View financePickingStockBottomHorDivide2Id,
      @NonNull View financePickingStockBottomHorDivideId,
      @NonNull FrameLayout financePickingStockBottomLeftId,
      @NonNull FrameLayout financePickingStockBottomRightId,
      @NonNull TextView financePickingStockBottomRightItem2Id,
      @NonNull TextView financePickingStockBottomRightItemId,
      @NonNull HorizontalScrollView financePickingStockConditionHorLayoutId,
      @NonNull LinearLayout financePickingStockConditionLayoutId,
      @NonNull FrameLayout financePickingStockListContainerId,
      @NonNull TextView financePsrStrategyNameId, @NonNull TextView financePsrTitleId,
      @NonNull TextView financePsrUpdateTimeId) {
    this.rootView = rootView;
    this.financePickingStockBgId = financePickingStockBgId;
    this.financePickingStockBottomHorDivide2Id = financePickingStockBottomHorDivide2Id;
    this.financePickingStockBottomHorDivideId = financePickingStockBottomHorDivideId;
    this.financePickingStockBottomLeftId = financePickingStockBottomLeftId;
    this.financePickingStockBottomRightId = financePickingStockBottomRightId;
    this.financePickingStockBottomRightItem2Id = financePickingStockBottomRightItem2Id;
    this.financePickingStockBottomRightItemId = financePickingStockBottomRightItemId;
    this.financePickingStockConditionHorLayoutId = financePickingStockConditionHorLayoutId;
    this.financePickingStockConditionLayoutId = financePickingStockConditionLayoutId;
    this.financePickingStockListContainerId = financePickingStockListContainerId;
    this.financePsrStrategyNameId = financePsrStrategyNameId;
    this.financePsrTitleId = financePsrTitleId;
    this.financePsrUpdateTimeId = financePsrUpdateTimeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the caller must add
   * the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityFinancePickingStockResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinancePickingStockResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind needs; parent is still passed so the root's layout parameters can be built
    // from it.
    View root = inflater.inflate(R.layout.activity_finance_picking_stock_result, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; the root is
    // added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required ID in declaration order; rootView must itself be a ConstraintLayout, or
   * the cast before the constructor call fails.
   */
  @NonNull
  public static ActivityFinancePickingStockResultBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // Any break leaves this labeled block, skips the return and reaches the error path below; the
    // label may share its name with the later String because labels and variables live in separate
    // namespaces.
    missingId: {
      id = R.id.finance_picking_stock_bg_id;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and gives null when none carries the ID.
      View financePickingStockBgId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBgId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_hor_divide2_id;
      View financePickingStockBottomHorDivide2Id = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomHorDivide2Id == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_hor_divide_id;
      View financePickingStockBottomHorDivideId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomHorDivideId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_left_id;
      FrameLayout financePickingStockBottomLeftId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomLeftId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_right_id;
      FrameLayout financePickingStockBottomRightId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomRightId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_right_item2_id;
      TextView financePickingStockBottomRightItem2Id = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomRightItem2Id == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_bottom_right_item_id;
      TextView financePickingStockBottomRightItemId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockBottomRightItemId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_condition_hor_layout_id;
      HorizontalScrollView financePickingStockConditionHorLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockConditionHorLayoutId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_condition_layout_id;
      LinearLayout financePickingStockConditionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockConditionLayoutId == null) {
        break missingId;
      }

      id = R.id.finance_picking_stock_list_container_id;
      FrameLayout financePickingStockListContainerId = ViewBindings.findChildViewById(rootView, id);
      if (financePickingStockListContainerId == null) {
        break missingId;
      }

      id = R.id.finance_psr_strategy_name_id;
      TextView financePsrStrategyNameId = ViewBindings.findChildViewById(rootView, id);
      if (financePsrStrategyNameId == null) {
        break missingId;
      }

      id = R.id.finance_psr_title_id;
      TextView financePsrTitleId = ViewBindings.findChildViewById(rootView, id);
      if (financePsrTitleId == null) {
        break missingId;
      }

      id = R.id.finance_psr_update_time_id;
      TextView financePsrUpdateTimeId = ViewBindings.findChildViewById(rootView, id);
      if (financePsrUpdateTimeId == null) {
        break missingId;
      }

      return new ActivityFinancePickingStockResultBinding((ConstraintLayout) rootView,
          financePickingStockBgId, financePickingStockBottomHorDivide2Id,
          financePickingStockBottomHorDivideId, financePickingStockBottomLeftId,
          financePickingStockBottomRightId, financePickingStockBottomRightItem2Id,
          financePickingStockBottomRightItemId, financePickingStockConditionHorLayoutId,
          financePickingStockConditionLayoutId, financePickingStockListContainerId,
          financePsrStrategyNameId, financePsrTitleId, financePsrUpdateTimeId);
    }
    // For example, if the first two lookups succeed and the third fails, id is
    // R.id.finance_picking_stock_bottom_hor_divide_id, and getResourceName returns a string of the
    // form package:id/finance_picking_stock_bottom_hor_divide_id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path; the message is the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
