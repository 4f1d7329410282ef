/*
 * Binds the activity_hk_info_content layout: a LinearLayout root with an ImageView, a ListView,
 * seven TextViews and a WebView. The inflate overloads build the tree from that resource and call
 * bind. bind resolves the ten child ids in order and constructs the binding only when every lookup
 * succeeds. A missing child stops bind at that id and raises an exception carrying the child's
 * resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityHkInfoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final ListView listRelatedInfo;

  @NonNull
  public final TextView tvDivideLine;

  @NonNull
  public final TextView tvDivideLine2;

  @NonNull
  public final TextView tvInfoRisk;

  @NonNull
  public final TextView tvRelatedInfo;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Obtained by a plain id lookup like the other fields. bind does no WebView setup, so settings
   * and content loading are left to the caller.
   */
  @NonNull
  public final WebView wbContent;

  /**
   * Only bind calls this, after all ten children were found.
   */
  private ActivityHkInfoContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFontSize, @NonNull ListView listRelatedInfo,
      @NonNull TextView tvDivideLine, @NonNull TextView tvDivideLine2, @NonNull TextView tvInfoRisk,
      @NonNull TextView tvRelatedInfo, @NonNull TextView tvSource, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.ivFontSize = ivFontSize;
    this.listRelatedInfo = listRelatedInfo;
    this.tvDivideLine = tvDivideLine;
    this.tvDivideLine2 = tvDivideLine2;
    this.tvInfoRisk = tvInfoRisk;
    this.tvRelatedInfo = tvRelatedInfo;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. addView attaches the root when asked, and
    // bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_hk_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkInfoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. With both iv_font_size and tv_time
      // missing, the exception names iv_font_size.
      id = R.id.iv_font_size;
      ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = R.id.list_related_info;
      ListView listRelatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (listRelatedInfo == null) {
        break missingId;
      }

      id = R.id.tv_divide_line;
      TextView tvDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDivideLine == null) {
        break missingId;
      }

      // tv_divide_line2 is a separate id from tv_divide_line. A view has one id, so the layout
      // needs a distinct view for each.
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

      id = R.id.tv_related_info;
      TextView tvRelatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedInfo == null) {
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

      // The last lookup. A layout lacking only the WebView passes nine checks and then fails here.
      id = R.id.wb_content;
      WebView wbContent = ViewBindings.findChildViewById(rootView, id);
      if (wbContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new ActivityHkInfoContentBinding((LinearLayout) rootView, ivFontSize, listRelatedInfo,
          tvDivideLine, tvDivideLine2, tvInfoRisk, tvRelatedInfo, tvSource, tvTime, tvTitle,
          wbContent);
    }
    // Resolves the id left by the break, for example one ending in id/wb_content. It throws
    // Resources.NotFoundException instead if the id is not defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
