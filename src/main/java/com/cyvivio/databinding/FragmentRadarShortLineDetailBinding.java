/*
 * Binds the fragment_radar_short_line_detail layout, exposing a TabLayout, a plain View and a
 * ViewPager found under a ConstraintLayout root. Both inflate overloads funnel into bind, which
 * either returns a fully populated instance or throws for the first required child it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the layout {@code fragment_radar_short_line_detail}.
 *
 * <p>Here's an example of how to inflate and use a view binding:
 *
 * @example <pre>
 * void bindView() {
 *   View view = getLayoutInflater().inflate(R.layout.fragment_radar_short_line_detail, parent, false);
 *   FragmentRadarShortLineDetailBinding binding = FragmentRadarShortLineDetailBinding.bind(view);
 * }
 * </pre>
 */
public final class FragmentRadarShortLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabShortLine;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewpageShortLine;

  private FragmentRadarShortLineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabShortLine, @NonNull View viewLine,
      @NonNull ViewPager viewpageShortLine) {
    this.rootView = rootView;
    this.tabShortLine = tabShortLine;
    this.viewLine = viewLine;
    this.viewpageShortLine = viewpageShortLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarShortLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so nothing is attached and no container
    // layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarShortLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is this layout's root
    // rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_radar_short_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarShortLineDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path with id still naming the
    // view that failed.
    missingId: {
      id = dz.astock.gdd.R.id.tab_short_line;
      TabLayout tabShortLine = ViewBindings.findChildViewById(rootView, id);
      if (tabShortLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Kept as a plain View, so any widget type with this id satisfies the lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.viewpage_short_line;
      ViewPager viewpageShortLine = ViewBindings.findChildViewById(rootView, id);
      if (viewpageShortLine == null) {
        break missingId;
      }

      // The three children are found in the order tab, line, pager, and the first one absent
      // decides which id the error reports.
      return new FragmentRadarShortLineDetailBinding((ConstraintLayout) rootView, tabShortLine,
          viewLine, viewpageShortLine);
    }
    // Example: a layout lacking viewpage_short_line passes the first two checks, breaks here with
    // that id, and throws a NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
