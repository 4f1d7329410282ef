/*
 * Gives typed access to the views of the fragment_hy_user layout, whose root is a LinearLayout.
 * inflate inflates that layout, optionally adds it to a parent, and passes the root to bind. bind
 * finds each required descendant by a com.cyvivio.R id in a fixed order, then either hands them
 * all to the private constructor or throws, naming the first absent id. Several fields use widget
 * classes from com.cyvivio.app.widget, so the layout must declare those classes at the matching
 * ids. Each instance holds final references into one view tree and exposes its root through
 * getRoot.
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
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.RoundCornerImageView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;

/**
 * Unlike ActivityForgetPasswordBinding, every lookup here uses com.cyvivio.R ids, and the root is
 * narrowed to LinearLayout rather than ConstraintLayout.
 */
public final class FragmentHyUserBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout, the type bind casts the incoming root to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as WrapContentHeightViewPager, so the view at banner_view_pager_id must be that class
     * or a subclass; any other class makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final WrapContentHeightViewPager bannerViewPagerId;

    /**
     * The two FrameLayout fields need a FrameLayout or a subclass at fl_banner and fl_le_coin_pay.
     */
    @NonNull
    public final FrameLayout flBanner;

    @NonNull
    public final FrameLayout flLeCoinPay;

    /**
     * Typed View, so any view class at hy_user_top satisfies the lookup; the same holds for
     * userBannerDivider.
     */
    @NonNull
    public final View hyUserTop;

    /**
     * The layout must declare CirclePagerGuideView or a subclass at image_pager_guide_id, for the
     * same cast reason as bannerViewPagerId.
     */
    @NonNull
    public final CirclePagerGuideView imagePagerGuideId;

    @NonNull
    public final ImageView ivAppShareArrow;

    @NonNull
    public final ImageView ivCustomerServiceArrow;

    @NonNull
    public final ImageView ivFeedbackArrow;

    /**
     * Typed RoundCornerImageView, while the other image fields need only an ImageView; putting a
     * plain ImageView at iv_hy_user_icon would fail the cast in bind.
     */
    @NonNull
    public final RoundCornerImageView ivHyUserIcon;

    @NonNull
    public final ImageView ivHyUserOpenAccount;

    @NonNull
    public final ImageView ivIntroductionArrow;

    @NonNull
    public final ImageView ivOrderArrow;

    /**
     * Each of the seven ConstraintLayout fields needs a ConstraintLayout or a subclass at its id;
     * their click handling, if any, is set up outside this class.
     */
    @NonNull
    public final ConstraintLayout layoutAppShare;

    @NonNull
    public final ConstraintLayout layoutCustomerService;

    @NonNull
    public final ConstraintLayout layoutFeedback;

    @NonNull
    public final ConstraintLayout layoutIntroduction;

    @NonNull
    public final ConstraintLayout layoutMessage;

    @NonNull
    public final ConstraintLayout layoutOrder;

    @NonNull
    public final ConstraintLayout layoutSetting;

    /**
     * The TextView fields only require a TextView subclass at their ids. Nothing here sets their
     * text; that is left to whoever holds the binding.
     */
    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvCustomerServiceInfo;

    @NonNull
    public final TextView tvGoPay;

    @NonNull
    public final TextView tvHyUserAccount;

    @NonNull
    public final TextView tvHyUserName;

    @NonNull
    public final TextView tvMessageHint;

    @NonNull
    public final TextView tvMessageTitle;

    @NonNull
    public final View userBannerDivider;

    /**
     * Only bind calls this private constructor, and only after every lookup has succeeded, so none
     * of the stored references is null. Many neighbouring parameters share a type, such as the
     * seven ConstraintLayout ones, so the argument order in bind must match this list exactly; a
     * swap compiles but wires fields to the wrong views.
     */
    private FragmentHyUserBinding(@NonNull LinearLayout rootView,
            @NonNull WrapContentHeightViewPager bannerViewPagerId, @NonNull FrameLayout flBanner,
            @NonNull FrameLayout flLeCoinPay, @NonNull View hyUserTop,
            @NonNull CirclePagerGuideView imagePagerGuideId, @NonNull ImageView ivAppShareArrow,
            @NonNull ImageView ivCustomerServiceArrow, @NonNull ImageView ivFeedbackArrow,
            @NonNull RoundCornerImageView ivHyUserIcon, @NonNull ImageView ivHyUserOpenAccount,
            @NonNull ImageView ivIntroductionArrow, @NonNull ImageView ivOrderArrow,
            @NonNull ConstraintLayout layoutAppShare,
            @NonNull ConstraintLayout layoutCustomerService,
            @NonNull ConstraintLayout layoutFeedback, @NonNull ConstraintLayout layoutIntroduction,
            @NonNull ConstraintLayout layoutMessage, @NonNull ConstraintLayout layoutOrder,
            @NonNull ConstraintLayout layoutSetting, @NonNull TextView tvBalance,
            @NonNull TextView tvCustomerServiceInfo, @NonNull TextView tvGoPay,
            @NonNull TextView tvHyUserAccount, @NonNull TextView tvHyUserName,
            @NonNull TextView tvMessageHint, @NonNull TextView tvMessageTitle,
            @NonNull View userBannerDivider) {
        // Stores live references: keeping this binding keeps the whole inflated tree reachable, so
        // it should not outlive the views it describes.
        this.rootView = rootView;
        this.bannerViewPagerId = bannerViewPagerId;
        this.flBanner = flBanner;
        this.flLeCoinPay = flLeCoinPay;
        this.hyUserTop = hyUserTop;
        this.imagePagerGuideId = imagePagerGuideId;
        this.ivAppShareArrow = ivAppShareArrow;
        this.ivCustomerServiceArrow = ivCustomerServiceArrow;
        this.ivFeedbackArrow = ivFeedbackArrow;
        this.ivHyUserIcon = ivHyUserIcon;
        this.ivHyUserOpenAccount = ivHyUserOpenAccount;
        this.ivIntroductionArrow = ivIntroductionArrow;
        this.ivOrderArrow = ivOrderArrow;
        this.layoutAppShare = layoutAppShare;
        this.layoutCustomerService = layoutCustomerService;
        this.layoutFeedback = layoutFeedback;
        this.layoutIntroduction = layoutIntroduction;
        this.layoutMessage = layoutMessage;
        this.layoutOrder = layoutOrder;
        this.layoutSetting = layoutSetting;
        this.tvBalance = tvBalance;
        this.tvCustomerServiceInfo = tvCustomerServiceInfo;
        this.tvGoPay = tvGoPay;
        this.tvHyUserAccount = tvHyUserAccount;
        this.tvHyUserName = tvHyUserName;
        this.tvMessageHint = tvMessageHint;
        this.tvMessageTitle = tvMessageTitle;
        this.userBannerDivider = userBannerDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout bind received. Callers that used inflate(inflater, parent,
        // true) already have it inside parent and must not add it again, because a view that has a
        // parent cannot be added to another.
        return rootView;
    }

    @NonNull
    public static FragmentHyUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false): the root is neither attached nor given
        // LayoutParams from a parent, so the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHyUserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout attributes become
        // LayoutParams for that parent's type. The returned view stays the layout's own root,
        // which bind needs, and attaching happens explicitly below.
        View root = inflater.inflate(R.layout.fragment_hy_user, parent, false);
        // attachToParent true requires a non-null parent, since parent.addView is called directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already be in parent, so a missing id throws with the new
        // root left attached.
        return bind(root);
    }

    @NonNull
    public static FragmentHyUserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw. A full set of views leaves by the
        // return at its end, so the statements after the block run only on a failure, with id
        // still holding the failing lookup's id.
        missingId: {
            id = R.id.banner_view_pager_id;
            // findChildViewById returns the match unchecked as the declared type, so a view of the
            // wrong class at an id throws ClassCastException at this assignment rather than
            // reaching the null check.
            WrapContentHeightViewPager bannerViewPagerId = ViewBindings.findChildViewById(rootView, R.id.banner_view_pager_id);
            if (bannerViewPagerId == null) {
                break missingId;
            }

            id = R.id.fl_banner;
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, R.id.fl_banner);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.fl_le_coin_pay;
            FrameLayout flLeCoinPay = ViewBindings.findChildViewById(rootView, R.id.fl_le_coin_pay);
            if (flLeCoinPay == null) {
                break missingId;
            }

            id = R.id.hy_user_top;
            View hyUserTop = ViewBindings.findChildViewById(rootView, R.id.hy_user_top);
            if (hyUserTop == null) {
                break missingId;
            }

            id = R.id.image_pager_guide_id;
            CirclePagerGuideView imagePagerGuideId = ViewBindings.findChildViewById(rootView, R.id.image_pager_guide_id);
            if (imagePagerGuideId == null) {
                break missingId;
            }

            id = R.id.iv_app_share_arrow;
            ImageView ivAppShareArrow = ViewBindings.findChildViewById(rootView, R.id.iv_app_share_arrow);
            if (ivAppShareArrow == null) {
                break missingId;
            }

            id = R.id.iv_customer_service_arrow;
            ImageView ivCustomerServiceArrow = ViewBindings.findChildViewById(rootView, R.id.iv_customer_service_arrow);
            if (ivCustomerServiceArrow == null) {
                break missingId;
            }

            id = R.id.iv_feedback_arrow;
            ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, R.id.iv_feedback_arrow);
            if (ivFeedbackArrow == null) {
                break missingId;
            }

            id = R.id.iv_hy_user_icon;
            // If both iv_hy_user_icon and tv_balance were absent, this check fails first and the
            // message names iv_hy_user_icon; tv_balance is never searched.
            RoundCornerImageView ivHyUserIcon = ViewBindings.findChildViewById(rootView, R.id.iv_hy_user_icon);
            if (ivHyUserIcon == null) {
                break missingId;
            }

            id = R.id.iv_hy_user_open_account;
            ImageView ivHyUserOpenAccount = ViewBindings.findChildViewById(rootView, R.id.iv_hy_user_open_account);
            if (ivHyUserOpenAccount == null) {
                break missingId;
            }

            id = R.id.iv_introduction_arrow;
            ImageView ivIntroductionArrow = ViewBindings.findChildViewById(rootView, R.id.iv_introduction_arrow);
            if (ivIntroductionArrow == null) {
                break missingId;
            }

            id = R.id.iv_order_arrow;
            ImageView ivOrderArrow = ViewBindings.findChildViewById(rootView, R.id.iv_order_arrow);
            if (ivOrderArrow == null) {
                break missingId;
            }

            id = R.id.layout_app_share;
            ConstraintLayout layoutAppShare = ViewBindings.findChildViewById(rootView, R.id.layout_app_share);
            if (layoutAppShare == null) {
                break missingId;
            }

            id = R.id.layout_customer_service;
            ConstraintLayout layoutCustomerService = ViewBindings.findChildViewById(rootView, R.id.layout_customer_service);
            if (layoutCustomerService == null) {
                break missingId;
            }

            id = R.id.layout_feedback;
            ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, R.id.layout_feedback);
            if (layoutFeedback == null) {
                break missingId;
            }

            id = R.id.layout_introduction;
            ConstraintLayout layoutIntroduction = ViewBindings.findChildViewById(rootView, R.id.layout_introduction);
            if (layoutIntroduction == null) {
                break missingId;
            }

            id = R.id.layout_message;
            ConstraintLayout layoutMessage = ViewBindings.findChildViewById(rootView, R.id.layout_message);
            if (layoutMessage == null) {
                break missingId;
            }

            id = R.id.layout_order;
            ConstraintLayout layoutOrder = ViewBindings.findChildViewById(rootView, R.id.layout_order);
            if (layoutOrder == null) {
                break missingId;
            }

            id = R.id.layout_setting;
            ConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, R.id.layout_setting);
            if (layoutSetting == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, R.id.tv_balance);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_customer_service_info;
            TextView tvCustomerServiceInfo = ViewBindings.findChildViewById(rootView, R.id.tv_customer_service_info);
            if (tvCustomerServiceInfo == null) {
                break missingId;
            }

            id = R.id.tv_go_pay;
            TextView tvGoPay = ViewBindings.findChildViewById(rootView, R.id.tv_go_pay);
            if (tvGoPay == null) {
                break missingId;
            }

            id = R.id.tv_hy_user_account;
            TextView tvHyUserAccount = ViewBindings.findChildViewById(rootView, R.id.tv_hy_user_account);
            if (tvHyUserAccount == null) {
                break missingId;
            }

            id = R.id.tv_hy_user_name;
            TextView tvHyUserName = ViewBindings.findChildViewById(rootView, R.id.tv_hy_user_name);
            if (tvHyUserName == null) {
                break missingId;
            }

            id = R.id.tv_message_hint;
            TextView tvMessageHint = ViewBindings.findChildViewById(rootView, R.id.tv_message_hint);
            if (tvMessageHint == null) {
                break missingId;
            }

            id = R.id.tv_message_title;
            TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, R.id.tv_message_title);
            if (tvMessageTitle == null) {
                break missingId;
            }

            id = R.id.user_banner_divider;
            View userBannerDivider = ViewBindings.findChildViewById(rootView, R.id.user_banner_divider);
            if (userBannerDivider == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. A root of another type that holds every id
            // gets past all lookups and fails here with ClassCastException instead of the
            // missing-view message.
            return new FragmentHyUserBinding((LinearLayout) rootView, bannerViewPagerId, flBanner,
                flLeCoinPay, hyUserTop, imagePagerGuideId, ivAppShareArrow, ivCustomerServiceArrow,
                ivFeedbackArrow, ivHyUserIcon, ivHyUserOpenAccount, ivIntroductionArrow,
                ivOrderArrow, layoutAppShare, layoutCustomerService, layoutFeedback,
                layoutIntroduction, layoutMessage, layoutOrder, layoutSetting, tvBalance,
                tvCustomerServiceInfo, tvGoPay, tvHyUserAccount, tvHyUserName, tvMessageHint,
                tvMessageTitle, userBannerDivider);
        }
        // getResourceName gives the id's full package:type/entry name, so the message ends in
        // something like id/tv_balance rather than a bare number; an id without a name would throw
        // Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException means bind either returns a fully filled binding or
        // none at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
