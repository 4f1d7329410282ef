/*
 * Binds the activity_warning_setup layout, rooted in a ScrollView, to twenty typed view
 * references: two Buttons, four EditTexts each paired with a Switch and an error-tip TextView,
 * more TextViews and one AutofitTextView. Both inflate overloads, with or without a parent, end in
 * bind. bind checks all twenty ids in a fixed order and throws on the first one absent. The holder
 * stores only final references and keeps no other state, so callers read its fields directly after
 * binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityWarningSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button deleteId;

  @NonNull
  public final Button saveId;

  @NonNull
  public final TextView stockChangeId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final TextView stockMaxPctErrTipId;

  /**
   * Each of the four EditText fields has a Switch and an error-tip TextView bound alongside it.
   * bind requires all twelve, so removing one from the layout makes bind throw instead of leaving
   * a field null.
   */
  @NonNull
  public final EditText stockMaxPctId;

  @NonNull
  public final Switch stockMaxPctSwitchId;

  @NonNull
  public final TextView stockMaxPriceErrTipId;

  @NonNull
  public final EditText stockMaxPriceId;

  @NonNull
  public final Switch stockMaxPriceSwitchId;

  @NonNull
  public final TextView stockMinPctErrTipId;

  @NonNull
  public final EditText stockMinPctId;

  @NonNull
  public final Switch stockMinPctSwitchId;

  @NonNull
  public final TextView stockMinPriceErrTipId;

  @NonNull
  public final EditText stockMinPriceId;

  @NonNull
  public final Switch stockMinPriceSwitchId;

  @NonNull
  public final TextView stockNameId;

  /**
   * The layout must declare this exact class for the id. Otherwise the typed assignment from
   * findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final AutofitTextView stockNewPriceId;

  @NonNull
  public final TextView warningTipsId;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null before calling it.
   */
  private ActivityWarningSetupBinding(@NonNull ScrollView rootView, @NonNull Button deleteId,
      @NonNull Button saveId, @NonNull TextView stockChangeId, @NonNull TextView stockChangePctId,
      @NonNull TextView stockCodeId, @NonNull TextView stockMaxPctErrTipId,
      @NonNull EditText stockMaxPctId, @NonNull Switch stockMaxPctSwitchId,
      @NonNull TextView stockMaxPriceErrTipId, @NonNull EditText stockMaxPriceId,
      @NonNull Switch stockMaxPriceSwitchId, @NonNull TextView stockMinPctErrTipId,
      @NonNull EditText stockMinPctId, @NonNull Switch stockMinPctSwitchId,
      @NonNull TextView stockMinPriceErrTipId, @NonNull EditText stockMinPriceId,
      @NonNull Switch stockMinPriceSwitchId, @NonNull TextView stockNameId,
      @NonNull AutofitTextView stockNewPriceId, @NonNull TextView warningTipsId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.saveId = saveId;
    this.stockChangeId = stockChangeId;
    this.stockChangePctId = stockChangePctId;
    this.stockCodeId = stockCodeId;
    this.stockMaxPctErrTipId = stockMaxPctErrTipId;
    this.stockMaxPctId = stockMaxPctId;
    this.stockMaxPctSwitchId = stockMaxPctSwitchId;
    this.stockMaxPriceErrTipId = stockMaxPriceErrTipId;
    this.stockMaxPriceId = stockMaxPriceId;
    this.stockMaxPriceSwitchId = stockMaxPriceSwitchId;
    this.stockMinPctErrTipId = stockMinPctErrTipId;
    this.stockMinPctId = stockMinPctId;
    this.stockMinPctSwitchId = stockMinPctSwitchId;
    this.stockMinPriceErrTipId = stockMinPriceErrTipId;
    this.stockMinPriceId = stockMinPriceId;
    this.stockMinPriceSwitchId = stockMinPriceSwitchId;
    this.stockNameId = stockNameId;
    this.stockNewPriceId = stockNewPriceId;
    this.warningTipsId = warningTipsId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to LayoutInflater, so the returned view is the layout root. A given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_warning_setup, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The single-argument overload never reaches this branch
      // because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failed id, which skips
    // the constructor call. The order of checks decides which id is reported when several are
    // missing: if both save_id and warning_tips_id are absent, only save_id is named.
    missingId: {
      id = R.id.delete_id;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id. That null is the only failure checked here.
      Button deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.save_id;
      Button saveId = ViewBindings.findChildViewById(rootView, id);
      if (saveId == null) {
        break missingId;
      }

      id = R.id.stock_change_id;
      TextView stockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangeId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_err_tip_id;
      TextView stockMaxPctErrTipId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPctErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_id;
      EditText stockMaxPctId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPctId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_switch_id;
      Switch stockMaxPctSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPctSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_err_tip_id;
      TextView stockMaxPriceErrTipId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPriceErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_id;
      EditText stockMaxPriceId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPriceId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_switch_id;
      Switch stockMaxPriceSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (stockMaxPriceSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_err_tip_id;
      TextView stockMinPctErrTipId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPctErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_id;
      EditText stockMinPctId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPctId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_switch_id;
      Switch stockMinPctSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPctSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_err_tip_id;
      TextView stockMinPriceErrTipId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPriceErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_id;
      EditText stockMinPriceId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPriceId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_switch_id;
      Switch stockMinPriceSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (stockMinPriceSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.stock_new_price_id;
      AutofitTextView stockNewPriceId = ViewBindings.findChildViewById(rootView, id);
      if (stockNewPriceId == null) {
        break missingId;
      }

      id = R.id.warning_tips_id;
      TextView warningTipsId = ViewBindings.findChildViewById(rootView, id);
      if (warningTipsId == null) {
        break missingId;
      }

      // This is reached only after all twenty lookups returned non-null views, so every field of
      // the new holder is set.
      return new ActivityWarningSetupBinding((ScrollView) rootView, deleteId, saveId, stockChangeId,
          stockChangePctId, stockCodeId, stockMaxPctErrTipId, stockMaxPctId, stockMaxPctSwitchId,
          stockMaxPriceErrTipId, stockMaxPriceId, stockMaxPriceSwitchId, stockMinPctErrTipId,
          stockMinPctId, stockMinPctSwitchId, stockMinPriceErrTipId, stockMinPriceId,
          stockMinPriceSwitchId, stockNameId, stockNewPriceId, warningTipsId);
    }
    // getResourceName turns the int id back into a readable resource name for the message. It
    // throws Resources.NotFoundException itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the report, in line with the @NonNull contract of the field
    // that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
