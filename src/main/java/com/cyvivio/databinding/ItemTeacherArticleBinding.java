/*
 * Binds the item_teacher_article layout: its ConstraintLayout root, one ImageView and two
 * TextViews. inflate builds the tree from the resource, and bind fills the fields. bind takes
 * clRoot from the root itself, looks up the other three by id, and throws a NullPointerException
 * naming the first id not found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemTeacherArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView toolTimeId;

  @NonNull
  public final TextView toolTitleId;

  private ItemTeacherArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imageView2,
      @NonNull TextView toolTimeId, @NonNull TextView toolTitleId) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imageView2 = imageView2;
    this.toolTimeId = toolTimeId;
    this.toolTitleId = toolTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teacher_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherArticleBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing child is reported.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Lookups go imageView2, tool_time_id, then tool_title_id; the first absent one is named in
      // the exception.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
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

      // rootView is cast again here and passed along with clRoot, so both fields hold the same
      // view.
      return new ItemTeacherArticleBinding((ConstraintLayout) rootView, clRoot, imageView2,
          toolTimeId, toolTitleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
