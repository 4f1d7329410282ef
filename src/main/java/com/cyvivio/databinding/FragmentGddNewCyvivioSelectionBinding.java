/*
 * Wraps the views of fragment_gdd_new_cyvivio_selection in final public fields so callers reach
 * them without their own lookups. Both inflate overloads inflate the layout unattached, add it to
 * the parent only when asked, and then delegate to bind, so every path builds the binding through
 * the same lookups. bind runs the lookups in a fixed order and keeps the id under search in one
 * variable, which lets the code after the labeled block name the first missing view. Instances
 * hold no state beyond the root and the child references passed to the private constructor.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds typed references to the views of R.layout.fragment_gdd_new_cyvivio_selection, whose root
 * must be a FrameLayout. All twenty views are required, and bind builds an instance only when
 * every one is found.
 */
public final class FragmentGddNewCyvivioSelectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its FrameLayout type is fixed by the cast in bind, which runs
   * after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aiStrategyStocksListLayoutId;

  @NonNull
  public final FrameLayout aiStrategyStocksListMonitorLayoutId;

  @NonNull
  public final ImageView cyvivioSelectionHeadId;

  @NonNull
  public final ConstraintLayout cyvivioSelectionHeadLayoutId;

  @NonNull
  public final RadioButton faucetStartAllId;

  @NonNull
  public final LinearLayout faucetStartGroupHorId;

  /**
   * The RadioGroup and its RadioButtons are looked up by separate ids, and bind does not check
   * that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup faucetStartGroupId;

  @NonNull
  public final RadioButton faucetStartLargesseId;

  @NonNull
  public final RadioButton faucetStartOversoldId;

  @NonNull
  public final RadioButton faucetStartTrendId;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final LinearLayoutCompat llMonitorStock;

  @NonNull
  public final LinearLayout llNoAuthority;

  @NonNull
  public final LinearLayoutCompat llStrategyStocks;

  @NonNull
  public final LinearLayout llYesAuthority;

  /**
   * A Material TabLayout, so the view under tab_strategy must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TabLayout tabStrategy;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvMonitorTitle;

  /**
   * Declared as plain View, so any view class under v_line satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; bind is the only caller, and it passes references it has already null-checked, in the
   * same order as the fields.
   */
  private FragmentGddNewCyvivioSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aiStrategyStocksListLayoutId,
      @NonNull FrameLayout aiStrategyStocksListMonitorLayoutId,
      @NonNull ImageView cyvivioSelectionHeadId,
      @NonNull ConstraintLayout cyvivioSelectionHeadLayoutId,
      @NonNull RadioButton faucetStartAllId, @NonNull LinearLayout faucetStartGroupHorId,
      @NonNull RadioGroup faucetStartGroupId, @NonNull RadioButton faucetStartLargesseId,
      @NonNull RadioButton faucetStartOversoldId, @NonNull RadioButton faucetStartTrendId,
      @NonNull LinearLayoutCompat llMain, @NonNull LinearLayoutCompat llMonitorStock,
      @NonNull LinearLayout llNoAuthority, @NonNull LinearLayoutCompat llStrategyStocks,
      @NonNull LinearLayout llYesAuthority, @NonNull TabLayout tabStrategy,
      @NonNull TextView tvData, @NonNull TextView tvMonitorTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.aiStrategyStocksListLayoutId = aiStrategyStocksListLayoutId;
    this.aiStrategyStocksListMonitorLayoutId = aiStrategyStocksListMonitorLayoutId;
    this.cyvivioSelectionHeadId = cyvivioSelectionHeadId;
    this.cyvivioSelectionHeadLayoutId = cyvivioSelectionHeadLayoutId;
    this.faucetStartAllId = faucetStartAllId;
    this.faucetStartGroupHorId = faucetStartGroupHorId;
    this.faucetStartGroupId = faucetStartGroupId;
    this.faucetStartLargesseId = faucetStartLargesseId;
    this.faucetStartOversoldId = faucetStartOversoldId;
    this.faucetStartTrendId = faucetStartTrendId;
    this.llMain = llMain;
    this.llMonitorStock = llMonitorStock;
    this.llNoAuthority = llNoAuthority;
    this.llStrategyStocks = llStrategyStocks;
    this.llYesAuthority = llYesAuthority;
    this.tabStrategy = tabStrategy;
    this.tvData = tvData;
    this.tvMonitorTitle = tvMonitorTitle;
    this.vLine = vLine;
  }

  /**
   * Narrows the return type to FrameLayout so callers can use the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddNewCyvivioSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddNewCyvivioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater create matching
    // layout parameters, and the explicit addView then decides attachment, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gdd_new_cyvivio_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGddNewCyvivioSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and falls through to the error path. Each of the
    // nineteen lookups sets id first, so id then holds the first id whose view was absent.
    missingId: {
      id = R.id.ai_strategy_stocks_list_layout_id;
      // findChildViewById searches rootView's descendants and returns the result as the local's
      // declared type. A view of another class under this id fails on assignment instead of
      // producing null.
      FrameLayout aiStrategyStocksListLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksListLayoutId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_list_monitor_layout_id;
      FrameLayout aiStrategyStocksListMonitorLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (aiStrategyStocksListMonitorLayoutId == null) {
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

      // The ids switch between dz.astock.gdd.R and com.cyvivio.R from line to line. Each constant
      // must resolve to the id actually used in the layout.
      id = dz.astock.gdd.R.id.faucet_start_all_id;
      RadioButton faucetStartAllId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartAllId == null) {
        break missingId;
      }

      id = R.id.faucet_start_group_hor_id;
      LinearLayout faucetStartGroupHorId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartGroupHorId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.faucet_start_group_id;
      RadioGroup faucetStartGroupId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartGroupId == null) {
        break missingId;
      }

      id = R.id.faucet_start_largesse_id;
      RadioButton faucetStartLargesseId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartLargesseId == null) {
        break missingId;
      }

      id = R.id.faucet_start_oversold_id;
      RadioButton faucetStartOversoldId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartOversoldId == null) {
        break missingId;
      }

      id = R.id.faucet_start_trend_id;
      RadioButton faucetStartTrendId = ViewBindings.findChildViewById(rootView, id);
      if (faucetStartTrendId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_main;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_monitor_stock;
      LinearLayoutCompat llMonitorStock = ViewBindings.findChildViewById(rootView, id);
      if (llMonitorStock == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_no_authority;
      LinearLayout llNoAuthority = ViewBindings.findChildViewById(rootView, id);
      if (llNoAuthority == null) {
        break missingId;
      }

      id = R.id.ll_strategy_stocks;
      LinearLayoutCompat llStrategyStocks = ViewBindings.findChildViewById(rootView, id);
      if (llStrategyStocks == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ll_yes_authority;
      LinearLayout llYesAuthority = ViewBindings.findChildViewById(rootView, id);
      if (llYesAuthority == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_strategy;
      TabLayout tabStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tabStrategy == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_monitor_title;
      TextView tvMonitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Last lookup; if it fails, every earlier view was found, so the error names v_line.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast then requires the root itself to
      // be a FrameLayout, or a ClassCastException is thrown.
      return new FragmentGddNewCyvivioSelectionBinding((FrameLayout) rootView,
          aiStrategyStocksListLayoutId, aiStrategyStocksListMonitorLayoutId, cyvivioSelectionHeadId,
          cyvivioSelectionHeadLayoutId, faucetStartAllId, faucetStartGroupHorId, faucetStartGroupId,
          faucetStartLargesseId, faucetStartOversoldId, faucetStartTrendId, llMain,
          llMonitorStock, llNoAuthority, llStrategyStocks, llYesAuthority, tabStrategy, tvData,
          tvMonitorTitle, vLine);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates through either inflate overload to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
