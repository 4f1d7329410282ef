/*
 * Wraps the view tree inflated from the item_market_header_kc layout and keeps typed references to
 * its ConstraintLayout root and thirteen children: two guidelines, one LinearLayout row and ten
 * text views. Both inflate methods end in bind, and bind can also be given a tree that was
 * inflated elsewhere. bind looks up every child by resource id before it builds the object, so a
 * returned binding never holds a null view. A tree that lacks any child fails with an exception
 * naming the first one missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemMarketHeaderKcBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot. bind casts the view it is given to ConstraintLayout,
   * so a root of another type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are required like every other child: bind fails if either one is absent.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView kcChangeId;

  @NonNull
  public final TextView kcChangePctId;

  @NonNull
  public final TextView kcDownTitleId;

  @NonNull
  public final TextView kcDownValueId;

  @NonNull
  public final TextView kcEvenTitleId;

  @NonNull
  public final TextView kcEvenValueId;

  @NonNull
  public final LinearLayout kcLine1;

  @NonNull
  public final TextView kcNameId;

  @NonNull
  public final TextView kcPriceId;

  @NonNull
  public final TextView kcUpTitleId;

  @NonNull
  public final TextView kcUpValueId;

  /**
   * Private, so bind is the only way to get an instance, and it passes each argument only after
   * checking that the lookup found a view.
   */
  private ItemMarketHeaderKcBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull TextView kcChangeId,
      @NonNull TextView kcChangePctId, @NonNull TextView kcDownTitleId,
      @NonNull TextView kcDownValueId, @NonNull TextView kcEvenTitleId,
      @NonNull TextView kcEvenValueId, @NonNull LinearLayout kcLine1, @NonNull TextView kcNameId,
      @NonNull TextView kcPriceId, @NonNull TextView kcUpTitleId, @NonNull TextView kcUpValueId) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.kcChangeId = kcChangeId;
    this.kcChangePctId = kcChangePctId;
    this.kcDownTitleId = kcDownTitleId;
    this.kcDownValueId = kcDownValueId;
    this.kcEvenTitleId = kcEvenTitleId;
    this.kcEvenValueId = kcEvenValueId;
    this.kcLine1 = kcLine1;
    this.kcNameId = kcNameId;
    this.kcPriceId = kcPriceId;
    this.kcUpTitleId = kcUpTitleId;
    this.kcUpValueId = kcUpValueId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container generates layout params for the root, and the caller
   * must attach it.
   */
  @NonNull
  public static ItemMarketHeaderKcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHeaderKcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are generated for that container. Attaching
    // is left to the explicit addView below, so inflate returns the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_market_header_kc, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHeaderKcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // A failed lookup breaks out of this block and skips the constructor, with id still holding
    // the id that was not found. For example, if kc_line1 is absent, the eight lookups before it
    // succeed and id is R.id.kc_line1 when the block exits.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.kc_change_id;
      TextView kcChangeId = ViewBindings.findChildViewById(rootView, id);
      if (kcChangeId == null) {
        break missingId;
      }

      id = R.id.kc_change_pct_id;
      TextView kcChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (kcChangePctId == null) {
        break missingId;
      }

      id = R.id.kc_down_title_id;
      TextView kcDownTitleId = ViewBindings.findChildViewById(rootView, id);
      if (kcDownTitleId == null) {
        break missingId;
      }

      id = R.id.kc_down_value_id;
      TextView kcDownValueId = ViewBindings.findChildViewById(rootView, id);
      if (kcDownValueId == null) {
        break missingId;
      }

      id = R.id.kc_even_title_id;
      TextView kcEvenTitleId = ViewBindings.findChildViewById(rootView, id);
      if (kcEvenTitleId == null) {
        break missingId;
      }

      id = R.id.kc_even_value_id;
      TextView kcEvenValueId = ViewBindings.findChildViewById(rootView, id);
      if (kcEvenValueId == null) {
        break missingId;
      }

      id = R.id.kc_line1;
      LinearLayout kcLine1 = ViewBindings.findChildViewById(rootView, id);
      if (kcLine1 == null) {
        break missingId;
      }

      id = R.id.kc_name_id;
      TextView kcNameId = ViewBindings.findChildViewById(rootView, id);
      if (kcNameId == null) {
        break missingId;
      }

      id = R.id.kc_price_id;
      TextView kcPriceId = ViewBindings.findChildViewById(rootView, id);
      if (kcPriceId == null) {
        break missingId;
      }

      id = R.id.kc_up_title_id;
      TextView kcUpTitleId = ViewBindings.findChildViewById(rootView, id);
      if (kcUpTitleId == null) {
        break missingId;
      }

      id = R.id.kc_up_value_id;
      TextView kcUpValueId = ViewBindings.findChildViewById(rootView, id);
      if (kcUpValueId == null) {
        break missingId;
      }

      return new ItemMarketHeaderKcBinding((ConstraintLayout) rootView, guideline2, guideline3,
          kcChangeId, kcChangePctId, kcDownTitleId, kcDownValueId, kcEvenTitleId, kcEvenValueId,
          kcLine1, kcNameId, kcPriceId, kcUpTitleId, kcUpValueId);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
