/*
 * Binds the main web page layout, whose root is a FrameLayout, to a BridgeWebView, a title
 * TextView, a shadow View, a ProgressBar and two LinearLayouts, and also exposes the root a second
 * time as rootLayoutId. inflate creates the tree and hands its root to bind. bind looks up each
 * child by ID and builds the binding only when every lookup succeeds, throwing with the missing
 * ID's name otherwise. Both rootView and rootLayoutId point to the same FrameLayout instance.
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

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BridgeWebView hasScrollViewId;

  /**
   * Same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final FrameLayout rootLayoutId;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final ProgressBar webViewProgressBarId;

  @NonNull
  public final LinearLayout webViewRootLayoutId;

  @NonNull
  public final LinearLayout webViewTitleLayoutId;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * rootLayoutId.
   */
  private FragmentWebBinding(@NonNull FrameLayout rootView,
      @NonNull BridgeWebView hasScrollViewId, @NonNull FrameLayout rootLayoutId,
      @NonNull TextView tvCenterTitle, @NonNull View viewShadow,
      @NonNull ProgressBar webViewProgressBarId, @NonNull LinearLayout webViewRootLayoutId,
      @NonNull LinearLayout webViewTitleLayoutId) {
    this.rootView = rootView;
    this.hasScrollViewId = hasScrollViewId;
    this.rootLayoutId = rootLayoutId;
    this.tvCenterTitle = tvCenterTitle;
    this.viewShadow = viewShadow;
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
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; the attach, when
    // wanted, follows as a separate addView call.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null from any lookup jumps past the return to the error path, with id still
    // set to the failing ID.
    missingId: {
      id = R.id.has_scroll_view_id;
      BridgeWebView hasScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hasScrollViewId == null) {
        break missingId;
      }

      // The root itself is the view for this field, so it is cast directly rather than searched
      // for; a child search starting at the root would not return the root.
      FrameLayout rootLayoutId = (FrameLayout) rootView;

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.view_shadow;
      // Kept as a plain View, so any view type in the layout with this ID satisfies the lookup.
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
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

      // Casting fails with ClassCastException if the layout's root is not a FrameLayout, even
      // though every child lookup succeeded.
      return new FragmentWebBinding((FrameLayout) rootView, hasScrollViewId, rootLayoutId,
          tvCenterTitle, viewShadow, webViewProgressBarId, webViewRootLayoutId,
          webViewTitleLayoutId);
    }
    // Reports the missing view by resource name rather than by its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
