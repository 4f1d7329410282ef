/*
 * Binds the item_foot_list_no_more layout: a RelativeLayout root holding one required TextView,
 * footerId. Both inflate overloads end in bind, which throws a NullPointerException naming
 * footer_id if that view is absent. An instance therefore always has a non-null footerId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout 'item_foot_list_no_more.xml'.
 *
 */
public final class ItemFootListNoMoreBinding implements ViewBinding {
    /**
     * rootView is the RelativeLayout that bind received, and it is the object getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView footerId;

    private ItemFootListNoMoreBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView footerId) {
        this.rootView = rootView;
        this.footerId = footerId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters for the inflated root. When attachToParent is
     * true the parent must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_foot_list_no_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout. The cast runs after the lookup succeeds, so a missing
     * footer_id is reported before a wrong root type.
     */
    @NonNull
    public static ItemFootListNoMoreBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error below.
        int id;
        missingId: {
            id = R.id.footer_id;
            TextView footerId = ViewBindings.findChildViewById(rootView, id);
            if (footerId == null) {
                break missingId;
            }

            return new ItemFootListNoMoreBinding((RelativeLayout) rootView, footerId);
        }
        // Reached only through the break, so id is always R.id.footer_id here and the message
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
