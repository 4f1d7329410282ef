/*
 * Binds the item_sdk_custom_keyboard layout: a LinearLayout root containing three DzKeyboardView
 * instances, a nested LinearLayout, a RelativeLayout and two TextViews. inflate optionally adds
 * the inflated root to a parent, then passes it to bind. bind runs the child lookups in a fixed
 * order and treats the root as one more field. Construction happens only after every lookup
 * succeeds; otherwise a NullPointerException reports the first absent ID by name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.DzKeyboardView;

public final class ItemSdkCustomKeyboardBinding implements ViewBinding {
  /**
   * This is the root LinearLayout that getRoot returns. llKeyboardRootLayoutId refers to the same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three keyboard fields are all DzKeyboardView, so each view with these IDs in the layout
   * must be of that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final DzKeyboardView keyboardLetter;

  @NonNull
  public final DzKeyboardView keyboardNumber;

  @NonNull
  public final DzKeyboardView keyboardNumber2;

  @NonNull
  public final LinearLayout llKeyboard;

  /**
   * This is filled from the root rather than by lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout llKeyboardRootLayoutId;

  @NonNull
  public final RelativeLayout llKeyboardSwitchLayoutId;

  @NonNull
  public final TextView tvCloseKeyboard;

  @NonNull
  public final TextView tvSysKeyboard;

  private ItemSdkCustomKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull DzKeyboardView keyboardLetter, @NonNull DzKeyboardView keyboardNumber,
      @NonNull DzKeyboardView keyboardNumber2, @NonNull LinearLayout llKeyboard,
      @NonNull LinearLayout llKeyboardRootLayoutId,
      @NonNull RelativeLayout llKeyboardSwitchLayoutId, @NonNull TextView tvCloseKeyboard,
      @NonNull TextView tvSysKeyboard) {
    this.rootView = rootView;
    this.keyboardLetter = keyboardLetter;
    this.keyboardNumber = keyboardNumber;
    this.keyboardNumber2 = keyboardNumber2;
    this.llKeyboard = llKeyboard;
    this.llKeyboardRootLayoutId = llKeyboardRootLayoutId;
    this.llKeyboardSwitchLayoutId = llKeyboardSwitchLayoutId;
    this.tvCloseKeyboard = tvCloseKeyboard;
    this.tvSysKeyboard = tvSysKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater receives false for attach so that it hands back the layout root. The optional
    // attach follows as a separate addView.
    View root = inflater.inflate(R.layout.item_sdk_custom_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the failing ID, and execution drops through to
    // the exception.
    missingId: {
      id = R.id.keyboard_letter;
      DzKeyboardView keyboardLetter = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLetter == null) {
        break missingId;
      }

      id = R.id.keyboard_number;
      DzKeyboardView keyboardNumber = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumber == null) {
        break missingId;
      }

      // keyboard_number2 is a separate required child. If it is absent, binding fails even when
      // keyboard_number is present.
      id = R.id.keyboard_number2;
      DzKeyboardView keyboardNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumber2 == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      // The root doubles as this field, so id is left unchanged and this step can never trigger
      // the error path.
      LinearLayout llKeyboardRootLayoutId = (LinearLayout) rootView;

      // Despite the ll prefix, this view is looked up as a RelativeLayout. The view with this ID
      // must be a RelativeLayout or a subclass, or bind fails with ClassCastException.
      id = R.id.ll_keyboard_switch_layout_id;
      RelativeLayout llKeyboardSwitchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardSwitchLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_close_keyboard;
      TextView tvCloseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_sys_keyboard;
      TextView tvSysKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvSysKeyboard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time here, for the private root field. It is the
      // same object already stored in llKeyboardRootLayoutId.
      return new ItemSdkCustomKeyboardBinding((LinearLayout) rootView, keyboardLetter,
          keyboardNumber, keyboardNumber2, llKeyboard, llKeyboardRootLayoutId,
          llKeyboardSwitchLayoutId, tvCloseKeyboard, tvSysKeyboard);
    }
    // Only child lookups set id, so the name reported is always one of the seven looked-up IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
