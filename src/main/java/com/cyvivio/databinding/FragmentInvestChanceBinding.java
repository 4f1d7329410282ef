/*
 * Binds the fragment_invest_chance layout: a tab strip, a ViewPager, a text view and a divider
 * under a LinearLayout root. The inflate overloads create the tree and pass it to bind, which
 * resolves the four children in order and fails with the name of the first missing one.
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
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentInvestChanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View incTabDivider;

  @NonNull
  public final TabLayout tabHyInvestChance;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final ViewPager vpHyInc;

  /**
   * Private; bind supplies the four children only after confirming each exists.
   */
  private FragmentInvestChanceBinding(@NonNull LinearLayout rootView, @NonNull View incTabDivider,
      @NonNull TabLayout tabHyInvestChance, @NonNull TextView tvData,
      @NonNull ViewPager vpHyInc) {
    this.rootView = rootView;
    this.incTabDivider = incTabDivider;
    this.tabHyInvestChance = tabHyInvestChance;
    this.tvData = tvData;
    this.vpHyInc = vpHyInc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvestChanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvestChanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here, since attachment is handled by the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_invest_chance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvestChanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.inc_tab_divider;
      // The divider is typed as plain View, so any view class with this id is accepted. The tab
      // and pager lookups, by contrast, need the exact widget types.
      View incTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (incTabDivider == null) {
        break missingId;
      }

      id = R.id.tab_hy_invest_chance;
      TabLayout tabHyInvestChance = ViewBindings.findChildViewById(rootView, id);
      if (tabHyInvestChance == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.vp_hy_inc;
      ViewPager vpHyInc = ViewBindings.findChildViewById(rootView, id);
      if (vpHyInc == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout.
      return new FragmentInvestChanceBinding((LinearLayout) rootView, incTabDivider,
          tabHyInvestChance, tvData, vpHyInc);
    }
    // id still holds the failed lookup's id, and that id is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
