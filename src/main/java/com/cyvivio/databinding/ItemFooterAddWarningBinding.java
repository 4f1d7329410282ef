/*
 * Binds the item_footer_add_warning layout, whose only view reference is its RelativeLayout root.
 * No children are looked up, so bind just checks the root and wraps it; inflate always goes
 * through bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * A view binding class for the layout 'item_footer_add_warning.xml'.
 *
 */
public final class ItemFooterAddWarningBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemFooterAddWarningBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFooterAddWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFooterAddWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters; with attachToParent true it must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_footer_add_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFooterAddWarningBinding bind(@NonNull View rootView) {
        // There is no child lookup to fail on a null root, so this check is the only guard: null
        // gives a NullPointerException with the message "rootView". A root that is not a
        // RelativeLayout throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemFooterAddWarningBinding((RelativeLayout) rootView);
    }
}
