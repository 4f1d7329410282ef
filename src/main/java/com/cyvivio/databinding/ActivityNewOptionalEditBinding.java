/*
 * Binds the activity_new_optional_edit layout to typed view references. inflate builds the view
 * tree and passes it to bind, which looks up seven required children by ID and hands them, with
 * the RelativeLayout root, to the private constructor. The fields are public and final, so callers
 * read the views directly. If any child is missing, binding stops with an exception that names its
 * ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Instances come only from bind, because the constructor is private. Each instance holds one root
 * and the seven children found beneath that root.
 */
public final class ActivityNewOptionalEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout optionalEditGroupContainerId;

  @NonNull
  public final RadioButton optionalEditGroupId;

  @NonNull
  public final FrameLayout optionalEditListContainerId;

  @NonNull
  public final RadioButton optionalEditListId;

  @NonNull
  public final View optionalTabDivider;

  @NonNull
  public final RadioGroup optionalTabLayoutId;

  @NonNull
  public final ViewSwitcher optionalViewSwitcherId;

  private ActivityNewOptionalEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout optionalEditGroupContainerId,
      @NonNull RadioButton optionalEditGroupId,
      @NonNull FrameLayout optionalEditListContainerId,
      @NonNull RadioButton optionalEditListId, @NonNull View optionalTabDivider,
      @NonNull RadioGroup optionalTabLayoutId, @NonNull ViewSwitcher optionalViewSwitcherId) {
    this.rootView = rootView;
    this.optionalEditGroupContainerId = optionalEditGroupContainerId;
    this.optionalEditGroupId = optionalEditGroupId;
    this.optionalEditListContainerId = optionalEditListContainerId;
    this.optionalEditListId = optionalEditListId;
    this.optionalTabDivider = optionalTabDivider;
    this.optionalTabLayoutId = optionalTabLayoutId;
    this.optionalViewSwitcherId = optionalViewSwitcherId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, yet passing parent still lets the inflater build layout
    // params for the root. Attaching is done by hand below so that bind gets the inflated root
    // rather than the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_new_optional_edit, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOptionalEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only the first missing view
    // is reported. findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.optional_edit_group_container_id;
      FrameLayout optionalEditGroupContainerId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditGroupContainerId == null) {
        break missingId;
      }

      id = R.id.optional_edit_group_id;
      RadioButton optionalEditGroupId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditGroupId == null) {
        break missingId;
      }

      id = R.id.optional_edit_list_container_id;
      FrameLayout optionalEditListContainerId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditListContainerId == null) {
        break missingId;
      }

      id = R.id.optional_edit_list_id;
      RadioButton optionalEditListId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditListId == null) {
        break missingId;
      }

      id = R.id.optional_tab_divider;
      View optionalTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionalTabDivider == null) {
        break missingId;
      }

      id = R.id.optional_tab_layout_id;
      RadioGroup optionalTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalTabLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_view_switcher_id;
      ViewSwitcher optionalViewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (optionalViewSwitcherId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, for example when
      // bind is handed a view inflated from another layout.
      return new ActivityNewOptionalEditBinding((RelativeLayout) rootView,
          optionalEditGroupContainerId, optionalEditGroupId, optionalEditListContainerId,
          optionalEditListId, optionalTabDivider, optionalTabLayoutId, optionalViewSwitcherId);
    }
    // Reached only through a break. getResourceName turns the int ID into its full name, in the
    // form package:id/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
