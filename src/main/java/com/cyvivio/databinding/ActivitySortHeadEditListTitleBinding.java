/*
 * Binds the activity_sort_head_edit_list_title layout, whose LinearLayout root holds a title
 * TextView and a warning TextView. inflate passes the new tree to bind. bind resolves both
 * children by ID and builds the binding, or throws a NullPointerException naming whichever ID was
 * missing first.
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

public final class ActivitySortHeadEditListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopWarningId;

  private ActivitySortHeadEditListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopTitleId, @NonNull TextView optionalListTopWarningId) {
    this.rootView = rootView;
    this.optionalListTopTitleId = optionalListTopTitleId;
    this.optionalListTopWarningId = optionalListTopWarningId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself. When attachToParent is true, it is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.optional_list_top_title_id;
      TextView optionalListTopTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopTitleId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_warning_id;
      TextView optionalListTopWarningId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopWarningId == null) {
        break missingId;
      }

      // Both children were found by this point. The root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySortHeadEditListTitleBinding((LinearLayout) rootView,
          optionalListTopTitleId, optionalListTopWarningId);
    }
    // For example, if optional_list_top_title_id exists but optional_list_top_warning_id does not,
    // id holds the warning ID, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
