/*
 * Binds one item_ai_strategy_sub_item layout, a ConstraintLayout with seventeen named descendants,
 * and keeps each of them as a final public field. Both inflate methods inflate the layout without
 * attaching it, attach only when asked, and then pass the root to bind. bind checks the
 * descendants one by one in field order, so a layout missing several ids reports only the earliest
 * one. On success the private constructor stores the references, and the binding does not change
 * afterwards.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemAiStrategySubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiStrategyAddOptionalId;

  @NonNull
  public final TextView aiStrategyChangeId;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup. The same
   * holds for baselineAiAdd and nameEndId.
   */
  @NonNull
  public final View aiStrategyDivideId;

  @NonNull
  public final ImageView aiStrategyNewMarkId;

  @NonNull
  public final TextView aiStrategyNewPriceId;

  @NonNull
  public final TextView aiStrategyPriceId;

  @NonNull
  public final TextView aiStrategyStockCodeId;

  @NonNull
  public final TextView aiStrategyStockNameId;

  @NonNull
  public final ConstraintLayout aiStrategyStockNameLayoutId;

  @NonNull
  public final TextView aiStrategyTimeId;

  @NonNull
  public final TextView aiStrategyTypeId;

  @NonNull
  public final LinearLayout aiStrategyTypeLayoutId;

  @NonNull
  public final View baselineAiAdd;

  /**
   * A Guideline is found like any other child, so the layout must give it this id and it must
   * really be a Guideline.
   */
  @NonNull
  public final Guideline glAiStrategy;

  @NonNull
  public final LinearLayout llAiPrice;

  @NonNull
  public final View nameEndId;

  @NonNull
  public final TextView tvMore;

  /**
   * Each argument has already passed a null check in bind, and the constructor stores them without
   * checking again.
   */
  private ItemAiStrategySubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiStrategyAddOptionalId, @NonNull TextView aiStrategyChangeId,
      @NonNull View aiStrategyDivideId, @NonNull ImageView aiStrategyNewMarkId,
      @NonNull TextView aiStrategyNewPriceId, @NonNull TextView aiStrategyPriceId,
      @NonNull TextView aiStrategyStockCodeId, @NonNull TextView aiStrategyStockNameId,
      @NonNull ConstraintLayout aiStrategyStockNameLayoutId, @NonNull TextView aiStrategyTimeId,
      @NonNull TextView aiStrategyTypeId, @NonNull LinearLayout aiStrategyTypeLayoutId,
      @NonNull View baselineAiAdd, @NonNull Guideline glAiStrategy, @NonNull LinearLayout llAiPrice,
      @NonNull View nameEndId, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.aiStrategyAddOptionalId = aiStrategyAddOptionalId;
    this.aiStrategyChangeId = aiStrategyChangeId;
    this.aiStrategyDivideId = aiStrategyDivideId;
    this.aiStrategyNewMarkId = aiStrategyNewMarkId;
    this.aiStrategyNewPriceId = aiStrategyNewPriceId;
    this.aiStrategyPriceId = aiStrategyPriceId;
    this.aiStrategyStockCodeId = aiStrategyStockCodeId;
    this.aiStrategyStockNameId = aiStrategyStockNameId;
    this.aiStrategyStockNameLayoutId = aiStrategyStockNameLayoutId;
    this.aiStrategyTimeId = aiStrategyTimeId;
    this.aiStrategyTypeId = aiStrategyTypeId;
    this.aiStrategyTypeLayoutId = aiStrategyTypeLayoutId;
    this.baselineAiAdd = baselineAiAdd;
    this.glAiStrategy = glAiStrategy;
    this.llAiPrice = llAiPrice;
    this.nameEndId = nameEndId;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiStrategySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiStrategySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent is used only to build layout params, and attaching
    // happens below. Passing true for attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_ai_strategy_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiStrategySubItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw after this block. id is reassigned before every
    // lookup, so at that point it identifies the view that was missing. For example, if only
    // ai_strategy_time_id is absent, nine lookups succeed and the tenth id is reported.
    missingId: {
      id = R.id.ai_strategy_add_optional_id;
      // findChildViewById looks only among the descendants of rootView, not at rootView itself.
      // The result is cast to the field's type, so a wrongly typed view with this id throws a
      // ClassCastException here.
      ImageView aiStrategyAddOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyAddOptionalId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_change_id;
      TextView aiStrategyChangeId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyChangeId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_divide_id;
      View aiStrategyDivideId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyDivideId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_mark_id;
      ImageView aiStrategyNewMarkId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewMarkId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_price_id;
      TextView aiStrategyNewPriceId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewPriceId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_id;
      TextView aiStrategyPriceId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceId == null) {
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

      id = R.id.ai_strategy_stock_name_layout_id;
      ConstraintLayout aiStrategyStockNameLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStockNameLayoutId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_time_id;
      TextView aiStrategyTimeId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyTimeId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_type_id;
      TextView aiStrategyTypeId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyTypeId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_type_layout_id;
      LinearLayout aiStrategyTypeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyTypeLayoutId == null) {
        break missingId;
      }

      id = R.id.baseline_ai_add;
      View baselineAiAdd = ViewBindings.findChildViewById(rootView, id);
      if (baselineAiAdd == null) {
        break missingId;
      }

      id = R.id.gl_ai_strategy;
      Guideline glAiStrategy = ViewBindings.findChildViewById(rootView, id);
      if (glAiStrategy == null) {
        break missingId;
      }

      id = R.id.ll_ai_price;
      LinearLayout llAiPrice = ViewBindings.findChildViewById(rootView, id);
      if (llAiPrice == null) {
        break missingId;
      }

      id = R.id.name_end_id;
      View nameEndId = ViewBindings.findChildViewById(rootView, id);
      if (nameEndId == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R rather than com.cyvivio.R. The view in this layout
      // must carry that class's value, or the lookup returns null and bind throws.
      id = dz.astock.gdd.R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast requires the inflated
      // root to be a ConstraintLayout.
      return new ItemAiStrategySubItemBinding((ConstraintLayout) rootView, aiStrategyAddOptionalId,
          aiStrategyChangeId, aiStrategyDivideId, aiStrategyNewMarkId, aiStrategyNewPriceId,
          aiStrategyPriceId, aiStrategyStockCodeId, aiStrategyStockNameId,
          aiStrategyStockNameLayoutId, aiStrategyTimeId, aiStrategyTypeId, aiStrategyTypeLayoutId,
          baselineAiAdd, glAiStrategy, llAiPrice, nameEndId, tvMore);
    }
    // The name is resolved through rootView's resources. getResourceName throws
    // Resources.NotFoundException if those resources do not contain the id, including the tv_more
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
