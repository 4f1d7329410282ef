/*
 * Binds one item layout to typed view fields: a LinearLayout root holding a ProportionLayout, two
 * TextViews, a nested LinearLayout, a FrameLayout and a plain View. Callers either go through
 * inflate, which inflates the resource and hands the root to bind, or call bind on a tree they
 * already have. bind resolves the six children in a fixed order and throws NullPointerException
 * naming the first one that is absent, so a returned binding has no null field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.ProportionLayout;

public final class FragmentMarketStockDetailTeletextTab4ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProportionLayout hkBsRateId;

  @NonNull
  public final TextView hkDealPriceId;

  @NonNull
  public final TextView hkDealVolumeId;

  @NonNull
  public final LinearLayout hkDealVolumeParentId;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View hkDealVolumeRateId;

  @NonNull
  public final FrameLayout hkDealVolumeRateLayoutId;

  /**
   * Same object as rootView: bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout teletextTab4RootLayoutId;

  /**
   * Only bind calls this, and only once all six lookups have succeeded.
   */
  private FragmentMarketStockDetailTeletextTab4ItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProportionLayout hkBsRateId, @NonNull TextView hkDealPriceId,
      @NonNull TextView hkDealVolumeId, @NonNull LinearLayout hkDealVolumeParentId,
      @NonNull View hkDealVolumeRateId, @NonNull FrameLayout hkDealVolumeRateLayoutId,
      @NonNull LinearLayout teletextTab4RootLayoutId) {
    this.rootView = rootView;
    this.hkBsRateId = hkBsRateId;
    this.hkDealPriceId = hkDealPriceId;
    this.hkDealVolumeId = hkDealVolumeId;
    this.hkDealVolumeParentId = hkDealVolumeParentId;
    this.hkDealVolumeRateId = hkDealVolumeRateId;
    this.hkDealVolumeRateLayoutId = hkDealVolumeRateLayoutId;
    this.teletextTab4RootLayoutId = teletextTab4RootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab4ItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab4ItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; attaching is done below, so both
    // paths hand bind the same root.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_teletext_tab4_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab4ItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw after this block instead of reaching the return.
    missingId: {
      id = R.id.hk_bs_rate_id;
      // findChildViewById is generic, so the result is cast to ProportionLayout on assignment; a
      // view of another class under this id throws ClassCastException instead of being reported as
      // missing.
      ProportionLayout hkBsRateId = ViewBindings.findChildViewById(rootView, id);
      if (hkBsRateId == null) {
        break missingId;
      }

      id = R.id.hk_deal_price_id;
      TextView hkDealPriceId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealPriceId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_id;
      TextView hkDealVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_parent_id;
      LinearLayout hkDealVolumeParentId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeParentId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_rate_id;
      View hkDealVolumeRateId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeRateId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_rate_layout_id;
      FrameLayout hkDealVolumeRateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeRateLayoutId == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout, or the cast throws ClassCastException.
      LinearLayout teletextTab4RootLayoutId = (LinearLayout) rootView;

      return new FragmentMarketStockDetailTeletextTab4ItemBinding((LinearLayout) rootView,
          hkBsRateId, hkDealPriceId, hkDealVolumeId, hkDealVolumeParentId, hkDealVolumeRateId,
          hkDealVolumeRateLayoutId, teletextTab4RootLayoutId);
    }
    // For example, if only hk_deal_volume_rate_layout_id is absent, the five earlier lookups pass,
    // id holds its value, and the message ends with id/hk_deal_volume_rate_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
