/*
 * Binds the views of the fragment_hy_dragon_tiger_stock layout to typed fields. inflate builds the
 * view tree from that layout and hands it to bind, which looks up each required child by ID and
 * passes them all to the private constructor. The root is a SwipeRefreshLayout and is exposed
 * twice, as getRoot() and as srlHyDts. A binding exists only once every lookup has succeeded, so
 * callers can use any field without null checks; a missing child makes bind throw instead.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.chartview.KLineChartView;

/**
 * 龙虎榜
 */
public final class FragmentHyDragonTigerStockBinding implements ViewBinding {
  /**
   * Same object as srlHyDts, because bind passes the cast root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final KLineChartView chartKlineDts;

  @NonNull
  public final View dtsKlineDivider;

  @NonNull
  public final View dtsTopDivider;

  @NonNull
  public final LinearLayout llDtsBuyDept;

  @NonNull
  public final LinearLayout llDtsSellDept;

  @NonNull
  public final RecyclerView rvDtsBuyDept;

  @NonNull
  public final RecyclerView rvDtsSellDept;

  /**
   * Not looked up by ID: bind casts the root itself, so this is the outer refresh container rather
   * than a nested child.
   */
  @NonNull
  public final SwipeRefreshLayout srlHyDts;

  @NonNull
  public final TextView tvDtsAddOptional;

  @NonNull
  public final TextView tvDtsDate;

  @NonNull
  public final TextView tvDtsDateTitle;

  @NonNull
  public final TextView tvDtsReason;

  @NonNull
  public final TextView tvDtsReasonTitle;

  @NonNull
  public final TextView tvDtsStockCode;

  @NonNull
  public final TextView tvDtsStockName;

  /**
   * Private so that instances come only from bind, the one place that checks each argument was
   * found.
   */
  private FragmentHyDragonTigerStockBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull KLineChartView chartKlineDts, @NonNull View dtsKlineDivider,
      @NonNull View dtsTopDivider, @NonNull LinearLayout llDtsBuyDept,
      @NonNull LinearLayout llDtsSellDept, @NonNull RecyclerView rvDtsBuyDept,
      @NonNull RecyclerView rvDtsSellDept, @NonNull SwipeRefreshLayout srlHyDts,
      @NonNull TextView tvDtsAddOptional, @NonNull TextView tvDtsDate, @NonNull TextView tvDtsDateTitle,
      @NonNull TextView tvDtsReason, @NonNull TextView tvDtsReasonTitle,
      @NonNull TextView tvDtsStockCode, @NonNull TextView tvDtsStockName) {
    this.rootView = rootView;
    this.chartKlineDts = chartKlineDts;
    this.dtsKlineDivider = dtsKlineDivider;
    this.dtsTopDivider = dtsTopDivider;
    this.llDtsBuyDept = llDtsBuyDept;
    this.llDtsSellDept = llDtsSellDept;
    this.rvDtsBuyDept = rvDtsBuyDept;
    this.rvDtsSellDept = rvDtsSellDept;
    this.srlHyDts = srlHyDts;
    this.tvDtsAddOptional = tvDtsAddOptional;
    this.tvDtsDate = tvDtsDate;
    this.tvDtsDateTitle = tvDtsDateTitle;
    this.tvDtsReason = tvDtsReason;
    this.tvDtsReasonTitle = tvDtsReasonTitle;
    this.tvDtsStockCode = tvDtsStockCode;
    this.tvDtsStockName = tvDtsStockName;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyDragonTigerStockBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHyDragonTigerStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build layout params from
    // parent while keeping the view detached. Attaching is then done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hy_dragon_tiger_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHyDragonTigerStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup. When a lookup returns null and the break leaves the
    // block, id still names the view that was missing, and only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.chart_kline_dts;
      KLineChartView chartKlineDts = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineDts == null) {
        break missingId;
      }

      id = R.id.dts_kline_divider;
      View dtsKlineDivider = ViewBindings.findChildViewById(rootView, id);
      if (dtsKlineDivider == null) {
        break missingId;
      }

      id = R.id.dts_top_divider;
      View dtsTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (dtsTopDivider == null) {
        break missingId;
      }

      id = R.id.ll_dts_buy_dept;
      LinearLayout llDtsBuyDept = ViewBindings.findChildViewById(rootView, id);
      if (llDtsBuyDept == null) {
        break missingId;
      }

      id = R.id.ll_dts_sell_dept;
      LinearLayout llDtsSellDept = ViewBindings.findChildViewById(rootView, id);
      if (llDtsSellDept == null) {
        break missingId;
      }

      id = R.id.rv_dts_buy_dept;
      RecyclerView rvDtsBuyDept = ViewBindings.findChildViewById(rootView, id);
      if (rvDtsBuyDept == null) {
        break missingId;
      }

      id = R.id.rv_dts_sell_dept;
      RecyclerView rvDtsSellDept = ViewBindings.findChildViewById(rootView, id);
      if (rvDtsSellDept == null) {
        break missingId;
      }

      // This is a cast of the root rather than a search, so it cannot be null; a root of another
      // type fails here with ClassCastException.
      SwipeRefreshLayout srlHyDts = (SwipeRefreshLayout) rootView;

      id = R.id.tv_dts_add_optional;
      TextView tvDtsAddOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsAddOptional == null) {
        break missingId;
      }

      id = R.id.tv_dts_date;
      TextView tvDtsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsDate == null) {
        break missingId;
      }

      id = R.id.tv_dts_date_title;
      TextView tvDtsDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_dts_reason;
      TextView tvDtsReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsReason == null) {
        break missingId;
      }

      id = R.id.tv_dts_reason_title;
      TextView tvDtsReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_dts_stock_code;
      TextView tvDtsStockCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsStockCode == null) {
        break missingId;
      }

      id = R.id.tv_dts_stock_name;
      TextView tvDtsStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsStockName == null) {
        break missingId;
      }

      return new FragmentHyDragonTigerStockBinding((SwipeRefreshLayout) rootView, chartKlineDts,
          dtsKlineDivider, dtsTopDivider, llDtsBuyDept, llDtsSellDept, rvDtsBuyDept, rvDtsSellDept,
          srlHyDts, tvDtsAddOptional, tvDtsDate, tvDtsDateTitle, tvDtsReason, tvDtsReasonTitle,
          tvDtsStockCode, tvDtsStockName);
    }
    // Example: if tv_dts_date is absent, the seven earlier lookups pass and id holds
    // R.id.tv_dts_date. The message becomes the fixed prefix plus its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
