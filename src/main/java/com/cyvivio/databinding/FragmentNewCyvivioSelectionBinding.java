/*
 * Binds a FrameLayout-rooted layout to twenty typed child fields: TextViews, an ImageView,
 * ConstraintLayouts, LinearLayouts, FrameLayouts, a RecyclerView, a MyNestedScrollView and a plain
 * View. inflate turns the layout resource into a view tree and passes its root to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks the children up one at a time in a fixed
 * order, and the first missing one ends binding with a NullPointerException naming its id, so a
 * returned binding has every field non-null. The binding keeps references only, and getRoot hands
 * out the root.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.MyNestedScrollView;

public final class FragmentNewCyvivioSelectionBinding implements ViewBinding {
  /**
   * The layout's root, typed FrameLayout because bind casts the given view to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aiStrategyNameTitleId;

  @NonNull
  public final TextView aiStrategyNewPriceTitleId;

  @NonNull
  public final TextView aiStrategyPriceTitleId;

  @NonNull
  public final ConstraintLayout aiStrategyStocksHeaderLayoutId;

  @NonNull
  public final LinearLayout aiStrategyStocksLayoutId;

  @NonNull
  public final TextView aiStrategyTimeTitleId;

  @NonNull
  public final TextView cyvivioSelectionDaysId;

  @NonNull
  public final TextView cyvivioSelectionEmptyDataId;

  @NonNull
  public final ImageView cyvivioSelectionHeadId;

  @NonNull
  public final ConstraintLayout cyvivioSelectionHeadLayoutId;

  @NonNull
  public final LinearLayout cyvivioSelectionItemOptionsLayoutId;

  @NonNull
  public final FrameLayout cyvivioSelectionItemShadowLayoutId;

  @NonNull
  public final LinearLayout cyvivioSelectionItemShadowParentLayoutId;

  @NonNull
  public final TextView cyvivioSelectionTabId;

  @NonNull
  public final TextView cyvivioSelectionTitleId;

  @NonNull
  public final TextView cyvivioSelectionTypeId;

  /**
   * Despite its name, bind finds this by id under the root; it is a separate field from rootView.
   */
  @NonNull
  public final FrameLayout bsOptionsRootLayoutId;

  /**
   * bind casts whatever view carries has_scroll_view_id to RecyclerView, whatever the name
   * suggests.
   */
  @NonNull
  public final RecyclerView hasScrollViewId;

  @NonNull
  public final MyNestedScrollView newNestedScrollViewId;

  /**
   * Plain View type, so any view class with space_id passes the lookup. FragmentMarketTitleBinding
   * uses the same R.id.space_id, but each bind searches only under its own rootView, so the two do
   * not clash.
   */
  @NonNull
  public final View spaceId;

  /**
   * Parameters follow the field order, and bind passes its arguments in that same order; nine
   * parameters are TextViews, so a swapped argument would still compile and bind the wrong view.
   */
  private FragmentNewCyvivioSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aiStrategyNameTitleId, @NonNull TextView aiStrategyNewPriceTitleId,
      @NonNull TextView aiStrategyPriceTitleId,
      @NonNull ConstraintLayout aiStrategyStocksHeaderLayoutId,
      @NonNull LinearLayout aiStrategyStocksLayoutId, @NonNull TextView aiStrategyTimeTitleId,
      @NonNull TextView cyvivioSelectionDaysId, @NonNull TextView cyvivioSelectionEmptyDataId,
      @NonNull ImageView cyvivioSelectionHeadId,
      @NonNull ConstraintLayout cyvivioSelectionHeadLayoutId,
      @NonNull LinearLayout cyvivioSelectionItemOptionsLayoutId,
      @NonNull FrameLayout cyvivioSelectionItemShadowLayoutId,
      @NonNull LinearLayout cyvivioSelectionItemShadowParentLayoutId,
      @NonNull TextView cyvivioSelectionTabId, @NonNull TextView cyvivioSelectionTitleId,
      @NonNull TextView cyvivioSelectionTypeId, @NonNull FrameLayout bsOptionsRootLayoutId,
      @NonNull RecyclerView hasScrollViewId, @NonNull MyNestedScrollView newNestedScrollViewId,
      @NonNull View spaceId) {
    this.rootView = rootView;
    this.aiStrategyNameTitleId = aiStrategyNameTitleId;
    this.aiStrategyNewPriceTitleId = aiStrategyNewPriceTitleId;
    this.aiStrategyPriceTitleId = aiStrategyPriceTitleId;
    this.aiStrategyStocksHeaderLayoutId = aiStrategyStocksHeaderLayoutId;
    this.aiStrategyStocksLayoutId = aiStrategyStocksLayoutId;
    this.aiStrategyTimeTitleId = aiStrategyTimeTitleId;
    this.cyvivioSelectionDaysId = cyvivioSelectionDaysId;
    this.cyvivioSelectionEmptyDataId = cyvivioSelectionEmptyDataId;
    this.cyvivioSelectionHeadId = cyvivioSelectionHeadId;
    this.cyvivioSelectionHeadLayoutId = cyvivioSelectionHeadLayoutId;
    this.cyvivioSelectionItemOptionsLayoutId = cyvivioSelectionItemOptionsLayoutId;
    this.cyvivioSelectionItemShadowLayoutId = cyvivioSelectionItemShadowLayoutId;
    this.cyvivioSelectionItemShadowParentLayoutId = cyvivioSelectionItemShadowParentLayoutId;
    this.cyvivioSelectionTabId = cyvivioSelectionTabId;
    this.cyvivioSelectionTitleId = cyvivioSelectionTitleId;
    this.cyvivioSelectionTypeId = cyvivioSelectionTypeId;
    this.bsOptionsRootLayoutId = bsOptionsRootLayoutId;
    this.hasScrollViewId = hasScrollViewId;
    this.newNestedScrollViewId = newNestedScrollViewId;
    this.spaceId = spaceId;
  }

  /**
   * Returns the FrameLayout that bind was given, the same root the caller inflated or passed in.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCyvivioSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCyvivioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's root, the view bind expects; the
    // parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_new_cyvivio_selection, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCyvivioSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id naming the
    // lookup that came back null.
    missingId: {
      id = R.id.ai_strategy_name_title_id;
      // findChildViewById is generic: the found view is cast to TextView on assignment, so a view
      // of the wrong class under this id throws ClassCastException instead of taking the
      // missing-view path.
      TextView aiStrategyNameTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNameTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_price_title_id;
      TextView aiStrategyNewPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_title_id;
      TextView aiStrategyPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_header_layout_id;
      ConstraintLayout aiStrategyStocksHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_layout_id;
      LinearLayout aiStrategyStocksLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksLayoutId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_time_title_id;
      TextView aiStrategyTimeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyTimeTitleId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_days_id;
      TextView cyvivioSelectionDaysId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionDaysId == null) {
        break missingId;
      }

      // Lookups are sequential, so with every view present except cyvivio_selection_empty_data_id,
      // the first seven succeed, the eighth breaks out, and the message names
      // cyvivio_selection_empty_data_id.
      id = R.id.cyvivio_selection_empty_data_id;
      TextView cyvivioSelectionEmptyDataId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionEmptyDataId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_head_id;
      ImageView cyvivioSelectionHeadId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionHeadId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_head_layout_id;
      ConstraintLayout cyvivioSelectionHeadLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionHeadLayoutId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_item_options_layout_id;
      LinearLayout cyvivioSelectionItemOptionsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionItemOptionsLayoutId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_item_shadow_layout_id;
      FrameLayout cyvivioSelectionItemShadowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionItemShadowLayoutId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_item_shadow_parent_layout_id;
      LinearLayout cyvivioSelectionItemShadowParentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionItemShadowParentLayoutId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_tab_id;
      TextView cyvivioSelectionTabId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionTabId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_title_id;
      TextView cyvivioSelectionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionTitleId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_type_id;
      TextView cyvivioSelectionTypeId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionTypeId == null) {
        break missingId;
      }

      id = R.id.bs_options_root_layout_id;
      FrameLayout bsOptionsRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bsOptionsRootLayoutId == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView or subclass fails with ClassCastException,
      // not the missing-view error.
      id = R.id.has_scroll_view_id;
      RecyclerView hasScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hasScrollViewId == null) {
        break missingId;
      }

      id = R.id.new_nested_scroll_view_id;
      MyNestedScrollView newNestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (newNestedScrollViewId == null) {
        break missingId;
      }

      // space_id is the final lookup; getting past it means all twenty children were found.
      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. Arguments are
      // positional and must stay in the constructor's parameter order.
      return new FragmentNewCyvivioSelectionBinding((FrameLayout) rootView, aiStrategyNameTitleId,
          aiStrategyNewPriceTitleId, aiStrategyPriceTitleId, aiStrategyStocksHeaderLayoutId,
          aiStrategyStocksLayoutId, aiStrategyTimeTitleId, cyvivioSelectionDaysId,
          cyvivioSelectionEmptyDataId, cyvivioSelectionHeadId, cyvivioSelectionHeadLayoutId,
          cyvivioSelectionItemOptionsLayoutId, cyvivioSelectionItemShadowLayoutId,
          cyvivioSelectionItemShadowParentLayoutId, cyvivioSelectionTabId, cyvivioSelectionTitleId,
          cyvivioSelectionTypeId, bsOptionsRootLayoutId, hasScrollViewId, newNestedScrollViewId,
          spaceId);
    }
    // The resource name comes back as package:id/entry, so a failed final lookup gives a message
    // ending in :id/space_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
