/*
 * Binds the item_function_entry layout: a LinearLayout root that also serves as clFunctionEntry,
 * plus an icon ImageView and a name TextView found by id. Both inflate overloads end in bind. bind
 * throws a NullPointerException naming the first missing id, so every field is non-null on an
 * instance. Callers fill the icon and name through the fields; nothing is set here.
 */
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
 * A view binding class for the layout 'item_function_entry.xml'.
 *
 */
public final class ItemFunctionEntryBinding implements ViewBinding {
    /**
     * rootView and clFunctionEntry hold the same object, so getRoot() and clFunctionEntry are
     * interchangeable.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clFunctionEntry;

    @NonNull
    public final ImageView ivFunctionIcon;

    @NonNull
    public final TextView tvFunctionName;

    private ItemFunctionEntryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clFunctionEntry, @NonNull ImageView ivFunctionIcon,
            @NonNull TextView tvFunctionName) {
        this.rootView = rootView;
        this.clFunctionEntry = clFunctionEntry;
        this.ivFunctionIcon = ivFunctionIcon;
        this.tvFunctionName = tvFunctionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; with attachToParent true it must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_function_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFunctionEntryBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException before a missing child can be reported. In the other bind methods
        // here the cast comes last.
        LinearLayout clFunctionEntry = (LinearLayout) rootView;


        // id holds the view being looked up, so a missing one can be named in the error below.
        int id;
        missingId: {
            // The icon is checked before the name; if both are absent, only ivFunctionIcon is
            // named in the exception.
            id = R.id.ivFunctionIcon;
            ImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionIcon == null) {
                break missingId;
            }

            id = R.id.tvFunctionName;
            TextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionName == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as clFunctionEntry.
            return new ItemFunctionEntryBinding((LinearLayout) rootView, clFunctionEntry,
                    ivFunctionIcon, tvFunctionName);
        }
        // Reached only by a break, so id is the icon or name id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
