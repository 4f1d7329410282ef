/*
 * Gives typed access to the chart control strip inside a NestedScrollView: a LinearLayout and six
 * ImageViews for enlarging, expanding, landscape, moving left and right, and narrowing. Inflation
 * and binding follow one path. inflate builds the layout and then delegates to bind, which
 * resolves all seven children by id and either returns a complete binding or throws. The public
 * fields are final, so a binding keeps pointing at the views it found, even if the hierarchy is
 * later changed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemIndexInChartBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout chartActionOperationLayout;

  @NonNull
  public final ImageView chartEnlargeId;

  @NonNull
  public final ImageView chartExpandId;

  @NonNull
  public final ImageView chartLandscapeId;

  @NonNull
  public final ImageView chartLeftMoveId;

  @NonNull
  public final ImageView chartNarrowId;

  @NonNull
  public final ImageView chartRightMoveId;

  /**
   * Stores the views exactly as bind found them; it does no lookups or checks of its own.
   */
  private ItemIndexInChartBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout chartActionOperationLayout, @NonNull ImageView chartEnlargeId,
      @NonNull ImageView chartExpandId, @NonNull ImageView chartLandscapeId,
      @NonNull ImageView chartLeftMoveId, @NonNull ImageView chartNarrowId,
      @NonNull ImageView chartRightMoveId) {
    this.rootView = rootView;
    this.chartActionOperationLayout = chartActionOperationLayout;
    this.chartEnlargeId = chartEnlargeId;
    this.chartExpandId = chartExpandId;
    this.chartLandscapeId = chartLandscapeId;
    this.chartLeftMoveId = chartLeftMoveId;
    this.chartNarrowId = chartNarrowId;
    this.chartRightMoveId = chartRightMoveId;
  }

  /**
   * The root is the NestedScrollView, so adding this binding to a container adds the whole
   * scrolling strip.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for callers that attach the view themselves, such as adapters that hand the root to a
   * container later.
   */
  @NonNull
  public static ItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the value passed to bind is always the
    // inflated root rather than the parent. Passing true without a parent throws at addView.
    View root = inflater.inflate(R.layout.item_index_in_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexInChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into the shared variable. Breaking out then points the error
    // path at exactly the view that was not found; for example, an absent chart_narrow_id is
    // reported even if chart_right_move_id is also absent, because it is checked first.
    missingId: {
      id = R.id.chart_action_operation_layout;
      LinearLayout chartActionOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartActionOperationLayout == null) {
        break missingId;
      }

      id = R.id.chart_enlarge_id;
      ImageView chartEnlargeId = ViewBindings.findChildViewById(rootView, id);
      if (chartEnlargeId == null) {
        break missingId;
      }

      id = R.id.chart_expand_id;
      ImageView chartExpandId = ViewBindings.findChildViewById(rootView, id);
      if (chartExpandId == null) {
        break missingId;
      }

      id = R.id.chart_landscape_id;
      ImageView chartLandscapeId = ViewBindings.findChildViewById(rootView, id);
      if (chartLandscapeId == null) {
        break missingId;
      }

      id = R.id.chart_left_move_id;
      ImageView chartLeftMoveId = ViewBindings.findChildViewById(rootView, id);
      if (chartLeftMoveId == null) {
        break missingId;
      }

      id = R.id.chart_narrow_id;
      ImageView chartNarrowId = ViewBindings.findChildViewById(rootView, id);
      if (chartNarrowId == null) {
        break missingId;
      }

      id = R.id.chart_right_move_id;
      ImageView chartRightMoveId = ViewBindings.findChildViewById(rootView, id);
      if (chartRightMoveId == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root cast throws
      // ClassCastException if the layout's top element is not a NestedScrollView.
      return new ItemIndexInChartBinding((NestedScrollView) rootView, chartActionOperationLayout,
          chartEnlargeId, chartExpandId, chartLandscapeId, chartLeftMoveId, chartNarrowId,
          chartRightMoveId);
    }
    // Resolves the id to its full resource name so the exception text says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
