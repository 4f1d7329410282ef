/*
 * Binds the item_hy_personal_tab layout, whose root is a ConstraintLayout, to a holder exposing
 * that root and its one text view, tv_personal_tab.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHyPersonalTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPersonalTab;

  private ItemHyPersonalTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPersonalTab) {
    this.rootView = rootView;
    this.tvPersonalTab = tvPersonalTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHyPersonalTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyPersonalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the item is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_hy_personal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyPersonalTabBinding bind(@NonNull View rootView) {
    // With a single required child, a plain check replaces the labeled block: if tv_personal_tab
    // is absent, the exception names it at once.
    int id = R.id.tv_personal_tab;
    TextView tvPersonalTab = ViewBindings.findChildViewById(rootView, id);
    if (tvPersonalTab == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Requires the layout root to be a ConstraintLayout, or this cast fails.
    return new ItemHyPersonalTabBinding((ConstraintLayout) rootView, tvPersonalTab);
  }
}
