/*
 * Binds the item_market_index layout to a LinearLayout root, three text views and one
 * AutofitTextView. The inflate methods build the tree and pass it to bind. bind checks that the
 * four children exist before creating the binding and throws with the missing view's name
 * otherwise.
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

public final class ItemMarketIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mktChange;

  @NonNull
  public final TextView mktChangePct;

  @NonNull
  public final TextView mktValue;

  @NonNull
  public final AutofitTextView name;

  /**
   * Refers to the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout rootLayoutId;

  private ItemMarketIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView mktChange,
      @NonNull TextView mktChangePct, @NonNull TextView mktValue, @NonNull AutofitTextView name,
      @NonNull LinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.mktChange = mktChange;
    this.mktChangePct = mktChangePct;
    this.mktValue = mktValue;
    this.name = name;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. Attaching happens only through
    // the addView call below, and only when the flag asks for it.
    View root = inflater.inflate(R.layout.item_market_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketIndexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // The four child lookups run in order. The first null one breaks out, leaving its id behind
    // for the error message.
    missingId: {
      id = R.id.mkt_change;
      TextView mktChange = ViewBindings.findChildViewById(rootView, id);
      if (mktChange == null) {
        break missingId;
      }

      id = R.id.mkt_change_pct;
      TextView mktChangePct = ViewBindings.findChildViewById(rootView, id);
      if (mktChangePct == null) {
        break missingId;
      }

      id = R.id.mkt_value;
      TextView mktValue = ViewBindings.findChildViewById(rootView, id);
      if (mktValue == null) {
        break missingId;
      }

      id = R.id.name;
      AutofitTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never be missing and is not
      // checked. Only a root that is not a LinearLayout fails here, with ClassCastException.
      LinearLayout rootLayoutId = (LinearLayout) rootView;

      return new ItemMarketIndexBinding((LinearLayout) rootView, mktChange, mktChangePct, mktValue,
          name, rootLayoutId);
    }
    // The failed id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
