/*
 * Binds the video summary layout, whose root is a ConstraintLayout, to nine final fields: three
 * ConstraintLayout groups and six TextViews. inflate creates the tree and passes its root to bind.
 * bind finds each child by ID in a fixed order and either builds the binding with all nine views
 * or throws, naming the first ID it could not find. Once construction succeeds, code using the
 * binding can reach any of these views without null checks.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentVideoSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clEmptyData and clHaveData are separate containers, and bind requires both to exist in the
   * layout whatever their visibility.
   */
  @NonNull
  public final ConstraintLayout clEmptyData;

  @NonNull
  public final ConstraintLayout clHaveData;

  @NonNull
  public final TextView liveVideoContentId;

  @NonNull
  public final TextView liveVideoNoticeContentId;

  @NonNull
  public final ConstraintLayout liveVideoNoticeLayoutId;

  @NonNull
  public final TextView liveVideoTimeId;

  @NonNull
  public final TextView liveVideoTitle2Id;

  @NonNull
  public final TextView liveVideoTitleId;

  @NonNull
  public final TextView tvEmptyContent;

  /**
   * Reached only from bind, after each of the nine lookups has returned a non-null view.
   */
  private FragmentVideoSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyData, @NonNull ConstraintLayout clHaveData,
      @NonNull TextView liveVideoContentId, @NonNull TextView liveVideoNoticeContentId,
      @NonNull ConstraintLayout liveVideoNoticeLayoutId, @NonNull TextView liveVideoTimeId,
      @NonNull TextView liveVideoTitle2Id, @NonNull TextView liveVideoTitleId,
      @NonNull TextView tvEmptyContent) {
    this.rootView = rootView;
    this.clEmptyData = clEmptyData;
    this.clHaveData = clHaveData;
    this.liveVideoContentId = liveVideoContentId;
    this.liveVideoNoticeContentId = liveVideoNoticeContentId;
    this.liveVideoNoticeLayoutId = liveVideoNoticeLayoutId;
    this.liveVideoTimeId = liveVideoTimeId;
    this.liveVideoTitle2Id = liveVideoTitle2Id;
    this.liveVideoTitleId = liveVideoTitleId;
    this.tvEmptyContent = tvEmptyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that the returned view is the layout root; adding it to the
    // parent afterwards keeps that root as the view bind receives.
    View root = inflater.inflate(R.layout.fragment_video_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out past the return statement and falls through to the error path,
    // with id still holding the ID that was missing.
    missingId: {
      id = R.id.cl_empty_data;
      ConstraintLayout clEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyData == null) {
        break missingId;
      }

      id = R.id.cl_have_data;
      ConstraintLayout clHaveData = ViewBindings.findChildViewById(rootView, id);
      if (clHaveData == null) {
        break missingId;
      }

      id = R.id.live_video_content_id;
      TextView liveVideoContentId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContentId == null) {
        break missingId;
      }

      id = R.id.live_video_notice_content_id;
      TextView liveVideoNoticeContentId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoNoticeContentId == null) {
        break missingId;
      }

      id = R.id.live_video_notice_layout_id;
      ConstraintLayout liveVideoNoticeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoNoticeLayoutId == null) {
        break missingId;
      }

      id = R.id.live_video_time_id;
      TextView liveVideoTimeId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTimeId == null) {
        break missingId;
      }

      id = R.id.live_video_title2_id;
      TextView liveVideoTitle2Id = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTitle2Id == null) {
        break missingId;
      }

      id = R.id.live_video_title_id;
      TextView liveVideoTitleId = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTitleId == null) {
        break missingId;
      }

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; any other
      // root type throws ClassCastException here.
      return new FragmentVideoSummaryBinding((ConstraintLayout) rootView, clEmptyData, clHaveData,
          liveVideoContentId, liveVideoNoticeContentId, liveVideoNoticeLayoutId, liveVideoTimeId,
          liveVideoTitle2Id, liveVideoTitleId, tvEmptyContent);
    }
    // Builds the message from the full resource name; for example, a missing tv_empty_content
    // gives a name ending in id/tv_empty_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
