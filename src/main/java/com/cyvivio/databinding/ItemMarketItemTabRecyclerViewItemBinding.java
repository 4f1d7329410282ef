/*
 * Binds the item_market_item_tab_recycler_view_item layout, whose whole tree is a single TextView,
 * so the root and recyclerViewItemTvId are the same object. inflate passes the new view to bind,
 * which only checks it for null and casts it.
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

public final class ItemMarketItemTabRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView recyclerViewItemTvId;

  private ItemMarketItemTabRecyclerViewItemBinding(@NonNull TextView rootView,
      @NonNull TextView recyclerViewItemTvId) {
    this.rootView = rootView;
    this.recyclerViewItemTvId = recyclerViewItemTvId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketItemTabRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketItemTabRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params; the view is attached only by the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_market_item_tab_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketItemTabRecyclerViewItemBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so the null case is rejected here
    // with a NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TextView.
    TextView recyclerViewItemTvId = (TextView) rootView;

    return new ItemMarketItemTabRecyclerViewItemBinding((TextView) rootView, recyclerViewItemTvId);
  }
}
