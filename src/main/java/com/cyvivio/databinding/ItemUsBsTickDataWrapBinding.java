/*
 * Binds the item_us_bs_tick_data_wrap layout, whose RelativeLayout root holds a divider, a buy
 * group, a sell group and a RecyclerView. Each group is a LinearLayout with title, price and
 * volume TextViews. inflate creates the views and passes the root to bind, which resolves all ten
 * children by id in a fixed order. It returns a binding only when every one is present. The root
 * is not stored as a separate public field; getRoot returns it.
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

public final class ItemUsBsTickDataWrapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divideId;

  @NonNull
  public final LinearLayout itemUsBsTickBuyLayoutId;

  @NonNull
  public final TextView itemUsBsTickBuyPriceId;

  @NonNull
  public final TextView itemUsBsTickBuyTitleId;

  @NonNull
  public final TextView itemUsBsTickBuyVolumeId;

  @NonNull
  public final LinearLayout itemUsBsTickSellLayoutId;

  @NonNull
  public final TextView itemUsBsTickSellPriceId;

  @NonNull
  public final TextView itemUsBsTickSellTitleId;

  @NonNull
  public final TextView itemUsBsTickSellVolumeId;

  /**
   * This is the only RecyclerView field, and its id is read from a different R class than the
   * other nine.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  private ItemUsBsTickDataWrapBinding(@NonNull RelativeLayout rootView, @NonNull View divideId,
      @NonNull LinearLayout itemUsBsTickBuyLayoutId, @NonNull TextView itemUsBsTickBuyPriceId,
      @NonNull TextView itemUsBsTickBuyTitleId, @NonNull TextView itemUsBsTickBuyVolumeId,
      @NonNull LinearLayout itemUsBsTickSellLayoutId, @NonNull TextView itemUsBsTickSellPriceId,
      @NonNull TextView itemUsBsTickSellTitleId, @NonNull TextView itemUsBsTickSellVolumeId,
      @NonNull RecyclerView recycleViewId) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.itemUsBsTickBuyLayoutId = itemUsBsTickBuyLayoutId;
    this.itemUsBsTickBuyPriceId = itemUsBsTickBuyPriceId;
    this.itemUsBsTickBuyTitleId = itemUsBsTickBuyTitleId;
    this.itemUsBsTickBuyVolumeId = itemUsBsTickBuyVolumeId;
    this.itemUsBsTickSellLayoutId = itemUsBsTickSellLayoutId;
    this.itemUsBsTickSellPriceId = itemUsBsTickSellPriceId;
    this.itemUsBsTickSellTitleId = itemUsBsTickSellTitleId;
    this.itemUsBsTickSellVolumeId = itemUsBsTickSellVolumeId;
    this.recycleViewId = recycleViewId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsBsTickDataWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsBsTickDataWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching, if asked, happens through the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_us_bs_tick_data_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsBsTickDataWrapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Nothing casts rootView until all lookups pass, so a root that is not a RelativeLayout
      // surfaces as ClassCastException only at construction.
      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching. This is what lets the shared error path report
      // exactly which view was absent.
      id = R.id.item_us_bs_tick_buy_layout_id;
      LinearLayout itemUsBsTickBuyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickBuyLayoutId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_buy_price_id;
      TextView itemUsBsTickBuyPriceId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickBuyPriceId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_buy_title_id;
      TextView itemUsBsTickBuyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickBuyTitleId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_buy_volume_id;
      TextView itemUsBsTickBuyVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickBuyVolumeId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_sell_layout_id;
      LinearLayout itemUsBsTickSellLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickSellLayoutId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_sell_price_id;
      TextView itemUsBsTickSellPriceId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickSellPriceId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_sell_title_id;
      TextView itemUsBsTickSellTitleId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickSellTitleId == null) {
        break missingId;
      }

      id = R.id.item_us_bs_tick_sell_volume_id;
      TextView itemUsBsTickSellVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (itemUsBsTickSellVolumeId == null) {
        break missingId;
      }

      // This id comes from dz.astock.gdd.R rather than com.cyvivio.R, so the RecyclerView in the
      // layout must carry the id defined there. Otherwise the lookup returns null and bind throws.
      id = dz.astock.gdd.R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, such as the
      // six price, title and volume TextViews, so swapping two of them would still compile.
      return new ItemUsBsTickDataWrapBinding((RelativeLayout) rootView, divideId,
          itemUsBsTickBuyLayoutId, itemUsBsTickBuyPriceId, itemUsBsTickBuyTitleId,
          itemUsBsTickBuyVolumeId, itemUsBsTickSellLayoutId, itemUsBsTickSellPriceId,
          itemUsBsTickSellTitleId, itemUsBsTickSellVolumeId, recycleViewId);
    }
    // Example: if all nine earlier views exist but the RecyclerView does not, id still holds
    // dz.astock.gdd.R.id.recycle_view_id and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
