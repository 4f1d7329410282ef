/*
 * Binds a layout whose root is a LinearLayout with three TextViews, exposed as bottomStringId,
 * centerViewId and topNumberId. inflate builds the tree from R.layout.item_captical and hands it
 * to bind. bind looks the three children up in a fixed order and fails on the first one that is
 * absent. The resulting object only holds the found references.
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

public final class ItemCapticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomStringId;

  @NonNull
  public final TextView centerViewId;

  @NonNull
  public final TextView topNumberId;

  private ItemCapticalBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomStringId,
      @NonNull TextView centerViewId, @NonNull TextView topNumberId) {
    this.rootView = rootView;
    this.bottomStringId = bottomStringId;
    this.centerViewId = centerViewId;
    this.topNumberId = topNumberId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_captical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run bottom, center, then top. If both bottomStringId and topNumberId were missing,
      // the message would name bottomStringId, because the block is left at the first failure.
      id = R.id.bottomStringId;
      TextView bottomStringId = ViewBindings.findChildViewById(rootView, id);
      if (bottomStringId == null) {
        break missingId;
      }

      id = R.id.centerViewId;
      TextView centerViewId = ViewBindings.findChildViewById(rootView, id);
      if (centerViewId == null) {
        break missingId;
      }

      id = R.id.topNumberId;
      TextView topNumberId = ViewBindings.findChildViewById(rootView, id);
      if (topNumberId == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a LinearLayout.
      return new ItemCapticalBinding((LinearLayout) rootView, bottomStringId, centerViewId,
          topNumberId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
