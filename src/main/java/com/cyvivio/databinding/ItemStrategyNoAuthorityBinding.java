/*
 * Binds the item_strategy_no_authority layout: its root ConstraintLayout plus two ImageViews and
 * one TextView found by id. inflate reads the layout resource and passes the new root to bind.
 * bind must find all three children, or it throws a NullPointerException naming the first absent
 * id.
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

public final class ItemStrategyNoAuthorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivNoStrategyBg;

  @NonNull
  public final TextView tvUnLock;

  private ItemStrategyNoAuthorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6, @NonNull ImageView ivNoStrategyBg,
      @NonNull TextView tvUnLock) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.ivNoStrategyBg = ivNoStrategyBg;
    this.tvUnLock = tvUnLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout params. It still returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.item_strategy_no_authority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error report. Lookups go imageView6, iv_no_strategy_bg, then
      // tv_un_lock, and the first absent one is the id named.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_no_strategy_bg;
      ImageView ivNoStrategyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoStrategyBg == null) {
        break missingId;
      }

      id = R.id.tv_un_lock;
      TextView tvUnLock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLock == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ItemStrategyNoAuthorityBinding((ConstraintLayout) rootView, imageView6,
          ivNoStrategyBg, tvUnLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
