/*
 * Binds the item_stock_quote_title layout to a sort ImageView and a title TextView, held together
 * with the root LinearLayout. inflate creates the tree from the layout resource and defers to
 * bind. bind resolves both children in order and throws on the first missing one, naming it in the
 * message.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemStockQuoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final TextView titleId;

  private ItemStockQuoteTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView sortId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.sortId = sortId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_quote_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run sort first, then title. If both are absent, only the sort id is reported,
    // because the block exits at the first miss.
    missingId: {
      id = R.id.sort_id;
      ImageView sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R, not the imported com.cyvivio.R. Moving or renaming
      // it there changes this lookup.
      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Both children are known to be non-null here. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemStockQuoteTitleBinding((LinearLayout) rootView, sortId, titleId);
    }
    // id holds the last id tried, so the resource name in the message is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
