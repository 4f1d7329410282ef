/*
 * Binds the fragment_gdd_market layout to typed references: two UnderlineTextViews, a ViewPager, a
 * HorizontalScrollView, two LinearLayouts, a search ImageView with its FrameLayout, and a spacer
 * View. Callers obtain a binding by inflating through either inflate overload, or by passing an
 * inflated view to bind. bind resolves nine child ids in order and throws NullPointerException
 * naming the first one absent. The tenth field, marketRootLayoutId, is the root itself, so it and
 * getRoot refer to the same ConstraintLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

/**
 * Immutable once built: all fields are final, and the private constructor is reached only from
 * bind after every lookup succeeds.
 */
public final class FragmentGddMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final UnderlineTextView marketHsId;

  @NonNull
  public final UnderlineTextView marketOptionalId;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both; no id lookup or
   * missing-id check exists for it.
   */
  @NonNull
  public final ConstraintLayout marketRootLayoutId;

  @NonNull
  public final HorizontalScrollView marketTitleHorsv;

  @NonNull
  public final ViewPager marketViewPagerId;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Typed as plain View, so any view class carrying space_id passes the lookup.
   */
  @NonNull
  public final View spaceId;

  /**
   * Receives the views in bind's lookup order, with the root passed both as rootView and as
   * marketRootLayoutId; it stores them without checks.
   */
  private FragmentGddMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout6, @NonNull UnderlineTextView marketHsId,
      @NonNull UnderlineTextView marketOptionalId, @NonNull ConstraintLayout marketRootLayoutId,
      @NonNull HorizontalScrollView marketTitleHorsv, @NonNull ViewPager marketViewPagerId,
      @NonNull LinearLayout menuLayoutId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.marketHsId = marketHsId;
    this.marketOptionalId = marketOptionalId;
    this.marketRootLayoutId = marketRootLayoutId;
    this.marketTitleHorsv = marketTitleHorsv;
    this.marketViewPagerId = marketViewPagerId;
    this.menuLayoutId = menuLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_gdd_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws with the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGddMarketBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.market_hs_id;
      UnderlineTextView marketHsId = ViewBindings.findChildViewById(rootView, id);
      if (marketHsId == null) {
        break missingId;
      }

      id = R.id.market_optional_id;
      UnderlineTextView marketOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (marketOptionalId == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step never breaks out. The cast sits
      // between lookups: if the root is not a ConstraintLayout, ClassCastException is thrown
      // before market_title_horsv and the later ids are checked.
      ConstraintLayout marketRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.market_title_horsv;
      HorizontalScrollView marketTitleHorsv = ViewBindings.findChildViewById(rootView, id);
      if (marketTitleHorsv == null) {
        break missingId;
      }

      id = R.id.market_view_pager_id;
      ViewPager marketViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (marketViewPagerId == null) {
        break missingId;
      }

      id = R.id.menu_layout_id;
      LinearLayout menuLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the cast above already succeeded on the
      // same object.
      return new FragmentGddMarketBinding((ConstraintLayout) rootView, linearLayout6, marketHsId,
          marketOptionalId, marketRootLayoutId, marketTitleHorsv, marketViewPagerId, menuLayoutId,
          searchId, searchLayoutId, spaceId);
    }
    // getResourceName converts the id to a package:id/entry name, for example one ending in
    // id/search_id, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
