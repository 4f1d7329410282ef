/*
 * Wraps the item_short_line layout, rooted in a ConstraintLayout, in typed references to its nine
 * named children: two images, a LinearLayout, four text views and two plain views. Either inflate
 * overload inflates the layout and hands the root to bind. bind resolves the children in a fixed
 * order and returns a holder only if all nine exist; otherwise it throws, naming the first one it
 * could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemShortLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLinePoint;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this ID, and the same holds
   * for viewTop.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private ItemShortLineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLinePoint,
      @NonNull ImageView ivTime, @NonNull LinearLayout llContent, @NonNull TextView tvStock,
      @NonNull TextView tvTag, @NonNull TextView tvTime, @NonNull TextView tvValue,
      @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivLinePoint = ivLinePoint;
    this.ivTime = ivTime;
    this.llContent = llContent;
    this.tvStock = tvStock;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the returned root carries no container layout
    // params until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the item root. Attaching is then done by hand, so bind gets the root
    // and not the parent.
    View root = inflater.inflate(R.layout.item_short_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortLineBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    // Lookups run in this fixed order and stop at the first failure, so when several IDs are
    // missing only the earliest is reported, such as iv_line_point ahead of iv_time.
    missingId: {
      id = R.id.iv_line_point;
      ImageView ivLinePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivLinePoint == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all nine children were found.
      return new ItemShortLineBinding((ConstraintLayout) rootView, ivLinePoint, ivTime, llContent,
          tvStock, tvTag, tvTime, tvValue, viewBottom, viewTop);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
