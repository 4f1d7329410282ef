/*
 * Binds fragment_radar_board: a ConstraintLayout root holding a nested ConstraintLayout, a
 * FrameLayout and a Material TabLayout. It takes the same inflate-then-bind path as the other
 * bindings, except that its first id comes from a different R class. The lookups run in a fixed
 * order, and the first missing child aborts the bind with a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRadarBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShortLineTitle;

  @NonNull
  public final FrameLayout frameLimUpBoard;

  /**
   * The layout must declare a Material TabLayout at tab_lim_up; a view of another class fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final TabLayout tabLimUp;

  private FragmentRadarBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShortLineTitle, @NonNull FrameLayout frameLimUpBoard,
      @NonNull TabLayout tabLimUp) {
    this.rootView = rootView;
    this.clShortLineTitle = clShortLineTitle;
    this.frameLimUpBoard = frameLimUpBoard;
    this.tabLimUp = tabLimUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional attach happens after inflation, so bind sees the same root whether or not it
    // was added to parent.
    View root = inflater.inflate(R.layout.fragment_radar_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id lives in the app package's R class, not com.cyvivio.R.
      id = dz.astock.gdd.R.id.cl_short_line_title;
      // The lookup compares integer ids only, so it succeeds whenever the inflated tree holds a
      // child with this value, whichever R class defined it.
      ConstraintLayout clShortLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (clShortLineTitle == null) {
        break missingId;
      }

      // Checked only after cl_short_line_title is found; a tree missing both views reports the
      // first.
      id = R.id.frame_lim_up_board;
      FrameLayout frameLimUpBoard = ViewBindings.findChildViewById(rootView, id);
      if (frameLimUpBoard == null) {
        break missingId;
      }

      id = R.id.tab_lim_up;
      TabLayout tabLimUp = ViewBindings.findChildViewById(rootView, id);
      if (tabLimUp == null) {
        break missingId;
      }

      // The root cast comes last, after all three children are present.
      return new FragmentRadarBoardBinding((ConstraintLayout) rootView, clShortLineTitle,
          frameLimUpBoard, tabLimUp);
    }
    // getResourceName resolves through the root's Resources and includes the package of the id, so
    // a missing cl_short_line_title is named with its own package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
