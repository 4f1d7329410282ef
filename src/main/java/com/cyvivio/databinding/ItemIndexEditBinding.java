/*
 * Holds typed references to the views of an index-editing row: two RecyclerViews plus error and
 * title TextViews for a main and a sub chart. Both inflate overloads end in bind, and bind can
 * also be handed an already inflated root. bind looks up each child by id in a fixed order and
 * passes the results to the private constructor, which only stores them, so every public field is
 * set once and stays final. A layout lacking any required child makes bind throw instead of
 * returning a partly filled binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemIndexEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMainChartIndex;

  @NonNull
  public final RecyclerView rvSubChartIndex;

  @NonNull
  public final TextView tvMainChartError;

  @NonNull
  public final TextView tvMainChartIndexTitle;

  @NonNull
  public final TextView tvSubChartError;

  @NonNull
  public final TextView tvSubChartIndexTitle;

  /**
   * Only reached from bind after every lookup succeeded, so none of these arguments is null.
   */
  private ItemIndexEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMainChartIndex, @NonNull RecyclerView rvSubChartIndex,
      @NonNull TextView tvMainChartError, @NonNull TextView tvMainChartIndexTitle,
      @NonNull TextView tvSubChartError, @NonNull TextView tvSubChartIndexTitle) {
    this.rootView = rootView;
    this.rvMainChartIndex = rvMainChartIndex;
    this.rvSubChartIndex = rvSubChartIndex;
    this.tvMainChartError = tvMainChartError;
    this.tvMainChartIndexTitle = tvMainChartIndexTitle;
    this.tvSubChartError = tvSubChartError;
    this.tvSubChartIndexTitle = tvSubChartIndexTitle;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the top of the item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemIndexEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: the parent only supplies matching layout params, and with
    // attach false the call returns the item root itself, which bind needs, rather than the
    // parent. Attaching happens next, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_index_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexEditBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves the first absent id for the
    // message below. With several children absent, this lookup order decides which one is
    // reported.
    missingId: {
      id = R.id.rv_main_chart_index;
      RecyclerView rvMainChartIndex = ViewBindings.findChildViewById(rootView, id);
      if (rvMainChartIndex == null) {
        break missingId;
      }

      id = R.id.rv_sub_chart_index;
      RecyclerView rvSubChartIndex = ViewBindings.findChildViewById(rootView, id);
      if (rvSubChartIndex == null) {
        break missingId;
      }

      id = R.id.tv_main_chart_error;
      TextView tvMainChartError = ViewBindings.findChildViewById(rootView, id);
      if (tvMainChartError == null) {
        break missingId;
      }

      id = R.id.tv_main_chart_index_title;
      TextView tvMainChartIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainChartIndexTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_chart_error;
      TextView tvSubChartError = ViewBindings.findChildViewById(rootView, id);
      if (tvSubChartError == null) {
        break missingId;
      }

      id = R.id.tv_sub_chart_index_title;
      TextView tvSubChartIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubChartIndexTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException, not the missing-view error.
      return new ItemIndexEditBinding((ConstraintLayout) rootView, rvMainChartIndex, rvSubChartIndex,
          tvMainChartError, tvMainChartIndexTitle, tvSubChartError, tvSubChartIndexTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/tv_sub_chart_error, so
    // the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
