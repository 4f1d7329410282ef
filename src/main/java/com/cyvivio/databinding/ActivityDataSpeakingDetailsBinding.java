/*
 * Gives typed access to the fifteen child views of the data-speaking details layout, among them
 * two RecyclerViews, two UnderlineTextView tabs and a NewNestedScrollView. The inflate overloads
 * inflate R.layout.activity_data_speaking_details and pass its root to bind. bind looks up every
 * view in a fixed order and builds the binding only when all are found. On the first missing view
 * it throws with that view's resource name, so a layout change that drops or renames an id fails
 * at bind time rather than later in use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.UnderlineTextView;

public final class ActivityDataSpeakingDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the searched view to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llJust;

  @NonNull
  public final LinearLayout llJustScale;

  @NonNull
  public final LinearLayout llNegative;

  @NonNull
  public final LinearLayout llNegativeScale;

  /**
   * Typed as NewNestedScrollView, so the layout must declare that class for this id, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NewNestedScrollView nestedScrollViewId;

  @NonNull
  public final RecyclerView rvJustProfit;

  @NonNull
  public final RecyclerView rvNegativeProfit;

  @NonNull
  public final UnderlineTextView sgmTab1Id;

  @NonNull
  public final UnderlineTextView sgmTab2Id;

  @NonNull
  public final LinearLayout sgmTabLayoutId;

  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final TextView tvEarnRateYear;

  @NonNull
  public final TextView tvStockNum;

  @NonNull
  public final TextView tvStockTitle;

  /**
   * Private. bind is the only caller and passes each view after a non-null check.
   */
  private ActivityDataSpeakingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llJust, @NonNull LinearLayout llJustScale,
      @NonNull LinearLayout llNegative, @NonNull LinearLayout llNegativeScale,
      @NonNull NewNestedScrollView nestedScrollViewId, @NonNull RecyclerView rvJustProfit,
      @NonNull RecyclerView rvNegativeProfit, @NonNull UnderlineTextView sgmTab1Id,
      @NonNull UnderlineTextView sgmTab2Id, @NonNull LinearLayout sgmTabLayoutId,
      @NonNull FrameLayout stockQuoteRootLayoutId, @NonNull TextView tvChooseTime,
      @NonNull TextView tvEarnRateYear, @NonNull TextView tvStockNum,
      @NonNull TextView tvStockTitle) {
    this.rootView = rootView;
    this.llJust = llJust;
    this.llJustScale = llJustScale;
    this.llNegative = llNegative;
    this.llNegativeScale = llNegativeScale;
    this.nestedScrollViewId = nestedScrollViewId;
    this.rvJustProfit = rvJustProfit;
    this.rvNegativeProfit = rvNegativeProfit;
    this.sgmTab1Id = sgmTab1Id;
    this.sgmTab2Id = sgmTab2Id;
    this.sgmTabLayoutId = sgmTabLayoutId;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
    this.tvChooseTime = tvChooseTime;
    this.tvEarnRateYear = tvEarnRateYear;
    this.tvStockNum = tvStockNum;
    this.tvStockTitle = tvStockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSpeakingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSpeakingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the layout's root for bind. When attachToParent is
    // true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_speaking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSpeakingDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. id is set before each one, so a break leaves it at the
    // first id that was not found, and the code after the block runs only then.
    missingId: {
      id = R.id.ll_just;
      // findChildViewById looks only below rootView, so the root's own id never matches.
      LinearLayout llJust = ViewBindings.findChildViewById(rootView, id);
      if (llJust == null) {
        break missingId;
      }

      id = R.id.ll_just_scale;
      LinearLayout llJustScale = ViewBindings.findChildViewById(rootView, id);
      if (llJustScale == null) {
        break missingId;
      }

      id = R.id.ll_negative;
      LinearLayout llNegative = ViewBindings.findChildViewById(rootView, id);
      if (llNegative == null) {
        break missingId;
      }

      id = R.id.ll_negative_scale;
      LinearLayout llNegativeScale = ViewBindings.findChildViewById(rootView, id);
      if (llNegativeScale == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_id;
      NewNestedScrollView nestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewId == null) {
        break missingId;
      }

      id = R.id.rv_just_profit;
      RecyclerView rvJustProfit = ViewBindings.findChildViewById(rootView, id);
      if (rvJustProfit == null) {
        break missingId;
      }

      id = R.id.rv_negative_profit;
      RecyclerView rvNegativeProfit = ViewBindings.findChildViewById(rootView, id);
      if (rvNegativeProfit == null) {
        break missingId;
      }

      id = R.id.sgm_tab1_id;
      // Typed as UnderlineTextView, as is sgmTab2Id. A plain TextView under these ids would fail
      // the assignment with ClassCastException.
      UnderlineTextView sgmTab1Id = ViewBindings.findChildViewById(rootView, id);
      if (sgmTab1Id == null) {
        break missingId;
      }

      id = R.id.sgm_tab2_id;
      UnderlineTextView sgmTab2Id = ViewBindings.findChildViewById(rootView, id);
      if (sgmTab2Id == null) {
        break missingId;
      }

      id = R.id.sgm_tab_layout_id;
      LinearLayout sgmTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (sgmTabLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_choose_time;
      TextView tvChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTime == null) {
        break missingId;
      }

      id = R.id.tv_earn_rate_year;
      TextView tvEarnRateYear = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnRateYear == null) {
        break missingId;
      }

      id = R.id.tv_stock_num;
      TextView tvStockNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStockNum == null) {
        break missingId;
      }

      id = R.id.tv_stock_title;
      TextView tvStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStockTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The ConstraintLayout cast is the last
      // thing that can fail.
      return new ActivityDataSpeakingDetailsBinding((ConstraintLayout) rootView, llJust,
          llJustScale, llNegative, llNegativeScale, nestedScrollViewId, rvJustProfit, rvNegativeProfit,
          sgmTab1Id, sgmTab2Id, sgmTabLayoutId, stockQuoteRootLayoutId, tvChooseTime, tvEarnRateYear,
          tvStockNum, tvStockTitle);
    }
    // For example, if rv_negative_profit is missing, the six views before it are found and id
    // holds R.id.rv_negative_profit. Its full resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
