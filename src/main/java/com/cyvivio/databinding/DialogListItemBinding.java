package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_list_item}.
 * <p>
 * This class provides type-safe access to the views within the layout, eliminating
 * the need for findViewById calls and reducing boilerplate code.
 * <p>
 * All user interface elements are declared as public final fields for direct access.
 */
public final class DialogListItemBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final TextView rootView;

    /**
     * The TextView for the list item title.
     */
    @NonNull
    public final TextView titleId;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param titleId The title view, which is the root view itself.
     */
    private DialogListItemBinding(@NonNull TextView rootView, @NonNull TextView titleId) {
        // rootView and titleId hold the same TextView instance, so changing either changes the
        // other.
        this.rootView = rootView;
        this.titleId = titleId;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        // Returns the root typed as TextView, narrowing ViewBinding's View.
        return rootView;
    }

    @NonNull
    public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogListItemBinding} with all views bound.
     */
    @NonNull
    public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false here so parent only supplies LayoutParams. Attaching happens below if
        // asked.
        View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListItemBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java. Without this check, a null rootView would give a binding
        // whose non-null fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is the title itself, so no child lookup happens and the missing-view
        // exception never occurs. A root that is not a TextView throws ClassCastException.
        return new DialogListItemBinding((TextView) rootView, (TextView) rootView);
    }
}
