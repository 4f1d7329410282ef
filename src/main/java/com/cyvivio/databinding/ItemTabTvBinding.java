/*
 * Binds the item_tab_tv layout, whose whole tree is a single TextView. bind looks up no children:
 * the root itself is exposed both through getRoot() and as itemTabId.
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

public final class ItemTabTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemTabId;

  private ItemTabTvBinding(@NonNull TextView rootView, @NonNull TextView itemTabId) {
    this.rootView = rootView;
    this.itemTabId = itemTabId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTvBinding bind(@NonNull View rootView) {
    // A null root fails here, with the parameter name as the message, before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root are the same object. A root that is not a TextView throws
    // ClassCastException on this cast.
    TextView itemTabId = (TextView) rootView;

    return new ItemTabTvBinding((TextView) rootView, itemTabId);
  }
}
