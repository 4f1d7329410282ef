/*
 * Inflates the living record fragment layout and binds its ConstraintLayout root and eighteen
 * child views into final typed fields, including an EditText, a RecyclerView and the custom
 * EmojiLayout. inflate builds the tree and passes it to bind, which resolves the ids in a fixed
 * order. bind hands the views to the private constructor only when every lookup succeeds. One
 * field, livingRecordRootLayoutId, is not looked up at all but is the root itself, so it always
 * refers to the same object getRoot returns. A missing child id ends bind with a
 * NullPointerException naming that id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.widget.EmojiLayout;

public final class FragmentLivingRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCamera;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout livingRecordBottomLayoutId;

  @NonNull
  public final TextView livingRecordLoadingId;

  @NonNull
  public final RecyclerView livingRecordRecyclerViewId;

  @NonNull
  public final TextView livingRecordResultId;

  /**
   * Not found by id. bind fills it with the root view, so it always equals getRoot() and can never
   * be the cause of a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout livingRecordRootLayoutId;

  @NonNull
  public final EditText lrbEditId;

  @NonNull
  public final ImageView lrbEmojiId;

  @NonNull
  public final ImageView lrbImageId;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View lrbMarginId;

  @NonNull
  public final ImageView lrbOtherCameraId;

  @NonNull
  public final FrameLayout lrbOtherCameraParentId;

  /**
   * Typed as the custom EmojiLayout, so the view under this id must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final EmojiLayout lrbOtherEmojiLayoutId;

  @NonNull
  public final LinearLayout lrbOtherImageLayoutId;

  @NonNull
  public final FrameLayout lrbOtherLayoutId;

  @NonNull
  public final ImageView lrbOtherPhotoId;

  @NonNull
  public final FrameLayout lrbOtherPhotoParentId;

  @NonNull
  public final TextView lrbSendId;

  /**
   * Private, so instances come only from bind. The root is passed twice: once as rootView and once
   * as livingRecordRootLayoutId.
   */
  private FragmentLivingRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCamera, @NonNull ConstraintLayout layoutPhoto,
      @NonNull LinearLayout livingRecordBottomLayoutId, @NonNull TextView livingRecordLoadingId,
      @NonNull RecyclerView livingRecordRecyclerViewId, @NonNull TextView livingRecordResultId,
      @NonNull ConstraintLayout livingRecordRootLayoutId, @NonNull EditText lrbEditId,
      @NonNull ImageView lrbEmojiId, @NonNull ImageView lrbImageId, @NonNull View lrbMarginId,
      @NonNull ImageView lrbOtherCameraId, @NonNull FrameLayout lrbOtherCameraParentId,
      @NonNull EmojiLayout lrbOtherEmojiLayoutId, @NonNull LinearLayout lrbOtherImageLayoutId,
      @NonNull FrameLayout lrbOtherLayoutId, @NonNull ImageView lrbOtherPhotoId,
      @NonNull FrameLayout lrbOtherPhotoParentId, @NonNull TextView lrbSendId) {
    this.rootView = rootView;
    this.layoutCamera = layoutCamera;
    this.layoutPhoto = layoutPhoto;
    this.livingRecordBottomLayoutId = livingRecordBottomLayoutId;
    this.livingRecordLoadingId = livingRecordLoadingId;
    this.livingRecordRecyclerViewId = livingRecordRecyclerViewId;
    this.livingRecordResultId = livingRecordResultId;
    this.livingRecordRootLayoutId = livingRecordRootLayoutId;
    this.lrbEditId = lrbEditId;
    this.lrbEmojiId = lrbEmojiId;
    this.lrbImageId = lrbImageId;
    this.lrbMarginId = lrbMarginId;
    this.lrbOtherCameraId = lrbOtherCameraId;
    this.lrbOtherCameraParentId = lrbOtherCameraParentId;
    this.lrbOtherEmojiLayoutId = lrbOtherEmojiLayoutId;
    this.lrbOtherImageLayoutId = lrbOtherImageLayoutId;
    this.lrbOtherLayoutId = lrbOtherLayoutId;
    this.lrbOtherPhotoId = lrbOtherPhotoId;
    this.lrbOtherPhotoParentId = lrbOtherPhotoParentId;
    this.lrbSendId = lrbSendId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent LayoutParams are built and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching is done below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_living_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivingRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps past the return to the throw, with id holding the id whose lookup returned
    // null. For example, if lrb_send_id is absent, all earlier lookups succeed and the message
    // names lrb_send_id.
    missingId: {
      id = R.id.layout_camera;
      ConstraintLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.living_record_bottom_layout_id;
      LinearLayout livingRecordBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.living_record_loading_id;
      TextView livingRecordLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordLoadingId == null) {
        break missingId;
      }

      id = R.id.living_record_recycler_view_id;
      // Only the RecyclerView is bound here. Any adapter or layout manager must be set by the
      // caller after binding.
      RecyclerView livingRecordRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.living_record_result_id;
      TextView livingRecordResultId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordResultId == null) {
        break missingId;
      }

      // No lookup and no id assignment is needed for the root entry, so a later missing view still
      // reports its own id. A root that is not a ConstraintLayout throws ClassCastException at
      // this point, before the remaining lookups run.
      ConstraintLayout livingRecordRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.lrb_edit_id;
      // The generic return of findChildViewById is cast to EditText, so a different view class
      // under this id throws ClassCastException rather than breaking out.
      EditText lrbEditId = ViewBindings.findChildViewById(rootView, id);
      if (lrbEditId == null) {
        break missingId;
      }

      id = R.id.lrb_emoji_id;
      ImageView lrbEmojiId = ViewBindings.findChildViewById(rootView, id);
      if (lrbEmojiId == null) {
        break missingId;
      }

      id = R.id.lrb_image_id;
      ImageView lrbImageId = ViewBindings.findChildViewById(rootView, id);
      if (lrbImageId == null) {
        break missingId;
      }

      id = R.id.lrb_margin_id;
      View lrbMarginId = ViewBindings.findChildViewById(rootView, id);
      if (lrbMarginId == null) {
        break missingId;
      }

      id = R.id.lrb_other_camera_id;
      ImageView lrbOtherCameraId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherCameraId == null) {
        break missingId;
      }

      id = R.id.lrb_other_camera_parent_id;
      FrameLayout lrbOtherCameraParentId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherCameraParentId == null) {
        break missingId;
      }

      id = R.id.lrb_other_emoji_layout_id;
      EmojiLayout lrbOtherEmojiLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherEmojiLayoutId == null) {
        break missingId;
      }

      id = R.id.lrb_other_image_layout_id;
      LinearLayout lrbOtherImageLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherImageLayoutId == null) {
        break missingId;
      }

      id = R.id.lrb_other_layout_id;
      FrameLayout lrbOtherLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherLayoutId == null) {
        break missingId;
      }

      id = R.id.lrb_other_photo_id;
      ImageView lrbOtherPhotoId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherPhotoId == null) {
        break missingId;
      }

      id = R.id.lrb_other_photo_parent_id;
      FrameLayout lrbOtherPhotoParentId = ViewBindings.findChildViewById(rootView, id);
      if (lrbOtherPhotoParentId == null) {
        break missingId;
      }

      id = R.id.lrb_send_id;
      TextView lrbSendId = ViewBindings.findChildViewById(rootView, id);
      if (lrbSendId == null) {
        break missingId;
      }

      // This is the same cast of the root already done for livingRecordRootLayoutId. Since that
      // one succeeded, this one cannot fail.
      return new FragmentLivingRecordBinding((ConstraintLayout) rootView, layoutCamera, layoutPhoto,
          livingRecordBottomLayoutId, livingRecordLoadingId, livingRecordRecyclerViewId,
          livingRecordResultId, livingRecordRootLayoutId, lrbEditId, lrbEmojiId, lrbImageId,
          lrbMarginId, lrbOtherCameraId, lrbOtherCameraParentId, lrbOtherEmojiLayoutId,
          lrbOtherImageLayoutId, lrbOtherLayoutId, lrbOtherPhotoId, lrbOtherPhotoParentId, lrbSendId);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
