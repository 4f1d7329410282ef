/*
 * Binds activity_language_set, whose ConstraintLayout root contains three ImageViews and three
 * nested ConstraintLayouts. inflate builds the tree, optionally attaches it to a parent, and
 * passes it to bind. bind finds the six children by id in a fixed order. It produces a binding
 * only when all six exist, and otherwise throws naming the first id that was not found. Once
 * constructed, the references do not change.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityLanguageSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAuto;

  @NonNull
  public final ImageView ivSimple;

  @NonNull
  public final ImageView ivTraditional;

  @NonNull
  public final ConstraintLayout layoutAuto;

  @NonNull
  public final ConstraintLayout layoutSimple;

  @NonNull
  public final ConstraintLayout layoutTraditional;

  private ActivityLanguageSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAuto,
      @NonNull ImageView ivSimple, @NonNull ImageView ivTraditional,
      @NonNull ConstraintLayout layoutAuto, @NonNull ConstraintLayout layoutSimple,
      @NonNull ConstraintLayout layoutTraditional) {
    this.rootView = rootView;
    this.ivAuto = ivAuto;
    this.ivSimple = ivSimple;
    this.ivTraditional = ivTraditional;
    this.layoutAuto = layoutAuto;
    this.layoutSimple = layoutSimple;
    this.layoutTraditional = layoutTraditional;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the result as this layout's root, and parent serves only to build
    // its layout parameters.
    View root = inflater.inflate(R.layout.activity_language_set, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so the error path can report which one failed.
    // Example: all three ImageViews and layout_auto are found but layout_simple is not. id holds
    // R.id.layout_simple, layout_traditional is never searched, and the message names
    // layout_simple.
    missingId: {
      id = R.id.iv_auto;
      ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_simple;
      ImageView ivSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivSimple == null) {
        break missingId;
      }

      id = R.id.iv_traditional;
      ImageView ivTraditional = ViewBindings.findChildViewById(rootView, id);
      if (ivTraditional == null) {
        break missingId;
      }

      id = R.id.layout_auto;
      // Cast to ConstraintLayout at assignment, so the view under layout_auto must be that class
      // or a subclass.
      ConstraintLayout layoutAuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuto == null) {
        break missingId;
      }

      id = R.id.layout_simple;
      ConstraintLayout layoutSimple = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimple == null) {
        break missingId;
      }

      id = R.id.layout_traditional;
      ConstraintLayout layoutTraditional = ViewBindings.findChildViewById(rootView, id);
      if (layoutTraditional == null) {
        break missingId;
      }

      // Requires the inflated root itself to be a ConstraintLayout.
      return new ActivityLanguageSetBinding((ConstraintLayout) rootView, ivAuto, ivSimple,
          ivTraditional, layoutAuto, layoutSimple, layoutTraditional);
    }
    // Runs only after a break, turning the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
