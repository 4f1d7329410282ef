/*
 * Binds the fragment_a_stock_info layout, a LinearLayout root holding line, tl_top and vp, to
 * typed fields. The inflate overloads build the tree and delegate to bind. bind casts the root
 * first and then looks up the three children by id, throwing a NullPointerException that names the
 * first missing one. The field layout is the root itself, so layout and getRoot() are the same
 * object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.AutoFitViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAStockInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tlTop;

  @NonNull
  public final AutoFitViewPager vp;

  private FragmentAStockInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull View line, @NonNull TabLayout tlTop,
      @NonNull AutoFitViewPager vp) {
    this.rootView = rootView;
    this.layout = layout;
    this.line = line;
    this.tlTop = tlTop;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_a_stock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAStockInfoBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with a ClassCastException
    // before any id is checked.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tl_top;
      TabLayout tlTop = ViewBindings.findChildViewById(rootView, id);
      if (tlTop == null) {
        break missingId;
      }

      id = R.id.vp;
      AutoFitViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentAStockInfoBinding((LinearLayout) rootView, layout, line, tlTop, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
