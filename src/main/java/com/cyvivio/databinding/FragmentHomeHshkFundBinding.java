/*
 * Holds the five required child views of the fragment_home_hshk_fund layout, whose root is a
 * ConstraintLayout, as final fields set once in the private constructor. Callers get an instance
 * from inflate, which inflates the layout and may add it to a parent, or from bind on a view that
 * is already inflated. Both paths end in bind, which looks up the children in a fixed order and
 * stops at the first one missing, so each failure reports one id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentHomeHshkFundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGddFeatureMore;

  @NonNull
  public final LinearLayout llGddHomeFeature;

  @NonNull
  public final LinearLayout llGddHomeNorthSouthFunds;

  @NonNull
  public final TextView tvGddFeatureTime;

  @NonNull
  public final ViewFlipper vfGddHomeFeature;

  private FragmentHomeHshkFundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGddFeatureMore, @NonNull LinearLayout llGddHomeFeature,
      @NonNull LinearLayout llGddHomeNorthSouthFunds, @NonNull TextView tvGddFeatureTime,
      @NonNull ViewFlipper vfGddHomeFeature) {
    this.rootView = rootView;
    this.ivGddFeatureMore = ivGddFeatureMore;
    this.llGddHomeFeature = llGddHomeFeature;
    this.llGddHomeNorthSouthFunds = llGddHomeNorthSouthFunds;
    this.tvGddFeatureTime = tvGddFeatureTime;
    this.vfGddHomeFeature = vfGddHomeFeature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHshkFundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to resolve against, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHshkFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and is left
    // unchanged until the addView below. With attachToParent true and a null parent, that call
    // throws.
    View root = inflater.inflate(R.layout.fragment_home_hshk_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHshkFundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path after it. The
    // return inside the block is reached only when all five views were found.
    missingId: {
      id = R.id.iv_gdd_feature_more;
      // findChildViewById takes its result type from the variable. A view with this id but of
      // another class fails here with ClassCastException, not with the missing-view error.
      ImageView ivGddFeatureMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGddFeatureMore == null) {
        break missingId;
      }

      id = R.id.ll_gdd_home_feature;
      LinearLayout llGddHomeFeature = ViewBindings.findChildViewById(rootView, id);
      if (llGddHomeFeature == null) {
        break missingId;
      }

      id = R.id.ll_gdd_home_north_south_funds;
      LinearLayout llGddHomeNorthSouthFunds = ViewBindings.findChildViewById(rootView, id);
      if (llGddHomeNorthSouthFunds == null) {
        break missingId;
      }

      id = R.id.tv_gdd_feature_time;
      TextView tvGddFeatureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGddFeatureTime == null) {
        break missingId;
      }

      id = R.id.vf_gdd_home_feature;
      ViewFlipper vfGddHomeFeature = ViewBindings.findChildViewById(rootView, id);
      if (vfGddHomeFeature == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentHomeHshkFundBinding((ConstraintLayout) rootView, ivGddFeatureMore,
          llGddHomeFeature, llGddHomeNorthSouthFunds, tvGddFeatureTime, vfGddHomeFeature);
    }
    // If ll_gdd_home_north_south_funds is absent, for example, id was last set to that resource.
    // Its full name, as package:type/entry, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
