/*
 * Binds the fragment_gdd_lead_rise layout to ten typed child views: a tab layout with its divider,
 * two FrameLayout containers, a HorizontalScrollView, a RadioGroup, three RadioButtons and a
 * RecyclerView. Callers either inflate through one of the inflate overloads or pass an existing
 * view to bind. bind looks up each id in turn and builds the binding only when all ten are
 * present; otherwise it throws NullPointerException naming the first absent id. The root must be a
 * ConstraintLayout, which getRoot returns.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Every public field is final and non-null once constructed, since the private constructor is
 * reached only from bind after all ten lookups succeed.
 */
public final class FragmentGddLeadRiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying all_block_tab_divider satisfies the lookup.
   */
  @NonNull
  public final View allBlockTabDivider;

  @NonNull
  public final FrameLayout fragmentAllBlock;

  @NonNull
  public final FrameLayout fragmentBlockStock;

  @NonNull
  public final HorizontalScrollView groupHorId;

  @NonNull
  public final RadioButton recordsId;

  @NonNull
  public final RecyclerView rvBlockStock;

  @NonNull
  public final RadioButton scoresId;

  @NonNull
  public final RadioGroup selectGroupId;

  @NonNull
  public final TabLayout tabAllHsBlock;

  @NonNull
  public final RadioButton todayId;

  /**
   * Parameters follow the order of bind's lookups; the constructor only stores them and validates
   * nothing itself.
   */
  private FragmentGddLeadRiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allBlockTabDivider, @NonNull FrameLayout fragmentAllBlock,
      @NonNull FrameLayout fragmentBlockStock, @NonNull HorizontalScrollView groupHorId,
      @NonNull RadioButton recordsId, @NonNull RecyclerView rvBlockStock,
      @NonNull RadioButton scoresId, @NonNull RadioGroup selectGroupId,
      @NonNull TabLayout tabAllHsBlock, @NonNull RadioButton todayId) {
    this.rootView = rootView;
    this.allBlockTabDivider = allBlockTabDivider;
    this.fragmentAllBlock = fragmentAllBlock;
    this.fragmentBlockStock = fragmentBlockStock;
    this.groupHorId = groupHorId;
    this.recordsId = recordsId;
    this.rvBlockStock = rvBlockStock;
    this.scoresId = scoresId;
    this.selectGroupId = selectGroupId;
    this.tabAllHsBlock = tabAllHsBlock;
    this.todayId = todayId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddLeadRiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddLeadRiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout root; parent, if
    // present, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_gdd_lead_rise, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGddLeadRiseBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // Checks stop at the first miss in this order. If both rv_block_stock and today_id were
      // missing, the error would name rv_block_stock, because its check runs first.
      id = R.id.all_block_tab_divider;
      View allBlockTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (allBlockTabDivider == null) {
        break missingId;
      }

      id = R.id.fragment_all_block;
      FrameLayout fragmentAllBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllBlock == null) {
        break missingId;
      }

      id = R.id.fragment_block_stock;
      FrameLayout fragmentBlockStock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlockStock == null) {
        break missingId;
      }

      id = R.id.group_hor_id;
      HorizontalScrollView groupHorId = ViewBindings.findChildViewById(rootView, id);
      if (groupHorId == null) {
        break missingId;
      }

      id = R.id.records_id;
      RadioButton recordsId = ViewBindings.findChildViewById(rootView, id);
      if (recordsId == null) {
        break missingId;
      }

      // This id, and the ones for select_group_id and tab_all_hs_block, are read from
      // dz.astock.gdd.R, not com.cyvivio.R. The layout has to declare ids matching that class, or
      // these lookups return null.
      id = dz.astock.gdd.R.id.rv_block_stock;
      RecyclerView rvBlockStock = ViewBindings.findChildViewById(rootView, id);
      if (rvBlockStock == null) {
        break missingId;
      }

      id = R.id.scores_id;
      RadioButton scoresId = ViewBindings.findChildViewById(rootView, id);
      if (scoresId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.select_group_id;
      RadioGroup selectGroupId = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_all_hs_block;
      TabLayout tabAllHsBlock = ViewBindings.findChildViewById(rootView, id);
      if (tabAllHsBlock == null) {
        break missingId;
      }

      id = R.id.today_id;
      RadioButton todayId = ViewBindings.findChildViewById(rootView, id);
      if (todayId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all lookups have passed.
      return new FragmentGddLeadRiseBinding((ConstraintLayout) rootView, allBlockTabDivider,
          fragmentAllBlock, fragmentBlockStock, groupHorId, recordsId, rvBlockStock, scoresId,
          selectGroupId, tabAllHsBlock, todayId);
    }
    // If the failing id is not known to rootView's resources, getResourceName throws
    // Resources.NotFoundException in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
