/*
 * Binds a web page layout whose root is a FrameLayout to a jsbridge BridgeWebView, a title
 * TextView, a ProgressBar and two LinearLayouts. inflate builds the tree, and bind resolves the
 * five children by ID in declaration order. It returns a binding only when all five are found and
 * throws otherwise, naming the first missing ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class FragmentWebAutoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as BridgeWebView, so the element carrying this ID must be that class or a subclass; a
   * plain WebView would fail the cast where bind assigns it.
   */
  @NonNull
  public final BridgeWebView hasScrollViewId;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final ProgressBar webViewProgressBarId;

  @NonNull
  public final LinearLayout webViewRootLayoutId;

  @NonNull
  public final LinearLayout webViewTitleLayoutId;

  private FragmentWebAutoBinding(@NonNull FrameLayout rootView,
      @NonNull BridgeWebView hasScrollViewId, @NonNull TextView tvCenterTitle,
      @NonNull ProgressBar webViewProgressBarId, @NonNull LinearLayout webViewRootLayoutId,
      @NonNull LinearLayout webViewTitleLayoutId) {
    this.rootView = rootView;
    this.hasScrollViewId = hasScrollViewId;
    this.tvCenterTitle = tvCenterTitle;
    this.webViewProgressBarId = webViewProgressBarId;
    this.webViewRootLayoutId = webViewRootLayoutId;
    this.webViewTitleLayoutId = webViewTitleLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; placing the root in a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when requested, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_web_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebAutoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after any break, the error path below knows
    // exactly which view was absent.
    missingId: {
      id = R.id.has_scroll_view_id;
      BridgeWebView hasScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hasScrollViewId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.web_view_progress_bar_id;
      ProgressBar webViewProgressBarId = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgressBarId == null) {
        break missingId;
      }

      id = R.id.web_view_root_layout_id;
      LinearLayout webViewRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (webViewRootLayoutId == null) {
        break missingId;
      }

      id = R.id.web_view_title_layout_id;
      LinearLayout webViewTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (webViewTitleLayoutId == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a FrameLayout.
      return new FragmentWebAutoBinding((FrameLayout) rootView, hasScrollViewId, tvCenterTitle,
          webViewProgressBarId, webViewRootLayoutId, webViewTitleLayoutId);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
