package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_new_content}.
 * <p>
 * This class provides a safe and convenient way to access views defined in the layout,
 * eliminating the need for `findViewById()` calls.
 * <p>
 * All view fields are declared as public final to provide direct access and prevent modification.
 */
public final class DialogNewContentBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ImageView for the dialog's close button.
     */
    @NonNull
    public final ImageView dialogCloseId;

    /**
     * The TextView for the dialog's content.
     */
    @NonNull
    public final TextView dialogContentId;

    /**
     * The TextView for the dialog's title.
     */
    @NonNull
    public final TextView dialogTitleId;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param dialogCloseId The view with ID {@code R.id.dialog_close_id}.
     * @param dialogContentId The view with ID {@code R.id.dialog_content_id}.
     * @param dialogTitleId The view with ID {@code R.id.dialog_title_id}.
     */
    private DialogNewContentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView dialogCloseId, @NonNull TextView dialogContentId,
            @NonNull TextView dialogTitleId) {
        // Called only from bind after all three lookups succeed, so none of these fields can be
        // null.
        this.rootView = rootView;
        this.dialogCloseId = dialogCloseId;
        this.dialogContentId = dialogContentId;
        this.dialogTitleId = dialogTitleId;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes from XML stay unapplied until the
        // view is added to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogNewContentBinding} with all views bound.
     */
    @NonNull
    public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false, so parent only supplies LayoutParams. The code below attaches
        // the view if requested.
        View root = inflater.inflate(R.layout.dialog_new_content, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // A failed lookup breaks out with id holding the ID that was not found. Only a full run
        // reaches the return.
        missingId: {
            // Lookups go close, content, title in that order. The first missing one in this order
            // is the one reported.
            id = R.id.dialog_close_id;
            ImageView dialogCloseId = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseId == null) {
                break missingId;
            }

            id = R.id.dialog_content_id;
            TextView dialogContentId = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentId == null) {
                break missingId;
            }

            id = R.id.dialog_title_id;
            TextView dialogTitleId = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleId == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, after all children were
            // found.
            return new DialogNewContentBinding((LinearLayout) rootView, dialogCloseId,
                    dialogContentId, dialogTitleId);
        }
        // Turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
