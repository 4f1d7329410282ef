/*
 * Binds the item_hy_product_buy layout to a holder with a ConstraintLayout root and five children:
 * an order button, a card, an image view and two text views. inflate builds the tree and passes it
 * to bind. bind checks each child in order and throws a NullPointerException naming the first
 * absent id, otherwise it returns the filled holder. Four ids come from com.cyvivio.R and one from
 * another R class, so the layout must carry ids matching both.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHyProductBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final CardView cardIbvProduct;

  @NonNull
  public final ImageView ivProductImgPath;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvProductName;

  private ItemHyProductBuyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOrder,
      @NonNull CardView cardIbvProduct, @NonNull ImageView ivProductImgPath,
      @NonNull TextView tvBrief, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.cardIbvProduct = cardIbvProduct;
    this.ivProductImgPath = ivProductImgPath;
    this.tvBrief = tvBrief;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHyProductBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyProductBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated item, not the parent, is bound; a true attachToParent
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hy_product_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyProductBuyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Id names here mix camelCase (btnOrder) and snake_case (card_ibv_product); each must match
      // the android:id in the layout as written.
      id = R.id.btnOrder;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      // The card must be a CardView, because the field is typed as one.
      id = R.id.card_ibv_product;
      CardView cardIbvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardIbvProduct == null) {
        break missingId;
      }

      id = R.id.ivProductImgPath;
      ImageView ivProductImgPath = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImgPath == null) {
        break missingId;
      }

      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R rather than com.cyvivio.R; both the lookup and any
      // error name use that value.
      id = dz.astock.gdd.R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails at this cast.
      return new ItemHyProductBuyBinding((ConstraintLayout) rootView, btnOrder, cardIbvProduct,
          ivProductImgPath, tvBrief, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
