/*
 * Wraps the item_sj_index_stocks_title_layout layout in typed references: the LinearLayout root,
 * which is also exposed as indexStocksTitleLayoutId, and two TextViews found under it by ID.
 * Inflating goes through bind. bind throws a NullPointerException naming the first absent TextView
 * instead of returning a partly filled holder.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSjIndexStocksTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final TextView stockChangePctId;

  private ItemSjIndexStocksTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView priceId,
      @NonNull TextView stockChangePctId) {
    this.rootView = rootView;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.stockChangePctId = stockChangePctId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand afterward, so the returned root is bound
    // and not the parent. An attachToParent of true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_sj_index_stocks_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root of the wrong type throws
      // ClassCastException before any missing-view check runs.
      LinearLayout indexStocksTitleLayoutId = (LinearLayout) rootView;

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      return new ItemSjIndexStocksTitleLayoutBinding((LinearLayout) rootView,
          indexStocksTitleLayoutId, priceId, stockChangePctId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
