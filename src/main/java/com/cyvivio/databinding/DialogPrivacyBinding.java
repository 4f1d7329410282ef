/*
 * Binds the views of the dialog_privacy layout to typed final fields: a LinearLayout root holding
 * three TextViews, two Buttons, two FrameLayouts and a plain View. Callers either call inflate,
 * which inflates the layout and passes the result to bind, or call bind on a view that is already
 * inflated. bind resolves every child by id up front, so a layout lacking any of them fails at
 * once rather than on first use. Once built, the binding holds nothing but these references.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogPrivacyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final Button privacyCancel;

  @NonNull
  public final Button privacyConfirm;

  @NonNull
  public final TextView privacyContentFunctionId;

  @NonNull
  public final TextView privacyContentId;

  @NonNull
  public final TextView privacyTitleId;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private DialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout confirmLayoutId,
      @NonNull View divide2Id, @NonNull Button privacyCancel, @NonNull Button privacyConfirm,
      @NonNull TextView privacyContentFunctionId, @NonNull TextView privacyContentId,
      @NonNull TextView privacyTitleId) {
    this.rootView = rootView;
    this.cancelLayoutId = cancelLayoutId;
    this.confirmLayoutId = confirmLayoutId;
    this.divide2Id = divide2Id;
    this.privacyCancel = privacyCancel;
    this.privacyConfirm = privacyConfirm;
    this.privacyContentFunctionId = privacyContentFunctionId;
    this.privacyContentId = privacyContentId;
    this.privacyTitleId = privacyTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that, when given, it supplies layout params
    // for the root's own attributes. Attaching is done by hand below, which keeps the returned
    // view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a null that breaks out of this block
    // leaves id naming the first missing view in this order. For example, if confirm_layout_id is
    // absent, the error names it even when later views are also missing.
    missingId: {
      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.privacy_cancel;
      Button privacyCancel = ViewBindings.findChildViewById(rootView, id);
      if (privacyCancel == null) {
        break missingId;
      }

      id = R.id.privacy_confirm;
      Button privacyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirm == null) {
        break missingId;
      }

      id = R.id.privacy_content_function_id;
      TextView privacyContentFunctionId = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentFunctionId == null) {
        break missingId;
      }

      id = R.id.privacy_content_id;
      TextView privacyContentId = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentId == null) {
        break missingId;
      }

      id = R.id.privacy_title_id;
      TextView privacyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleId == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's LinearLayout root; any other type
      // throws ClassCastException here, after all lookups have succeeded.
      return new DialogPrivacyBinding((LinearLayout) rootView, cancelLayoutId, confirmLayoutId,
          divide2Id, privacyCancel, privacyConfirm, privacyContentFunctionId, privacyContentId,
          privacyTitleId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
