/*
 * Binds the item_home_tools layout, a ConstraintLayout root holding a ShapeableImageView and two
 * TextViews, to typed final fields. The inflate overloads delegate to bind, which searches for the
 * three children in order. bind returns an instance only when all three are found, and otherwise
 * throws a NullPointerException naming the first missing view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeToolsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView toolHeadId;

    @NonNull
    public final TextView toolTimeId;

    @NonNull
    public final TextView toolTitleId;

    /**
     * Private, so only bind creates instances, and only after every child has been found.
     */
    private ItemHomeToolsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ShapeableImageView toolHeadId, @NonNull TextView toolTimeId,
                                 @NonNull TextView toolTitleId) {
        this.rootView = rootView;
        this.toolHeadId = toolHeadId;
        this.toolTimeId = toolTimeId;
        this.toolTitleId = toolTitleId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent gives the view its layout params without attaching it. The view is added
        // afterwards only when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeToolsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the order head, time, title. If the time view is missing, id still
            // holds R.id.tool_time_id when the chain stops, and the title is never searched.
            id = R.id.tool_head_id;
            ShapeableImageView toolHeadId = ViewBindings.findChildViewById(rootView, id);
            if (toolHeadId != null) {
                id = R.id.tool_time_id;
                TextView toolTimeId = ViewBindings.findChildViewById(rootView, id);
                if (toolTimeId != null) {
                    id = R.id.tool_title_id;
                    TextView toolTitleId = ViewBindings.findChildViewById(rootView, id);
                    if (toolTitleId != null) {
                        // The root is cast only here, after all three lookups, so a root that is
                        // not a ConstraintLayout fails with a ClassCastException, not with the
                        // missing-view error.
                        return new ItemHomeToolsBinding((ConstraintLayout) rootView, toolHeadId, toolTimeId,
                                toolTitleId);
                    }
                }
            }
        }
        // Only a failed lookup reaches this point. The stored ID is converted to its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
