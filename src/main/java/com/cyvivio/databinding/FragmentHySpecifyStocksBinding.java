/*
 * Binds the fragment_hy_specify_stocks layout, which exposes no child views. inflate builds the
 * tree, and bind only wraps its LinearLayout root, available through getRoot().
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

public final class FragmentHySpecifyStocksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHySpecifyStocksBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHySpecifyStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHySpecifyStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_specify_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHySpecifyStocksBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes: a null root throws a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails here with ClassCastException.
    return new FragmentHySpecifyStocksBinding((LinearLayout) rootView);
  }
}
