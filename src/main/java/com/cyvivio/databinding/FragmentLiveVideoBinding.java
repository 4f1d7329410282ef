/*
 * Inflates the live video fragment layout and binds its ConstraintLayout root and fifteen child
 * views into final typed fields. These include tabs of the custom UnderlineTextView type, a
 * ViewFlipper and a BridgeWebView. The control flow matches the other bindings: inflate creates
 * the tree and passes it to bind, which resolves each id in turn and builds the object through the
 * private constructor only when all fifteen are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so callers can read every field without null
 * checks.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class FragmentLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveVideoContentFirstLayoutId;

  @NonNull
  public final ViewFlipper liveVideoContentLayoutId;

  @NonNull
  public final FrameLayout liveVideoContentSecondLayoutId;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast. The same
   * holds for the two other divider fields.
   */
  @NonNull
  public final View liveVideoDivide2Id;

  @NonNull
  public final View liveVideoDivideId;

  @NonNull
  public final UnderlineTextView liveVideoFirstTabId;

  @NonNull
  public final TextView liveVideoPlayCountId;

  @NonNull
  public final UnderlineTextView liveVideoSecondTabId;

  @NonNull
  public final FrameLayout liveVideoSectionId;

  @NonNull
  public final View liveVideoTabDivideId;

  @NonNull
  public final ConstraintLayout liveVideoTabLayoutId;

  @NonNull
  public final FrameLayout liveVideoTitleLayoutId;

  /**
   * Holds the BridgeWebView found in the layout. If the layout places some other view class under
   * this id, bind fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final BridgeWebView liveVideoWebViewId;

  @NonNull
  public final FrameLayout liveVideoWebViewParentId;

  @NonNull
  public final TextView liveVideoZanCountId;

  /**
   * Private, so every instance comes from bind with all fifteen views already checked to be
   * non-null.
   */
  private FragmentLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveVideoContentFirstLayoutId,
      @NonNull ViewFlipper liveVideoContentLayoutId,
      @NonNull FrameLayout liveVideoContentSecondLayoutId, @NonNull View liveVideoDivide2Id,
      @NonNull View liveVideoDivideId, @NonNull UnderlineTextView liveVideoFirstTabId,
      @NonNull TextView liveVideoPlayCountId, @NonNull UnderlineTextView liveVideoSecondTabId,
      @NonNull FrameLayout liveVideoSectionId, @NonNull View liveVideoTabDivideId,
      @NonNull ConstraintLayout liveVideoTabLayoutId,
      @NonNull FrameLayout liveVideoTitleLayoutId, @NonNull BridgeWebView liveVideoWebViewId,
      @NonNull FrameLayout liveVideoWebViewParentId, @NonNull TextView liveVideoZanCountId) {
    this.rootView = rootView;
    this.liveVideoContentFirstLayoutId = liveVideoContentFirstLayoutId;
    this.liveVideoContentLayoutId = liveVideoContentLayoutId;
    this.liveVideoContentSecondLayoutId = liveVideoContentSecondLayoutId;
    this.liveVideoDivide2Id = liveVideoDivide2Id;
    this.liveVideoDivideId = liveVideoDivideId;
    this.liveVideoFirstTabId = liveVideoFirstTabId;
    this.liveVideoPlayCountId = liveVideoPlayCountId;
    this.liveVideoSecondTabId = liveVideoSecondTabId;
    this.liveVideoSectionId = liveVideoSectionId;
    this.liveVideoTabDivideId = liveVideoTabDivideId;
    this.liveVideoTabLayoutId = liveVideoTabLayoutId;
    this.liveVideoTitleLayoutId = liveVideoTitleLayoutId;
    this.liveVideoWebViewId = liveVideoWebViewId;
    this.liveVideoWebViewParentId = liveVideoWebViewParentId;
    this.liveVideoZanCountId = liveVideoZanCountId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent LayoutParams are built for the root and it comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView call below rather than to the inflater. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The order of these lookups decides which id is reported. When several views are absent, only
    // the first one in this sequence, not the first in the layout file, appears in the exception.
    missingId: {
      id = R.id.live_video_content_first_layout_id;
      // findChildViewById searches below rootView and returns null when no view carries the id,
      // which is what triggers the break.
      FrameLayout liveVideoContentFirstLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContentFirstLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_content_layout_id;
      ViewFlipper liveVideoContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContentLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_content_second_layout_id;
      FrameLayout liveVideoContentSecondLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContentSecondLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_divide2_id;
      View liveVideoDivide2Id = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoDivide2Id == null) {
        break missingId;
      }

      id = R.id.live_video_divide_id;
      View liveVideoDivideId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoDivideId == null) {
        break missingId;
      }

      id = R.id.live_video_first_tab_id;
      UnderlineTextView liveVideoFirstTabId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFirstTabId == null) {
        break missingId;
      }

      id = R.id.live_video_play_count_id;
      TextView liveVideoPlayCountId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayCountId == null) {
        break missingId;
      }

      id = R.id.live_video_second_tab_id;
      UnderlineTextView liveVideoSecondTabId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSecondTabId == null) {
        break missingId;
      }

      id = R.id.live_video_section_id;
      FrameLayout liveVideoSectionId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSectionId == null) {
        break missingId;
      }

      id = R.id.live_video_tab_divide_id;
      View liveVideoTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTabDivideId == null) {
        break missingId;
      }

      id = R.id.live_video_tab_layout_id;
      ConstraintLayout liveVideoTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTabLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_title_layout_id;
      FrameLayout liveVideoTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_web_view_id;
      // The assignment is a generic unchecked cast. A view that exists under this id but is not a
      // BridgeWebView throws ClassCastException here instead of breaking out.
      BridgeWebView liveVideoWebViewId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoWebViewId == null) {
        break missingId;
      }

      id = R.id.live_video_web_view_parent_id;
      FrameLayout liveVideoWebViewParentId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoWebViewParentId == null) {
        break missingId;
      }

      id = R.id.live_video_zan_count_id;
      TextView liveVideoZanCountId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoZanCountId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all fifteen lookups have
      // succeeded.
      return new FragmentLiveVideoBinding((ConstraintLayout) rootView, liveVideoContentFirstLayoutId,
          liveVideoContentLayoutId, liveVideoContentSecondLayoutId, liveVideoDivide2Id,
          liveVideoDivideId, liveVideoFirstTabId, liveVideoPlayCountId, liveVideoSecondTabId,
          liveVideoSectionId, liveVideoTabDivideId, liveVideoTabLayoutId, liveVideoTitleLayoutId,
          liveVideoWebViewId, liveVideoWebViewParentId, liveVideoZanCountId);
    }
    // Reached only by a break, when id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
