/*
 * Binds the all-living layout to typed fields: a ConstraintLayout root with a back icon, a
 * customer-service icon, a horizontal scroll view with a default tab image and a tab row, a
 * ViewPager, a spacer and a title row. inflate creates the tree from R.layout.activity_all_living
 * and passes it to bind. bind resolves every child by id and either returns a binding or throws
 * with the name of the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;

public final class ActivityAllLivingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIconId;

  @NonNull
  public final ImageView getCustomerServiceId;

  @NonNull
  public final HorizontalScrollView horScrollViewId;

  @NonNull
  public final ImageView livingDefaultTabId;

  @NonNull
  public final LinearLayout livingOtherTabLayoutId;

  @NonNull
  public final ViewPager livingViewPagerId;

  /**
   * Typed as the androidx.legacy Space, so the view found under space_id must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  private ActivityAllLivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIconId, @NonNull ImageView getCustomerServiceId,
      @NonNull HorizontalScrollView horScrollViewId, @NonNull ImageView livingDefaultTabId,
      @NonNull LinearLayout livingOtherTabLayoutId, @NonNull ViewPager livingViewPagerId,
      @NonNull Space spaceId, @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.backIconId = backIconId;
    this.getCustomerServiceId = getCustomerServiceId;
    this.horScrollViewId = horScrollViewId;
    this.livingDefaultTabId = livingDefaultTabId;
    this.livingOtherTabLayoutId = livingOtherTabLayoutId;
    this.livingViewPagerId = livingViewPagerId;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllLivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; addView runs only when attachToParent is
    // true, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_all_living, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllLivingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first six ids come from dz.astock.gdd.R and the last two from com.cyvivio.R. Lookup
      // compares plain int values, so each must equal the id set in the inflated layout, or bind
      // reports it missing.
      id = dz.astock.gdd.R.id.backIconId;
      ImageView backIconId = ViewBindings.findChildViewById(rootView, id);
      if (backIconId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.get_customer_service_id;
      ImageView getCustomerServiceId = ViewBindings.findChildViewById(rootView, id);
      if (getCustomerServiceId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.horScrollViewId;
      HorizontalScrollView horScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (horScrollViewId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.livingDefaultTabId;
      ImageView livingDefaultTabId = ViewBindings.findChildViewById(rootView, id);
      if (livingDefaultTabId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.livingOtherTabLayoutId;
      LinearLayout livingOtherTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (livingOtherTabLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.livingViewPagerId;
      ViewPager livingViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (livingViewPagerId == null) {
        break missingId;
      }

      id = R.id.space_id;
      Space spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      LinearLayout titleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the root is cast to
      // ConstraintLayout, so binding a different root type throws ClassCastException.
      return new ActivityAllLivingBinding((ConstraintLayout) rootView, backIconId,
          getCustomerServiceId, horScrollViewId, livingDefaultTabId, livingOtherTabLayoutId,
          livingViewPagerId, spaceId, titleLayoutId);
    }
    // id still holds the id of the failed lookup, so the message names that view; for example,
    // with no ViewPager in the tree it names the livingViewPagerId resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
