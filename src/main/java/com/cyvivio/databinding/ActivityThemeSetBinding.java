/*
 * Gives typed access to the activity_theme_set layout, whose ConstraintLayout root holds two
 * nested ConstraintLayouts and two image views. inflate builds the tree, and bind pulls the four
 * children out by id. bind either returns the binding or throws NullPointerException with the
 * resource name of the first id it cannot find.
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

public final class ActivityThemeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final ImageView ivWhite;

  @NonNull
  public final ConstraintLayout layoutBlack;

  @NonNull
  public final ConstraintLayout layoutWhite;

  private ActivityThemeSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBlack,
      @NonNull ImageView ivWhite, @NonNull ConstraintLayout layoutBlack,
      @NonNull ConstraintLayout layoutWhite) {
    this.rootView = rootView;
    this.ivBlack = ivBlack;
    this.ivWhite = ivWhite;
    this.layoutBlack = layoutBlack;
    this.layoutWhite = layoutWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_theme_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_black;
      ImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.iv_white;
      ImageView ivWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.layout_black;
      // The search covers rootView's whole subtree, so this nested layout is found at any depth. A
      // view with this id that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutBlack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlack == null) {
        break missingId;
      }

      id = R.id.layout_white;
      ConstraintLayout layoutWhite = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhite == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views. The root cast requires a
      // ConstraintLayout root.
      return new ActivityThemeSetBinding((ConstraintLayout) rootView, ivBlack, ivWhite, layoutBlack,
          layoutWhite);
    }
    // Example: if iv_black is present and iv_white is absent, id is R.id.iv_white and the two
    // layout lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
