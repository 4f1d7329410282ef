/*
 * Binds the activity_index_add layout: a ConstraintLayout root holding a divider view, a left
 * LinearLayout, a right FrameLayout and a TextView named as a submit control. Callers get an
 * instance from inflate, which inflates and then binds, or from bind on an existing root. bind
 * looks up the four children in that order and throws on the first absent one, so every field of a
 * returned instance refers to a real view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class under index_addition_divide_id is accepted; the three
   * other fields require the exact class or a subclass.
   */
  @NonNull
  public final View indexAdditionDivideId;

  @NonNull
  public final LinearLayout indexAdditionLeftLayoutId;

  @NonNull
  public final FrameLayout indexAdditionRightLayoutId;

  @NonNull
  public final TextView indexAdditionSubmitId;

  private ActivityIndexAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indexAdditionDivideId, @NonNull LinearLayout indexAdditionLeftLayoutId,
      @NonNull FrameLayout indexAdditionRightLayoutId, @NonNull TextView indexAdditionSubmitId) {
    this.rootView = rootView;
    this.indexAdditionDivideId = indexAdditionDivideId;
    this.indexAdditionLeftLayoutId = indexAdditionLeftLayoutId;
    this.indexAdditionRightLayoutId = indexAdditionRightLayoutId;
    this.indexAdditionSubmitId = indexAdditionSubmitId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and its layout_ attributes are dropped
    // because there is no parent to create layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_add, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.index_addition_divide_id;
      View indexAdditionDivideId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionDivideId == null) {
        break missingId;
      }

      id = R.id.index_addition_left_layout_id;
      LinearLayout indexAdditionLeftLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionLeftLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_right_layout_id;
      FrameLayout indexAdditionRightLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionRightLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_submit_id;
      TextView indexAdditionSubmitId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionSubmitId == null) {
        break missingId;
      }

      return new ActivityIndexAddBinding((ConstraintLayout) rootView, indexAdditionDivideId,
          indexAdditionLeftLayoutId, indexAdditionRightLayoutId, indexAdditionSubmitId);
    }
    // id holds the first of the four ids whose lookup returned null. For example, it is
    // index_addition_right_layout_id when the divider and left layout exist but the right layout
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
