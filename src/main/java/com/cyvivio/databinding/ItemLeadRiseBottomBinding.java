/*
 * Binds a stock row laid out in a LinearLayout: two AutofitTextView fields, one of them the stock
 * name, and four plain TextViews for code, price, current range and week range. Callers inflate
 * through either overload or call bind on an existing root. bind resolves the six children by id
 * in declaration order and hands them to the private constructor. The first absent child stops the
 * lookups and raises an exception that names its resource id.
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

import me.grantland.widget.AutofitTextView;

public final class ItemLeadRiseBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutofitTextView, so a view with this id of another class fails when bind assigns the
   * lookup result.
   */
  @NonNull
  public final AutofitTextView textView2;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCurrentRange;

  /**
   * Like textView2, declared as AutofitTextView rather than TextView, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final AutofitTextView tvStockName;

  @NonNull
  public final TextView tvStockPrice;

  @NonNull
  public final TextView tvWeekRange;

  private ItemLeadRiseBottomBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView textView2, @NonNull TextView tvCode,
      @NonNull TextView tvCurrentRange, @NonNull AutofitTextView tvStockName,
      @NonNull TextView tvStockPrice, @NonNull TextView tvWeekRange) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.tvCode = tvCode;
    this.tvCurrentRange = tvCurrentRange;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
    this.tvWeekRange = tvWeekRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeadRiseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeadRiseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView keeps the inflated root as the value given to bind; inflating with attach
    // true would return the parent instead. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_lead_rise_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeadRiseBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so whatever lookup breaks out of this block leaves its own
    // id for the message after it.
    missingId: {
      id = R.id.textView2;
      // findChildViewById is generic, so the result is cast to the declared field type at this
      // assignment.
      AutofitTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_current_range;
      TextView tvCurrentRange = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRange == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      AutofitTextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_price;
      TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPrice == null) {
        break missingId;
      }

      id = R.id.tv_week_range;
      TextView tvWeekRange = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRange == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout at the top of the layout; another type throws
      // ClassCastException.
      return new ItemLeadRiseBottomBinding((LinearLayout) rootView, textView2, tvCode,
          tvCurrentRange, tvStockName, tvStockPrice, tvWeekRange);
    }
    // Only reached after a break, when id holds the first child that was not found among the six.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
