/*
 * Binds the views of the fragment_index_stocks layout to typed final fields, so callers can use
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up seven required children in a fixed order and builds the binding only when
 * all of them are found. getRoot then returns the top-level RelativeLayout, which bind requires
 * the layout root to be.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentIndexStocksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final RelativeLayout priceLayoutId;

  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final RelativeLayout stockChangePctLayoutId;

  @NonNull
  public final TextView tvLoadingId;

  /**
   * Private, so an instance only comes from bind, after every field has been found non-null.
   */
  private FragmentIndexStocksBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView priceId,
      @NonNull RelativeLayout priceLayoutId, @NonNull RecyclerView recycleViewId,
      @NonNull TextView stockChangePctId, @NonNull RelativeLayout stockChangePctLayoutId,
      @NonNull TextView tvLoadingId) {
    this.rootView = rootView;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.priceLayoutId = priceLayoutId;
    this.recycleViewId = recycleViewId;
    this.stockChangePctId = stockChangePctId;
    this.stockChangePctLayoutId = stockChangePctLayoutId;
    this.tvLoadingId = tvLoadingId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params
    // for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_index_stocks, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexStocksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves the labeled block at the first missing view, so id then holds exactly that
    // view's id. Reaching the return means all seven were found.
    missingId: {
      id = R.id.index_stocks_title_layout_id;
      LinearLayout indexStocksTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexStocksTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.price_layout_id;
      RelativeLayout priceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (priceLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_layout_id;
      RelativeLayout stockChangePctLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new FragmentIndexStocksBinding((RelativeLayout) rootView, indexStocksTitleLayoutId,
          priceId, priceLayoutId, recycleViewId, stockChangePctId, stockChangePctLayoutId,
          tvLoadingId);
    }
    // getResourceName turns the integer id into its full "package:id/name" form, so the message
    // names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
