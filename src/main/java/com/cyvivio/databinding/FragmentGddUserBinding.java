/*
 * Binds the views of the fragment_gdd_user layout to typed fields so callers can reach them
 * without calling findViewById themselves. Either inflate overload builds the layout and passes
 * its root to bind, which looks up every required child by id in a fixed order and stops at the
 * first one it can't find. If all lookups succeed, bind hands the views to the private
 * constructor, which stores them in final fields, and getRoot returns the root FrameLayout. If a
 * lookup fails, bind throws a NullPointerException that names the missing id, so no half-filled
 * binding can exist.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances are immutable after construction, and the only way to get one is through bind,
 * directly or via inflate.
 */
public final class FragmentGddUserBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and non-null, because bind calls the constructor only after
   * each lookup has returned a view.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout ivBackLayout;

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
   * Unlike the other icon fields this one is a ShapeableImageView, so the view with this id in the
   * layout must be that class or a subclass, or the typed lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivPersonalArrow;

  @NonNull
  public final ImageView ivPersonalIcon;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivSetArrow;

  @NonNull
  public final ImageView ivSetIcon;

  @NonNull
  public final FrameLayout ivSetLayout;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final ConstraintLayout layoutCustomerService;

  @NonNull
  public final ConstraintLayout layoutCustomerService2;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutMessage;

  @NonNull
  public final ConstraintLayout layoutPersonal;

  @NonNull
  public final ConstraintLayout layoutSet;

  @NonNull
  public final ConstraintLayout layoutWarning;

  /**
   * line1 and spaceId are typed as plain View, so any view class with these ids is accepted and
   * only View methods are available on them.
   */
  @NonNull
  public final View line1;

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

  /**
   * Despite the tv prefix, the three privilege mark fields are ImageViews, not TextViews, so
   * callers must use ImageView methods on them.
   */
  @NonNull
  public final ImageView tvPrivilegeMark1;

  @NonNull
  public final ImageView tvPrivilegeMark2;

  @NonNull
  public final ImageView tvPrivilegeMark3;

  /**
   * This container is a LinearLayout, while the three privilege mark views are separate fields, so
   * hiding the container and hiding each mark are separate calls.
   */
  @NonNull
  public final LinearLayout tvPrivilegeMarkLayoutId;

  @NonNull
  public final TextView tvSet;

  /**
   * tvWarnArrow is an ImageView, while its neighbour tvWarnCount is a TextView.
   */
  @NonNull
  public final ImageView tvWarnArrow;

  @NonNull
  public final TextView tvWarnCount;

  @NonNull
  public final ConstraintLayout userLayoutId;

  /**
   * The constructor assigns each argument as given with no checks, relying on bind to supply
   * non-null views; because many parameters share a type, swapping two ImageView arguments here or
   * in bind's call would still compile but wire the wrong views.
   */
  private FragmentGddUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout ivBackLayout, @NonNull ImageView ivCustomerServiceArrow,
      @NonNull ImageView ivCustomerServiceArrow2, @NonNull ImageView ivCustomerServiceIcon,
      @NonNull ImageView ivCustomerServiceIcon2, @NonNull ImageView ivFeedbackArrow,
      @NonNull ImageView ivFeedbackIcon, @NonNull ShapeableImageView ivIcon,
      @NonNull ImageView ivMessageIcon, @NonNull ImageView ivPersonalArrow,
      @NonNull ImageView ivPersonalIcon, @NonNull ImageView ivSet, @NonNull ImageView ivSetArrow,
      @NonNull ImageView ivSetIcon, @NonNull FrameLayout ivSetLayout,
      @NonNull ImageView ivWarningIcon, @NonNull ConstraintLayout layoutCustomerService,
      @NonNull ConstraintLayout layoutCustomerService2, @NonNull ConstraintLayout layoutFeedback,
      @NonNull ConstraintLayout layoutMessage, @NonNull ConstraintLayout layoutPersonal,
      @NonNull ConstraintLayout layoutSet, @NonNull ConstraintLayout layoutWarning,
      @NonNull View line1, @NonNull View spaceId, @NonNull FrameLayout spaceLayoutId,
      @NonNull TextView tvAccount, @NonNull TextView tvCustomerServiceInfo,
      @NonNull TextView tvCustomerServiceInfo2, @NonNull TextView tvMessageHint,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvName, @NonNull ImageView tvPrivilegeMark1,
      @NonNull ImageView tvPrivilegeMark2, @NonNull ImageView tvPrivilegeMark3,
      @NonNull LinearLayout tvPrivilegeMarkLayoutId, @NonNull TextView tvSet,
      @NonNull ImageView tvWarnArrow, @NonNull TextView tvWarnCount,
      @NonNull ConstraintLayout userLayoutId) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackLayout = ivBackLayout;
    this.ivCustomerServiceArrow = ivCustomerServiceArrow;
    this.ivCustomerServiceArrow2 = ivCustomerServiceArrow2;
    this.ivCustomerServiceIcon = ivCustomerServiceIcon;
    this.ivCustomerServiceIcon2 = ivCustomerServiceIcon2;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivIcon = ivIcon;
    this.ivMessageIcon = ivMessageIcon;
    this.ivPersonalArrow = ivPersonalArrow;
    this.ivPersonalIcon = ivPersonalIcon;
    this.ivSet = ivSet;
    this.ivSetArrow = ivSetArrow;
    this.ivSetIcon = ivSetIcon;
    this.ivSetLayout = ivSetLayout;
    this.ivWarningIcon = ivWarningIcon;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutCustomerService2 = layoutCustomerService2;
    this.layoutFeedback = layoutFeedback;
    this.layoutMessage = layoutMessage;
    this.layoutPersonal = layoutPersonal;
    this.layoutSet = layoutSet;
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
    this.tvPrivilegeMark1 = tvPrivilegeMark1;
    this.tvPrivilegeMark2 = tvPrivilegeMark2;
    this.tvPrivilegeMark3 = tvPrivilegeMark3;
    this.tvPrivilegeMarkLayoutId = tvPrivilegeMarkLayoutId;
    this.tvSet = tvSet;
    this.tvWarnArrow = tvWarnArrow;
    this.tvWarnCount = tvWarnCount;
    this.userLayoutId = userLayoutId;
  }

  /**
   * For a binding made by inflate, this is the freshly inflated layout root, not the parent it may
   * have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no ViewGroup to build LayoutParams from, so the layout_
   * attributes on the root element are not applied to the returned root.
   */
  @NonNull
  public static FragmentGddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams; attachToRoot is
    // false so that inflate returns the layout's own root rather than the parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.fragment_gdd_user, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a FrameLayout; its children are looked up one at
   * a time in the order below, and the first id that returns null ends the search.
   */
  @NonNull
  public static FragmentGddUserBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break this variable still holds the id that
    // was not found, and the code after the block uses it to build the error message.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, so there is a
    // single error path for all 42 lookups.
    missingId: {
      // Example: if iv_back is found but iv_back_layout is not, id is left at R.id.iv_back_layout,
      // the break fires, and none of the later ids are looked up at all.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_layout;
      FrameLayout ivBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLayout == null) {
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

      id = R.id.iv_icon;
      // The lookup's return type is inferred from the variable, so if the view with this id is not
      // a ShapeableImageView, a ClassCastException is thrown here rather than the missing-view
      // exception.
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_icon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.iv_personal_arrow;
      ImageView ivPersonalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalArrow == null) {
        break missingId;
      }

      id = R.id.iv_personal_icon;
      ImageView ivPersonalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalIcon == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_set_arrow;
      ImageView ivSetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetArrow == null) {
        break missingId;
      }

      id = R.id.iv_set_icon;
      ImageView ivSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSetIcon == null) {
        break missingId;
      }

      id = R.id.iv_set_layout;
      FrameLayout ivSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivSetLayout == null) {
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

      id = R.id.layout_message;
      ConstraintLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layout_personal;
      ConstraintLayout layoutPersonal = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonal == null) {
        break missingId;
      }

      id = R.id.layout_set;
      ConstraintLayout layoutSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSet == null) {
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

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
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

      id = R.id.user_layout_id;
      ConstraintLayout userLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (userLayoutId == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that holds all the ids
      // but is not a FrameLayout fails here with a ClassCastException.
      return new FragmentGddUserBinding((FrameLayout) rootView, ivBack, ivBackLayout,
          ivCustomerServiceArrow, ivCustomerServiceArrow2, ivCustomerServiceIcon,
          ivCustomerServiceIcon2, ivFeedbackArrow, ivFeedbackIcon, ivIcon, ivMessageIcon,
          ivPersonalArrow, ivPersonalIcon, ivSet, ivSetArrow, ivSetIcon, ivSetLayout,
          ivWarningIcon, layoutCustomerService, layoutCustomerService2, layoutFeedback,
          layoutMessage, layoutPersonal, layoutSet, layoutWarning, line1, spaceId, spaceLayoutId,
          tvAccount, tvCustomerServiceInfo, tvCustomerServiceInfo2, tvMessageHint, tvMessageTitle,
          tvName, tvPrivilegeMark1, tvPrivilegeMark2, tvPrivilegeMark3, tvPrivilegeMarkLayoutId,
          tvSet, tvWarnArrow, tvWarnCount, userLayoutId);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. "com.cyvivio:id/iv_back" when
    // iv_back is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported even if several are absent, and callers that want to
    // handle it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
