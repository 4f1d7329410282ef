/*
 * Binds a layout whose root is itself the single TextView. No child lookup takes place, so the
 * root is cast and stored twice, as the root and as the text field. Both inflate overloads inflate
 * that layout and hand the root to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemIndexLandscapeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemIndexLandscapeTvId;

  private ItemIndexLandscapeItemBinding(@NonNull TextView rootView,
      @NonNull TextView itemIndexLandscapeTvId) {
    this.rootView = rootView;
    this.itemIndexLandscapeTvId = itemIndexLandscapeTvId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_index_landscape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike bindings with child lookups, this one has no missing-id path: the only possible
   * failures are a null root or a root that is not a TextView.
   */
  @NonNull
  public static ItemIndexLandscapeItemBinding bind(@NonNull View rootView) {
    // Explicit null check, since the casts below would let a null through without an error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field and the root are the same view object, so changing one is changing the other.
    TextView itemIndexLandscapeTvId = (TextView) rootView;

    // The cast throws ClassCastException if the given view is not a TextView.
    return new ItemIndexLandscapeItemBinding((TextView) rootView, itemIndexLandscapeTvId);
  }
}
