/*
 * Binds the fragment_hk_stock_info_list layout, whose root is a FrameLayout holding an
 * AutoFitListView and a TextView, to final fields so callers reach these views without further
 * lookups. Both inflate overloads inflate the layout and pass the root to bind. bind finds each
 * required child by id, then either builds the holder or throws an exception naming the first id
 * it could not find.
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

public final class FragmentHkStockInfoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind passes the root, cast to FrameLayout, for both, so
   * layout and getRoot() refer to one view.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AutoFitListView list;

  @NonNull
  public final TextView tvNo;

  private FragmentHkStockInfoListBinding(@NonNull FrameLayout rootView,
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
  public static FragmentHkStockInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkStockInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout parameters
    // and attaching happens separately below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_hk_stock_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkStockInfoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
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

      return new FragmentHkStockInfoListBinding((FrameLayout) rootView, layout, list, tvNo);
    }
    // id still holds the last id tried, so a layout lacking tv_no gets an exception naming that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
