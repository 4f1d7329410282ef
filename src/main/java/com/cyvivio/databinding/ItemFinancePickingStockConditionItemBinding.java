/*
 * Wraps a layout whose root is a single TextView, so there is no child to look up; bind only
 * checks for null and casts.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemFinancePickingStockConditionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFinancePickingStockConditionItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancePickingStockConditionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the longer overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancePickingStockConditionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the TextView that the binding exposes through getRoot.
    View root = inflater.inflate(R.layout.item_finance_picking_stock_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancePickingStockConditionItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with a null root could be built;
    // instead it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new ItemFinancePickingStockConditionItemBinding((TextView) rootView);
  }
}
