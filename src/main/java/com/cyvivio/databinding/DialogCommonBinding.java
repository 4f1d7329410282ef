/*
 * Gives typed, non-null references to the views of the dialog_common layout, so callers can read
 * fields instead of looking views up by id. Either inflate overload builds the view tree and
 * passes its root to bind, and bind can also wrap a tree that was inflated elsewhere. bind looks
 * up fourteen child ids in a fixed order and reuses the root itself for the fifteenth field. It
 * calls the private constructor only once every view is found, so a binding never holds a partial
 * set of views. All fields are final, so each instance keeps the same views for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogCommonBinding implements ViewBinding {
  /**
   * The top RelativeLayout of the layout, stored here and also in dialogCommonMainId.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final ImageView closeId;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentAddingViewId;

  @NonNull
  public final FrameLayout contentRootLayoutId;

  @NonNull
  public final LinearLayout dialogBottomLayoutId;

  /**
   * This holds the same object as rootView, because bind casts the root into it instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout dialogCommonMainId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  /**
   * Only the view is located here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView dialogRecyclerViewId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  @NonNull
  public final TextView title;

  private DialogCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull ImageView closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull FrameLayout contentAddingViewId, @NonNull FrameLayout contentRootLayoutId,
      @NonNull LinearLayout dialogBottomLayoutId, @NonNull RelativeLayout dialogCommonMainId,
      @NonNull ScrollView dialogContentScrollId, @NonNull RecyclerView dialogRecyclerViewId,
      @NonNull View divide2Id, @NonNull View divideId, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayoutId = cancelLayoutId;
    this.closeId = closeId;
    this.confirm = confirm;
    this.confirmLayoutId = confirmLayoutId;
    this.content = content;
    this.contentAddingViewId = contentAddingViewId;
    this.contentRootLayoutId = contentRootLayoutId;
    this.dialogBottomLayoutId = dialogBottomLayoutId;
    this.dialogCommonMainId = dialogCommonMainId;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogRecyclerViewId = dialogRecyclerViewId;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance as dialogCommonMainId.
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's XML layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and attached by hand below.
    // Inflating with attach set to true would return the parent rather than the layout's root, and
    // bind needs the root. The parent is still passed so the inflater can build matching
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this block to the exception code below, and
    // success returns from inside the block. id is set before each lookup, so after a break it
    // holds the first id that was not found. For example, if cancel and cancel_layout_id are found
    // but close_id is not, id equals R.id.close_id.
    missingId: {
      id = R.id.cancel;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // The generic result is cast to Button on assignment, so a view with this id but of another
      // class causes a ClassCastException instead.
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
      ImageView closeId = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.content_adding_view_id;
      FrameLayout contentAddingViewId = ViewBindings.findChildViewById(rootView, id);
      if (contentAddingViewId == null) {
        break missingId;
      }

      id = R.id.content_root_layout_id;
      FrameLayout contentRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (contentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout_id;
      LinearLayout dialogBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLayoutId == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root's own id is taken by a cast.
      // A root that is not a RelativeLayout causes a ClassCastException here.
      RelativeLayout dialogCommonMainId = (RelativeLayout) rootView;

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view_id;
      RecyclerView dialogRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerViewId == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups return non-null views.
      return new DialogCommonBinding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, contentAddingViewId, contentRootLayoutId,
          dialogBottomLayoutId, dialogCommonMainId, dialogContentScrollId, dialogRecyclerViewId,
          divide2Id, divideId, title);
    }
    // getResourceName turns the int id into the readable form package:type/entry, for example
    // "com.cyvivio:id/close_id", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
