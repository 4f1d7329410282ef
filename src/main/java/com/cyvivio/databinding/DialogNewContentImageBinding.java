package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_new_content_image}.
 * <p>
 * This class provides a safe and convenient way to access views defined in the layout,
 * eliminating the need for `findViewById()` calls.
 * <p>
 * All view fields are declared as public final to provide direct access and prevent modification.
 */
public final class DialogNewContentImageBinding implements ViewBinding {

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
     * The ShapeableImageView for the main content image.
     */
    @NonNull
    public final ShapeableImageView dialogContentImageId;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param dialogCloseId The view with ID {@code R.id.dialog_close_id}.
     * @param dialogContentImageId The view with ID {@code R.id.dialog_content_image_id}.
     */
    private DialogNewContentImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView dialogCloseId, @NonNull ShapeableImageView dialogContentImageId) {
        // Only bind calls this, and only once both lookups have succeeded, so both fields are
        // non-null.
        this.rootView = rootView;
        this.dialogCloseId = dialogCloseId;
        this.dialogContentImageId = dialogContentImageId;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes from XML have no effect until the view
        // is placed in one.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogNewContentImageBinding} with all views bound.
     */
    @NonNull
    public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false lets parent supply LayoutParams while deferring
        // the attach.
        View root = inflater.inflate(R.layout.dialog_new_content_image, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewContentImageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each null lookup leaves this block with id naming the missing view. The code after the
        // block runs only then.
        missingId: {
            id = R.id.dialog_close_id;
            ImageView dialogCloseId = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseId == null) {
                break missingId;
            }

            id = R.id.dialog_content_image_id;
            // The view under this ID must be a ShapeableImageView. The cast inserted at this
            // assignment throws ClassCastException for a plain ImageView.
            ShapeableImageView dialogContentImageId = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentImageId == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new DialogNewContentImageBinding((LinearLayout) rootView, dialogCloseId,
                    dialogContentImageId);
        }
        // The exception names the first missing view, with the numeric ID resolved to its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
