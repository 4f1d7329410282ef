/*
 * Binds fragment_radar: a ConstraintLayout root with two FrameLayouts found by id. inflate builds
 * the tree, optionally adds it to parent, and hands it to bind. bind checks
 * radar_short_line_layout, then stock_board_layout, and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class FragmentRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout radarShortLineLayout;

  @NonNull
  public final FrameLayout stockBoardLayout;

  private FragmentRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout radarShortLineLayout, @NonNull FrameLayout stockBoardLayout) {
    this.rootView = rootView;
    this.radarShortLineLayout = radarShortLineLayout;
    this.stockBoardLayout = stockBoardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to form layout params; the add below is what attaches the view, and
    // it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarBinding bind(@NonNull View rootView) {
    int id;
    // If radar_short_line_layout is missing, the break leaves id set to it and stock_board_layout
    // is never searched.
    missingId: {
      id = R.id.radar_short_line_layout;
      FrameLayout radarShortLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (radarShortLineLayout == null) {
        break missingId;
      }

      id = R.id.stock_board_layout;
      FrameLayout stockBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockBoardLayout == null) {
        break missingId;
      }

      // The root is reached by cast, not lookup, and must be a ConstraintLayout or this line
      // throws a ClassCastException.
      return new FragmentRadarBinding((ConstraintLayout) rootView, radarShortLineLayout,
          stockBoardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
