/*
 * Binds the item_gdd_home_feature layout: a ConstraintLayout root with three required TextViews,
 * textView10, tvNetInflow and tvTime. Both inflate overloads end in bind. bind looks up the three
 * ids in that order and throws a NullPointerException naming the first one not found, so every
 * field is non-null on an instance. Text is set by callers through the fields.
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

/**
 * A view binding class for the layout 'item_gdd_home_feature.xml'.
 *
 */
public final class ItemGddHomeFeatureBinding implements ViewBinding {
    /**
     * rootView is the ConstraintLayout that bind received, and it is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * textView10 is required just like the other two; bind fails if it is absent.
     */
    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView tvNetInflow;

    @NonNull
    public final TextView tvTime;

    private ItemGddHomeFeatureBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView10, @NonNull TextView tvNetInflow, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.textView10 = textView10;
        this.tvNetInflow = tvNetInflow;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGddHomeFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters for the root; with attachToParent true it must be
     * non-null, or addView throws.
     */
    @NonNull
    public static ItemGddHomeFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gdd_home_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGddHomeFeatureBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error below.
        int id;
        // Example: textView10 and tv_net_inflow are found but tv_time is not. The third check
        // breaks out with id set to R.id.tv_time, and the message names that id.
        missingId: {
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.tv_net_inflow;
            TextView tvNetInflow = ViewBindings.findChildViewById(rootView, id);
            if (tvNetInflow == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three children are found, so a
            // missing child is reported before a wrong root type.
            return new ItemGddHomeFeatureBinding((ConstraintLayout) rootView, textView10,
                    tvNetInflow, tvTime);
        }
        // Reached only by a break, so id holds the failed lookup; throwing here means no instance
        // with a null field is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
