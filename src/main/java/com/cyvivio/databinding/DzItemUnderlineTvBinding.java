/*
 * Wraps the dz_item_underline_tv layout, whose root is an UnderlineTextView, in a binding; no
 * child views are looked up. bind does no id search, because the root is both getRoot() and
 * itemUnderlineTextViewId, so the two always refer to the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class DzItemUnderlineTvBinding implements ViewBinding {
  @NonNull
  private final UnderlineTextView rootView;

  @NonNull
  public final UnderlineTextView itemUnderlineTextViewId;

  private DzItemUnderlineTvBinding(@NonNull UnderlineTextView rootView,
      @NonNull UnderlineTextView itemUnderlineTextViewId) {
    this.rootView = rootView;
    this.itemUnderlineTextViewId = itemUnderlineTextViewId;
  }

  @Override
  @NonNull
  public UnderlineTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_underline_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemUnderlineTvBinding bind(@NonNull View rootView) {
    // bind fails in two places: this null check, which throws a NullPointerException with the
    // message rootView, and the cast below, which throws a ClassCastException for any other view
    // type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    UnderlineTextView itemUnderlineTextViewId = (UnderlineTextView) rootView;

    return new DzItemUnderlineTvBinding((UnderlineTextView) rootView, itemUnderlineTextViewId);
  }
}
