/*
 * Wraps the item_radio_button layout, whose root is itself a RadioButton with no children looked
 * up, so binding reduces to a null check and a cast. getRoot returns that RadioButton.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioButtonBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail first, so a null root is rejected explicitly. The
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a RadioButton.
    return new ItemRadioButtonBinding((RadioButton) rootView);
  }
}
