/*
 * Binds the handicap layout, whose root is a RelativeLayout: inflate builds the tree from
 * R.layout.fragment_market_stock_detail_handicap and hands the root to bind, which resolves 23
 * descendants by id, reuses the root itself as a 24th field and stores them all in public final
 * fields. Callers get an instance only if every lookup succeeds, so each field is non-null;
 * otherwise the first missing id, in bind's order, is reported in a thrown exception. The binding
 * keeps no state beyond these view references.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

/**
 * The private constructor leaves bind as the sole factory, so the NonNull annotations are backed
 * by bind's checks.
 */
public final class FragmentMarketStockDetailHandicapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The AutofitTextView fields (amountId, highId, lowId, openId, priceId, transferId, volumeId)
   * need views of that class in the layout; all but priceId have a matching TextView field ending
   * in TitleId.
   */
  @NonNull
  public final AutofitTextView amountId;

  @NonNull
  public final TextView amountTitleId;

  @NonNull
  public final LinearLayout casContentLayoutId;

  @NonNull
  public final ImageView handicapArrowId;

  @NonNull
  public final FrameLayout handicapArrowLayoutId;

  @NonNull
  public final LinearLayout handicapContentLayoutId;

  @NonNull
  public final FrameLayout handicapContentParentLayoutId;

  /**
   * Refers to the same object as rootView: bind does not search for it but casts the root, so
   * getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout handicapRootLayoutId;

  @NonNull
  public final AutofitTextView highId;

  @NonNull
  public final TextView highTitleId;

  @NonNull
  public final LinearLayout line2LayoutId;

  @NonNull
  public final LinearLayout lineLayoutId;

  @NonNull
  public final AutofitTextView lowId;

  @NonNull
  public final TextView lowTitleId;

  @NonNull
  public final AutofitTextView openId;

  @NonNull
  public final TextView openTitleId;

  @NonNull
  public final AutofitTextView priceId;

  @NonNull
  public final TextView stockChangeId;

  @NonNull
  public final TextView stockChangePctId;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View topMarginLayoutId;

  @NonNull
  public final AutofitTextView transferId;

  @NonNull
  public final TextView transferTitleId;

  @NonNull
  public final AutofitTextView volumeId;

  @NonNull
  public final TextView volumeTitleId;

  /**
   * Stores references only; several parameters share a type, so a reordered argument list in bind
   * would compile and silently swap views.
   */
  private FragmentMarketStockDetailHandicapBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView amountId, @NonNull TextView amountTitleId,
      @NonNull LinearLayout casContentLayoutId, @NonNull ImageView handicapArrowId,
      @NonNull FrameLayout handicapArrowLayoutId, @NonNull LinearLayout handicapContentLayoutId,
      @NonNull FrameLayout handicapContentParentLayoutId,
      @NonNull RelativeLayout handicapRootLayoutId, @NonNull AutofitTextView highId,
      @NonNull TextView highTitleId, @NonNull LinearLayout line2LayoutId,
      @NonNull LinearLayout lineLayoutId, @NonNull AutofitTextView lowId,
      @NonNull TextView lowTitleId, @NonNull AutofitTextView openId,
      @NonNull TextView openTitleId, @NonNull AutofitTextView priceId,
      @NonNull TextView stockChangeId, @NonNull TextView stockChangePctId,
      @NonNull View topMarginLayoutId, @NonNull AutofitTextView transferId,
      @NonNull TextView transferTitleId, @NonNull AutofitTextView volumeId,
      @NonNull TextView volumeTitleId) {
    this.rootView = rootView;
    this.amountId = amountId;
    this.amountTitleId = amountTitleId;
    this.casContentLayoutId = casContentLayoutId;
    this.handicapArrowId = handicapArrowId;
    this.handicapArrowLayoutId = handicapArrowLayoutId;
    this.handicapContentLayoutId = handicapContentLayoutId;
    this.handicapContentParentLayoutId = handicapContentParentLayoutId;
    this.handicapRootLayoutId = handicapRootLayoutId;
    this.highId = highId;
    this.highTitleId = highTitleId;
    this.line2LayoutId = line2LayoutId;
    this.lineLayoutId = lineLayoutId;
    this.lowId = lowId;
    this.lowTitleId = lowTitleId;
    this.openId = openId;
    this.openTitleId = openTitleId;
    this.priceId = priceId;
    this.stockChangeId = stockChangeId;
    this.stockChangePctId = stockChangePctId;
    this.topMarginLayoutId = topMarginLayoutId;
    this.transferId = transferId;
    this.transferTitleId = transferTitleId;
    this.volumeId = volumeId;
    this.volumeTitleId = volumeTitleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no layout params and the view
   * stays detached for the caller to place.
   */
  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, not the parent; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap, parent, false);
    // Attachment is done by hand after inflation, and a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast twice below, and each id must resolve to a
   * descendant of the declared field type.
   */
  @NonNull
  public static FragmentMarketStockDetailHandicapBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and a null result breaks out of this block, so on exit id holds
    // the first missing view's id; if only volume_title_id were absent, all 22 earlier lookups
    // would succeed and the message would name it.
    missingId: {
      id = R.id.amount_id;
      // The generic findChildViewById result is cast to the declared type on assignment, so a view
      // of another class throws ClassCastException before the null check.
      AutofitTextView amountId = ViewBindings.findChildViewById(rootView, id);
      if (amountId == null) {
        break missingId;
      }

      id = R.id.amount_title_id;
      TextView amountTitleId = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleId == null) {
        break missingId;
      }

      id = R.id.cas_content_layout_id;
      LinearLayout casContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (casContentLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_id;
      ImageView handicapArrowId = ViewBindings.findChildViewById(rootView, id);
      if (handicapArrowId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_layout_id;
      FrameLayout handicapArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_layout_id;
      LinearLayout handicapContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_parent_layout_id;
      FrameLayout handicapContentParentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapContentParentLayoutId == null) {
        break missingId;
      }

      // The root is cast and reused rather than looked up, inside the block, so a root of another
      // class throws ClassCastException here before the remaining 16 lookups run.
      RelativeLayout handicapRootLayoutId = (RelativeLayout) rootView;

      id = R.id.high_id;
      AutofitTextView highId = ViewBindings.findChildViewById(rootView, id);
      if (highId == null) {
        break missingId;
      }

      id = R.id.high_title_id;
      TextView highTitleId = ViewBindings.findChildViewById(rootView, id);
      if (highTitleId == null) {
        break missingId;
      }

      id = R.id.line2_layout_id;
      LinearLayout line2LayoutId = ViewBindings.findChildViewById(rootView, id);
      if (line2LayoutId == null) {
        break missingId;
      }

      id = R.id.line_layout_id;
      LinearLayout lineLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutId == null) {
        break missingId;
      }

      id = R.id.low_id;
      AutofitTextView lowId = ViewBindings.findChildViewById(rootView, id);
      if (lowId == null) {
        break missingId;
      }

      id = R.id.low_title_id;
      TextView lowTitleId = ViewBindings.findChildViewById(rootView, id);
      if (lowTitleId == null) {
        break missingId;
      }

      id = R.id.open_id;
      AutofitTextView openId = ViewBindings.findChildViewById(rootView, id);
      if (openId == null) {
        break missingId;
      }

      id = R.id.open_title_id;
      TextView openTitleId = ViewBindings.findChildViewById(rootView, id);
      if (openTitleId == null) {
        break missingId;
      }

      id = R.id.price_id;
      AutofitTextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_id;
      TextView stockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangeId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.top_margin_layout_id;
      View topMarginLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (topMarginLayoutId == null) {
        break missingId;
      }

      id = R.id.transfer_id;
      AutofitTextView transferId = ViewBindings.findChildViewById(rootView, id);
      if (transferId == null) {
        break missingId;
      }

      id = R.id.transfer_title_id;
      TextView transferTitleId = ViewBindings.findChildViewById(rootView, id);
      if (transferTitleId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      AutofitTextView volumeId = ViewBindings.findChildViewById(rootView, id);
      if (volumeId == null) {
        break missingId;
      }

      id = R.id.volume_title_id;
      TextView volumeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitleId == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; rootView is passed both as the root and,
      // through handicapRootLayoutId, as a named field.
      return new FragmentMarketStockDetailHandicapBinding((RelativeLayout) rootView, amountId,
          amountTitleId, casContentLayoutId, handicapArrowId, handicapArrowLayoutId,
          handicapContentLayoutId, handicapContentParentLayoutId, handicapRootLayoutId, highId,
          highTitleId, line2LayoutId, lineLayoutId, lowId, lowTitleId, openId, openTitleId, priceId,
          stockChangeId, stockChangePctId, topMarginLayoutId, transferId, transferTitleId, volumeId,
          volumeTitleId);
    }
    // getResourceName converts the stored id into its full resource name for the message, and runs
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no partly bound instance escapes; from the
    // three-argument inflate this happens after addView has already attached the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
