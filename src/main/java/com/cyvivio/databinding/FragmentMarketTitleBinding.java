/*
 * Binds a LinearLayout-rooted layout to nine typed child fields plus the root. inflate turns the
 * layout resource into a view tree and passes its root to bind, and bind can also wrap a tree
 * inflated elsewhere. Lookups run in a fixed order, and the first missing child ends binding with
 * a NullPointerException naming its resource id. A binding that is returned therefore has every
 * field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentMarketTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnderlineTextView marketGenId;

  @NonNull
  public final UnderlineTextView marketHsId;

  @NonNull
  public final UnderlineTextView marketKcId;

  @NonNull
  public final UnderlineTextView marketOptionalId;

  @NonNull
  public final HorizontalScrollView marketTitleHorsv;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View spaceId;

  /**
   * Parameter order must match the argument order in bind: the four UnderlineTextView parameters
   * share a type, so swapping two would still compile and bind the wrong views.
   */
  private FragmentMarketTitleBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineTextView marketGenId, @NonNull UnderlineTextView marketHsId,
      @NonNull UnderlineTextView marketKcId, @NonNull UnderlineTextView marketOptionalId,
      @NonNull HorizontalScrollView marketTitleHorsv, @NonNull LinearLayout menuLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.marketGenId = marketGenId;
    this.marketHsId = marketHsId;
    this.marketKcId = marketKcId;
    this.marketOptionalId = marketOptionalId;
    this.marketTitleHorsv = marketTitleHorsv;
    this.menuLayoutId = menuLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams; whoever adds the view
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; inflating with attachToRoot false returns the
    // layout root, which bind needs, not the parent.
    View root = inflater.inflate(R.layout.fragment_market_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.market_gen_id;
      UnderlineTextView marketGenId = ViewBindings.findChildViewById(rootView, id);
      if (marketGenId == null) {
        break missingId;
      }

      id = R.id.market_hs_id;
      UnderlineTextView marketHsId = ViewBindings.findChildViewById(rootView, id);
      if (marketHsId == null) {
        break missingId;
      }

      id = R.id.market_kc_id;
      UnderlineTextView marketKcId = ViewBindings.findChildViewById(rootView, id);
      if (marketKcId == null) {
        break missingId;
      }

      id = R.id.market_optional_id;
      UnderlineTextView marketOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (marketOptionalId == null) {
        break missingId;
      }

      // If the four UnderlineTextView lookups succeed but market_title_horsv is absent, id keeps
      // R.id.market_title_horsv and the error names it.
      id = R.id.market_title_horsv;
      HorizontalScrollView marketTitleHorsv = ViewBindings.findChildViewById(rootView, id);
      if (marketTitleHorsv == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException; here only
      // rootView refers to the root, and no child field aliases it.
      return new FragmentMarketTitleBinding((LinearLayout) rootView, marketGenId, marketHsId,
          marketKcId, marketOptionalId, marketTitleHorsv, menuLayoutId, searchId, searchLayoutId,
          spaceId);
    }
    // getResourceName gives the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
