/*
 * Binds a list-item layout holding four texts named for a stock's code, name, reason and time.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind finds
 * each text by id in that order and builds the binding only when all four exist; otherwise it
 * throws, naming the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHistoryStockCallOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyStockCodeId;

  @NonNull
  public final TextView historyStockNameId;

  @NonNull
  public final TextView historyStockReasonId;

  @NonNull
  public final TextView historyStockTimeId;

  /**
   * Private and reached only from bind after every lookup succeeded, so none of the four fields is
   * null.
   */
  private ItemHistoryStockCallOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyStockCodeId, @NonNull TextView historyStockNameId,
      @NonNull TextView historyStockReasonId, @NonNull TextView historyStockTimeId) {
    this.rootView = rootView;
    this.historyStockCodeId = historyStockCodeId;
    this.historyStockNameId = historyStockNameId;
    this.historyStockReasonId = historyStockReasonId;
    this.historyStockTimeId = historyStockTimeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryStockCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryStockCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root, but attaching is left to
    // the flag below. That flag requires a non-null parent when true.
    View root = inflater.inflate(R.layout.item_history_stock_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryStockCallOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, a layout lacking only history_stock_reason_id exits after the third lookup with
    // id set to that id, and the time view is not searched.
    missingId: {
      id = R.id.history_stock_code_id;
      TextView historyStockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (historyStockCodeId == null) {
        break missingId;
      }

      id = R.id.history_stock_name_id;
      TextView historyStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (historyStockNameId == null) {
        break missingId;
      }

      id = R.id.history_stock_reason_id;
      TextView historyStockReasonId = ViewBindings.findChildViewById(rootView, id);
      if (historyStockReasonId == null) {
        break missingId;
      }

      id = R.id.history_stock_time_id;
      TextView historyStockTimeId = ViewBindings.findChildViewById(rootView, id);
      if (historyStockTimeId == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws after all lookups
      // pass.
      return new ItemHistoryStockCallOutBinding((ConstraintLayout) rootView, historyStockCodeId,
          historyStockNameId, historyStockReasonId, historyStockTimeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
