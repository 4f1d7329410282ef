/*
 * Binds the item_home_living layout, a ConstraintLayout root holding a ShapeableImageView, a
 * ProgressBar and three TextViews, to typed final fields. The inflate overloads inflate the layout
 * and pass the root to bind. bind first casts the root, then searches for the five children in a
 * fixed order. It returns an instance with every field set, or throws a NullPointerException
 * naming the first view it could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeLivingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points to the same object as rootView, since bind takes it from the root cast rather than
     * from an ID lookup.
     */
    @NonNull
    public final ConstraintLayout homeLivingRootLayoutId;

    @NonNull
    public final TextView livingContentId;

    @NonNull
    public final ShapeableImageView livingHeadId;

    @NonNull
    public final ProgressBar livingHeadMarkId;

    @NonNull
    public final TextView livingTimeId;

    @NonNull
    public final TextView livingTitleId;

    /**
     * Private, so only bind can create an instance, and only after all five children have been
     * found.
     */
    private ItemHomeLivingBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout homeLivingRootLayoutId, @NonNull TextView livingContentId,
                                  @NonNull ShapeableImageView livingHeadId, @NonNull ProgressBar livingHeadMarkId,
                                  @NonNull TextView livingTimeId, @NonNull TextView livingTitleId) {
        this.rootView = rootView;
        this.homeLivingRootLayoutId = homeLivingRootLayoutId;
        this.livingContentId = livingContentId;
        this.livingHeadId = livingHeadId;
        this.livingHeadMarkId = livingHeadMarkId;
        this.livingTimeId = livingTimeId;
        this.livingTitleId = livingTitleId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeLivingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply layout params. The view
        // is then attached explicitly only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_home_living, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeLivingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast comes before any lookup. A root of the wrong type therefore throws a
            // ClassCastException before any child is searched.
            ConstraintLayout homeLivingRootLayoutId = (ConstraintLayout) rootView;

            // Lookups run in the order content, head, head mark, time, title. id always holds the
            // ID currently being searched, so it names the first missing view. If the head mark is
            // absent, content and head are found and the time and title are never searched.
            id = R.id.living_content_id;
            TextView livingContentId = ViewBindings.findChildViewById(rootView, id);
            if (livingContentId != null) {
                id = R.id.living_head_id;
                ShapeableImageView livingHeadId = ViewBindings.findChildViewById(rootView, id);
                if (livingHeadId != null) {
                    id = R.id.living_head_mark_id;
                    ProgressBar livingHeadMarkId = ViewBindings.findChildViewById(rootView, id);
                    if (livingHeadMarkId != null) {
                        id = R.id.living_time_id;
                        TextView livingTimeId = ViewBindings.findChildViewById(rootView, id);
                        if (livingTimeId != null) {
                            id = R.id.living_title_id;
                            TextView livingTitleId = ViewBindings.findChildViewById(rootView, id);
                            if (livingTitleId != null) {
                                return new ItemHomeLivingBinding((ConstraintLayout) rootView, homeLivingRootLayoutId,
                                        livingContentId, livingHeadId, livingHeadMarkId, livingTimeId, livingTitleId);
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches this point. The resource name is resolved from the last ID
        // assigned and added to the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
