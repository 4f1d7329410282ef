/*
 * Binds the views of one inflated layout to typed final fields: a constraint-layout root holding a
 * divider, two frame containers and a tab strip. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id and creates the binding only when
 * every lookup succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAllHsBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View allBlockTabDivider;

  @NonNull
  public final FrameLayout fragmentAllBlock;

  @NonNull
  public final FrameLayout fragmentConstituentStock;

  @NonNull
  public final TabLayout tabAllHsBlock;

  /**
   * Private, so bind creates every instance, and all fields hold non-null views from the same
   * tree.
   */
  private FragmentAllHsBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allBlockTabDivider, @NonNull FrameLayout fragmentAllBlock,
      @NonNull FrameLayout fragmentConstituentStock, @NonNull TabLayout tabAllHsBlock) {
    this.rootView = rootView;
    this.allBlockTabDivider = allBlockTabDivider;
    this.fragmentAllBlock = fragmentAllBlock;
    this.fragmentConstituentStock = fragmentConstituentStock;
    this.tabAllHsBlock = tabAllHsBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllHsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached;
    // the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllHsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false so it returns the layout root rather than the
    // parent, while parent still supplies layout params; attaching is done by hand below. A true
    // flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_hs_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllHsBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after any break, id holds the view that was
    // not found, and the throw below can name it.
    missingId: {
      id = R.id.all_block_tab_divider;
      View allBlockTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (allBlockTabDivider == null) {
        break missingId;
      }

      id = R.id.fragment_all_block;
      FrameLayout fragmentAllBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllBlock == null) {
        break missingId;
      }

      id = R.id.fragment_constituent_stock;
      FrameLayout fragmentConstituentStock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConstituentStock == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R instead of the imported R, so the inflated layout
      // must carry that same value on its tab strip, or bind throws here.
      id = dz.astock.gdd.R.id.tab_all_hs_block;
      TabLayout tabAllHsBlock = ViewBindings.findChildViewById(rootView, id);
      if (tabAllHsBlock == null) {
        break missingId;
      }

      return new FragmentAllHsBlockBinding((ConstraintLayout) rootView, allBlockTabDivider,
          fragmentAllBlock, fragmentConstituentStock, tabAllHsBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
