/*
 * Wraps the pager layout, whose root is a LinearLayout, and holds the one FrameLayout child that
 * bind requires. Both inflate overloads inflate the layout and hand the root to bind, which looks
 * that child up and throws if it is absent, so an instance only exists with non-null views.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentMarketHshkPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  private FragmentMarketHshkPagerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout stockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than the parent; parent only
    // supplies layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_market_hshk_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      return new FragmentMarketHshkPagerBinding((LinearLayout) rootView, stockQuoteRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
