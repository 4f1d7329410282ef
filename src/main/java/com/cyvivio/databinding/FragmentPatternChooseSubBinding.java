/*
 * Binds fragment_pattern_choose_sub: a LinearLayout root with six TextViews, a ConstraintLayout, a
 * RecyclerView and a nested LinearLayout found by id. inflate produces the tree, adds it to the
 * given parent if asked, and passes it to bind. bind resolves the nine children one after another;
 * each must exist and have the field's type. The first missing child aborts the bind with a
 * NullPointerException naming its resource entry. The fields are final and set once in the private
 * constructor, so a binding always reflects the one tree it was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentPatternChooseSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiStrategyNameTitleId;

  @NonNull
  public final TextView aiStrategyNewPriceTitleId;

  @NonNull
  public final TextView aiStrategyPriceChangeTitleId;

  @NonNull
  public final TextView aiStrategyPriceTitleId;

  /**
   * A separate view from aiStrategyPriceTitleId, resolved from its own id
   * ai_strategy_price_title_id1; the two fields are not aliases.
   */
  @NonNull
  public final TextView aiStrategyPriceTitleId1;

  @NonNull
  public final ConstraintLayout aiStrategyStocksHeaderLayoutId;

  /**
   * Declared as RecyclerView; the has_scroll_view_id view must have that type, or the assignment
   * in bind throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RecyclerView hasScrollViewId;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView tvData;

  /**
   * Only bind calls this, so each of the nine children and the root are non-null when they arrive.
   */
  private FragmentPatternChooseSubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiStrategyNameTitleId, @NonNull TextView aiStrategyNewPriceTitleId,
      @NonNull TextView aiStrategyPriceChangeTitleId, @NonNull TextView aiStrategyPriceTitleId,
      @NonNull TextView aiStrategyPriceTitleId1,
      @NonNull ConstraintLayout aiStrategyStocksHeaderLayoutId,
      @NonNull RecyclerView hasScrollViewId, @NonNull LinearLayout linearLayout5,
      @NonNull TextView tvData) {
    this.rootView = rootView;
    this.aiStrategyNameTitleId = aiStrategyNameTitleId;
    this.aiStrategyNewPriceTitleId = aiStrategyNewPriceTitleId;
    this.aiStrategyPriceChangeTitleId = aiStrategyPriceChangeTitleId;
    this.aiStrategyPriceTitleId = aiStrategyPriceTitleId;
    this.aiStrategyPriceTitleId1 = aiStrategyPriceTitleId1;
    this.aiStrategyStocksHeaderLayoutId = aiStrategyStocksHeaderLayoutId;
    this.hasScrollViewId = hasScrollViewId;
    this.linearLayout5 = linearLayout5;
    this.tvData = tvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternChooseSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach getRoot itself if the view is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternChooseSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater does not attach the view itself; the optional add
    // happens next, then bind runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_pattern_choose_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternChooseSubBinding bind(@NonNull View rootView) {
    int id;
    // With nine ordered lookups, if ai_strategy_price_change_title_id is missing, the first two
    // succeed, the third breaks out and the message names that id; the last six are never
    // searched.
    missingId: {
      id = R.id.ai_strategy_name_title_id;
      TextView aiStrategyNameTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNameTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_new_price_title_id;
      TextView aiStrategyNewPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyNewPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_change_title_id;
      TextView aiStrategyPriceChangeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceChangeTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_title_id;
      TextView aiStrategyPriceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceTitleId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_price_title_id1;
      TextView aiStrategyPriceTitleId1 = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyPriceTitleId1 == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_header_layout_id;
      // A view of the wrong class at this id fails as a ClassCastException on assignment, not as a
      // missing id, because the generic lookup only returns null when no view matches.
      ConstraintLayout aiStrategyStocksHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.has_scroll_view_id;
      RecyclerView hasScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hasScrollViewId == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine children were found, so a wrong root
      // type surfaces last.
      return new FragmentPatternChooseSubBinding((LinearLayout) rootView, aiStrategyNameTitleId,
          aiStrategyNewPriceTitleId, aiStrategyPriceChangeTitleId, aiStrategyPriceTitleId,
          aiStrategyPriceTitleId1, aiStrategyStocksHeaderLayoutId, hasScrollViewId, linearLayout5,
          tvData);
    }
    // Resolved through the root's own Resources, so the name matches the package that defined the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
