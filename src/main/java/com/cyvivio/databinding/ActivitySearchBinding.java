/*
 * Binds the search screen's layout to typed view references. inflate builds the view tree from the
 * activity_search layout and hands its root to bind. bind looks up each required child by id and
 * returns a binding holding them all, or throws naming the first id it could not find. The binding
 * only holds references and keeps no other state.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvHistoryClear;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutHistory, @NonNull RecyclerView rv,
      @NonNull TextView tvHistoryClear, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutHistory = layoutHistory;
    this.rv = rv;
    this.tvHistoryClear = tvHistoryClear;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and the parent only
    // supplies layout params. attachToParent true needs a non-null parent, or addView is called on
    // null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The root itself is exposed as layout, with no lookup, so a root of another type fails with
      // ClassCastException before any child is searched.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_history_clear;
      TextView tvHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryClear == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, layout, layoutHistory, rv,
          tvHistoryClear, tvHistoryTitle, tvNoResult);
    }
    // id still holds the first lookup that failed. For example, if only tv_no_result is absent,
    // the message names tv_no_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
