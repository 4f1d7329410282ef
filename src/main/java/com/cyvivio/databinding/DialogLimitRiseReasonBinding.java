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

/**
 * A view binding class for the layout resource {@code R.layout.dialog_limit_rise_reason}.
 * <p>
 * This class provides a safe and convenient way to access views defined in the layout,
 * eliminating the need for `findViewById()` calls.
 * <p>
 * All view fields are declared as public final to provide direct access and prevent modification.
 */
public final class DialogLimitRiseReasonBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The FrameLayout for the dialog's close button.
     */
    @NonNull
    public final FrameLayout dialogLimitRiseReasonCloseId;

    /**
     * The TextView for the dialog's main content.
     */
    @NonNull
    public final TextView dialogLimitRiseReasonContentId;

    /**
     * The ScrollView to handle long content.
     */
    @NonNull
    public final ScrollView dialogLimitRiseReasonScrollviewId;

    /**
     * The ImageView for the dialog's title image.
     */
    @NonNull
    public final ImageView dialogLimitRiseReasonTitleId;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param dialogLimitRiseReasonCloseId The view with ID {@code R.id.dialog_limit_rise_reason_close_id}.
     * @param dialogLimitRiseReasonContentId The view with ID {@code R.id.dialog_limit_rise_reason_content_id}.
     * @param dialogLimitRiseReasonScrollviewId The view with ID {@code R.id.dialog_limit_rise_reason_scrollview_id}.
     * @param dialogLimitRiseReasonTitleId The view with ID {@code R.id.dialog_limit_rise_reason_title_id}.
     */
    private DialogLimitRiseReasonBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout dialogLimitRiseReasonCloseId,
            @NonNull TextView dialogLimitRiseReasonContentId,
            @NonNull ScrollView dialogLimitRiseReasonScrollviewId,
            @NonNull ImageView dialogLimitRiseReasonTitleId) {
        // Reached only from bind once every lookup has succeeded, so none of these fields is ever
        // null.
        this.rootView = rootView;
        this.dialogLimitRiseReasonCloseId = dialogLimitRiseReasonCloseId;
        this.dialogLimitRiseReasonContentId = dialogLimitRiseReasonContentId;
        this.dialogLimitRiseReasonScrollviewId = dialogLimitRiseReasonScrollviewId;
        this.dialogLimitRiseReasonTitleId = dialogLimitRiseReasonTitleId;
    }

    /**
     * Returns the root as a LinearLayout, narrowing the View type declared by ViewBinding.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the root gets no LayoutParams from a parent, and its layout_
     * attributes from XML have no effect until it is added to one.
     */
    @NonNull
    public static DialogLimitRiseReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogLimitRiseReasonBinding} with all views bound.
     */
    @NonNull
    public static DialogLimitRiseReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so parent only supplies LayoutParams. The actual attach
        // happens in the step below.
        View root = inflater.inflate(R.layout.dialog_limit_rise_reason, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach. A missing view therefore throws with the root possibly
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static DialogLimitRiseReasonBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Every null lookup breaks out of this labeled block with id naming the view that failed.
        // The statements after the block run only on failure.
        missingId: {
            // The order of these lookups decides which ID is reported when more than one view is
            // missing.
            id = R.id.dialog_limit_rise_reason_close_id;
            FrameLayout dialogLimitRiseReasonCloseId = ViewBindings.findChildViewById(rootView, id);
            if (dialogLimitRiseReasonCloseId == null) {
                break missingId;
            }

            id = R.id.dialog_limit_rise_reason_content_id;
            TextView dialogLimitRiseReasonContentId = ViewBindings.findChildViewById(rootView, id);
            if (dialogLimitRiseReasonContentId == null) {
                break missingId;
            }

            id = R.id.dialog_limit_rise_reason_scrollview_id;
            // The found view must really be a ScrollView. The cast inserted at this assignment
            // throws ClassCastException for any other type.
            ScrollView dialogLimitRiseReasonScrollviewId = ViewBindings.findChildViewById(rootView, id);
            if (dialogLimitRiseReasonScrollviewId == null) {
                break missingId;
            }

            id = R.id.dialog_limit_rise_reason_title_id;
            ImageView dialogLimitRiseReasonTitleId = ViewBindings.findChildViewById(rootView, id);
            if (dialogLimitRiseReasonTitleId == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, even though all four
            // children were found.
            return new DialogLimitRiseReasonBinding((LinearLayout) rootView,
                    dialogLimitRiseReasonCloseId, dialogLimitRiseReasonContentId,
                    dialogLimitRiseReasonScrollviewId, dialogLimitRiseReasonTitleId);
        }
        // Converts the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
