/*
 * Wraps the item_stock_quote_right_content layout, whose whole tree is a single AutofitTextView,
 * so there are no children to look up. bind only casts the given view, and the holder stores that
 * one view both as its root and as titleId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ItemStockQuoteRightContentBinding implements ViewBinding {
  @NonNull
  private final AutofitTextView rootView;

  @NonNull
  public final AutofitTextView titleId;

  private ItemStockQuoteRightContentBinding(@NonNull AutofitTextView rootView,
      @NonNull AutofitTextView titleId) {
    this.rootView = rootView;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public AutofitTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_quote_right_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what rejects a null rootView,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException here.
    AutofitTextView titleId = (AutofitTextView) rootView;

    return new ItemStockQuoteRightContentBinding((AutofitTextView) rootView, titleId);
  }
}
