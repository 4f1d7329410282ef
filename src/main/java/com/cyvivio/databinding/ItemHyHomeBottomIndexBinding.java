/*
 * Binds the views of the item_hy_home_bottom_index layout to typed fields so callers need no
 * findViewById calls. Either inflate overload builds the view tree and passes it to bind, which
 * looks up seven required children in a fixed order and throws on the first one it cannot find.
 * bind can also be called on a tree inflated elsewhere. The result holds the root plus one final
 * field per child, each set once in the private constructor.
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

import me.grantland.widget.AutofitTextView;

public final class ItemHyHomeBottomIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHyHomePctFill;

  @NonNull
  public final LinearLayout llHyHomeBottomIndex;

  @NonNull
  public final TextView tvHyHomeIndexChange;

  @NonNull
  public final TextView tvHyHomeIndexName;

  @NonNull
  public final TextView tvHyHomeIndexPct;

  /**
   * Typed as AutofitTextView rather than TextView, so bind needs the view under this id to be of
   * that class; a plain TextView there fails with a ClassCastException during lookup.
   */
  @NonNull
  public final AutofitTextView tvHyHomeIndexPrice;

  @NonNull
  public final TextView tvHyHomeIndexStatus;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemHyHomeBottomIndexBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flHyHomePctFill, @NonNull LinearLayout llHyHomeBottomIndex,
      @NonNull TextView tvHyHomeIndexChange, @NonNull TextView tvHyHomeIndexName,
      @NonNull TextView tvHyHomeIndexPct, @NonNull AutofitTextView tvHyHomeIndexPrice,
      @NonNull TextView tvHyHomeIndexStatus) {
    this.rootView = rootView;
    this.flHyHomePctFill = flHyHomePctFill;
    this.llHyHomeBottomIndex = llHyHomeBottomIndex;
    this.tvHyHomeIndexChange = tvHyHomeIndexChange;
    this.tvHyHomeIndexName = tvHyHomeIndexName;
    this.tvHyHomeIndexPct = tvHyHomeIndexPct;
    this.tvHyHomeIndexPrice = tvHyHomeIndexPrice;
    this.tvHyHomeIndexStatus = tvHyHomeIndexStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHyHomeBottomIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyHomeBottomIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the XML root's layout params are resolved against it, but attach is
    // always false here. Attaching below keeps the inflated item, not the parent, as the value
    // handed to bind.
    View root = inflater.inflate(R.layout.item_hy_home_bottom_index, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyHomeBottomIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both the fill frame and the status text are
      // absent, only fl_hy_home_pct_fill is named.
      id = R.id.fl_hy_home_pct_fill;
      FrameLayout flHyHomePctFill = ViewBindings.findChildViewById(rootView, id);
      if (flHyHomePctFill == null) {
        break missingId;
      }

      id = R.id.ll_hy_home_bottom_index;
      LinearLayout llHyHomeBottomIndex = ViewBindings.findChildViewById(rootView, id);
      if (llHyHomeBottomIndex == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_index_change;
      TextView tvHyHomeIndexChange = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeIndexChange == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_index_name;
      TextView tvHyHomeIndexName = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeIndexName == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_index_pct;
      TextView tvHyHomeIndexPct = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeIndexPct == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_index_price;
      AutofitTextView tvHyHomeIndexPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeIndexPrice == null) {
        break missingId;
      }

      id = R.id.tv_hy_home_index_status;
      TextView tvHyHomeIndexStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHyHomeIndexStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here.
      return new ItemHyHomeBottomIndexBinding((LinearLayout) rootView, flHyHomePctFill,
          llHyHomeBottomIndex, tvHyHomeIndexChange, tvHyHomeIndexName, tvHyHomeIndexPct,
          tvHyHomeIndexPrice, tvHyHomeIndexStatus);
    }
    // Turns the numeric id into its package:type/name form, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
