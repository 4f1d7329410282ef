/*
 * Binds the item_market_hot_stk layout to a ConstraintLayout root and eight children: a plain
 * View, a LinearLayout, a RelativeLayout, four TextViews and one AutofitTextView from the
 * me.grantland widget library. inflate creates the tree, optionally adds it to a parent, and
 * passes it to bind. bind looks up each child by id under the given root and builds the binding
 * only when all eight are found; otherwise it throws an exception naming the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ItemMarketHotStkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View divideId;

  @NonNull
  public final LinearLayout rootContentId;

  /**
   * This id also appears in item_market_hot. Lookups search only below the root passed to bind, so
   * each binding finds the view in its own tree.
   */
  @NonNull
  public final TextView stkChangePct;

  @NonNull
  public final TextView stkPrice;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final RelativeLayout stockNameCodeLayoutId;

  /**
   * The field type must match the class declared in the layout. findChildViewById returns a
   * generic result, so a different class shows up as a ClassCastException in bind rather than as a
   * null.
   */
  @NonNull
  public final AutofitTextView stockNameId;

  @NonNull
  public final TextView tvMhsIndex;

  /**
   * Reached only from bind, which passes the root cast to ConstraintLayout.
   */
  private ItemMarketHotStkBinding(@NonNull ConstraintLayout rootView, @NonNull View divideId,
      @NonNull LinearLayout rootContentId, @NonNull TextView stkChangePct,
      @NonNull TextView stkPrice, @NonNull TextView stockCodeId,
      @NonNull RelativeLayout stockNameCodeLayoutId, @NonNull AutofitTextView stockNameId,
      @NonNull TextView tvMhsIndex) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.rootContentId = rootContentId;
    this.stkChangePct = stkChangePct;
    this.stkPrice = stkPrice;
    this.stockCodeId = stockCodeId;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
    this.stockNameId = stockNameId;
    this.tvMhsIndex = tvMhsIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but never attaches the view itself.
    // Attaching is done by the addView call below, and only when it is requested.
    View root = inflater.inflate(R.layout.item_market_hot_stk, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotStkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // Each null lookup breaks out of the labeled block, leaving id set to the failed id for the
    // message below. For example, if only tv_mhs_index is missing, seven lookups succeed first and
    // the error names tv_mhs_index.
    missingId: {
      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.root_content_id;
      LinearLayout rootContentId = ViewBindings.findChildViewById(rootView, id);
      if (rootContentId == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      TextView stkChangePct = ViewBindings.findChildViewById(rootView, id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_price;
      TextView stkPrice = ViewBindings.findChildViewById(rootView, id);
      if (stkPrice == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_name_code_layout_id;
      RelativeLayout stockNameCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      AutofitTextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.tv_mhs_index;
      TextView tvMhsIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvMhsIndex == null) {
        break missingId;
      }

      return new ItemMarketHotStkBinding((ConstraintLayout) rootView, divideId, rootContentId,
          stkChangePct, stkPrice, stockCodeId, stockNameCodeLayoutId, stockNameId, tvMhsIndex);
    }
    // getResourceName converts the int id to its full name, so the failure shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
