/*
 * Binds the fragment_home_info layout, a ConstraintLayout root with a HorizontalScrollView, a
 * LinearLayout and a WrapContentHeightViewPager among its children, to final fields filled once by
 * the private constructor. Either inflate overload produces the view tree and passes it to bind.
 * bind checks each required child in turn and throws naming the first id it cannot find, so no
 * instance is ever built with a missing view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.WrapContentHeightViewPager;

public final class FragmentHomeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView homeInfoTabLayoutHorId;

  @NonNull
  public final LinearLayout homeInfoTabLayoutId;

  @NonNull
  public final WrapContentHeightViewPager homeInfoViewPagerId;

  private FragmentHomeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView homeInfoTabLayoutHorId,
      @NonNull LinearLayout homeInfoTabLayoutId,
      @NonNull WrapContentHeightViewPager homeInfoViewPagerId) {
    this.rootView = rootView;
    this.homeInfoTabLayoutHorId = homeInfoTabLayoutHorId;
    this.homeInfoTabLayoutId = homeInfoTabLayoutId;
    this.homeInfoViewPagerId = homeInfoViewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and never attaches, so the root keeps no layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation, so the parent supplies layout parameters only. Passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_home_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the constructor and goes to the exception below. Each
    // break leaves id set to the resource whose lookup just failed.
    missingId: {
      id = R.id.home_info_tab_layout_hor_id;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // a different class raises ClassCastException.
      HorizontalScrollView homeInfoTabLayoutHorId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoTabLayoutHorId == null) {
        break missingId;
      }

      id = R.id.home_info_tab_layout_id;
      LinearLayout homeInfoTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoTabLayoutId == null) {
        break missingId;
      }

      id = R.id.home_info_view_pager_id;
      WrapContentHeightViewPager homeInfoViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoViewPagerId == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails here rather than earlier.
      return new FragmentHomeInfoBinding((ConstraintLayout) rootView, homeInfoTabLayoutHorId,
          homeInfoTabLayoutId, homeInfoViewPagerId);
    }
    // If home_info_view_pager_id is missing, for example, the first two lookups pass and id is
    // that resource, so the exception names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
