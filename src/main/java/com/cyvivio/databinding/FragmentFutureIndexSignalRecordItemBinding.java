/*
 * Binds one fragment_future_index_signal_record_item layout, a LinearLayout row that holds the
 * text views for one record, including the cycle, index, stock, time, trend and zzxt mark texts.
 * The row can come from inflate, or an existing row root can go straight to bind. bind finds eight
 * children in a fixed order and builds the binding only if all of them exist. Otherwise it throws
 * a NullPointerException naming the first id that is missing.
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

/**
 * 期货指标信号记录 - 每项数据布局
 */
public final class FragmentFutureIndexSignalRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fisrItemCycleId;

  /**
   * Container of fisrItemCycleId. bind looks up each of them separately, so the layout must give
   * each its own id.
   */
  @NonNull
  public final LinearLayout fisrItemCycleParentId;

  @NonNull
  public final TextView fisrItemIndexId;

  @NonNull
  public final TextView fisrItemStockId;

  @NonNull
  public final TextView fisrItemStockPricePctId;

  @NonNull
  public final TextView fisrItemTimeId;

  @NonNull
  public final TextView fisrItemToTrendId;

  @NonNull
  public final TextView fisrItemZzxtMarkId;

  /**
   * Not found by a child lookup: bind fills this field with the root view itself, so it and
   * getRoot() return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout fisrRootLayoutId;

  private FragmentFutureIndexSignalRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fisrItemCycleId, @NonNull LinearLayout fisrItemCycleParentId,
      @NonNull TextView fisrItemIndexId, @NonNull TextView fisrItemStockId,
      @NonNull TextView fisrItemStockPricePctId, @NonNull TextView fisrItemTimeId,
      @NonNull TextView fisrItemToTrendId, @NonNull TextView fisrItemZzxtMarkId,
      @NonNull LinearLayout fisrRootLayoutId) {
    this.rootView = rootView;
    this.fisrItemCycleId = fisrItemCycleId;
    this.fisrItemCycleParentId = fisrItemCycleParentId;
    this.fisrItemIndexId = fisrItemIndexId;
    this.fisrItemStockId = fisrItemStockId;
    this.fisrItemStockPricePctId = fisrItemStockPricePctId;
    this.fisrItemTimeId = fisrItemTimeId;
    this.fisrItemToTrendId = fisrItemToTrendId;
    this.fisrItemZzxtMarkId = fisrItemZzxtMarkId;
    this.fisrRootLayoutId = fisrRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFutureIndexSignalRecordItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutureIndexSignalRecordItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own root, which bind needs.
    // Attaching is done afterwards with addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_future_index_signal_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutureIndexSignalRecordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from fisr_item_cycle_id to fisr_item_zzxt_mark_id, and id is set before each
    // one, so a break leaves it on the first view not found. For example, if only
    // fisr_item_time_id is absent, five lookups succeed and the error names that id.
    missingId: {
      id = R.id.fisr_item_cycle_id;
      TextView fisrItemCycleId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemCycleId == null) {
        break missingId;
      }

      id = R.id.fisr_item_cycle_parent_id;
      LinearLayout fisrItemCycleParentId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemCycleParentId == null) {
        break missingId;
      }

      id = R.id.fisr_item_index_id;
      TextView fisrItemIndexId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemIndexId == null) {
        break missingId;
      }

      id = R.id.fisr_item_stock_id;
      TextView fisrItemStockId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemStockId == null) {
        break missingId;
      }

      id = R.id.fisr_item_stock_price_pct_id;
      TextView fisrItemStockPricePctId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemStockPricePctId == null) {
        break missingId;
      }

      id = R.id.fisr_item_time_id;
      TextView fisrItemTimeId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemTimeId == null) {
        break missingId;
      }

      id = R.id.fisr_item_to_trend_id;
      TextView fisrItemToTrendId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemToTrendId == null) {
        break missingId;
      }

      id = R.id.fisr_item_zzxt_mark_id;
      TextView fisrItemZzxtMarkId = ViewBindings.findChildViewById(rootView, id);
      if (fisrItemZzxtMarkId == null) {
        break missingId;
      }

      // A cast without a lookup. A root of another type throws ClassCastException here, before the
      // constructor is reached.
      LinearLayout fisrRootLayoutId = (LinearLayout) rootView;

      return new FragmentFutureIndexSignalRecordItemBinding((LinearLayout) rootView,
          fisrItemCycleId, fisrItemCycleParentId, fisrItemIndexId, fisrItemStockId,
          fisrItemStockPricePctId, fisrItemTimeId, fisrItemToTrendId, fisrItemZzxtMarkId,
          fisrRootLayoutId);
    }
    // The numeric id becomes its resource name for the exception message. Nothing is returned on
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
