/*
 * Binds the item_switch_view_index_list layout: a CheckBox, a settings ImageView and a name
 * TextView under a ConstraintLayout root. inflate turns the layout resource into views and hands
 * the root to bind. bind finds the three children by id in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSwitchViewIndexListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbIndex;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvName;

  private ItemSwitchViewIndexListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIndex, @NonNull ImageView ivSettings, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbIndex = cbIndex;
    this.ivSettings = ivSettings;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchViewIndexListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchViewIndexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attach, so it returns the layout's own root rather than parent.
    // The root is added to parent on the next lines only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_switch_view_index_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchViewIndexListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_index;
      // The result takes the declared variable's type, so a view with this id that is not a
      // CheckBox fails with ClassCastException here rather than reaching the null check.
      CheckBox cbIndex = ViewBindings.findChildViewById(rootView, id);
      if (cbIndex == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views. The root must be a ConstraintLayout
      // for this cast.
      return new ItemSwitchViewIndexListBinding((ConstraintLayout) rootView, cbIndex, ivSettings,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
