/*
 * Binds the list_footer_more layout: a LinearLayout root holding the TextView tvMore. inflate
 * builds the view and bind finds tvMore, returning a binding or throwing a NullPointerException
 * that names the absent id.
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

public final class ListFooterMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMore;

  private ListFooterMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true the view is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.list_footer_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is taken from dz.astock.gdd.R, not com.cyvivio.R, so the footer's TextView must
      // carry that class's tv_more id for the lookup to succeed.
      id = dz.astock.gdd.R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ListFooterMoreBinding((LinearLayout) rootView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
