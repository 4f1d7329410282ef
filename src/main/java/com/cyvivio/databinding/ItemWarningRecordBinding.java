/*
 * Binds the item_warning_record layout: a ConstraintLayout root holding three ImageViews and two
 * TextViews. inflate produces the view tree, and bind resolves each child by id. It returns a
 * binding whose fields are all non-null, or throws a NullPointerException naming the first missing
 * id. Callers read the public fields directly, and getRoot returns the root view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemWarningRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteId;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final ImageView setupId;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final ImageView warnMarketId;

  private ItemWarningRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteId, @NonNull TextView nameId, @NonNull ImageView setupId,
      @NonNull TextView stockCodeId, @NonNull ImageView warnMarketId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.nameId = nameId;
    this.setupId = setupId;
    this.stockCodeId = stockCodeId;
    this.warnMarketId = warnMarketId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_warning_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order delete, name, setup, stock code, warn market. Only the first
      // missing one is reported, even if several are absent.
      id = R.id.delete_id;
      ImageView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = ViewBindings.findChildViewById(rootView, id);
      if (nameId == null) {
        break missingId;
      }

      id = R.id.setup_id;
      ImageView setupId = ViewBindings.findChildViewById(rootView, id);
      if (setupId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.warn_market_id;
      ImageView warnMarketId = ViewBindings.findChildViewById(rootView, id);
      if (warnMarketId == null) {
        break missingId;
      }

      // The root is cast only here, after all five children were found.
      return new ItemWarningRecordBinding((ConstraintLayout) rootView, deleteId, nameId, setupId,
          stockCodeId, warnMarketId);
    }
    // The message shows the full resource name of id, which is the id assigned just before the
    // failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
