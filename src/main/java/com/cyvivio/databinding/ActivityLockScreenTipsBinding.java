/*
 * Maps the activity_lock_screen_tips layout onto typed public fields. Its FrameLayout root holds
 * close and enter controls, an icon, a title and a scrollable content area. inflate builds the
 * tree and passes its root to bind. bind resolves seven children by id in a fixed order and throws
 * a NullPointerException naming the first one absent, so only a complete lookup yields an
 * instance.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityLockScreenTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lockScreenCloseId;

  @NonNull
  public final LinearLayout lockScreenContentLayoutId;

  @NonNull
  public final ScrollView lockScreenContentLayoutSvId;

  @NonNull
  public final TextView lockScreenEnterId;

  @NonNull
  public final ImageView lockScreenIconId;

  /**
   * Unlike the root FrameLayout, which is exposed only through getRoot(), this LinearLayout is
   * found by id somewhere beneath the root.
   */
  @NonNull
  public final LinearLayout lockScreenRootLayoutId;

  @NonNull
  public final TextView lockScreenTitleId;

  /**
   * Private, so instances come only from bind, after all seven lookups have returned non-null
   * views.
   */
  private ActivityLockScreenTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView lockScreenCloseId, @NonNull LinearLayout lockScreenContentLayoutId,
      @NonNull ScrollView lockScreenContentLayoutSvId, @NonNull TextView lockScreenEnterId,
      @NonNull ImageView lockScreenIconId, @NonNull LinearLayout lockScreenRootLayoutId,
      @NonNull TextView lockScreenTitleId) {
    this.rootView = rootView;
    this.lockScreenCloseId = lockScreenCloseId;
    this.lockScreenContentLayoutId = lockScreenContentLayoutId;
    this.lockScreenContentLayoutSvId = lockScreenContentLayoutSvId;
    this.lockScreenEnterId = lockScreenEnterId;
    this.lockScreenIconId = lockScreenIconId;
    this.lockScreenRootLayoutId = lockScreenRootLayoutId;
    this.lockScreenTitleId = lockScreenTitleId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and parent only shapes its layout params.
    // Attaching is done by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_screen_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenTipsBinding bind(@NonNull View rootView) {
    int id;
    // If lock_screen_enter_id is absent, the first three lookups succeed and id is then set to
    // R.id.lock_screen_enter_id. The search returns null, and the break jumps straight past the
    // return to the throw with that id.
    missingId: {
      id = R.id.lock_screen_close_id;
      // findChildViewById returns whatever view carries the id, cast to the declared type on
      // assignment. A view of another type with this id therefore throws ClassCastException
      // instead of reaching the null check.
      ImageView lockScreenCloseId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenCloseId == null) {
        break missingId;
      }

      id = R.id.lock_screen_content_layout_id;
      LinearLayout lockScreenContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenContentLayoutId == null) {
        break missingId;
      }

      id = R.id.lock_screen_content_layout_sv_id;
      ScrollView lockScreenContentLayoutSvId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenContentLayoutSvId == null) {
        break missingId;
      }

      id = R.id.lock_screen_enter_id;
      TextView lockScreenEnterId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenEnterId == null) {
        break missingId;
      }

      id = R.id.lock_screen_icon_id;
      ImageView lockScreenIconId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenIconId == null) {
        break missingId;
      }

      id = R.id.lock_screen_root_layout_id;
      LinearLayout lockScreenRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenRootLayoutId == null) {
        break missingId;
      }

      id = R.id.lock_screen_title_id;
      TextView lockScreenTitleId = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenTitleId == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A layout whose root is some other type fails here with
      // ClassCastException, after all children were found.
      return new ActivityLockScreenTipsBinding((FrameLayout) rootView, lockScreenCloseId,
          lockScreenContentLayoutId, lockScreenContentLayoutSvId, lockScreenEnterId,
          lockScreenIconId, lockScreenRootLayoutId, lockScreenTitleId);
    }
    // Runs only after a break. getResourceName turns the stored number into a name of the form
    // package:id/entry, so the message names the layout id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
