/*
 * Wraps the test_stock_quote_activity layout, whose LinearLayout root is exposed twice: through
 * getRoot and through the testStockQuoteActivityId field. Both inflate overloads pass the new view
 * to bind, which does no child lookups.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class TestStockQuoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout testStockQuoteActivityId;

  private TestStockQuoteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout testStockQuoteActivityId) {
    this.rootView = rootView;
    this.testStockQuoteActivityId = testStockQuoteActivityId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestStockQuoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestStockQuoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, and only when asked to. That path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.test_stock_quote_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestStockQuoteActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root refer to the same view, so bind fails only on a null root or on a
    // root that is not a LinearLayout.
    LinearLayout testStockQuoteActivityId = (LinearLayout) rootView;

    return new TestStockQuoteActivityBinding((LinearLayout) rootView, testStockQuoteActivityId);
  }
}
