/*
 * Binds the north/south fund fragment layout: a LinearLayout root holding a TabLayout and a
 * NoScrollViewPager. inflate builds the tree and bind finds both views by id, returning a
 * populated instance or throwing with the resource name of the first id it cannot find.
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
import com.cyvivio.app.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNorthSouthFundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabNorthSouth;

  @NonNull
  public final NoScrollViewPager vpNorthSouth;

  private FragmentNorthSouthFundBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabNorthSouth, @NonNull NoScrollViewPager vpNorthSouth) {
    this.rootView = rootView;
    this.tabNorthSouth = tabNorthSouth;
    this.vpNorthSouth = vpNorthSouth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNorthSouthFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNorthSouthFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the addView below does any attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_north_south_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNorthSouthFundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is looked up before the pager, so if both are absent the error names the
      // tab's id.
      id = dz.astock.gdd.R.id.tab_north_south;
      TabLayout tabNorthSouth = ViewBindings.findChildViewById(rootView, id);
      if (tabNorthSouth == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_north_south;
      NoScrollViewPager vpNorthSouth = ViewBindings.findChildViewById(rootView, id);
      if (vpNorthSouth == null) {
        break missingId;
      }

      // Casts the root without a check; a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentNorthSouthFundBinding((LinearLayout) rootView, tabNorthSouth, vpNorthSouth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
