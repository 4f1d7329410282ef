/*
 * Binds the fragment_choose_pool layout, a ConstraintLayout root with a TabLayout and a ViewPager.
 * bind looks both up by id, tab first, and throws a NullPointerException naming the first one
 * missing. Otherwise it builds the binding through the private constructor.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentChoosePoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabHyChoose;

  @NonNull
  public final ViewPager vpHyChoose;

  private FragmentChoosePoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabHyChoose, @NonNull ViewPager vpHyChoose) {
    this.rootView = rootView;
    this.tabHyChoose = tabHyChoose;
    this.vpHyChoose = vpHyChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's ConstraintLayout. Attaching, when requested,
    // happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePoolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tab_hy_choose is missing, the first break fires and vp_hy_choose is never looked up; the
    // message after the block names tab_hy_choose.
    missingId: {
      id = R.id.tab_hy_choose;
      TabLayout tabHyChoose = ViewBindings.findChildViewById(rootView, id);
      if (tabHyChoose == null) {
        break missingId;
      }

      id = R.id.vp_hy_choose;
      ViewPager vpHyChoose = ViewBindings.findChildViewById(rootView, id);
      if (vpHyChoose == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentChoosePoolBinding((ConstraintLayout) rootView, tabHyChoose, vpHyChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
