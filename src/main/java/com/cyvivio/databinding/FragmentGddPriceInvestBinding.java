/*
 * Binds the four required children of fragment_gdd_price_invest, whose root is a ConstraintLayout,
 * to final public fields. The inflate overloads inflate without attaching, add the root to the
 * parent only on request, and hand it to bind. bind finds the children in declaration order and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class FragmentGddPriceInvestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under all_block_tab_divider passes; only its
   * presence is checked.
   */
  @NonNull
  public final View allBlockTabDivider;

  @NonNull
  public final FrameLayout fragmentAllBlock;

  @NonNull
  public final FrameLayout fragmentBlockStock;

  @NonNull
  public final TabLayout tabAllHsBlock;

  private FragmentGddPriceInvestBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allBlockTabDivider, @NonNull FrameLayout fragmentAllBlock,
      @NonNull FrameLayout fragmentBlockStock, @NonNull TabLayout tabAllHsBlock) {
    this.rootView = rootView;
    this.allBlockTabDivider = allBlockTabDivider;
    this.fragmentAllBlock = fragmentAllBlock;
    this.fragmentBlockStock = fragmentBlockStock;
    this.tabAllHsBlock = tabAllHsBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddPriceInvestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddPriceInvestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only shapes the layout parameters; addView then
    // attaches the root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gdd_price_invest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGddPriceInvestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.fragment_block_stock;
      FrameLayout fragmentBlockStock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlockStock == null) {
        break missingId;
      }

      // This is the only id in this binding taken from dz.astock.gdd.R; it must equal the id in
      // the layout or the lookup returns null.
      id = dz.astock.gdd.R.id.tab_all_hs_block;
      TabLayout tabAllHsBlock = ViewBindings.findChildViewById(rootView, id);
      if (tabAllHsBlock == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not the NullPointerException below.
      return new FragmentGddPriceInvestBinding((ConstraintLayout) rootView, allBlockTabDivider,
          fragmentAllBlock, fragmentBlockStock, tabAllHsBlock);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
