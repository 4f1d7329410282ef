/*
 * Inflates the market fragment layout and binds its FrameLayout root and its single ViewPager
 * child. inflate builds the tree and calls bind, which either returns the binding or throws a
 * NullPointerException naming the missing pager id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager marketViewPagerId;

  /**
   * Private, so bind is the only caller and the pager is always non-null.
   */
  private FragmentMarketBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager marketViewPagerId) {
    this.rootView = rootView;
    this.marketViewPagerId = marketViewPagerId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent LayoutParams are built and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // With a single lookup, the only way to reach the throw is a missing market_view_pager_id.
    missingId: {
      id = R.id.market_view_pager_id;
      ViewPager marketViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (marketViewPagerId == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the pager has
      // been found.
      return new FragmentMarketBinding((FrameLayout) rootView, marketViewPagerId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
