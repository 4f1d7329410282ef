package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_landscape_handicap}.
 * <p>
 * This class provides type-safe access to the views within the layout, eliminating
 * the need for findViewById calls and reducing boilerplate code.
 * <p>
 * All user interface elements are declared as public final fields for direct access.
 */
public final class DialogLandscapeHandicapBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The FrameLayout for the close icon.
     */
    @NonNull
    public final FrameLayout closeId;

    /**
     * The FrameLayout with ID {@code dialog_more_layout_id}.
     */
    @NonNull
    public final FrameLayout dialogMoreLayoutId;

    /**
     * A simple line separator view.
     */
    @NonNull
    public final View divideId;

    /**
     * The TextView for the title.
     */
    @NonNull
    public final TextView titleId;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param closeId The view with ID {@code R.id.close_id}.
     * @param dialogMoreLayoutId The view with ID {@code R.id.dialog_more_layout_id}.
     * @param divideId The view with ID {@code R.id.divide_id}.
     * @param titleId The view with ID {@code dz.astock.gdd.R.id.title_id}.
     */
    private DialogLandscapeHandicapBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout closeId, @NonNull FrameLayout dialogMoreLayoutId,
            @NonNull View divideId, @NonNull TextView titleId) {
        // Only bind calls this, after all four lookups succeed, so every field is non-null.
        this.rootView = rootView;
        this.closeId = closeId;
        this.dialogMoreLayoutId = dialogMoreLayoutId;
        this.divideId = divideId;
        this.titleId = titleId;
    }

    /**
     * Returns the root typed as RelativeLayout, narrowing ViewBinding's View.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes from XML are not applied until the view
     * is added somewhere.
     */
    @NonNull
    public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogLandscapeHandicapBinding} with all views bound.
     */
    @NonNull
    public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply LayoutParams. Attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.dialog_landscape_handicap, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLandscapeHandicapBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Any null lookup leaves the block with id set to the failing ID. Only a complete run
        // returns.
        missingId: {
            id = R.id.close_id;
            FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
            if (closeId == null) {
                break missingId;
            }

            id = R.id.dialog_more_layout_id;
            FrameLayout dialogMoreLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (dialogMoreLayoutId == null) {
                break missingId;
            }

            id = R.id.divide_id;
            View divideId = ViewBindings.findChildViewById(rootView, id);
            if (divideId == null) {
                break missingId;
            }

            // Unlike the other three, this ID is read from a different R class. The layout's title
            // view must carry that exact ID, or this lookup returns null and bind throws.
            id = dz.astock.gdd.R.id.title_id;
            TextView titleId = ViewBindings.findChildViewById(rootView, id);
            if (titleId == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new DialogLandscapeHandicapBinding((RelativeLayout) rootView, closeId,
                    dialogMoreLayoutId, divideId, titleId);
        }
        // The message names the first missing view in lookup order, resolved from its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
