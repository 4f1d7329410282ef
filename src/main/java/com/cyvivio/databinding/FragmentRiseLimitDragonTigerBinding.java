/*
 * Binds the fragment_rise_limit_dragon_tiger layout, whose root is a LinearLayout holding a
 * TabLayout, a divider View and a ViewPager. The inflate overloads delegate to bind, which
 * resolves the three children in order and throws on the first that is missing.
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

/**
 * A view binding class for the layout {@code fragment_rise_limit_dragon_tiger}.
 *
 * <p>Here's an example of how to inflate and use a view binding:
 *
 * @example <pre>
 * void bindView() {
 *   View view = getLayoutInflater().inflate(R.layout.fragment_rise_limit_dragon_tiger, parent, false);
 *   FragmentRiseLimitDragonTigerBinding binding = FragmentRiseLimitDragonTigerBinding.bind(view);
 * }
 * </pre>
 */
public final class FragmentRiseLimitDragonTigerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind casts the given view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabRlo;

  @NonNull
  public final View tabRloDivider;

  @NonNull
  public final ViewPager vpRlo;

  private FragmentRiseLimitDragonTigerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabRlo, @NonNull View tabRloDivider, @NonNull ViewPager vpRlo) {
    this.rootView = rootView;
    this.tabRlo = tabRlo;
    this.tabRloDivider = tabRloDivider;
    this.vpRlo = vpRlo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRiseLimitDragonTigerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiseLimitDragonTigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is this layout's own root; attachment happens
    // below only when requested.
    View root = inflater.inflate(R.layout.fragment_rise_limit_dragon_tiger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiseLimitDragonTigerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the child that was not found.
    missingId: {
      id = dz.astock.gdd.R.id.tab_rlo;
      TabLayout tabRlo = ViewBindings.findChildViewById(rootView, id);
      if (tabRlo == null) {
        break missingId;
      }

      id = R.id.tab_rlo_divider;
      // Declared as a plain View, so any widget type with this id satisfies the check.
      View tabRloDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabRloDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_rlo;
      ViewPager vpRlo = ViewBindings.findChildViewById(rootView, id);
      if (vpRlo == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout; any other root type throws
      // ClassCastException even when all three children exist.
      return new FragmentRiseLimitDragonTigerBinding((LinearLayout) rootView, tabRlo, tabRloDivider,
          vpRlo);
    }
    // Example: with vp_rlo missing, the tab and divider are found, id keeps vp_rlo's id, and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
