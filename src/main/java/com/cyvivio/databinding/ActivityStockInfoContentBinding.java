/*
 * Gives typed access to the activity_stock_info_content layout: a LinearLayout root holding an
 * image view, six text views and a platform WebView. Both inflate methods end in bind, which
 * fetches the eight children by id in declaration order. It either returns a filled binding or
 * throws NullPointerException naming the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityStockInfoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final TextView tvDivideLine2;

  @NonNull
  public final TextView tvInfoRisk;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Typed as the platform WebView. A view of any WebView subclass in the layout also satisfies the
   * cast in bind.
   */
  @NonNull
  public final WebView wbContent;

  private ActivityStockInfoContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFontSize, @NonNull TextView tvDivideLine2,
      @NonNull TextView tvInfoRisk, @NonNull TextView tvSource, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvViewCount, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.ivFontSize = ivFontSize;
    this.tvDivideLine2 = tvDivideLine2;
    this.tvInfoRisk = tvInfoRisk;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so nothing is attached and the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stock_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockInfoContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so a missing view is reported only if every view checked before
      // it exists.
      id = R.id.iv_font_size;
      ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = R.id.tv_divide_line2;
      TextView tvDivideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDivideLine2 == null) {
        break missingId;
      }

      id = R.id.tv_info_risk;
      TextView tvInfoRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRisk == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.wb_content;
      // Checked last, so a missing WebView is reported only when all seven earlier children were
      // found.
      WebView wbContent = ViewBindings.findChildViewById(rootView, id);
      if (wbContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityStockInfoContentBinding((LinearLayout) rootView, ivFontSize,
          tvDivideLine2, tvInfoRisk, tvSource, tvTime, tvTitle, tvViewCount, wbContent);
    }
    // Only a break reaches here, so id is the id of the lookup that returned null. getResourceName
    // turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
