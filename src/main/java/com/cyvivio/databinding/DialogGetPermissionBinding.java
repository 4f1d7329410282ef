/*
 * Binds the dialog_get_permission layout: a FrameLayout root holding a close image, a content
 * text, a submit image, and a title shown as an image. inflate produces the tree and passes its
 * root to bind. bind looks up the four child ids in order and builds the binding only when all
 * four exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogGetPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogCloseId;

  @NonNull
  public final TextView dialogContentId;

  /**
   * The submit and title controls are ImageViews, so callers set drawables or click listeners on
   * them, not text.
   */
  @NonNull
  public final ImageView dialogSubmitId;

  @NonNull
  public final ImageView dialogTitleId;

  private DialogGetPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogCloseId, @NonNull TextView dialogContentId,
      @NonNull ImageView dialogSubmitId, @NonNull ImageView dialogTitleId) {
    this.rootView = rootView;
    this.dialogCloseId = dialogCloseId;
    this.dialogContentId = dialogContentId;
    this.dialogSubmitId = dialogSubmitId;
    this.dialogTitleId = dialogTitleId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind gets the FrameLayout root and not parent.
    // parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.dialog_get_permission, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set just before its lookup, so a break leaves id naming the first missing view,
    // checked in the order close, content, submit, title.
    missingId: {
      id = R.id.dialog_close_id;
      // The result is cast to ImageView on assignment. A view with this id but of another class
      // causes a ClassCastException.
      ImageView dialogCloseId = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseId == null) {
        break missingId;
      }

      id = R.id.dialog_content_id;
      TextView dialogContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentId == null) {
        break missingId;
      }

      id = R.id.dialog_submit_id;
      ImageView dialogSubmitId = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubmitId == null) {
        break missingId;
      }

      id = R.id.dialog_title_id;
      ImageView dialogTitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleId == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout causes a
      // ClassCastException.
      return new DialogGetPermissionBinding((FrameLayout) rootView, dialogCloseId, dialogContentId,
          dialogSubmitId, dialogTitleId);
    }
    // getResourceName gives a readable package:type/entry name for the message, such as
    // "com.cyvivio:id/dialog_title_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
