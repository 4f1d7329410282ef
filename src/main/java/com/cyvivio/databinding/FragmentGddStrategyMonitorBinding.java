/*
 * Binds fragment_gdd_strategy_monitor, whose ConstraintLayout root has one required child, a
 * FrameLayout. inflate attaches the root to the parent only when asked and then calls bind, which
 * returns the binding or throws a NullPointerException naming the missing id.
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

public final class FragmentGddStrategyMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aiStrategyStocksListMonitorLayoutId;

  private FragmentGddStrategyMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aiStrategyStocksListMonitorLayoutId) {
    this.rootView = rootView;
    this.aiStrategyStocksListMonitorLayoutId = aiStrategyStocksListMonitorLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddStrategyMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddStrategyMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means a null parent is acceptable
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_gdd_strategy_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGddStrategyMonitorBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup here, but the labeled block keeps the same pattern: break leaves id set for
    // the error message.
    missingId: {
      id = R.id.ai_strategy_stocks_list_monitor_layout_id;
      FrameLayout aiStrategyStocksListMonitorLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksListMonitorLayoutId == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the NullPointerException below.
      return new FragmentGddStrategyMonitorBinding((ConstraintLayout) rootView,
          aiStrategyStocksListMonitorLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
