/*
 * Binds the activity_index_add_left_item layout, a RelativeLayout root with a mark view and a
 * title TextView. Either inflate overload ends in bind, which finds both children or throws naming
 * the first missing one, so an instance never holds a null view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexAddLeftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Any View type is accepted for index_addition_mark_id, while the title must be a TextView.
   */
  @NonNull
  public final View indexAdditionMarkId;

  @NonNull
  public final TextView indexAdditionTitleId;

  private ActivityIndexAddLeftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View indexAdditionMarkId, @NonNull TextView indexAdditionTitleId) {
    this.rootView = rootView;
    this.indexAdditionMarkId = indexAdditionMarkId;
    this.indexAdditionTitleId = indexAdditionTitleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same layout resource is inflated on every call, so each call yields a fresh, independent
    // view tree and binding.
    View root = inflater.inflate(R.layout.activity_index_add_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.index_addition_mark_id;
      View indexAdditionMarkId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionMarkId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_id;
      TextView indexAdditionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleId == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a root of any other class fails here even when
      // both children exist.
      return new ActivityIndexAddLeftItemBinding((RelativeLayout) rootView, indexAdditionMarkId,
          indexAdditionTitleId);
    }
    // Only the two ids above can reach this line; the title id is reported only when the mark view
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
