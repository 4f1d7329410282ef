/*
 * Binds a landscape panel whose root is a LinearLayout holding a view switcher, a radio group, two
 * radio buttons, two RecyclerViews and a text view. inflate creates the tree from the layout
 * resource and passes the root to bind. bind resolves all seven children by id in a fixed order
 * and constructs the binding once each one is present. The binding only holds references;
 * switching pages, checking buttons and filling the lists are left to whoever holds it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHkLandscapeTickStatsBinding implements ViewBinding {
  /**
   * Unlike the other fields, it is private and reached through getRoot, which returns it typed as
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSwitcher stockDetailHkTickStatsSwitcherId;

  @NonNull
  public final RadioGroup stockDetailRadioGroupId;

  @NonNull
  public final RadioButton stockDetailStatsId;

  @NonNull
  public final RecyclerView stockDetailStatsListViewId;

  @NonNull
  public final RadioButton stockDetailTickId;

  @NonNull
  public final RecyclerView stockDetailTickListViewId;

  @NonNull
  public final TextView teletextBuyLevel2Id;

  /**
   * Private, so only bind can build an instance, and it does so only after all seven lookups
   * returned non-null.
   */
  private ItemHkLandscapeTickStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSwitcher stockDetailHkTickStatsSwitcherId,
      @NonNull RadioGroup stockDetailRadioGroupId, @NonNull RadioButton stockDetailStatsId,
      @NonNull RecyclerView stockDetailStatsListViewId, @NonNull RadioButton stockDetailTickId,
      @NonNull RecyclerView stockDetailTickListViewId, @NonNull TextView teletextBuyLevel2Id) {
    this.rootView = rootView;
    this.stockDetailHkTickStatsSwitcherId = stockDetailHkTickStatsSwitcherId;
    this.stockDetailRadioGroupId = stockDetailRadioGroupId;
    this.stockDetailStatsId = stockDetailStatsId;
    this.stockDetailStatsListViewId = stockDetailStatsListViewId;
    this.stockDetailTickId = stockDetailTickId;
    this.stockDetailTickListViewId = stockDetailTickListViewId;
    this.teletextBuyLevel2Id = teletextBuyLevel2Id;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkLandscapeTickStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent true with a null parent fails at addView. When a parent is given, the
   * inflater still uses it for the root's layout parameters even if the root is not attached.
   */
  @NonNull
  public static ItemHkLandscapeTickStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hk_landscape_tick_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkLandscapeTickStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is set before each lookup, so on a break it names the missing view. For
    // example, if the first five views are found but stock_detail_tick_list_view_id is not, the
    // message names that id, and teletext_buy_level2_id is never looked up.
    missingId: {
      id = R.id.stock_detail_hk_tick_stats_switcher_id;
      ViewSwitcher stockDetailHkTickStatsSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailHkTickStatsSwitcherId == null) {
        break missingId;
      }

      id = R.id.stock_detail_radio_group_id;
      RadioGroup stockDetailRadioGroupId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailRadioGroupId == null) {
        break missingId;
      }

      id = R.id.stock_detail_stats_id;
      RadioButton stockDetailStatsId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailStatsId == null) {
        break missingId;
      }

      id = R.id.stock_detail_stats_list_view_id;
      RecyclerView stockDetailStatsListViewId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailStatsListViewId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_id;
      RadioButton stockDetailTickId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTickId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_list_view_id;
      RecyclerView stockDetailTickListViewId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTickListViewId == null) {
        break missingId;
      }

      id = R.id.teletext_buy_level2_id;
      TextView teletextBuyLevel2Id = ViewBindings.findChildViewById(rootView, id);
      if (teletextBuyLevel2Id == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, which matches the type getRoot returns. A
      // root of a different type throws ClassCastException here.
      return new ItemHkLandscapeTickStatsBinding((LinearLayout) rootView,
          stockDetailHkTickStatsSwitcherId, stockDetailRadioGroupId, stockDetailStatsId,
          stockDetailStatsListViewId, stockDetailTickId, stockDetailTickListViewId,
          teletextBuyLevel2Id);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
