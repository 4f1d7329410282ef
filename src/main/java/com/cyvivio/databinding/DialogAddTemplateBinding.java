/*
 * Binds the dialog_add_template layout, whose root is a ConstraintLayout, to its own views and to
 * two nested binding objects for subtrees. bind looks up each id in turn. For the two subtrees, it
 * wraps the found view by calling that binding's own bind, so a failure inside a subtree surfaces
 * as that binding's exception. The inflate overloads only inflate and then delegate to bind.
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

public final class DialogAddTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTemplateName;

  /**
   * This field holds the binding of the subtree found under item_index_edit, not a view. Its own
   * fields give access to that subtree's views.
   */
  @NonNull
  public final ItemIndexEditBinding itemIndexEdit;

  /**
   * This is typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final DialogTopTitleBarBinding topTitleBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTemplateNameTitle;

  private DialogAddTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTemplateName, @NonNull ItemIndexEditBinding itemIndexEdit,
      @NonNull View spaceId, @NonNull DialogTopTitleBarBinding topTitleBar,
      @NonNull TextView tvCount, @NonNull TextView tvSave, @NonNull TextView tvTemplateNameTitle) {
    this.rootView = rootView;
    this.etTemplateName = etTemplateName;
    this.itemIndexEdit = itemIndexEdit;
    this.spaceId = spaceId;
    this.topTitleBar = topTitleBar;
    this.tvCount = tvCount;
    this.tvSave = tvSave;
    this.tvTemplateNameTitle = tvTemplateNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_template_name;
      EditText etTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (etTemplateName == null) {
        break missingId;
      }

      id = R.id.item_index_edit;
      // This is found as a plain View because it only serves as the root handed to
      // ItemIndexEditBinding.bind below.
      View itemIndexEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexEdit == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if the nested bind throws, later missing ids
      // such as tv_save are never reported.
      ItemIndexEditBinding binditemIndexEdit = ItemIndexEditBinding.bind(itemIndexEdit);

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      View topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }
      // This follows the same pattern as item_index_edit: the found view becomes the root passed
      // to DialogTopTitleBarBinding.bind.
      DialogTopTitleBarBinding bindtopTitleBar = DialogTopTitleBarBinding.bind(topTitleBar);

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_template_name_title;
      TextView tvTemplateNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateNameTitle == null) {
        break missingId;
      }

      // The nested bindings, not the raw views, go into the holder, which is why itemIndexEdit and
      // topTitleBar carry binding types.
      return new DialogAddTemplateBinding((ConstraintLayout) rootView, etTemplateName,
          binditemIndexEdit, spaceId, bindtopTitleBar, tvCount, tvSave, tvTemplateNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
