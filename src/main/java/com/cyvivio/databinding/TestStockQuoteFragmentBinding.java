/*
 * Inflates or wraps the test_stock_quote_fragment layout, a LinearLayout root with a QuoteListView
 * and a SwipeRefreshLayout found by id. Both inflate overloads end in bind, which looks up those
 * two children in order and reuses the root itself for testStockQuoteRootLayoutId. A missing child
 * leaves the labelled block, and its id is reported by resource name in a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote2.QuoteListView;

public final class TestStockQuoteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuoteListView quoteListViewId;

  @NonNull
  public final SwipeRefreshLayout testStockQuoteRefreshId;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout testStockQuoteRootLayoutId;

  private TestStockQuoteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull QuoteListView quoteListViewId,
      @NonNull SwipeRefreshLayout testStockQuoteRefreshId,
      @NonNull LinearLayout testStockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.quoteListViewId = quoteListViewId;
    this.testStockQuoteRefreshId = testStockQuoteRefreshId;
    this.testStockQuoteRootLayoutId = testStockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.test_stock_quote_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestStockQuoteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.quote_list_view_id;
      // findChildViewById searches every descendant below the root. The list view is therefore
      // found whether it sits directly under the root or inside the refresh layout.
      QuoteListView quoteListViewId = ViewBindings.findChildViewById(rootView, id);
      if (quoteListViewId == null) {
        break missingId;
      }

      id = R.id.test_stock_quote_refresh_id;
      SwipeRefreshLayout testStockQuoteRefreshId = ViewBindings.findChildViewById(rootView, id);
      if (testStockQuoteRefreshId == null) {
        break missingId;
      }

      // This field is assigned from the root with no lookup, so only the two searches above can
      // reach the error path.
      LinearLayout testStockQuoteRootLayoutId = (LinearLayout) rootView;

      return new TestStockQuoteFragmentBinding((LinearLayout) rootView, quoteListViewId,
          testStockQuoteRefreshId, testStockQuoteRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
