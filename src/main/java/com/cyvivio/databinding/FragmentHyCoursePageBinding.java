/*
 * Binds the fragment_hy_course_page layout: a ConstraintLayout root with a divider view, an
 * ImageView, a TabLayout and a ViewPager, all required. inflate builds the tree and passes its
 * root to bind. bind looks up the four children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. On success the references are kept in final fields, and the
 * root is returned by getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHyCoursePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cpTabDivider;

  @NonNull
  public final ImageView ivCpBanner;

  @NonNull
  public final TabLayout tabCp;

  /**
   * Plain androidx ViewPager; it is only held here, and this class does not link it to tabCp.
   */
  @NonNull
  public final ViewPager vpHyCp;

  private FragmentHyCoursePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cpTabDivider, @NonNull ImageView ivCpBanner, @NonNull TabLayout tabCp,
      @NonNull ViewPager vpHyCp) {
    this.rootView = rootView;
    this.cpTabDivider = cpTabDivider;
    this.ivCpBanner = ivCpBanner;
    this.tabCp = tabCp;
    this.vpHyCp = vpHyCp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyCoursePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation and is added to only when attachToParent is
   * true, so it must be non-null then.
   */
  @NonNull
  public static FragmentHyCoursePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_course_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHyCoursePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups go in field order, so if both cp_tab_divider and iv_cp_banner are absent, the
      // message names cp_tab_divider.
      id = R.id.cp_tab_divider;
      View cpTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (cpTabDivider == null) {
        break missingId;
      }

      id = R.id.iv_cp_banner;
      ImageView ivCpBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCpBanner == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_cp;
      TabLayout tabCp = ViewBindings.findChildViewById(rootView, id);
      if (tabCp == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_hy_cp;
      ViewPager vpHyCp = ViewBindings.findChildViewById(rootView, id);
      if (vpHyCp == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentHyCoursePageBinding((ConstraintLayout) rootView, cpTabDivider, ivCpBanner,
          tabCp, vpHyCp);
    }
    // Reached only through a break; getResourceName expands id into the resource's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
