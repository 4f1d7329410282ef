/*
 * Binds the views of the dialog_update layout, whose root is a RelativeLayout, to typed final
 * fields so callers can reach them without their own lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind finds thirteen children by id in a fixed order and
 * passes them, with the root, to the private constructor. bind either returns a binding with every
 * field set or throws, so no field of a returned instance is null. The instance holds no other
 * state and only keeps references to views in that tree.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogUpdateBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; every public field below is a view found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout dialogBottomLayoutId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final ImageView dialogHeadIvId;

  @NonNull
  public final TextView dialogNewVersionId;

  @NonNull
  public final TextView dialogSubtitleId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  /**
   * Only bind calls this constructor, after each argument has been found, so it stores them
   * without checks.
   */
  private DialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull LinearLayout dialogBottomLayoutId, @NonNull ScrollView dialogContentScrollId,
      @NonNull ImageView dialogHeadIvId, @NonNull TextView dialogNewVersionId,
      @NonNull TextView dialogSubtitleId, @NonNull View divide2Id, @NonNull View divideId) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayoutId = cancelLayoutId;
    this.closeId = closeId;
    this.confirm = confirm;
    this.confirmLayoutId = confirmLayoutId;
    this.content = content;
    this.dialogBottomLayoutId = dialogBottomLayoutId;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogHeadIvId = dialogHeadIvId;
    this.dialogNewVersionId = dialogNewVersionId;
    this.dialogSubtitleId = dialogSubtitleId;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root that bind needs rather
    // than the parent. The parent, if given, only shapes the root's layout params, and attaching
    // is done by the addView below. With attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the code breaks out of the
    // labeled block, id still holds the id that was not found. Example: if cancel and
    // cancel_layout_id are found but close_id is not, the checks stop there and id equals
    // R.id.close_id.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout_id;
      LinearLayout dialogBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_head_iv_id;
      ImageView dialogHeadIvId = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeadIvId == null) {
        break missingId;
      }

      id = R.id.dialog_new_version_id;
      TextView dialogNewVersionId = ViewBindings.findChildViewById(rootView, id);
      if (dialogNewVersionId == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle_id;
      TextView dialogSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitleId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a RelativeLayout; it is reached
      // only after all thirteen lookups succeed.
      return new DialogUpdateBinding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, dialogBottomLayoutId, dialogContentScrollId,
          dialogHeadIvId, dialogNewVersionId, dialogSubtitleId, divide2Id, divideId);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
