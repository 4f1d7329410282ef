/*
 * Binds a LinearLayout row with a subtitle and a title text field. Either inflate overload
 * inflates the layout, optionally adds it to the parent, and passes it to bind. bind looks up the
 * subtitle before the title and returns a binding only if both exist; otherwise it throws a
 * NullPointerException naming the absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemDoubleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  private ItemDoubleCellBinding(@NonNull LinearLayout rootView, @NonNull TextView subTitleId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself rather than parent; adding it is left
    // to the branch below.
    View root = inflater.inflate(R.layout.item_double_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from dz.astock.gdd.R rather than com.cyvivio.R.
      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Both views are non-null here; the cast requires a LinearLayout root.
      return new ItemDoubleCellBinding((LinearLayout) rootView, subTitleId, titleId);
    }
    // Example: if sub_title_id is absent, the title is never looked up and the message names
    // sub_title_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
