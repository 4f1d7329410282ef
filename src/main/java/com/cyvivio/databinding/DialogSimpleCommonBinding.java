/*
 * Binds the dialog_simple_common layout to typed fields: a FrameLayout root with a close
 * ImageView, a content ConstraintLayout, two TextViews, and an included view wrapped in its own
 * ItemCancelConfirmButtonBinding. inflate inflates the layout and hands the root to bind. bind
 * resolves each child by id, binds the included view through ItemCancelConfirmButtonBinding.bind,
 * and returns the binding only when all lookups succeed; otherwise it throws, naming the first id
 * not found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * 通用窗体
 */
public final class DialogSimpleCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; its own fields reach into the included layout, whose root
   * is the view found under item_cancel_confirm_button.
   */
  @NonNull
  public final ItemCancelConfirmButtonBinding itemCancelConfirmButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind constructs it.
   */
  private DialogSimpleCommonBinding(@NonNull FrameLayout rootView,
      @NonNull ItemCancelConfirmButtonBinding itemCancelConfirmButton, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemCancelConfirmButton = itemCancelConfirmButton;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The included view is looked up first, and since id is set before each search, a break leaves
    // the id of the view that was missing.
    missingId: {
      id = R.id.item_cancel_confirm_button;
      View itemCancelConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (itemCancelConfirmButton == null) {
        break missingId;
      }
      // The nested binding is built right after the included view is found and before the
      // remaining lookups, so it is created even when a later lookup breaks out and the result is
      // discarded. Any exception thrown by that bind propagates as-is, not through the missing-id
      // message below.
      ItemCancelConfirmButtonBinding binditemCancelConfirmButton = ItemCancelConfirmButtonBinding.bind(itemCancelConfirmButton);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogSimpleCommonBinding((FrameLayout) rootView, binditemCancelConfirmButton,
          ivClose, layoutContent, tvContent, tvTitle);
    }
    // Reached only through a break; the full resource name of the missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
