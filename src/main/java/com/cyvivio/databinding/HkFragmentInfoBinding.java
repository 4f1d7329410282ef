/*
 * Binds a layout whose root is a LinearLayout to a divider View, a TabLayout and a ViewPager.
 * inflate creates the tree and passes the root to bind, which finds the three children by ID in
 * that order. bind returns a binding only when all three are present; otherwise it throws, naming
 * the first one that is missing.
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
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class HkFragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so only the ID has to match; any view type in the layout with this ID will do.
   */
  @NonNull
  public final View baseTitleDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vp;

  private HkFragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull View baseTitleDivider,
      @NonNull TabLayout tabLayout, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.baseTitleDivider = baseTitleDivider;
    this.tabLayout = tabLayout;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually only on request, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.hk_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkFragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // After any break, id holds the ID that was not found, because each lookup sets it before
    // searching.
    missingId: {
      id = dz.astock.gdd.R.id.base_title_divider;
      View baseTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleDivider == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new HkFragmentInfoBinding((LinearLayout) rootView, baseTitleDivider, tabLayout, vp);
    }
    // Resolves the leftover ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
