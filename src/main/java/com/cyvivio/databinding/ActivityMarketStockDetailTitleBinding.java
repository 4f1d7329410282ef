/*
 * Binds the views of the market stock detail title layout to typed fields, so callers need no
 * repeated lookups. Either inflate path builds the view tree from the layout resource and hands
 * its root to bind. bind finds each required child by id, stops at the first one that is absent
 * and throws with its name, and otherwise builds the immutable holder through the private
 * constructor. The root is a LinearLayout that also fills titleLayoutId, and getRoot returns it
 * for use as a content view or child.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityMarketStockDetailTitleBinding implements ViewBinding {
  /**
   * Top of the bound tree, reachable only through getRoot. It is the same object as titleLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIconId;

  @NonNull
  public final FrameLayout backIconLayoutId;

  @NonNull
  public final CardView connectedFlagId;

  @NonNull
  public final ImageView leftIconLayoutId;

  @NonNull
  public final CardView marginFlagId;

  @NonNull
  public final ImageView rightIconLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Typed as a plain View, so bind accepts a view of any class under space_id.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final LinearLayout titleContainerLayoutId;

  @NonNull
  public final TextView titleId;

  /**
   * bind does not look this up by id; it casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  /**
   * Private, so instances come only from bind, directly or through inflate, after every view
   * passed here has been found non-null.
   */
  private ActivityMarketStockDetailTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIconId, @NonNull FrameLayout backIconLayoutId,
      @NonNull CardView connectedFlagId, @NonNull ImageView leftIconLayoutId,
      @NonNull CardView marginFlagId, @NonNull ImageView rightIconLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId,
      @NonNull TextView subTitleId, @NonNull LinearLayout titleContainerLayoutId,
      @NonNull TextView titleId, @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.backIconId = backIconId;
    this.backIconLayoutId = backIconLayoutId;
    this.connectedFlagId = connectedFlagId;
    this.leftIconLayoutId = leftIconLayoutId;
    this.marginFlagId = marginFlagId;
    this.rightIconLayoutId = rightIconLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.subTitleId = subTitleId;
    this.titleContainerLayoutId = titleContainerLayoutId;
    this.titleId = titleId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the value
    // returned is the layout's own root. Passing parent still lets its layout params apply to that
    // root. Asking to attach with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_market_stock_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding bind(@NonNull View rootView) {
    // Each step sets this before it searches, so a break out of the labelled block leaves the
    // failing id here for the error message.
    int id;
    // Breaking out of this block is the only way to reach the exception below; success returns
    // from inside it. Lookups run in a fixed order, so when several views are absent, the first in
    // that order (back_icon_id) is the one reported.
    missingId: {
      id = R.id.back_icon_id;
      // Searches the views under rootView for the id. The result is cast to the declared type, so
      // a view of another class with this id raises ClassCastException instead of being reported
      // as missing.
      ImageView backIconId = ViewBindings.findChildViewById(rootView, id);
      if (backIconId == null) {
        break missingId;
      }

      // This id and title_id come from the dz.astock.gdd R class rather than com.cyvivio.R. The
      // inflated layout must still contain views carrying these ids.
      id = dz.astock.gdd.R.id.back_icon_layout_id;
      FrameLayout backIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.connected_flag_id;
      CardView connectedFlagId = ViewBindings.findChildViewById(rootView, id);
      if (connectedFlagId == null) {
        break missingId;
      }

      id = R.id.left_icon_layout_id;
      ImageView leftIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftIconLayoutId == null) {
        break missingId;
      }

      id = R.id.margin_flag_id;
      CardView marginFlagId = ViewBindings.findChildViewById(rootView, id);
      if (marginFlagId == null) {
        break missingId;
      }

      id = R.id.right_icon_layout_id;
      ImageView rightIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightIconLayoutId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      id = R.id.title_container_layout_id;
      LinearLayout titleContainerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (titleContainerLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ActivityMarketStockDetailTitleBinding((LinearLayout) rootView, backIconId,
          backIconLayoutId, connectedFlagId, leftIconLayoutId, marginFlagId, rightIconLayoutId,
          searchId, searchLayoutId, spaceId, subTitleId, titleContainerLayoutId, titleId,
          titleLayoutId);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so a missing
    // search_id gives a message ending in id/search_id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, keeps every public field non-null as annotated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
