/*
 * Binds one row layout of the sort-head edit list. The row is a LinearLayout root holding a move
 * icon and its FrameLayout, a warning FrameLayout, a name TextView inside a LinearLayout, and a
 * CheckBox. inflate builds the tree and hands it to bind, which resolves the six children in a
 * fixed order. Every child is required, so a layout lacking any of them cannot be bound. Callers
 * reach the views through public final fields, which never change after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivitySortHeadEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final FrameLayout imgMoveLayoutId;

  @NonNull
  public final FrameLayout imgWarningLayoutId;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockNameCodeLayoutId;

  /**
   * Typed as CheckBox, so the view under switch_notify_id must be a CheckBox or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox switchNotifyId;

  private ActivitySortHeadEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMove, @NonNull FrameLayout imgMoveLayoutId,
      @NonNull FrameLayout imgWarningLayoutId, @NonNull TextView stockName,
      @NonNull LinearLayout stockNameCodeLayoutId, @NonNull CheckBox switchNotifyId) {
    this.rootView = rootView;
    this.imgMove = imgMove;
    this.imgMoveLayoutId = imgMoveLayoutId;
    this.imgWarningLayoutId = imgWarningLayoutId;
    this.stockName = stockName;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
    this.switchNotifyId = switchNotifyId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the row pick up layout parameters from the
    // parent. Attaching, when requested, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.img_move;
      // The lookup result is cast to the declared field type at assignment, so each ID must name a
      // view of that type as well as exist.
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.img_move_layout_id;
      FrameLayout imgMoveLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLayoutId == null) {
        break missingId;
      }

      id = R.id.img_warning_layout_id;
      FrameLayout imgWarningLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_name_code_layout_id;
      LinearLayout stockNameCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.switch_notify_id;
      CheckBox switchNotifyId = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyId == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so each argument is non-null, matching the
      // @NonNull fields.
      return new ActivitySortHeadEditListItemBinding((LinearLayout) rootView, imgMove,
          imgMoveLayoutId, imgWarningLayoutId, stockName, stockNameCodeLayoutId, switchNotifyId);
    }
    // For example, if img_move, img_move_layout_id and img_warning_layout_id are found but
    // stock_name is not, id holds stock_name's value. The exception then names that resource and
    // stops before the last two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
