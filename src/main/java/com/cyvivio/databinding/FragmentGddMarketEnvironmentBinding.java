/*
 * Gives typed access to the views of layout fragment_gdd_market_environment, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and then hand the root to bind, so bind is the one place where children
 * are found. bind looks up sixteen required children by id in a fixed order and passes them to the
 * private constructor only when all are present; otherwise it throws a NullPointerException naming
 * the first missing id. Fields are final and set once, and getRoot returns the root that bind was
 * given.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;

/**
 * bind casts the supplied root to LinearLayout after all lookups succeed, so a root of another
 * class fails with ClassCastException even when every child id is present.
 */
public final class FragmentGddMarketEnvironmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, while the child references are public final
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBigStrategy;

  @NonNull
  public final FrameLayout flChart;

  @NonNull
  public final FrameLayout flIndex;

  @NonNull
  public final LinearLayout llIndexDetail;

  /**
   * Typed as NewNestedScrollView, so the view under scrollview_id must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final NewNestedScrollView scrollviewId;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangePct;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLastclose;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvUp;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself checks nothing.
   */
  private FragmentGddMarketEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBigStrategy, @NonNull FrameLayout flChart, @NonNull FrameLayout flIndex,
      @NonNull LinearLayout llIndexDetail, @NonNull NewNestedScrollView scrollviewId,
      @NonNull TextView tvAmount, @NonNull TextView tvChange, @NonNull TextView tvChangePct,
      @NonNull TextView tvDown, @NonNull TextView tvHigh, @NonNull TextView tvLastclose,
      @NonNull TextView tvLow, @NonNull TextView tvNow, @NonNull TextView tvOpen,
      @NonNull TextView tvUp, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.flBigStrategy = flBigStrategy;
    this.flChart = flChart;
    this.flIndex = flIndex;
    this.llIndexDetail = llIndexDetail;
    this.scrollviewId = scrollviewId;
    this.tvAmount = tvAmount;
    this.tvChange = tvChange;
    this.tvChangePct = tvChangePct;
    this.tvDown = tvDown;
    this.tvHigh = tvHigh;
    this.tvLastclose = tvLastclose;
    this.tvLow = tvLow;
    this.tvNow = tvNow;
    this.tvOpen = tvOpen;
    this.tvUp = tvUp;
    this.tvVolume = tvVolume;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddMarketEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to resolve the root's XML layout
    // parameters against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddMarketEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view. addView below attaches it only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gdd_market_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws here even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGddMarketEnvironmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and breaks on null. After the block, id therefore names
    // the first view that was not found, and reaching the return means all sixteen lookups
    // succeeded.
    missingId: {
      id = R.id.fl_big_strategy;
      // findChildViewById searches below rootView and returns the view as the local's type. A view
      // of a different class under this id fails on assignment rather than returning null.
      FrameLayout flBigStrategy = ViewBindings.findChildViewById(rootView, id);
      if (flBigStrategy == null) {
        break missingId;
      }

      id = R.id.fl_chart;
      FrameLayout flChart = ViewBindings.findChildViewById(rootView, id);
      if (flChart == null) {
        break missingId;
      }

      id = R.id.fl_index;
      FrameLayout flIndex = ViewBindings.findChildViewById(rootView, id);
      if (flIndex == null) {
        break missingId;
      }

      // This id and most of the ones below come from dz.astock.gdd.R, not the imported
      // com.cyvivio.R. Each constant must equal the id written in the layout, or the lookup
      // returns null.
      id = dz.astock.gdd.R.id.ll_index_detail;
      LinearLayout llIndexDetail = ViewBindings.findChildViewById(rootView, id);
      if (llIndexDetail == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      NewNestedScrollView scrollviewId = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_change_pct;
      TextView tvChangePct = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePct == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_lastclose;
      TextView tvLastclose = ViewBindings.findChildViewById(rootView, id);
      if (tvLastclose == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_now;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_up;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      return new FragmentGddMarketEnvironmentBinding((LinearLayout) rootView, flBigStrategy,
          flChart, flIndex, llIndexDetail, scrollviewId, tvAmount, tvChange, tvChangePct, tvDown,
          tvHigh, tvLastclose, tvLow, tvNow, tvOpen, tvUp, tvVolume);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so nothing forces callers to handle it; it also propagates out of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
