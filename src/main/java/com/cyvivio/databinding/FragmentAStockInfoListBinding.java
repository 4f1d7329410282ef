/*
 * Binds the fragment_a_stock_info_list layout, a FrameLayout root holding list and tv_no, to typed
 * fields. bind casts the root into layout, then finds list and tv_no in that order. The first one
 * not found ends the labeled block, and its id goes into the NullPointerException message. layout
 * and getRoot() return the same FrameLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.AutoFitListView;

public final class FragmentAStockInfoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AutoFitListView list;

  @NonNull
  public final TextView tvNo;

  private FragmentAStockInfoListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout, @NonNull AutoFitListView list, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.layout = layout;
    this.list = list;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAStockInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAStockInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back for bind; attaching, if asked, uses
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_a_stock_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAStockInfoListBinding bind(@NonNull View rootView) {
    // Done first, so a root that is not a FrameLayout throws a ClassCastException before list or
    // tv_no is searched.
    FrameLayout layout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.list;
      AutoFitListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      return new FragmentAStockInfoListBinding((FrameLayout) rootView, layout, list, tvNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
