/*
 * Binds the optional-stocks fragment layout, whose root is a ConstraintLayout, to typed references
 * for its child views, among them a TabLayout, a HorizontalScrollView, a ViewSwitcher, several
 * FrameLayout and LinearLayout containers, image views and text views. Both inflate overloads end
 * in bind, which looks each id up in the order the fields are declared and, on the first miss,
 * throws with that id's resource name instead of returning. A returned instance therefore has
 * every field non-null and tied to one inflated tree, which callers reach through getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOptionalBinding implements ViewBinding {
  /**
   * No public field here refers to the root, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLayoutId;

  @NonNull
  public final ConstraintLayout clOpTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for spaceId.
   */
  @NonNull
  public final View dividerOptional;

  @NonNull
  public final ImageView ivOpSearch;

  @NonNull
  public final LinearLayout llOpTitle;

  @NonNull
  public final TextView optionalAdditionId;

  @NonNull
  public final LinearLayout optionalAdditionLayout;

  @NonNull
  public final ImageView optionalEditorId;

  @NonNull
  public final FrameLayout optionalEmptyStockLayoutId;

  @NonNull
  public final HorizontalScrollView optionalGroupHorRootLayoutId;

  @NonNull
  public final ImageView optionalGroupMoreId;

  @NonNull
  public final LinearLayout optionalGroupRootLayoutId;

  @NonNull
  public final FrameLayout optionalStockLayoutId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TabLayout tabOptionalGroupId;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvOpTitle;

  /**
   * A ViewSwitcher holds at most two children and shows one at a time; switching between them is
   * left to callers.
   */
  @NonNull
  public final ViewSwitcher viewSwitcherId;

  /**
   * Private, so only bind creates instances, and only once all of the lookups have returned
   * non-null views; the arguments are stored unchanged.
   */
  private FragmentOptionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLayoutId, @NonNull ConstraintLayout clOpTitle,
      @NonNull View dividerOptional, @NonNull ImageView ivOpSearch,
      @NonNull LinearLayout llOpTitle, @NonNull TextView optionalAdditionId,
      @NonNull LinearLayout optionalAdditionLayout, @NonNull ImageView optionalEditorId,
      @NonNull FrameLayout optionalEmptyStockLayoutId,
      @NonNull HorizontalScrollView optionalGroupHorRootLayoutId,
      @NonNull ImageView optionalGroupMoreId, @NonNull LinearLayout optionalGroupRootLayoutId,
      @NonNull FrameLayout optionalStockLayoutId, @NonNull View spaceId,
      @NonNull TabLayout tabOptionalGroupId, @NonNull TextView tvLoadingId,
      @NonNull TextView tvOpTitle, @NonNull ViewSwitcher viewSwitcherId) {
    this.rootView = rootView;
    this.bottomLayoutId = bottomLayoutId;
    this.clOpTitle = clOpTitle;
    this.dividerOptional = dividerOptional;
    this.ivOpSearch = ivOpSearch;
    this.llOpTitle = llOpTitle;
    this.optionalAdditionId = optionalAdditionId;
    this.optionalAdditionLayout = optionalAdditionLayout;
    this.optionalEditorId = optionalEditorId;
    this.optionalEmptyStockLayoutId = optionalEmptyStockLayoutId;
    this.optionalGroupHorRootLayoutId = optionalGroupHorRootLayoutId;
    this.optionalGroupMoreId = optionalGroupMoreId;
    this.optionalGroupRootLayoutId = optionalGroupRootLayoutId;
    this.optionalStockLayoutId = optionalStockLayoutId;
    this.spaceId = spaceId;
    this.tabOptionalGroupId = tabOptionalGroupId;
    this.tvLoadingId = tvLoadingId;
    this.tvOpTitle = tvOpTitle;
    this.viewSwitcherId = viewSwitcherId;
  }

  /**
   * Returns the ConstraintLayout type, so callers can use its constraint-specific API without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the root tag are not applied; use the overload
    // below when a container exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; the explicit addView does the attaching,
    // while parent still supplies the LayoutParams, and it must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so with both tab_optional_group_id and tv_op_title absent, the
   * walk stops at the tab, which is checked first, and the message names only it.
   */
  @NonNull
  public static FragmentOptionalBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block used as a jump target: each id is stored before its lookup, so break exits
    // with id holding the value that failed.
    missingId: {
      id = R.id.bottom_layout_id;
      FrameLayout bottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutId == null) {
        break missingId;
      }

      id = R.id.cl_op_title;
      ConstraintLayout clOpTitle = ViewBindings.findChildViewById(rootView, id);
      if (clOpTitle == null) {
        break missingId;
      }

      id = R.id.divider_optional;
      View dividerOptional = ViewBindings.findChildViewById(rootView, id);
      if (dividerOptional == null) {
        break missingId;
      }

      id = R.id.iv_op_search;
      ImageView ivOpSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivOpSearch == null) {
        break missingId;
      }

      id = R.id.ll_op_title;
      LinearLayout llOpTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOpTitle == null) {
        break missingId;
      }

      id = R.id.optional_addition_id;
      TextView optionalAdditionId = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionId == null) {
        break missingId;
      }

      id = R.id.optional_addition_layout;
      LinearLayout optionalAdditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionLayout == null) {
        break missingId;
      }

      id = R.id.optional_editor_id;
      ImageView optionalEditorId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditorId == null) {
        break missingId;
      }

      id = R.id.optional_empty_stock_layout_id;
      FrameLayout optionalEmptyStockLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyStockLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_group_hor_root_layout_id;
      // The result type is inferred from the variable, so a view with this id that is not a
      // HorizontalScrollView throws ClassCastException here instead of reaching the missing-id
      // branch.
      HorizontalScrollView optionalGroupHorRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalGroupHorRootLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_group_more_id;
      ImageView optionalGroupMoreId = ViewBindings.findChildViewById(rootView, id);
      if (optionalGroupMoreId == null) {
        break missingId;
      }

      id = R.id.optional_group_root_layout_id;
      LinearLayout optionalGroupRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalGroupRootLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_stock_layout_id;
      FrameLayout optionalStockLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tab_optional_group_id;
      TabLayout tabOptionalGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tabOptionalGroupId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_op_title;
      TextView tvOpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpTitle == null) {
        break missingId;
      }

      id = R.id.view_switcher_id;
      ViewSwitcher viewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcherId == null) {
        break missingId;
      }

      // By this point every child has been found; the root cast still throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentOptionalBinding((ConstraintLayout) rootView, bottomLayoutId, clOpTitle,
          dividerOptional, ivOpSearch, llOpTitle, optionalAdditionId, optionalAdditionLayout,
          optionalEditorId, optionalEmptyStockLayoutId, optionalGroupHorRootLayoutId,
          optionalGroupMoreId, optionalGroupRootLayoutId, optionalStockLayoutId, spaceId,
          tabOptionalGroupId, tvLoadingId, tvOpTitle, viewSwitcherId);
    }
    // Resolves to the package:type/entry form; this call itself throws Resources.NotFoundException
    // if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an exception instead of a null field, so no caller ever holds a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
