/*
 * Binds the dialog_sj_strategy_list_item layout, a FrameLayout root wrapping one
 * UnderlineTextView. bind finds that view by item_utv_id and exposes the root twice, through
 * getRoot and as itemUtvLayoutId. A missing view raises a NullPointerException naming the id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class DialogSjStrategyListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UnderlineTextView itemUtvId;

  @NonNull
  public final FrameLayout itemUtvLayoutId;

  private DialogSjStrategyListItemBinding(@NonNull FrameLayout rootView,
      @NonNull UnderlineTextView itemUtvId, @NonNull FrameLayout itemUtvLayoutId) {
    this.rootView = rootView;
    this.itemUtvId = itemUtvId;
    this.itemUtvLayoutId = itemUtvLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSjStrategyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item detached and without container layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSjStrategyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sj_strategy_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSjStrategyListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_utv_id;
      // The result is typed as UnderlineTextView, so the view under item_utv_id must be that class
      // or a subclass, or this assignment throws ClassCastException.
      UnderlineTextView itemUtvId = ViewBindings.findChildViewById(rootView, id);
      if (itemUtvId == null) {
        break missingId;
      }

      // Same object as rootView; no child lookup is made for it.
      FrameLayout itemUtvLayoutId = (FrameLayout) rootView;

      return new DialogSjStrategyListItemBinding((FrameLayout) rootView, itemUtvId, itemUtvLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
