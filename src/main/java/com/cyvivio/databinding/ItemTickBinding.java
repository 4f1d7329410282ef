/*
 * Binds the item_tick layout: a LinearLayout root plus three TextViews found by the ids price_id,
 * time_id and volume_id. inflate creates the layout and hands the root to bind, which checks the
 * three children in that order and throws on the first absent one. getRoot and llTick both return
 * the same root view.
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

public final class ItemTickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTick;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final TextView timeId;

  @NonNull
  public final TextView volumeId;

  private ItemTickBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTick,
      @NonNull TextView priceId, @NonNull TextView timeId, @NonNull TextView volumeId) {
    this.rootView = rootView;
    this.llTick = llTick;
    this.priceId = priceId;
    this.timeId = timeId;
    this.volumeId = volumeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here. With attachToParent true it must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_tick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any id is checked.
      LinearLayout llTick = (LinearLayout) rootView;

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.time_id;
      TextView timeId = ViewBindings.findChildViewById(rootView, id);
      if (timeId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      TextView volumeId = ViewBindings.findChildViewById(rootView, id);
      if (volumeId == null) {
        break missingId;
      }

      return new ItemTickBinding((LinearLayout) rootView, llTick, priceId, timeId, volumeId);
    }
    // Reached only by a break, so id names the failing lookup. For example, it is volume_id when
    // price_id and time_id were found, and getResourceName turns it into a package:type/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
