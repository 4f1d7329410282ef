/*
 * Binds the dialog_risk_protocal layout, a LinearLayout root holding two TextViews and a
 * ScrollView, to typed fields. inflate inflates the layout and forwards the root to bind. bind
 * resolves the three children by id and either returns the binding or throws, naming the first id
 * it could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogRiskProtocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRpContentId;

  @NonNull
  public final ScrollView dialogRpScrollView;

  @NonNull
  public final TextView dialogRpSubtitleId;

  /**
   * Private; bind is its only caller, after each child has been found.
   */
  private DialogRiskProtocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRpContentId, @NonNull ScrollView dialogRpScrollView,
      @NonNull TextView dialogRpSubtitleId) {
    this.rootView = rootView;
    this.dialogRpContentId = dialogRpContentId;
    this.dialogRpScrollView = dialogRpScrollView;
    this.dialogRpSubtitleId = dialogRpSubtitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. A non-null parent
    // only lends layout params until the addView below, which needs that parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_risk_protocal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRiskProtocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing view. For example,
    // a layout without the scroll view reports dialog_rp_scroll_view and never looks up the
    // subtitle.
    missingId: {
      id = R.id.dialog_rp_content_id;
      TextView dialogRpContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpContentId == null) {
        break missingId;
      }

      id = R.id.dialog_rp_scroll_view;
      ScrollView dialogRpScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpScrollView == null) {
        break missingId;
      }

      id = R.id.dialog_rp_subtitle_id;
      TextView dialogRpSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpSubtitleId == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new DialogRiskProtocalBinding((LinearLayout) rootView, dialogRpContentId,
          dialogRpScrollView, dialogRpSubtitleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
