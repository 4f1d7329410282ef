/*
 * Binds the activity_sort_head_edit_first_title layout, a LinearLayout holding three TextViews.
 * inflate builds the tree and passes it to bind. bind looks up first_title_id, first_title_move
 * and first_title_show in that order. It either returns a binding holding all three or throws,
 * naming the first one that is absent.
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

public final class ActivitySortHeadEditFirstTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitleId;

  @NonNull
  public final TextView firstTitleMove;

  @NonNull
  public final TextView firstTitleShow;

  private ActivitySortHeadEditFirstTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTitleId, @NonNull TextView firstTitleMove,
      @NonNull TextView firstTitleShow) {
    this.rootView = rootView;
    this.firstTitleId = firstTitleId;
    this.firstTitleMove = firstTitleMove;
    this.firstTitleShow = firstTitleShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind gets the layout root; any attaching happens by
    // hand just after, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_first_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Unlike the other two IDs, this one is read from dz.astock.gdd.R, so it must match the ID
      // used in the inflated layout for the lookup to succeed.
      id = dz.astock.gdd.R.id.first_title_id;
      TextView firstTitleId = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleId == null) {
        break missingId;
      }

      id = R.id.first_title_move;
      TextView firstTitleMove = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleMove == null) {
        break missingId;
      }

      id = R.id.first_title_show;
      TextView firstTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleShow == null) {
        break missingId;
      }

      // Only reached when all three lookups returned views, so every @NonNull field is filled. The
      // cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivitySortHeadEditFirstTitleBinding((LinearLayout) rootView, firstTitleId,
          firstTitleMove, firstTitleShow);
    }
    // For example, with first_title_id and first_title_move found but first_title_show missing, id
    // still holds first_title_show's value, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
