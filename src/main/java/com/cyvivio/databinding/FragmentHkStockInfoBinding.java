/*
 * Binds the views of the fragment_hk_stock_info layout, whose root is a LinearLayout, including an
 * included sub-layout that gets its own LayoutNoHkInfoRightBinding. bind first takes the root
 * itself as the layout field, then finds each child by id in order and, for the included layout,
 * passes the found view to that binding's bind. If any lookup fails, a NullPointerException names
 * the id; otherwise the private constructor stores every result.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.AutoFitViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHkStockInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and rootView refer to the same LinearLayout, because bind passes the root as both
   * arguments.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * This field holds a nested binding rather than a view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutNoHkInfoRightBinding layoutNotSubscribe;

  @NonNull
  public final LinearLayout llInfoTab;

  @NonNull
  public final RadioGroup tabRadioGroupId;

  @NonNull
  public final TabLayout tlTop;

  @NonNull
  public final AutoFitViewPager vp;

  private FragmentHkStockInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LayoutNoHkInfoRightBinding layoutNotSubscribe, @NonNull LinearLayout llInfoTab,
      @NonNull RadioGroup tabRadioGroupId, @NonNull TabLayout tlTop, @NonNull AutoFitViewPager vp) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutNotSubscribe = layoutNotSubscribe;
    this.llInfoTab = llInfoTab;
    this.tabRadioGroupId = tabRadioGroupId;
    this.tlTop = tlTop;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hk_stock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkStockInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is an unchecked cast of the root, done before any lookup, so a root that is not a
      // LinearLayout throws a ClassCastException here instead of reporting a missing id.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layout_not_subscribe;
      View layoutNotSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotSubscribe == null) {
        break missingId;
      }
      // This call is outside the null checks, so any exception thrown by the nested bind passes
      // straight out of this method rather than through the missing-id path.
      LayoutNoHkInfoRightBinding binding_layoutNotSubscribe = LayoutNoHkInfoRightBinding.bind(layoutNotSubscribe);

      id = R.id.ll_info_tab;
      LinearLayout llInfoTab = ViewBindings.findChildViewById(rootView, id);
      if (llInfoTab == null) {
        break missingId;
      }

      id = R.id.tab_radio_group_id;
      RadioGroup tabRadioGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tabRadioGroupId == null) {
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

      // The root is cast a second time here; because of the cast at the top, this one always
      // succeeds.
      return new FragmentHkStockInfoBinding((LinearLayout) rootView, layout,
          binding_layoutNotSubscribe, llInfoTab, tabRadioGroupId, tlTop, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first id that was not found in the order above is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
