/*
 * Binds the item_sub_rank_list layout, whose root LinearLayout holds a title area, a RecyclerView,
 * two TextViews and an included title layout. inflate reads the resource and calls bind, which
 * resolves each child in turn. For ll_srl_title, bind wraps that child in its own
 * ItemSjIndexStocksTitleLayoutBinding, so callers reach its views through llSrlTitle. Any missing
 * id ends the lookups and raises a NullPointerException naming it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSubRankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSrlTitle;

  /**
   * Holds a nested binding rather than a View. Its root is the view found under ll_srl_title.
   */
  @NonNull
  public final ItemSjIndexStocksTitleLayoutBinding llSrlTitle;

  @NonNull
  public final RecyclerView rvSrlRank;

  @NonNull
  public final TextView tvSrlIndexTitle;

  @NonNull
  public final TextView tvSrlNoData;

  private ItemSubRankListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSrlTitle, @NonNull ItemSjIndexStocksTitleLayoutBinding llSrlTitle,
      @NonNull RecyclerView rvSrlRank, @NonNull TextView tvSrlIndexTitle,
      @NonNull TextView tvSrlNoData) {
    this.rootView = rootView;
    this.clSrlTitle = clSrlTitle;
    this.llSrlTitle = llSrlTitle;
    this.rvSrlRank = rvSrlRank;
    this.tvSrlIndexTitle = tvSrlIndexTitle;
    this.tvSrlNoData = tvSrlNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubRankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every id in this bind comes from dz.astock.gdd.R, not the imported com.cyvivio.R.
      id = dz.astock.gdd.R.id.cl_srl_title;
      ConstraintLayout clSrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSrlTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_srl_title;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the nested bind below.
      View llSrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSrlTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Whatever it does with the included view
      // happens before rv_srl_rank and the two TextViews are checked.
      ItemSjIndexStocksTitleLayoutBinding binding_llSrlTitle = ItemSjIndexStocksTitleLayoutBinding.bind(llSrlTitle);

      id = dz.astock.gdd.R.id.rv_srl_rank;
      RecyclerView rvSrlRank = ViewBindings.findChildViewById(rootView, id);
      if (rvSrlRank == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_srl_index_title;
      TextView tvSrlIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSrlIndexTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_srl_no_data;
      TextView tvSrlNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvSrlNoData == null) {
        break missingId;
      }

      // All five children were found by this point. The root must be a LinearLayout for the cast
      // to succeed.
      return new ItemSubRankListBinding((LinearLayout) rootView, clSrlTitle, binding_llSrlTitle,
          rvSrlRank, tvSrlIndexTitle, tvSrlNoData);
    }
    // The message uses the resource name of whichever id failed, for example ll_srl_title when
    // that include is absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
