/*
 * Binds the item_hy_selection_title layout, a header row whose root is a ConstraintLayout holding
 * four title text views. inflate passes the tree to bind, which finds the four titles in order and
 * throws for the first one missing. The header layout field is never looked up: it is the root
 * itself, so rootView and aiStrategyStocksHeaderLayoutId always refer to the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHySelectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiStrategyNameTitleId;

  @NonNull
  public final TextView aiStrategyNewPriceTitleId;

  @NonNull
  public final TextView aiStrategyPriceChangeTitleId;

  @NonNull
  public final TextView aiStrategyPriceTitleId;

  /**
   * Holds the same instance as rootView, as set in bind.
   */
  @NonNull
  public final ConstraintLayout aiStrategyStocksHeaderLayoutId;

  private ItemHySelectionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiStrategyNameTitleId, @NonNull TextView aiStrategyNewPriceTitleId,
      @NonNull TextView aiStrategyPriceChangeTitleId, @NonNull TextView aiStrategyPriceTitleId,
      @NonNull ConstraintLayout aiStrategyStocksHeaderLayoutId) {
    this.rootView = rootView;
    this.aiStrategyNameTitleId = aiStrategyNameTitleId;
    this.aiStrategyNewPriceTitleId = aiStrategyNewPriceTitleId;
    this.aiStrategyPriceChangeTitleId = aiStrategyPriceChangeTitleId;
    this.aiStrategyPriceTitleId = aiStrategyPriceTitleId;
    this.aiStrategyStocksHeaderLayoutId = aiStrategyStocksHeaderLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHySelectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHySelectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the item itself is bound. A true attachToParent adds it afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_hy_selection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHySelectionTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Titles are checked name, new price, price change, then price; if several are absent, the
      // earliest in that order is reported.
      id = R.id.ai_strategy_name_title_id;
      TextView aiStrategyNameTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNameTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_price_title_id;
      TextView aiStrategyNewPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_change_title_id;
      TextView aiStrategyPriceChangeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceChangeTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_title_id;
      TextView aiStrategyPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceTitleId == null) {
        break missingId;
      }

      // No lookup is made because the root is this layout, so it can never be reported missing.
      // The cast fails only if the root is not a ConstraintLayout.
      ConstraintLayout aiStrategyStocksHeaderLayoutId = (ConstraintLayout) rootView;

      return new ItemHySelectionTitleBinding((ConstraintLayout) rootView, aiStrategyNameTitleId,
          aiStrategyNewPriceTitleId, aiStrategyPriceChangeTitleId, aiStrategyPriceTitleId,
          aiStrategyStocksHeaderLayoutId);
    }
    // Reached only when a title lookup broke out of the block, so id holds that title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
