/*
 * Turns the fragment_finance layout into a typed holder of its views. inflate parses the layout
 * resource and hands the root to bind. bind looks up twelve child views by id, reuses the root as
 * the layout field, and passes everything to the private constructor. Every field is final and set
 * once, so callers read widgets from fields instead of repeating id lookups. bind needs a tree
 * that holds every listed id; the first one absent aborts with a NullPointerException naming it,
 * and no partial binding is ever returned.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.TableScrollView;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentFinanceBinding implements ViewBinding {
  /**
   * Same object as the public layout field; getRoot returns it to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnderlineTextView assetAboutId;

  @NonNull
  public final UnderlineTextView cashFlowId;

  @NonNull
  public final UnderlineTextView financeRateId;

  @NonNull
  public final UnderlineTextView financeSummaryId;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() are
   * the same object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout spinnerLayoutId;

  @NonNull
  public final TextView spinnerTypeId;

  @NonNull
  public final TextView spinnerYearId;

  /**
   * bind assigns this by its declared type, so an id that inflates some other class fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TableScrollView tableScrollViewId;

  @NonNull
  public final UnderlineTextView totalProfitId;

  @NonNull
  public final TextView tvErrorId;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final ViewSwitcher viewSwitcherId;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentFinanceBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineTextView assetAboutId, @NonNull UnderlineTextView cashFlowId,
      @NonNull UnderlineTextView financeRateId, @NonNull UnderlineTextView financeSummaryId,
      @NonNull LinearLayout layout, @NonNull LinearLayout spinnerLayoutId,
      @NonNull TextView spinnerTypeId, @NonNull TextView spinnerYearId,
      @NonNull TableScrollView tableScrollViewId, @NonNull UnderlineTextView totalProfitId,
      @NonNull TextView tvErrorId, @NonNull TextView tvLoadingId,
      @NonNull ViewSwitcher viewSwitcherId) {
    this.rootView = rootView;
    this.assetAboutId = assetAboutId;
    this.cashFlowId = cashFlowId;
    this.financeRateId = financeRateId;
    this.financeSummaryId = financeSummaryId;
    this.layout = layout;
    this.spinnerLayoutId = spinnerLayoutId;
    this.spinnerTypeId = spinnerTypeId;
    this.spinnerYearId = spinnerYearId;
    this.tableScrollViewId = tableScrollViewId;
    this.totalProfitId = totalProfitId;
    this.tvErrorId = tvErrorId;
    this.tvLoadingId = tvLoadingId;
    this.viewSwitcherId = viewSwitcherId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are ignored until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the returned view is the layout's own root rather than
    // parent; a non-null parent here only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_finance, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in a fixed order, so when several ids are missing only the first in this
    // sequence is reported. id always holds the id last tried, because every break follows its
    // assignment.
    missingId: {
      id = R.id.asset_about_id;
      UnderlineTextView assetAboutId = ViewBindings.findChildViewById(rootView, id);
      if (assetAboutId == null) {
        break missingId;
      }

      id = R.id.cash_flow_id;
      UnderlineTextView cashFlowId = ViewBindings.findChildViewById(rootView, id);
      if (cashFlowId == null) {
        break missingId;
      }

      id = R.id.finance_rate_id;
      UnderlineTextView financeRateId = ViewBindings.findChildViewById(rootView, id);
      if (financeRateId == null) {
        break missingId;
      }

      id = R.id.finance_summary_id;
      UnderlineTextView financeSummaryId = ViewBindings.findChildViewById(rootView, id);
      if (financeSummaryId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after the four
      // lookups above have succeeded.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.spinner_layout_id;
      LinearLayout spinnerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayoutId == null) {
        break missingId;
      }

      id = R.id.spinner_type_id;
      TextView spinnerTypeId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeId == null) {
        break missingId;
      }

      id = R.id.spinner_year_id;
      TextView spinnerYearId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYearId == null) {
        break missingId;
      }

      id = R.id.table_scroll_view_id;
      TableScrollView tableScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (tableScrollViewId == null) {
        break missingId;
      }

      id = R.id.total_profit_id;
      UnderlineTextView totalProfitId = ViewBindings.findChildViewById(rootView, id);
      if (totalProfitId == null) {
        break missingId;
      }

      id = R.id.tv_error_id;
      TextView tvErrorId = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.view_switcher_id;
      ViewSwitcher viewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcherId == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new FragmentFinanceBinding((LinearLayout) rootView, assetAboutId, cashFlowId,
          financeRateId, financeSummaryId, layout, spinnerLayoutId, spinnerTypeId, spinnerYearId,
          tableScrollViewId, totalProfitId, tvErrorId, tvLoadingId, viewSwitcherId);
    }
    // getResourceName gives a package:type/entry string, so a missing cash_flow_id produces a
    // message ending in id/cash_flow_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
