/*
 * Binds the views of the item_hy_optional_top_index layout to typed fields. It uses the same seven
 * child ids and field names as the home bottom index binding but inflates a different layout
 * resource. Either inflate overload inflates the tree and passes it to bind, which checks the
 * children in order, throws on the first absent one, and otherwise builds the holder. The fields
 * are final and set once, so a binding always reflects the tree it was built from.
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

public final class ItemHyOptionalTopIndexBinding implements ViewBinding {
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
   * bind requires an AutofitTextView under tv_hy_home_index_price; a view of another class there
   * fails with a ClassCastException at lookup.
   */
  @NonNull
  public final AutofitTextView tvHyHomeIndexPrice;

  @NonNull
  public final TextView tvHyHomeIndexStatus;

  /**
   * Reached only from bind, once all seven lookups have succeeded.
   */
  private ItemHyOptionalTopIndexBinding(@NonNull LinearLayout rootView,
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
  public static ItemHyOptionalTopIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no container layout params are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyOptionalTopIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false keeps layout params while making the inflated
    // item itself the value bound below.
    View root = inflater.inflate(R.layout.item_hy_optional_top_index, parent, false);
    // A true attachToParent needs a non-null parent, since the item is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyOptionalTopIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The first failing lookup wins: a layout lacking both ll_hy_home_bottom_index and
      // tv_hy_home_index_pct reports only ll_hy_home_bottom_index.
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

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ItemHyOptionalTopIndexBinding((LinearLayout) rootView, flHyHomePctFill,
          llHyHomeBottomIndex, tvHyHomeIndexChange, tvHyHomeIndexName, tvHyHomeIndexPct,
          tvHyHomeIndexPrice, tvHyHomeIndexStatus);
    }
    // Resolves the id through the root's resources so the message carries a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
