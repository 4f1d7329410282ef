package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_new_trend_setting}.
 * <p>
 * This class provides type-safe access to the views within the layout, eliminating
 * the need for findViewById calls and reducing boilerplate code.
 * <p>
 * All user interface elements are declared as public final fields for direct access.
 */
public final class DialogNewTrendSettingBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The Group for the merch auction views.
     */
    @NonNull
    public final Group groupMerchAuction;

    /**
     * The RadioButton for the intelligent activation option.
     */
    @NonNull
    public final RadioButton rbIntelligentActivation;

    /**
     * The RadioButton for the "keep it closed" option.
     */
    @NonNull
    public final RadioButton rbKeepItClosed;

    /**
     * The RadioButton for the "keep it open" option.
     */
    @NonNull
    public final RadioButton rbKeepItOpen;

    /**
     * The RadioGroup for the merch auction switch options.
     */
    @NonNull
    public final RadioGroup rgMerchAuctionSwitch;

    /**
     * The RecyclerView for the list of dialog setting content.
     */
    @NonNull
    public final RecyclerView rvDialogSettingContent;

    /**
     * The TextView for the dialog setting title.
     */
    @NonNull
    public final TextView tvDialogSettingTitle;

    /**
     * The TextView for the merch auction section title.
     */
    @NonNull
    public final TextView tvMerchAuction;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param groupMerchAuction The view with ID {@code R.id.group_merch_auction}.
     * @param rbIntelligentActivation The view with ID {@code R.id.rb_intelligent_activation}.
     * @param rbKeepItClosed The view with ID {@code R.id.rb_keep_it_closed}.
     * @param rbKeepItOpen The view with ID {@code R.id.rb_keep_it_open}.
     * @param rgMerchAuctionSwitch The view with ID {@code R.id.rg_merch_auction_switch}.
     * @param rvDialogSettingContent The view with ID {@code R.id.rv_dialog_setting_content}.
     * @param tvDialogSettingTitle The view with ID {@code R.id.tv_dialog_setting_title}.
     * @param tvMerchAuction The view with ID {@code R.id.tv_merch_auction}.
     */
    private DialogNewTrendSettingBinding(@NonNull FrameLayout rootView,
            @NonNull Group groupMerchAuction, @NonNull RadioButton rbIntelligentActivation,
            @NonNull RadioButton rbKeepItClosed, @NonNull RadioButton rbKeepItOpen,
            @NonNull RadioGroup rgMerchAuctionSwitch, @NonNull RecyclerView rvDialogSettingContent,
            @NonNull TextView tvDialogSettingTitle, @NonNull TextView tvMerchAuction) {
        // Reached only from bind after all eight lookups succeed, so every field is non-null.
        this.rootView = rootView;
        this.groupMerchAuction = groupMerchAuction;
        this.rbIntelligentActivation = rbIntelligentActivation;
        this.rbKeepItClosed = rbKeepItClosed;
        this.rbKeepItOpen = rbKeepItOpen;
        this.rgMerchAuctionSwitch = rgMerchAuctionSwitch;
        this.rvDialogSettingContent = rvDialogSettingContent;
        this.tvDialogSettingTitle = tvDialogSettingTitle;
        this.tvMerchAuction = tvMerchAuction;
    }

    /**
     * Returns the root typed as FrameLayout, narrowing the View declared by ViewBinding.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewTrendSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no LayoutParams from one, so the root's layout_ attributes from XML wait
        // until the view is added to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogNewTrendSettingBinding} with all views bound.
     */
    @NonNull
    public static DialogNewTrendSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false, so parent only supplies LayoutParams. The attach, if requested,
        // happens below.
        View root = inflater.inflate(R.layout.dialog_new_trend_setting, parent, false);
        // attachToParent true with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a view is missing, the exception is thrown with the root
        // possibly already in parent.
        return bind(root);
    }

    @NonNull
    public static DialogNewTrendSettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Every null lookup breaks out of this labeled block with id still holding the failing ID.
        // A complete run returns from inside, so the code after the block runs only on failure.
        missingId: {
            // Lookups run in this fixed order. When several views are missing, the one reported is
            // the first in this sequence.
            id = R.id.group_merch_auction;
            // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by ID the
            // same way as the other views.
            Group groupMerchAuction = ViewBindings.findChildViewById(rootView, id);
            if (groupMerchAuction == null) {
                break missingId;
            }

            id = R.id.rb_intelligent_activation;
            RadioButton rbIntelligentActivation = ViewBindings.findChildViewById(rootView, id);
            if (rbIntelligentActivation == null) {
                break missingId;
            }

            id = R.id.rb_keep_it_closed;
            RadioButton rbKeepItClosed = ViewBindings.findChildViewById(rootView, id);
            if (rbKeepItClosed == null) {
                break missingId;
            }

            id = R.id.rb_keep_it_open;
            RadioButton rbKeepItOpen = ViewBindings.findChildViewById(rootView, id);
            if (rbKeepItOpen == null) {
                break missingId;
            }

            id = R.id.rg_merch_auction_switch;
            RadioGroup rgMerchAuctionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rgMerchAuctionSwitch == null) {
                break missingId;
            }

            id = R.id.rv_dialog_setting_content;
            // The found view must be a RecyclerView. The cast inserted at this assignment throws
            // ClassCastException for any other type.
            RecyclerView rvDialogSettingContent = ViewBindings.findChildViewById(rootView, id);
            if (rvDialogSettingContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_setting_title;
            TextView tvDialogSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSettingTitle == null) {
                break missingId;
            }

            id = R.id.tv_merch_auction;
            TextView tvMerchAuction = ViewBindings.findChildViewById(rootView, id);
            if (tvMerchAuction == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a FrameLayout, even after every child
            // was found.
            return new DialogNewTrendSettingBinding((FrameLayout) rootView, groupMerchAuction,
                    rbIntelligentActivation, rbKeepItClosed, rbKeepItOpen, rgMerchAuctionSwitch,
                    rvDialogSettingContent, tvDialogSettingTitle, tvMerchAuction);
        }
        // Resolves the numeric ID to its resource name, so the message names the missing view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
