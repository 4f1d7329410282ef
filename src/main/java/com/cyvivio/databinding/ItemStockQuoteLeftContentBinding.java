/*
 * Wraps the item_stock_quote_left_content layout in sixteen typed view references. Fifteen of them
 * are children found by ID under a LinearLayout root, and one, leftRootLayoutId, is the root
 * itself. The inflate overloads inflate the layout and pass its root to bind, which looks up the
 * children one at a time. It builds the holder only if every child resolves, so callers can use
 * any field without a null check. If one is absent, bind throws a NullPointerException naming the
 * first missing ID in lookup order.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemStockQuoteLeftContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiStrategyAddOptionalId;

  @NonNull
  public final ImageView aiStrategyNewMarkId;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final TextView codeId;

  @NonNull
  public final LinearLayout codeStateLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imgCm;

  @NonNull
  public final ImageView imgHf;

  @NonNull
  public final ImageView imgPb;

  @NonNull
  public final ImageView ivBangFlag;

  @NonNull
  public final ImageView ivFaucetFlag;

  @NonNull
  public final ImageView ivSign;

  /**
   * This is the same view as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout leftRootLayoutId;

  @NonNull
  public final ImageView markId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null and that
   * leftRootLayoutId and rootView are the same view.
   */
  private ItemStockQuoteLeftContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aiStrategyAddOptionalId, @NonNull ImageView aiStrategyNewMarkId,
      @NonNull ConstraintLayout clContentLayout, @NonNull TextView codeId,
      @NonNull LinearLayout codeStateLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imgCm, @NonNull ImageView imgHf, @NonNull ImageView imgPb,
      @NonNull ImageView ivBangFlag, @NonNull ImageView ivFaucetFlag, @NonNull ImageView ivSign,
      @NonNull LinearLayout leftRootLayoutId, @NonNull ImageView markId, @NonNull TextView titleId,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.aiStrategyAddOptionalId = aiStrategyAddOptionalId;
    this.aiStrategyNewMarkId = aiStrategyNewMarkId;
    this.clContentLayout = clContentLayout;
    this.codeId = codeId;
    this.codeStateLayout = codeStateLayout;
    this.contentLayout = contentLayout;
    this.imgCm = imgCm;
    this.imgHf = imgHf;
    this.imgPb = imgPb;
    this.ivBangFlag = ivBangFlag;
    this.ivFaucetFlag = ivFaucetFlag;
    this.ivSign = ivSign;
    this.leftRootLayoutId = leftRootLayoutId;
    this.markId = markId;
    this.titleId = titleId;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this item's root rather than parent, so bind sees
    // the expected root. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stock_quote_left_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    // With fifteen lookups, the fixed order decides what is reported. If both img_cm and iv_sign
    // are missing, the break at img_cm comes first and only that ID appears in the message.
    missingId: {
      id = R.id.ai_strategy_add_optional_id;
      ImageView aiStrategyAddOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyAddOptionalId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_mark_id;
      ImageView aiStrategyNewMarkId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewMarkId == null) {
        break missingId;
      }

      id = R.id.cl_content_layout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = ViewBindings.findChildViewById(rootView, id);
      if (codeId == null) {
        break missingId;
      }

      id = R.id.code_state_layout;
      LinearLayout codeStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeStateLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.img_cm;
      ImageView imgCm = ViewBindings.findChildViewById(rootView, id);
      if (imgCm == null) {
        break missingId;
      }

      id = R.id.img_hf;
      ImageView imgHf = ViewBindings.findChildViewById(rootView, id);
      if (imgHf == null) {
        break missingId;
      }

      id = R.id.img_pb;
      ImageView imgPb = ViewBindings.findChildViewById(rootView, id);
      if (imgPb == null) {
        break missingId;
      }

      id = R.id.iv_bang_flag;
      ImageView ivBangFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivBangFlag == null) {
        break missingId;
      }

      id = R.id.iv_faucet_flag;
      ImageView ivFaucetFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFaucetFlag == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      // This is not a lookup, so it never breaks. The root is cast in place, and a root that is
      // not a LinearLayout throws ClassCastException here, after twelve children have already been
      // found.
      LinearLayout leftRootLayoutId = (LinearLayout) rootView;

      id = R.id.mark_id;
      ImageView markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as leftRootLayoutId, so getRoot() and
      // leftRootLayoutId return the same object.
      return new ItemStockQuoteLeftContentBinding((LinearLayout) rootView, aiStrategyAddOptionalId,
          aiStrategyNewMarkId, clContentLayout, codeId, codeStateLayout, contentLayout, imgCm, imgHf,
          imgPb, ivBangFlag, ivFaucetFlag, ivSign, leftRootLayoutId, markId, titleId,
          tvSerialNumber);
    }
    // Runs only after a break; the resource name comes from the ID last stored in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
