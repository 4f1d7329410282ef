/*
 * Binds the item_hy_product_pay_select layout to a holder with a ConstraintLayout root, a
 * LinearLayout and two text views. inflate builds the tree and passes it to bind, which finds
 * llLayout, tvDay and tvPrice in that order. A missing child aborts with an exception naming its
 * id, so a returned binding always has all three fields set.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHyProductPaySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvPrice;

  private ItemHyProductPaySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLayout, @NonNull TextView tvDay, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.tvDay = tvDay;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHyProductPaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyProductPaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; if attachToParent is true, the item is added next and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_hy_product_pay_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyProductPaySelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If both llLayout and tvPrice are absent, the error names llLayout, the first id checked.
      id = R.id.llLayout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new ItemHyProductPaySelectBinding((ConstraintLayout) rootView, llLayout, tvDay,
          tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
