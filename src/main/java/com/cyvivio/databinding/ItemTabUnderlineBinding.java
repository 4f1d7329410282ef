/*
 * Binds the item_tab_underline layout, exposing its one TextView child alongside the
 * ConstraintLayout root. inflate creates the views from the resource, and bind finds tv_custom_tab
 * by id. If that view is absent, bind throws a NullPointerException naming the id.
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

public final class ItemTabUnderlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCustomTab;

  private ItemTabUnderlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCustomTab) {
    this.rootView = rootView;
    this.tvCustomTab = tvCustomTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it returns the layout's root. parent serves only for
    // layout params until the explicit add below.
    View root = inflater.inflate(R.layout.item_tab_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabUnderlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so it is the only id that can appear in the exception message.
      id = R.id.tv_custom_tab;
      TextView tvCustomTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTab == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw.
      return new ItemTabUnderlineBinding((ConstraintLayout) rootView, tvCustomTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
