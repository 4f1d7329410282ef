/*
 * Holds typed references to the views of one row layout: a LinearLayout root with three TextView
 * and three AutofitTextView children. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind can also wrap a tree inflated elsewhere; it looks up each child in
 * a fixed order and throws on the first one missing. The binding keeps only references, and
 * getRoot hands back the root for the caller to place.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailHandicapLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item1TitleId;

  @NonNull
  public final AutofitTextView item1ValueId;

  @NonNull
  public final TextView item2TitleId;

  @NonNull
  public final AutofitTextView item2ValueId;

  @NonNull
  public final TextView item3TitleId;

  @NonNull
  public final AutofitTextView item3ValueId;

  /**
   * Refers to the same object as rootView: bind stores the root, cast to LinearLayout, in both
   * fields.
   */
  @NonNull
  public final LinearLayout line2LayoutId;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private FragmentMarketStockDetailHandicapLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView item1TitleId, @NonNull AutofitTextView item1ValueId,
      @NonNull TextView item2TitleId, @NonNull AutofitTextView item2ValueId,
      @NonNull TextView item3TitleId, @NonNull AutofitTextView item3ValueId,
      @NonNull LinearLayout line2LayoutId) {
    this.rootView = rootView;
    this.item1TitleId = item1TitleId;
    this.item1ValueId = item1ValueId;
    this.item2TitleId = item2TitleId;
    this.item2ValueId = item2ValueId;
    this.item3TitleId = item3TitleId;
    this.item3ValueId = item3ValueId;
    this.line2LayoutId = line2LayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; the parent still serves to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap_line, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and reaches the throw below, with id still set to
    // the failing lookup.
    missingId: {
      id = R.id.item1_title_id;
      TextView item1TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item1TitleId == null) {
        break missingId;
      }

      // Order matters for the message: if item1_title_id is found but item1_value_id is not, the
      // block ends here and the error names item1_value_id.
      id = R.id.item1_value_id;
      AutofitTextView item1ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item1ValueId == null) {
        break missingId;
      }

      id = R.id.item2_title_id;
      TextView item2TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item2TitleId == null) {
        break missingId;
      }

      id = R.id.item2_value_id;
      AutofitTextView item2ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item2ValueId == null) {
        break missingId;
      }

      id = R.id.item3_title_id;
      TextView item3TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item3TitleId == null) {
        break missingId;
      }

      id = R.id.item3_value_id;
      AutofitTextView item3ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item3ValueId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      LinearLayout line2LayoutId = (LinearLayout) rootView;

      return new FragmentMarketStockDetailHandicapLineBinding((LinearLayout) rootView,
          item1TitleId, item1ValueId, item2TitleId, item2ValueId, item3TitleId, item3ValueId,
          line2LayoutId);
    }
    // getResourceName yields the full package:id/entry name, so a missing item3 value view gives a
    // message ending in :id/item3_value_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
