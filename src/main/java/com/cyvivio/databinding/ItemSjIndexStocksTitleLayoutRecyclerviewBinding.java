/*
 * Wraps the item_sj_index_stocks_title_layout_recyclerview layout, a LinearLayout root holding two
 * TextViews and a RecyclerView. The root is exposed both through getRoot and as
 * indexStocksTitleLayoutId. bind checks price_id, then rv_content, then stock_change_pct_id, and
 * builds a holder only once all three are present; otherwise it throws, naming the first one
 * absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSjIndexStocksTitleLayoutRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  /**
   * The binding attaches no adapter, so whoever uses this holder has to set one on rvContent.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView stockChangePctId;

  private ItemSjIndexStocksTitleLayoutRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView priceId,
      @NonNull RecyclerView rvContent, @NonNull TextView stockChangePctId) {
    this.rootView = rootView;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.rvContent = rvContent;
    this.stockChangePctId = stockChangePctId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate keeps the item root as the return value; parent, when given, only
    // shapes the layout params until addView below.
    View root = inflater.inflate(R.layout.item_sj_index_stocks_title_layout_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      LinearLayout indexStocksTitleLayoutId = (LinearLayout) rootView;

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      // This is checked between the two TextViews, so if both price_id and rv_content are missing,
      // only price_id is named.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      return new ItemSjIndexStocksTitleLayoutRecyclerviewBinding((LinearLayout) rootView,
          indexStocksTitleLayoutId, priceId, rvContent, stockChangePctId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
