package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_loading}.
 * <p>
 * This class provides a safe and convenient way to access views defined in the layout,
 * eliminating the need for `findViewById()` calls.
 * <p>
 * All view fields are declared as public final to provide direct access and prevent modification.
 */
public final class DialogLoadingBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView for the loading message.
     */
    @NonNull
    public final TextView messageId;

    /**
     * Private constructor to initialize the binding class with its root view and the bound view.
     *
     * @param rootView The root view of the layout.
     * @param messageId The view with ID {@code R.id.message_id}.
     */
    private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView messageId) {
        // Only bind calls this, after message_id has been found, so messageId is never null.
        this.rootView = rootView;
        this.messageId = messageId;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogLoadingBinding} with the message view bound.
     */
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root parent's LayoutParams.
        // Attaching is handled below.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // Reports the ID of the missing view.
        int id;
        // If the single lookup fails, the code breaks out with id still set and reaches the error
        // path. Success returns from inside the block.
        missingId: {
            // findChildViewById looks only below rootView, so a message_id placed on the root view
            // itself would not be found.
            id = R.id.message_id;
            TextView messageId = ViewBindings.findChildViewById(rootView, id);
            if (messageId == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new DialogLoadingBinding((LinearLayout) rootView, messageId);
        }
        // Resolves the numeric ID to its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
