/*
 * Binds one layout whose root is a RelativeLayout to eleven typed fields. The inflate overloads
 * produce that root and hand it to bind. bind finds each view beneath the root by ID in
 * declaration order and builds the object only when every view is present. The first absent ID
 * stops the search, and bind throws a NullPointerException carrying that ID's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class ActivityFutureIndexWarningBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the RelativeLayout that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewSwitcher fiwContainerId;

  @NonNull
  public final Space fiwFirstSpaceId;

  @NonNull
  public final Space fiwSecondSpaceId;

  @NonNull
  public final FrameLayout fiwSettingFragmentId;

  /**
   * Typed as the app's UnderlineTextView, so the view under this ID must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final UnderlineTextView fiwSettingId;

  @NonNull
  public final FrameLayout fiwSignalRecordFragmentId;

  @NonNull
  public final UnderlineTextView fiwSignalRecordId;

  @NonNull
  public final TextView fiwSignalRecordMarkId;

  @NonNull
  public final Switch fiwSwitchId;

  @NonNull
  public final TextView fiwSwitchTitleId;

  @NonNull
  public final LinearLayout fiwTitleLayoutId;

  /**
   * Private; bind calls it only after all eleven lookups return a view, and it copies each one
   * into its field.
   */
  private ActivityFutureIndexWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewSwitcher fiwContainerId, @NonNull Space fiwFirstSpaceId,
      @NonNull Space fiwSecondSpaceId, @NonNull FrameLayout fiwSettingFragmentId,
      @NonNull UnderlineTextView fiwSettingId, @NonNull FrameLayout fiwSignalRecordFragmentId,
      @NonNull UnderlineTextView fiwSignalRecordId, @NonNull TextView fiwSignalRecordMarkId,
      @NonNull Switch fiwSwitchId, @NonNull TextView fiwSwitchTitleId,
      @NonNull LinearLayout fiwTitleLayoutId) {
    this.rootView = rootView;
    this.fiwContainerId = fiwContainerId;
    this.fiwFirstSpaceId = fiwFirstSpaceId;
    this.fiwSecondSpaceId = fiwSecondSpaceId;
    this.fiwSettingFragmentId = fiwSettingFragmentId;
    this.fiwSettingId = fiwSettingId;
    this.fiwSignalRecordFragmentId = fiwSignalRecordFragmentId;
    this.fiwSignalRecordId = fiwSignalRecordId;
    this.fiwSignalRecordMarkId = fiwSignalRecordMarkId;
    this.fiwSwitchId = fiwSwitchId;
    this.fiwSwitchTitleId = fiwSwitchTitleId;
    this.fiwTitleLayoutId = fiwTitleLayoutId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutureIndexWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutureIndexWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching off, the inflater returns the layout's own root, which bind needs, while
    // parent can still supply its layout parameters.
    View root = inflater.inflate(R.layout.activity_future_index_warning, parent, false);
    // Needs a non-null parent when true, as addView is invoked on it before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutureIndexWarningBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so the error path below can name it.
    int id;
    // A break from this block bypasses the return and goes straight to building the exception.
    missingId: {
      id = R.id.fiw_container_id;
      ViewSwitcher fiwContainerId = ViewBindings.findChildViewById(rootView, id);
      if (fiwContainerId == null) {
        break missingId;
      }

      id = R.id.fiw_first_space_id;
      Space fiwFirstSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (fiwFirstSpaceId == null) {
        break missingId;
      }

      id = R.id.fiw_second_space_id;
      Space fiwSecondSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSecondSpaceId == null) {
        break missingId;
      }

      id = R.id.fiw_setting_fragment_id;
      FrameLayout fiwSettingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSettingFragmentId == null) {
        break missingId;
      }

      id = R.id.fiw_setting_id;
      UnderlineTextView fiwSettingId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSettingId == null) {
        break missingId;
      }

      id = R.id.fiw_signal_record_fragment_id;
      FrameLayout fiwSignalRecordFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSignalRecordFragmentId == null) {
        break missingId;
      }

      id = R.id.fiw_signal_record_id;
      UnderlineTextView fiwSignalRecordId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSignalRecordId == null) {
        break missingId;
      }

      id = R.id.fiw_signal_record_mark_id;
      TextView fiwSignalRecordMarkId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSignalRecordMarkId == null) {
        break missingId;
      }

      id = R.id.fiw_switch_id;
      Switch fiwSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSwitchId == null) {
        break missingId;
      }

      id = R.id.fiw_switch_title_id;
      TextView fiwSwitchTitleId = ViewBindings.findChildViewById(rootView, id);
      if (fiwSwitchTitleId == null) {
        break missingId;
      }

      id = R.id.fiw_title_layout_id;
      LinearLayout fiwTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fiwTitleLayoutId == null) {
        break missingId;
      }

      // Every view is known to be present here; the cast needs rootView to be a RelativeLayout.
      return new ActivityFutureIndexWarningBinding((RelativeLayout) rootView, fiwContainerId,
          fiwFirstSpaceId, fiwSecondSpaceId, fiwSettingFragmentId, fiwSettingId,
          fiwSignalRecordFragmentId, fiwSignalRecordId, fiwSignalRecordMarkId, fiwSwitchId,
          fiwSwitchTitleId, fiwTitleLayoutId);
    }
    // For example, a failure at the fourth lookup leaves id as R.id.fiw_setting_fragment_id,
    // giving a name of the form package:id/fiw_setting_fragment_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
