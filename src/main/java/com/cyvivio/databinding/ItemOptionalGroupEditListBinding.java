/*
 * Binds the item_optional_group_edit_list layout to a FrameLayout root containing three
 * FrameLayouts and one TextView. The inflate methods build the tree, optionally attach it to a
 * parent, and pass it to bind. bind finds each of the four children by id and builds the binding
 * only when all are present, so none of the public fields is ever null. A missing child makes bind
 * throw with that child's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemOptionalGroupEditListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This view, ogeItemDragId and ogeItemRenameId are all FrameLayouts in the layout. The binding
   * exposes them only as views; any listeners or contents are set elsewhere.
   */
  @NonNull
  public final FrameLayout ogeItemDeleteId;

  @NonNull
  public final FrameLayout ogeItemDragId;

  @NonNull
  public final TextView ogeItemGroupNameId;

  @NonNull
  public final FrameLayout ogeItemRenameId;

  private ItemOptionalGroupEditListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ogeItemDeleteId, @NonNull FrameLayout ogeItemDragId,
      @NonNull TextView ogeItemGroupNameId, @NonNull FrameLayout ogeItemRenameId) {
    this.rootView = rootView;
    this.ogeItemDeleteId = ogeItemDeleteId;
    this.ogeItemDragId = ogeItemDragId;
    this.ogeItemGroupNameId = ogeItemGroupNameId;
    this.ogeItemRenameId = ogeItemRenameId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The explicit addView below attaches the root, and
    // only when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_optional_group_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // Lookups run in the order delete, drag, group name, rename. For example, with drag and rename
    // both missing, the break happens at drag and the error names oge_item_drag_id.
    missingId: {
      id = R.id.oge_item_delete_id;
      FrameLayout ogeItemDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemDeleteId == null) {
        break missingId;
      }

      id = R.id.oge_item_drag_id;
      FrameLayout ogeItemDragId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemDragId == null) {
        break missingId;
      }

      id = R.id.oge_item_group_name_id;
      TextView ogeItemGroupNameId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemGroupNameId == null) {
        break missingId;
      }

      id = R.id.oge_item_rename_id;
      FrameLayout ogeItemRenameId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemRenameId == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root is some other type.
      return new ItemOptionalGroupEditListBinding((FrameLayout) rootView, ogeItemDeleteId,
          ogeItemDragId, ogeItemGroupNameId, ogeItemRenameId);
    }
    // id holds the child that failed, and its full resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
