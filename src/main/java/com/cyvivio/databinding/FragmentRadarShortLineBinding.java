/*
 * Wraps the inflated fragment_radar_short_line layout and gives typed references to five of its
 * child views and to its ConstraintLayout root. Callers either use one of the two inflate methods
 * or pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * child once and fills final fields, so later code reads fields instead of repeating view lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout {@code fragment_radar_short_line}.
 *
 * <p>Here's an example of how to inflate and use a view binding:
 *
 * @example <pre>
 * void bindView() {
 *   View view = getLayoutInflater().inflate(R.layout.fragment_radar_short_line, parent, false);
 *   FragmentRadarShortLineBinding binding = FragmentRadarShortLineBinding.bind(view);
 * }
 * </pre>
 */
public final class FragmentRadarShortLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShortLineTitle;

  @NonNull
  public final ImageView ivShortLineMore;

  @NonNull
  public final RecyclerView rvShortLine;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoData;

  private FragmentRadarShortLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShortLineTitle, @NonNull ImageView ivShortLineMore,
      @NonNull RecyclerView rvShortLine, @NonNull TextView tvLoading, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.clShortLineTitle = clShortLineTitle;
    this.ivShortLineMore = ivShortLineMore;
    this.rvShortLine = rvShortLine;
    this.tvLoading = tvLoading;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarShortLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarShortLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies the
    // root's layout params, and the call returns the layout's own root, which bind needs; passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_radar_short_line, parent, false);
    // A true attachToParent requires a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarShortLineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labeled block therefore leaves
    // id holding the first view that was not found; the checks run in field order and stop at the
    // first miss.
    missingId: {
      id = dz.astock.gdd.R.id.cl_short_line_title;
      ConstraintLayout clShortLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (clShortLineTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_short_line_more;
      ImageView ivShortLineMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShortLineMore == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rv_short_line;
      RecyclerView rvShortLine = ViewBindings.findChildViewById(rootView, id);
      if (rvShortLine == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException unless the
      // given view is a ConstraintLayout.
      return new FragmentRadarShortLineBinding((ConstraintLayout) rootView, clShortLineTitle,
          ivShortLineMore, rvShortLine, tvLoading, tvNoData);
    }
    // Example: if rv_short_line is absent after the first two lookups succeed, id still holds its
    // id, and getResourceName gives a name of the form package:id/rv_short_line that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
