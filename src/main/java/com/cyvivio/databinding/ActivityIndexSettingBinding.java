/*
 * Binds the activity_index_setting layout: a LinearLayout root containing a DragSortListView and
 * two TextViews. inflate creates the tree and passes it to bind. bind looks up each child by id in
 * order and either builds the binding with all three references or throws with the name of the
 * first id missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class ActivityIndexSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragSortListView indexMainListViewId;

  @NonNull
  public final TextView indexSettingAddId;

  @NonNull
  public final TextView indexSettingModifyId;

  private ActivityIndexSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView indexMainListViewId, @NonNull TextView indexSettingAddId,
      @NonNull TextView indexSettingModifyId) {
    this.rootView = rootView;
    this.indexMainListViewId = indexMainListViewId;
    this.indexSettingAddId = indexSettingAddId;
    this.indexSettingModifyId = indexSettingModifyId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller owns adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root. Attaching, when requested, happens
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_index_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it identifies the failing view. For
    // example, if index_main_list_view_id is found but index_setting_add_id is not, the third
    // lookup is skipped and the message names index_setting_add_id.
    missingId: {
      id = R.id.index_main_list_view_id;
      // The result is cast to the app's DragSortListView, so the view with this id in the layout
      // must be that class or a subclass.
      DragSortListView indexMainListViewId = ViewBindings.findChildViewById(rootView, id);
      if (indexMainListViewId == null) {
        break missingId;
      }

      id = R.id.index_setting_add_id;
      TextView indexSettingAddId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingAddId == null) {
        break missingId;
      }

      id = R.id.index_setting_modify_id;
      TextView indexSettingModifyId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingModifyId == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityIndexSettingBinding((LinearLayout) rootView, indexMainListViewId,
          indexSettingAddId, indexSettingModifyId);
    }
    // Reached only by a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
