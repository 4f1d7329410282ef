/*
 * Binds the activity_optional_edit_list_item layout, which contains a checkbox, three ImageViews
 * each with its own FrameLayout holder, and two TextViews inside a LinearLayout. bind looks up all
 * ten children in a fixed order below the LinearLayout root and constructs the binding only if
 * every one is found. Otherwise it throws with the first missing ID. inflate builds the tree and
 * delegates to bind, so both paths share the same checks.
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

/**
 * The constructor is private, so bind is the only source of instances. Every field is non-null
 * once an instance exists.
 */
public final class ActivityOptionalEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chbStockChecked;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final FrameLayout imgMoveLayoutId;

  @NonNull
  public final ImageView imgSetTop;

  @NonNull
  public final FrameLayout imgSetTopLayoutId;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final FrameLayout imgWarningLayoutId;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockNameCodeLayoutId;

  /**
   * Parameter order must match the argument order in bind's return statement. All except the root
   * are passed positionally, so swapping two views of the same type would compile but bind them to
   * the wrong fields.
   */
  private ActivityOptionalEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chbStockChecked, @NonNull ImageView imgMove,
      @NonNull FrameLayout imgMoveLayoutId, @NonNull ImageView imgSetTop,
      @NonNull FrameLayout imgSetTopLayoutId, @NonNull ImageView imgWarning,
      @NonNull FrameLayout imgWarningLayoutId, @NonNull TextView stockCode,
      @NonNull TextView stockName, @NonNull LinearLayout stockNameCodeLayoutId) {
    this.rootView = rootView;
    this.chbStockChecked = chbStockChecked;
    this.imgMove = imgMove;
    this.imgMoveLayoutId = imgMoveLayoutId;
    this.imgSetTop = imgSetTop;
    this.imgSetTopLayoutId = imgSetTopLayoutId;
    this.imgWarning = imgWarning;
    this.imgWarningLayoutId = imgWarningLayoutId;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The returned root has no parent-derived layout
    // params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is the layout's own
    // LinearLayout. Attachment, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_optional_edit_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was not found.
    int id;
    // Each lookup breaks out on the first null, so later IDs are not checked. For example, if
    // img_move is missing, the message names img_move even if stock_code is missing too.
    missingId: {
      id = R.id.chb_stock_checked;
      CheckBox chbStockChecked = ViewBindings.findChildViewById(rootView, id);
      if (chbStockChecked == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.img_move_layout_id;
      // Looked up separately from imgMove. The layout must give the holder and the image distinct
      // IDs, both under rootView.
      FrameLayout imgMoveLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLayoutId == null) {
        break missingId;
      }

      id = R.id.img_set_top;
      ImageView imgSetTop = ViewBindings.findChildViewById(rootView, id);
      if (imgSetTop == null) {
        break missingId;
      }

      id = R.id.img_set_top_layout_id;
      FrameLayout imgSetTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgSetTopLayoutId == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.img_warning_layout_id;
      FrameLayout imgWarningLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // after all ten lookups have succeeded.
      return new ActivityOptionalEditListItemBinding((LinearLayout) rootView, chbStockChecked,
          imgMove, imgMoveLayoutId, imgSetTop, imgSetTopLayoutId, imgWarning, imgWarningLayoutId,
          stockCode, stockName, stockNameCodeLayoutId);
    }
    // Runs only after a break. getResourceName converts the failing int ID into a readable
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
