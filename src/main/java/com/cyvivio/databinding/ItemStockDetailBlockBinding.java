/*
 * Wraps the item_stock_detail_block layout: a ConstraintLayout root holding one ImageView and two
 * TextViews, each required. inflate builds the view tree and passes its root to bind. bind
 * resolves the three children by ID and throws a NullPointerException naming the first one absent.
 * It casts the root only when constructing the holder.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemStockDetailBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoreTuyere;

  @NonNull
  public final TextView tvBlockName;

  @NonNull
  public final TextView tvBlockRise;

  private ItemStockDetailBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoreTuyere, @NonNull TextView tvBlockName,
      @NonNull TextView tvBlockRise) {
    this.rootView = rootView;
    this.ivCoreTuyere = ivCoreTuyere;
    this.tvBlockName = tvBlockName;
    this.tvBlockRise = tvBlockRise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockDetailBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockDetailBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the item root is returned and bound. addView is then
    // called on parent, which must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_stock_detail_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockDetailBlockBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    // Because id is updated just before each lookup, the message after the block names the failing
    // child. With only tv_block_rise absent, the first two lookups pass and id ends as
    // R.id.tv_block_rise.
    missingId: {
      id = R.id.iv_core_tuyere;
      ImageView ivCoreTuyere = ViewBindings.findChildViewById(rootView, id);
      if (ivCoreTuyere == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      TextView tvBlockName = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_rise;
      TextView tvBlockRise = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockRise == null) {
        break missingId;
      }

      return new ItemStockDetailBlockBinding((ConstraintLayout) rootView, ivCoreTuyere, tvBlockName,
          tvBlockRise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
