/*
 * Binds the dialog_trend_setting layout, a ConstraintLayout root holding an ImageView, a
 * RecyclerView and two TextViews. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in field order and constructs the binding only when all are present. A
 * failed lookup throws a NullPointerException whose message carries the full resource name of the
 * first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogTrendSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogSettingClose;

  /**
   * The binding only holds this RecyclerView and sets no adapter or layout manager, so the caller
   * must supply both before any items are shown.
   */
  @NonNull
  public final RecyclerView rvDialogSettingContent;

  @NonNull
  public final TextView tvDialogSettingConfirm;

  @NonNull
  public final TextView tvDialogSettingTitle;

  private DialogTrendSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogSettingClose, @NonNull RecyclerView rvDialogSettingContent,
      @NonNull TextView tvDialogSettingConfirm, @NonNull TextView tvDialogSettingTitle) {
    this.rootView = rootView;
    this.ivDialogSettingClose = ivDialogSettingClose;
    this.rvDialogSettingContent = rvDialogSettingContent;
    this.tvDialogSettingConfirm = tvDialogSettingConfirm;
    this.tvDialogSettingTitle = tvDialogSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind needs. With true, the
    // inflater would return the parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_trend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrendSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order close, content, confirm, title, so when several are missing
      // the first in that order is reported.
      id = R.id.iv_dialog_setting_close;
      ImageView ivDialogSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSettingClose == null) {
        break missingId;
      }

      id = R.id.rv_dialog_setting_content;
      RecyclerView rvDialogSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogSettingContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_confirm;
      TextView tvDialogSettingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSettingConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_title;
      TextView tvDialogSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSettingTitle == null) {
        break missingId;
      }

      return new DialogTrendSettingBinding((ConstraintLayout) rootView, ivDialogSettingClose,
          rvDialogSettingContent, tvDialogSettingConfirm, tvDialogSettingTitle);
    }
    // Only a break leads here, and id then holds the value whose lookup found no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
