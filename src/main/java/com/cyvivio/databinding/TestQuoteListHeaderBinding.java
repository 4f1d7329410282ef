/*
 * Wraps the test_quote_list_header layout and exposes only its LinearLayout root. The inflate
 * overloads pass the new view to bind, which checks it for null and casts it.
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

public final class TestQuoteListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TestQuoteListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestQuoteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestQuoteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.test_quote_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestQuoteListHeaderBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this check is what turns a null root
    // into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TestQuoteListHeaderBinding((LinearLayout) rootView);
  }
}
