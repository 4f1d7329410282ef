/*
 * Holds typed references to the views of the item_teacher_video layout: a ConstraintLayout root, a
 * ShapeableImageView and two TextViews. Both inflate overloads end in bind, which looks up each
 * child by id and either returns a binding holding all of them or throws. A returned binding
 * therefore never has a null field. The root is exposed twice, as getRoot() and as clRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTeacherVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ShapeableImageView toolHeadId;

  @NonNull
  public final TextView toolTimeId;

  @NonNull
  public final TextView toolTitleId;

  private ItemTeacherVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ShapeableImageView toolHeadId,
      @NonNull TextView toolTimeId, @NonNull TextView toolTitleId) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolHeadId = toolHeadId;
    this.toolTimeId = toolTimeId;
    this.toolTitleId = toolTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // params and the add is done by hand below. A true attachToParent therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_teacher_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-id message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tool_head_id;
      ShapeableImageView toolHeadId = ViewBindings.findChildViewById(rootView, id);
      if (toolHeadId == null) {
        break missingId;
      }

      id = R.id.tool_time_id;
      TextView toolTimeId = ViewBindings.findChildViewById(rootView, id);
      if (toolTimeId == null) {
        break missingId;
      }

      id = R.id.tool_title_id;
      TextView toolTitleId = ViewBindings.findChildViewById(rootView, id);
      if (toolTitleId == null) {
        break missingId;
      }

      return new ItemTeacherVideoBinding((ConstraintLayout) rootView, clRoot, toolHeadId, toolTimeId,
          toolTitleId);
    }
    // Reached only by a break, so id still holds the first id whose lookup failed. For example, if
    // tool_head_id is found but tool_time_id is not, id is R.id.tool_time_id and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
