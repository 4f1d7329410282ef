/*
 * Binds the views of the fragment_rise_limit_observe_view layout, a smaller tree whose root is a
 * LinearLayout, to typed final fields. Both inflate methods inflate that layout and hand it to
 * bind. bind resolves ten children by id in a fixed order and builds the instance only when all of
 * them are present; otherwise it throws, naming the first missing id. The root itself fills both
 * rootView and srlHyObserve.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.EvenTextView;
import com.github.mikephil.charting.charts.BarChart;

public final class FragmentRiseLimitObserveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChartDistribution;

  @NonNull
  public final View hyRloDownBar;

  @NonNull
  public final EvenTextView hyRloEvenBar;

  @NonNull
  public final View hyRloUpBar;

  @NonNull
  public final LinearLayout llHyRloUpDown;

  @NonNull
  public final LinearLayout llHyRloUpDownText;

  /**
   * Holds the root LinearLayout rather than a child found by id, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout srlHyObserve;

  @NonNull
  public final TextView tvHyRloDown;

  @NonNull
  public final TextView tvHyRloEven;

  @NonNull
  public final TextView tvHyRloUp;

  @NonNull
  public final TextView tvRloDistribution;

  /**
   * Only stores references; bind has already checked each one for null before calling this.
   */
  private FragmentRiseLimitObserveViewBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart barChartDistribution, @NonNull View hyRloDownBar,
      @NonNull EvenTextView hyRloEvenBar, @NonNull View hyRloUpBar,
      @NonNull LinearLayout llHyRloUpDown, @NonNull LinearLayout llHyRloUpDownText,
      @NonNull LinearLayout srlHyObserve, @NonNull TextView tvHyRloDown,
      @NonNull TextView tvHyRloEven, @NonNull TextView tvHyRloUp,
      @NonNull TextView tvRloDistribution) {
    this.rootView = rootView;
    this.barChartDistribution = barChartDistribution;
    this.hyRloDownBar = hyRloDownBar;
    this.hyRloEvenBar = hyRloEvenBar;
    this.hyRloUpBar = hyRloUpBar;
    this.llHyRloUpDown = llHyRloUpDown;
    this.llHyRloUpDownText = llHyRloUpDownText;
    this.srlHyObserve = srlHyObserve;
    this.tvHyRloDown = tvHyRloDown;
    this.tvHyRloEven = tvHyRloEven;
    this.tvHyRloUp = tvHyRloUp;
    this.tvRloDistribution = tvRloDistribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no parent to derive layout params from.
   */
  @NonNull
  public static FragmentRiseLimitObserveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent, if given, only provides layout params, because the inflater is never asked to attach;
   * with attachToParent true, parent must be non-null for addView.
   */
  @NonNull
  public static FragmentRiseLimitObserveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rise_limit_observe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiseLimitObserveViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's id; success returns from
    // inside, so the code after the block is only the error path.
    missingId: {
      id = dz.astock.gdd.R.id.bar_chart_distribution;
      BarChart barChartDistribution = ViewBindings.findChildViewById(rootView, id);
      if (barChartDistribution == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_down_bar;
      View hyRloDownBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloDownBar == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_even_bar;
      EvenTextView hyRloEvenBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloEvenBar == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.hy_rlo_up_bar;
      View hyRloUpBar = ViewBindings.findChildViewById(rootView, id);
      if (hyRloUpBar == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_hy_rlo_up_down;
      LinearLayout llHyRloUpDown = ViewBindings.findChildViewById(rootView, id);
      if (llHyRloUpDown == null) {
        break missingId;
      }

      id = R.id.ll_hy_rlo_up_down_text;
      LinearLayout llHyRloUpDownText = ViewBindings.findChildViewById(rootView, id);
      if (llHyRloUpDownText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; the six lookups above are
      // checked first.
      LinearLayout srlHyObserve = (LinearLayout) rootView;

      id = dz.astock.gdd.R.id.tv_hy_rlo_down;
      TextView tvHyRloDown = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloDown == null) {
        break missingId;
      }

      id = R.id.tv_hy_rlo_even;
      TextView tvHyRloEven = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloEven == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hy_rlo_up;
      TextView tvHyRloUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHyRloUp == null) {
        break missingId;
      }

      id = R.id.tv_rlo_distribution;
      TextView tvRloDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvRloDistribution == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so no field of the result is null.
      return new FragmentRiseLimitObserveViewBinding((LinearLayout) rootView, barChartDistribution,
          hyRloDownBar, hyRloEvenBar, hyRloUpBar, llHyRloUpDown, llHyRloUpDownText, srlHyObserve,
          tvHyRloDown, tvHyRloEven, tvHyRloUp, tvRloDistribution);
    }
    // For instance, if every view except tv_rlo_distribution is present, id holds that view's id
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
