/*
 * Binds the fragment_gdd_index layout, whose root must be a LinearLayout, to its single required
 * child, a WrapContentHeightViewPager. Both inflate overloads inflate the layout detached, attach
 * it only on request, then hand the root to bind. bind either returns the binding or throws
 * NullPointerException naming the missing id.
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
import com.cyvivio.app.widget.WrapContentHeightViewPager;

public final class FragmentGddIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapContentHeightViewPager absMarketItemIndexViewPagerId;

  private FragmentGddIndexBinding(@NonNull LinearLayout rootView,
      @NonNull WrapContentHeightViewPager absMarketItemIndexViewPagerId) {
    this.rootView = rootView;
    this.absMarketItemIndexViewPagerId = absMarketItemIndexViewPagerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gdd_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGddIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since this is the only lookup, the id reported on failure is always
      // abs_market_item_index_view_pager_id.
      id = R.id.abs_market_item_index_view_pager_id;
      WrapContentHeightViewPager absMarketItemIndexViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (absMarketItemIndexViewPagerId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view whose root is not a
      // LinearLayout.
      return new FragmentGddIndexBinding((LinearLayout) rootView, absMarketItemIndexViewPagerId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
