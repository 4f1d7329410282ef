/*
 * Gives typed access to the views of an inflated linear-layout screen: a divider view, a title
 * row, two text labels, a tab strip and a NoScrollViewPager. inflate builds the tree and passes
 * its root to bind. bind looks for the six required children by id in a fixed order. It either
 * returns a binding holding them or throws for the first one it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAllHsRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View incTabDivider;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final TabLayout tabHyInvestChance;

  @NonNull
  public final NoScrollViewPager vpHyInc;

  /**
   * Only bind calls this, and the arguments are positional. Swapping the two TextView or two
   * View-typed arguments would still compile and silently bind the wrong views.
   */
  private FragmentAllHsRankingBinding(@NonNull LinearLayout rootView,
      @NonNull View incTabDivider, @NonNull LinearLayout indexStocksTitleLayoutId,
      @NonNull TextView priceId, @NonNull TextView stockChangePctId,
      @NonNull TabLayout tabHyInvestChance, @NonNull NoScrollViewPager vpHyInc) {
    this.rootView = rootView;
    this.incTabDivider = incTabDivider;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.stockChangePctId = stockChangePctId;
    this.tabHyInvestChance = tabHyInvestChance;
    this.vpHyInc = vpHyInc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllHsRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no container params and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllHsRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToParent to false makes inflate return the layout root itself, which bind
    // needs, rather than the parent it was added to.
    View root = inflater.inflate(R.layout.fragment_all_hs_ranking, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllHsRankingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with one break.
    // Meanwhile id keeps the value of the view that was missing.
    missingId: {
      id = R.id.inc_tab_divider;
      View incTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (incTabDivider == null) {
        break missingId;
      }

      id = R.id.index_stocks_title_layout_id;
      LinearLayout indexStocksTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexStocksTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.tab_hy_invest_chance;
      TabLayout tabHyInvestChance = ViewBindings.findChildViewById(rootView, id);
      if (tabHyInvestChance == null) {
        break missingId;
      }

      id = R.id.vp_hy_inc;
      NoScrollViewPager vpHyInc = ViewBindings.findChildViewById(rootView, id);
      if (vpHyInc == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass. If the layout's root is not a LinearLayout,
      // this throws ClassCastException instead of the missing-view error.
      return new FragmentAllHsRankingBinding((LinearLayout) rootView, incTabDivider,
          indexStocksTitleLayoutId, priceId, stockChangePctId, tabHyInvestChance, vpHyInc);
    }
    // getResourceName turns the numeric id into its entry name, so an absent price label is
    // reported as price_id rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
