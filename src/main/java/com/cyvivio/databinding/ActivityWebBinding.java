/*
 * Binds the activity_web layout, rooted in a ConstraintLayout, to a BridgeWebView, a close
 * ImageView, a FrameLayout, a ProgressBar and the root itself. Both inflate overloads end in bind.
 * bind looks up four descendants by id, throws naming the first one absent and otherwise returns
 * the holder.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BridgeWebView wb;

  @NonNull
  public final ImageView webCloseId;

  /**
   * This is the same object as rootView: the root is exposed under its own field as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout webRootLayoutId;

  @NonNull
  public final FrameLayout webTitleLayoutId;

  @NonNull
  public final ProgressBar webViewProgressBarId;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull BridgeWebView wb,
      @NonNull ImageView webCloseId, @NonNull ConstraintLayout webRootLayoutId,
      @NonNull FrameLayout webTitleLayoutId, @NonNull ProgressBar webViewProgressBarId) {
    this.rootView = rootView;
    this.wb = wb;
    this.webCloseId = webCloseId;
    this.webRootLayoutId = webRootLayoutId;
    this.webTitleLayoutId = webTitleLayoutId;
    this.webViewProgressBarId = webViewProgressBarId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps LayoutInflater from returning the parent. Attaching, when asked
    // for, is done after inflation.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.wb;
      BridgeWebView wb = ViewBindings.findChildViewById(rootView, id);
      if (wb == null) {
        break missingId;
      }

      id = R.id.web_close_id;
      ImageView webCloseId = ViewBindings.findChildViewById(rootView, id);
      if (webCloseId == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById never matches the view
      // it searches from. id is left at web_close_id here, which is harmless since this step
      // cannot break.
      ConstraintLayout webRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.web_title_layout_id;
      FrameLayout webTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (webTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.web_view_progress_bar_id;
      ProgressBar webViewProgressBarId = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgressBarId == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. A root that is not a
      // ConstraintLayout has already failed at the earlier cast.
      return new ActivityWebBinding((ConstraintLayout) rootView, wb, webCloseId, webRootLayoutId,
          webTitleLayoutId, webViewProgressBarId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
