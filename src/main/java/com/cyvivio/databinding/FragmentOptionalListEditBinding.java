/*
 * Binds the fragment_optional_list_edit layout: a ConstraintLayout root holding a CheckBox, three
 * TextViews, a DragSortListView, a RelativeLayout and a FrameLayout. inflate builds the tree and
 * calls bind, which resolves seven children by id in a fixed order. The root is exposed twice,
 * once through getRoot and once as optionalRootLayoutId. The first child that cannot be found ends
 * the bind with a NullPointerException naming its resource entry.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class FragmentOptionalListEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkCheckAll;

  @NonNull
  public final TextView chooseAllId;

  @NonNull
  public final DragSortListView livOptional;

  @NonNull
  public final TextView modifyGroupId;

  @NonNull
  public final RelativeLayout optionalListBottomLayoutId;

  @NonNull
  public final FrameLayout optionalListTitleLayoutId;

  /**
   * The same object as rootView, reached by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout optionalRootLayoutId;

  @NonNull
  public final TextView txtDelete;

  /**
   * Receives eight views plus the root from bind, its only caller, after each has been checked or
   * cast.
   */
  private FragmentOptionalListEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkCheckAll, @NonNull TextView chooseAllId,
      @NonNull DragSortListView livOptional, @NonNull TextView modifyGroupId,
      @NonNull RelativeLayout optionalListBottomLayoutId,
      @NonNull FrameLayout optionalListTitleLayoutId,
      @NonNull ConstraintLayout optionalRootLayoutId, @NonNull TextView txtDelete) {
    this.rootView = rootView;
    this.chkCheckAll = chkCheckAll;
    this.chooseAllId = chooseAllId;
    this.livOptional = livOptional;
    this.modifyGroupId = modifyGroupId;
    this.optionalListBottomLayoutId = optionalListBottomLayoutId;
    this.optionalListTitleLayoutId = optionalListTitleLayoutId;
    this.optionalRootLayoutId = optionalRootLayoutId;
    this.txtDelete = txtDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true, the next step adds
    // it, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_optional_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalListEditBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null, so if both liv_optional and txt_delete were absent, only
    // liv_optional would be reported.
    missingId: {
      id = R.id.chk_check_all;
      CheckBox chkCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (chkCheckAll == null) {
        break missingId;
      }

      id = R.id.choose_all_id;
      TextView chooseAllId = ViewBindings.findChildViewById(rootView, id);
      if (chooseAllId == null) {
        break missingId;
      }

      id = R.id.liv_optional;
      DragSortListView livOptional = ViewBindings.findChildViewById(rootView, id);
      if (livOptional == null) {
        break missingId;
      }

      id = R.id.modify_group_id;
      TextView modifyGroupId = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroupId == null) {
        break missingId;
      }

      id = R.id.optional_list_bottom_layout_id;
      RelativeLayout optionalListBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_list_title_layout_id;
      FrameLayout optionalListTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTitleLayoutId == null) {
        break missingId;
      }

      // A child lookup cannot return the root, so a cast is the only way to reach it; a root that
      // is not a ConstraintLayout throws a ClassCastException here, before txt_delete is checked.
      ConstraintLayout optionalRootLayoutId = (ConstraintLayout) rootView;

      // This lookup comes after the root cast, so a layout whose root has the wrong type and that
      // also lacks this view reports the ClassCastException, not the missing id.
      id = R.id.txt_delete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      return new FragmentOptionalListEditBinding((ConstraintLayout) rootView, chkCheckAll,
          chooseAllId, livOptional, modifyGroupId, optionalListBottomLayoutId,
          optionalListTitleLayoutId, optionalRootLayoutId, txtDelete);
    }
    // id holds the last value assigned before the break; the root cast sets no id, so it never
    // shows up in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
