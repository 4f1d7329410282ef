/*
 * Gives typed access to the child views of the item_pattern_choose_sub layout through final
 * fields, so callers skip repeated lookups. Both inflate overloads inflate the layout, add it to a
 * parent only when asked, and pass the root to bind. bind looks up ten child views by ID in a
 * fixed order. The first lookup that comes back null ends the labelled block early, and a
 * NullPointerException naming that ID's resource is thrown, so any instance that is returned holds
 * every view. The root must be a ConstraintLayout, because bind casts it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemPatternChooseSubBinding implements ViewBinding {
  /**
   * This is the inflated layout's root, which getRoot returns. It is separate from
   * aiStrategyStocksHeaderLayoutId, which is a nested ConstraintLayout found by its own ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiStrategyNewPriceTitleId;

  @NonNull
  public final TextView aiStrategyPriceTitleId;

  @NonNull
  public final TextView aiStrategyStockCodeId;

  @NonNull
  public final TextView aiStrategyStockNameId;

  @NonNull
  public final ConstraintLayout aiStrategyStocksHeaderLayoutId;

  @NonNull
  public final Flow flow;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRange;

  /**
   * The constructor is private, so instances come only from bind, which calls it only after all
   * ten lookups have returned non-null views.
   */
  private ItemPatternChooseSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiStrategyNewPriceTitleId, @NonNull TextView aiStrategyPriceTitleId,
      @NonNull TextView aiStrategyStockCodeId, @NonNull TextView aiStrategyStockNameId,
      @NonNull ConstraintLayout aiStrategyStocksHeaderLayoutId, @NonNull Flow flow,
      @NonNull LinearLayout llCode, @NonNull TextView tvCode, @NonNull TextView tvDate,
      @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.aiStrategyNewPriceTitleId = aiStrategyNewPriceTitleId;
    this.aiStrategyPriceTitleId = aiStrategyPriceTitleId;
    this.aiStrategyStockCodeId = aiStrategyStockCodeId;
    this.aiStrategyStockNameId = aiStrategyStockNameId;
    this.aiStrategyStocksHeaderLayoutId = aiStrategyStocksHeaderLayoutId;
    this.flow = flow;
    this.llCode = llCode;
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params from the layout's root element, so
   * the returned root has none until something adds it to a container.
   */
  @NonNull
  public static ItemPatternChooseSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatternChooseSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to LayoutInflater as false, because with true LayoutInflater
    // returns the parent rather than the layout root, and bind needs the layout root. Attaching is
    // done by hand on the next line.
    View root = inflater.inflate(R.layout.item_pattern_choose_sub, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatternChooseSubBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the code after the block can report which view was absent.
    int id;
    // Leaving this block normally happens only through the return. Every break skips construction
    // and goes on to the exception.
    missingId: {
      // Lookups run in declaration order, and the first absent view is the one reported. For
      // example, if both tv_code and tv_date are absent, the message names tv_code, because its
      // break comes first.
      id = R.id.ai_strategy_new_price_title_id;
      TextView aiStrategyNewPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_title_id;
      TextView aiStrategyPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stock_code_id;
      TextView aiStrategyStockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStockCodeId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stock_name_id;
      TextView aiStrategyStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStockNameId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_header_layout_id;
      ConstraintLayout aiStrategyStocksHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when all ten children were found.
      return new ItemPatternChooseSubBinding((ConstraintLayout) rootView,
          aiStrategyNewPriceTitleId, aiStrategyPriceTitleId, aiStrategyStockCodeId,
          aiStrategyStockNameId, aiStrategyStocksHeaderLayoutId, flow, llCode, tvCode, tvDate,
          tvRange);
    }
    // getResourceName returns the full package:type/entry name for the ID that failed, which is
    // the name the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
