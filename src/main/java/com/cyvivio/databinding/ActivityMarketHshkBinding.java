/*
 * Binds the activity_market_hshk layout, which has a LinearLayout root, five UnderlineTextView
 * children and a NewViewPager. inflate creates the tree and passes it to bind, which can also be
 * called directly. bind looks each child up by id in a fixed order, breaks out at the first miss,
 * and throws with that id's resource name. A binding is built only when all six children are
 * found.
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

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewViewPager;
import com.cyvivio.app.widget.UnderlineTextView;

public final class ActivityMarketHshkBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnderlineTextView hshkFundFlowId;

  @NonNull
  public final UnderlineTextView hshkHkShId;

  @NonNull
  public final UnderlineTextView hshkHkSzId;

  @NonNull
  public final UnderlineTextView hshkShHkId;

  @NonNull
  public final UnderlineTextView hshkSzHkId;

  @NonNull
  public final NewViewPager viewPagerId;

  /**
   * Private, so every instance comes from bind with all six children already found.
   */
  private ActivityMarketHshkBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineTextView hshkFundFlowId, @NonNull UnderlineTextView hshkHkShId,
      @NonNull UnderlineTextView hshkHkSzId, @NonNull UnderlineTextView hshkShHkId,
      @NonNull UnderlineTextView hshkSzHkId, @NonNull NewViewPager viewPagerId) {
    this.rootView = rootView;
    this.hshkFundFlowId = hshkFundFlowId;
    this.hshkHkShId = hshkHkShId;
    this.hshkHkSzId = hshkHkSzId;
    this.hshkShHkId = hshkShHkId;
    this.hshkSzHkId = hshkSzHkId;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketHshkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketHshkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout root bind expects; when
    // attachToParent is true, parent must be non-null and the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_market_hshk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketHshkBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing leaves the block so the missing id can be reported.
    int id;
    missingId: {
      // id records each attempted lookup, so after a break it names the first view in this order
      // that was not found.
      id = R.id.hshk_fund_flow_id;
      UnderlineTextView hshkFundFlowId = ViewBindings.findChildViewById(rootView, id);
      if (hshkFundFlowId == null) {
        break missingId;
      }

      id = R.id.hshk_hk_sh_id;
      UnderlineTextView hshkHkShId = ViewBindings.findChildViewById(rootView, id);
      if (hshkHkShId == null) {
        break missingId;
      }

      id = R.id.hshk_hk_sz_id;
      UnderlineTextView hshkHkSzId = ViewBindings.findChildViewById(rootView, id);
      if (hshkHkSzId == null) {
        break missingId;
      }

      id = R.id.hshk_sh_hk_id;
      UnderlineTextView hshkShHkId = ViewBindings.findChildViewById(rootView, id);
      if (hshkShHkId == null) {
        break missingId;
      }

      id = R.id.hshk_sz_hk_id;
      UnderlineTextView hshkSzHkId = ViewBindings.findChildViewById(rootView, id);
      if (hshkSzHkId == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means all five UnderlineTextView children and the
      // pager were found.
      id = R.id.view_pager_id;
      NewViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityMarketHshkBinding((LinearLayout) rootView, hshkFundFlowId, hshkHkShId,
          hshkHkSzId, hshkShHkId, hshkSzHkId, viewPagerId);
    }
    // Runs only after a break from the block, turning the failed id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
