/*
 * Binds the dialog_edit_name layout: an EditText, count and title TextViews, and an included
 * cancel/confirm button layout. The included layout is exposed as its own binding rather than as a
 * View. inflate passes the root to bind, which looks up each id in order. bind hands the included
 * view to ItemCancelConfirmButtonBinding.bind before checking the remaining ids.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTemplateName;

  /**
   * This is a nested binding object, not a view. The buttons are reached through its fields, and
   * its root is the view found under the id item_cancel_confirm_button.
   */
  @NonNull
  public final ItemCancelConfirmButtonBinding itemCancelConfirmButton;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private DialogEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTemplateName,
      @NonNull ItemCancelConfirmButtonBinding itemCancelConfirmButton, @NonNull TextView tvCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etTemplateName = etTemplateName;
    this.itemCancelConfirmButton = itemCancelConfirmButton;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so root is the ConstraintLayout itself.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_template_name;
      EditText etTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (etTemplateName == null) {
        break missingId;
      }

      id = R.id.item_cancel_confirm_button;
      // The included view is found as a plain View, because its structure is handled by the nested
      // binding's bind.
      View itemCancelConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (itemCancelConfirmButton == null) {
        break missingId;
      }
      // This runs before tv_count and tv_title are checked. Anything the nested bind throws passes
      // straight out of this method, and the id set here plays no part in that failure.
      ItemCancelConfirmButtonBinding binditemCancelConfirmButton = ItemCancelConfirmButtonBinding.bind(itemCancelConfirmButton);

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException, but only after all four
      // lookups succeed.
      return new DialogEditNameBinding((ConstraintLayout) rootView, etTemplateName,
          binditemCancelConfirmButton, tvCount, tvTitle);
    }
    // At this point id names et_template_name, item_cancel_confirm_button, tv_count or tv_title,
    // whichever returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
