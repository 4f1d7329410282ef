/*
 * Binds the item_market_hot layout, whose root is a LinearLayout, to typed references for one
 * nested LinearLayout and five text views. inflate builds the tree and hands it to bind, or a
 * caller can pass an existing tree to bind directly. bind finds all six children by id and throws
 * if any is absent, so every public field is non-null once an instance exists.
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

public final class ItemMarketHotBinding implements ViewBinding {
  /**
   * The root is not looked up. It is cast to LinearLayout in bind, which throws ClassCastException
   * for a root of any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cctChangePct;

  @NonNull
  public final TextView cctName;

  @NonNull
  public final LinearLayout llMhStkChange;

  @NonNull
  public final TextView stkChange;

  @NonNull
  public final TextView stkChangePct;

  @NonNull
  public final TextView stkName;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemMarketHotBinding(@NonNull LinearLayout rootView, @NonNull TextView cctChangePct,
      @NonNull TextView cctName, @NonNull LinearLayout llMhStkChange, @NonNull TextView stkChange,
      @NonNull TextView stkChangePct, @NonNull TextView stkName) {
    this.rootView = rootView;
    this.cctChangePct = cctChangePct;
    this.cctName = cctName;
    this.llMhStkChange = llMhStkChange;
    this.stkChange = stkChange;
    this.stkChangePct = stkChangePct;
    this.stkName = stkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_market_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // Lookups run in field order, so the error reports the first absent id in that order. For
    // example, if cct_name and stk_name are both missing, the message names cct_name.
    missingId: {
      id = R.id.cct_change_pct;
      TextView cctChangePct = ViewBindings.findChildViewById(rootView, id);
      if (cctChangePct == null) {
        break missingId;
      }

      id = R.id.cct_name;
      TextView cctName = ViewBindings.findChildViewById(rootView, id);
      if (cctName == null) {
        break missingId;
      }

      id = R.id.ll_mh_stk_change;
      LinearLayout llMhStkChange = ViewBindings.findChildViewById(rootView, id);
      if (llMhStkChange == null) {
        break missingId;
      }

      id = R.id.stk_change;
      TextView stkChange = ViewBindings.findChildViewById(rootView, id);
      if (stkChange == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      TextView stkChangePct = ViewBindings.findChildViewById(rootView, id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_name;
      TextView stkName = ViewBindings.findChildViewById(rootView, id);
      if (stkName == null) {
        break missingId;
      }

      return new ItemMarketHotBinding((LinearLayout) rootView, cctChangePct, cctName,
          llMhStkChange, stkChange, stkChangePct, stkName);
    }
    // The id left over from the block is the one that failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
