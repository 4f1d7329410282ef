/*
 * Connects the views of the fragment_user layout to typed, final fields, so callers can reach each
 * child widget without their own lookups or casts. Control runs from either inflate overload into
 * bind. bind looks up every required id below the root in a fixed order, and it either throws for
 * the first id it cannot find or hands all the found views to the private constructor. After
 * construction nothing changes, because every field is final and is assigned once. Callers get the
 * top-level view from getRoot, for example to return it as a fragment's content view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.RoundCornerImageView;

/**
 * Instances can only be made through bind, directly or via inflate, so a binding that exists has
 * already found every view it exposes.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * The same top-level view that bind received; it is kept private and read through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods here unless they cast it themselves.
   */
  @NonNull
  public final View divideId;

  @NonNull
  public final ImageView ivCustomerServiceArrow;

  @NonNull
  public final ImageView ivCustomerServiceArrow2;

  @NonNull
  public final ImageView ivCustomerServiceIcon;

  @NonNull
  public final ImageView ivCustomerServiceIcon2;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivFeedbackIcon;

  /**
   * The only field typed with an app-specific widget class; bind expects the view with id iv_icon
   * to be a RoundCornerImageView.
   */
  @NonNull
  public final RoundCornerImageView ivIcon;

  @NonNull
  public final ImageView ivInvestNoteArrow;

  @NonNull
  public final ImageView ivInvestNoteIcon;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivSet;

  /**
   * A FrameLayout, not an ImageView, whatever its prefix suggests; the field type follows the view
   * class the layout declares.
   */
  @NonNull
  public final FrameLayout ivSetLayout;

  @NonNull
  public final ImageView ivVideoSchoolArrow;

  @NonNull
  public final ImageView ivVideoSchoolIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final ConstraintLayout layoutCustomerService;

  @NonNull
  public final ConstraintLayout layoutCustomerService2;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutInvestNote;

  @NonNull
  public final ConstraintLayout layoutMessage;

  @NonNull
  public final ConstraintLayout layoutVideoSchool;

  @NonNull
  public final ConstraintLayout layoutWarning;

  @NonNull
  public final View line1;

  /**
   * A plain View, like divideId and line1, so no widget-specific methods are reachable without a
   * cast.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final FrameLayout spaceLayoutId;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCustomerServiceInfo;

  @NonNull
  public final TextView tvCustomerServiceInfo2;

  @NonNull
  public final TextView tvMessageHint;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivilegeInfo;

  /**
   * All three privilege mark fields are ImageView instances even though they share the tv prefix
   * with the TextView fields.
   */
  @NonNull
  public final ImageView tvPrivilegeMark1;

  @NonNull
  public final ImageView tvPrivilegeMark2;

  @NonNull
  public final ImageView tvPrivilegeMark3;

  /**
   * Typed as a LinearLayout container that holds views, although the name carries the tv prefix.
   */
  @NonNull
  public final LinearLayout tvPrivilegeMarkLayoutId;

  @NonNull
  public final TextView tvPrivilegeTitle;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final ImageView tvWarnArrow;

  @NonNull
  public final TextView tvWarnCount;

  /**
   * The RelativeLayout found under id user_layout_id, the last view that bind looks up.
   */
  @NonNull
  public final RelativeLayout userLayoutId;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field is non-null for the binding's whole life. Parameter order must match the argument list
   * in bind exactly, because many adjacent parameters share a type and a swap would still compile.
   */
  private FragmentUserBinding(@NonNull FrameLayout rootView, @NonNull View divideId,
      @NonNull ImageView ivCustomerServiceArrow, @NonNull ImageView ivCustomerServiceArrow2,
      @NonNull ImageView ivCustomerServiceIcon, @NonNull ImageView ivCustomerServiceIcon2,
      @NonNull ImageView ivFeedbackArrow, @NonNull ImageView ivFeedbackIcon,
      @NonNull RoundCornerImageView ivIcon, @NonNull ImageView ivInvestNoteArrow,
      @NonNull ImageView ivInvestNoteIcon, @NonNull ImageView ivMessageIcon,
      @NonNull ImageView ivSet, @NonNull FrameLayout ivSetLayout,
      @NonNull ImageView ivVideoSchoolArrow, @NonNull ImageView ivVideoSchoolIcon,
      @NonNull ImageView ivWarningIcon, @NonNull ConstraintLayout layoutCustomerService,
      @NonNull ConstraintLayout layoutCustomerService2, @NonNull ConstraintLayout layoutFeedback,
      @NonNull ConstraintLayout layoutInvestNote, @NonNull ConstraintLayout layoutMessage,
      @NonNull ConstraintLayout layoutVideoSchool, @NonNull ConstraintLayout layoutWarning,
      @NonNull View line1, @NonNull View spaceId, @NonNull FrameLayout spaceLayoutId,
      @NonNull TextView tvAccount, @NonNull TextView tvCustomerServiceInfo,
      @NonNull TextView tvCustomerServiceInfo2, @NonNull TextView tvMessageHint,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvName,
      @NonNull TextView tvPrivilegeInfo, @NonNull ImageView tvPrivilegeMark1,
      @NonNull ImageView tvPrivilegeMark2, @NonNull ImageView tvPrivilegeMark3,
      @NonNull LinearLayout tvPrivilegeMarkLayoutId, @NonNull TextView tvPrivilegeTitle,
      @NonNull TextView tvUserTitle, @NonNull ImageView tvWarnArrow, @NonNull TextView tvWarnCount,
      @NonNull RelativeLayout userLayoutId) {
    // Plain reference assignments; since the fields are final, a binding can never be re-pointed
    // at other views and must be rebuilt through bind for a new view tree.
    this.rootView = rootView;
    this.divideId = divideId;
    this.ivCustomerServiceArrow = ivCustomerServiceArrow;
    this.ivCustomerServiceArrow2 = ivCustomerServiceArrow2;
    this.ivCustomerServiceIcon = ivCustomerServiceIcon;
    this.ivCustomerServiceIcon2 = ivCustomerServiceIcon2;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivIcon = ivIcon;
    this.ivInvestNoteArrow = ivInvestNoteArrow;
    this.ivInvestNoteIcon = ivInvestNoteIcon;
    this.ivMessageIcon = ivMessageIcon;
    this.ivSet = ivSet;
    this.ivSetLayout = ivSetLayout;
    this.ivVideoSchoolArrow = ivVideoSchoolArrow;
    this.ivVideoSchoolIcon = ivVideoSchoolIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutCustomerService2 = layoutCustomerService2;
    this.layoutFeedback = layoutFeedback;
    this.layoutInvestNote = layoutInvestNote;
    this.layoutMessage = layoutMessage;
    this.layoutVideoSchool = layoutVideoSchool;
    this.layoutWarning = layoutWarning;
    this.line1 = line1;
    this.spaceId = spaceId;
    this.spaceLayoutId = spaceLayoutId;
    this.tvAccount = tvAccount;
    this.tvCustomerServiceInfo = tvCustomerServiceInfo;
    this.tvCustomerServiceInfo2 = tvCustomerServiceInfo2;
    this.tvMessageHint = tvMessageHint;
    this.tvMessageTitle = tvMessageTitle;
    this.tvName = tvName;
    this.tvPrivilegeInfo = tvPrivilegeInfo;
    this.tvPrivilegeMark1 = tvPrivilegeMark1;
    this.tvPrivilegeMark2 = tvPrivilegeMark2;
    this.tvPrivilegeMark3 = tvPrivilegeMark3;
    this.tvPrivilegeMarkLayoutId = tvPrivilegeMarkLayoutId;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvUserTitle = tvUserTitle;
    this.tvWarnArrow = tvWarnArrow;
    this.tvWarnCount = tvWarnCount;
    this.userLayoutId = userLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns exactly the view passed to bind, which is also the view that inflate produced from
    // the layout resource.
    return rootView;
  }

  /**
   * Convenience form for callers that will attach the view themselves, such as a fragment
   * returning it from its view-creation callback.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params for the inflated root; attachToParent decides
   * whether the root is also added to that parent here.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that it returns the layout's own root rather
    // than the parent. With true it would return the parent, and bind would then search and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added by a direct addView
    // call on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups run on the finished tree; attaching
    // does not change which views sit below the root.
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout, because of the cast in the return, and to contain all
   * 42 required ids below it. A missing id produces a NullPointerException naming that id. A view
   * found with an unexpected class fails with a ClassCastException at the typed assignment
   * instead, because the generic lookup result is checked against the local's type.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed check breaks out of this labelled block and skips the constructor call, landing
    // on the error path after the block with id still set to the failing lookup.
    missingId: {
      id = R.id.divide_id;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the generic return type lets the same call fill locals of different view types.
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_arrow;
      ImageView ivCustomerServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceArrow == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_arrow2;
      ImageView ivCustomerServiceArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_icon;
      ImageView ivCustomerServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceIcon == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_icon2;
      ImageView ivCustomerServiceIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_feedback_icon;
      ImageView ivFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackIcon == null) {
        break missingId;
      }

      // An example of the typed assignment: if iv_icon exists but is a plain ImageView, this line
      // throws a ClassCastException rather than taking the missing-id path.
      id = R.id.iv_icon;
      RoundCornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_invest_note_arrow;
      ImageView ivInvestNoteArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInvestNoteArrow == null) {
        break missingId;
      }

      id = R.id.iv_invest_note_icon;
      ImageView ivInvestNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInvestNoteIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_icon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      // Lookups run in field declaration order, so only the earliest absent id is reported. If
      // both iv_set_layout and tv_name are missing, the message names iv_set_layout, because it is
      // checked first.
      id = R.id.iv_set_layout;
      FrameLayout ivSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivSetLayout == null) {
        break missingId;
      }

      id = R.id.iv_video_school_arrow;
      ImageView ivVideoSchoolArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSchoolArrow == null) {
        break missingId;
      }

      id = R.id.iv_video_school_icon;
      ImageView ivVideoSchoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSchoolIcon == null) {
        break missingId;
      }

      id = R.id.iv_warning_icon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.layout_customer_service;
      ConstraintLayout layoutCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerService == null) {
        break missingId;
      }

      id = R.id.layout_customer_service2;
      ConstraintLayout layoutCustomerService2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerService2 == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_invest_note;
      ConstraintLayout layoutInvestNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvestNote == null) {
        break missingId;
      }

      id = R.id.layout_message;
      ConstraintLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layout_video_school;
      ConstraintLayout layoutVideoSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoSchool == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      ConstraintLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.space_layout_id;
      FrameLayout spaceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_info;
      TextView tvCustomerServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceInfo == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_info2;
      TextView tvCustomerServiceInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_message_hint;
      TextView tvMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHint == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_privilege_info;
      TextView tvPrivilegeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeInfo == null) {
        break missingId;
      }

      id = R.id.tv_privilege_mark1;
      ImageView tvPrivilegeMark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeMark1 == null) {
        break missingId;
      }

      id = R.id.tv_privilege_mark2;
      ImageView tvPrivilegeMark2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeMark2 == null) {
        break missingId;
      }

      id = R.id.tv_privilege_mark3;
      ImageView tvPrivilegeMark3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeMark3 == null) {
        break missingId;
      }

      id = R.id.tv_privilege_mark_layout_id;
      LinearLayout tvPrivilegeMarkLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeMarkLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_privilege_title;
      TextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_warn_arrow;
      ImageView tvWarnArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnArrow == null) {
        break missingId;
      }

      id = R.id.tv_warn_count;
      TextView tvWarnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnCount == null) {
        break missingId;
      }

      // Last required lookup; passing this check means every local is non-null.
      id = R.id.user_layout_id;
      RelativeLayout userLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (userLayoutId == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block. The FrameLayout cast happens only here,
      // after all the children were found, so a root of the wrong type is detected last.
      return new FragmentUserBinding((FrameLayout) rootView, divideId, ivCustomerServiceArrow,
          ivCustomerServiceArrow2, ivCustomerServiceIcon, ivCustomerServiceIcon2,
          ivFeedbackArrow, ivFeedbackIcon, ivIcon, ivInvestNoteArrow, ivInvestNoteIcon,
          ivMessageIcon, ivSet, ivSetLayout, ivVideoSchoolArrow, ivVideoSchoolIcon, ivWarningIcon,
          layoutCustomerService, layoutCustomerService2, layoutFeedback, layoutInvestNote,
          layoutMessage, layoutVideoSchool, layoutWarning, line1, spaceId, spaceLayoutId, tvAccount,
          tvCustomerServiceInfo, tvCustomerServiceInfo2, tvMessageHint, tvMessageTitle, tvName,
          tvPrivilegeInfo, tvPrivilegeMark1, tvPrivilegeMark2, tvPrivilegeMark3,
          tvPrivilegeMarkLayoutId, tvPrivilegeTitle, tvUserTitle, tvWarnArrow, tvWarnCount,
          userLayoutId);
    }
    // id still holds the identifier that failed. For example, if iv_feedback_icon was absent,
    // getResourceName turns that integer into its full resource name, including the type and entry
    // parts, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException rather than by returning null, so
    // callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
