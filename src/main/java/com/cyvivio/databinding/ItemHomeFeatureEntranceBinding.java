/*
 * Turns an inflated item_home_feature_entrance layout into an object with typed, non-null fields
 * for its LinearLayout root and its five TextViews. Both inflate overloads end in bind, and a
 * caller that already holds the root view can also call bind directly. bind searches for each
 * child in a fixed order and builds the instance only once every child is found. The first child
 * it cannot find stops the search with a NullPointerException that names that view's resource.
 */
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

public final class ItemHomeFeatureEntranceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemHomeMenuItem1Id;

    @NonNull
    public final TextView itemHomeMenuItem2Id;

    @NonNull
    public final TextView itemHomeMenuItem3Id;

    @NonNull
    public final TextView itemHomeMenuItem4Id;

    @NonNull
    public final TextView itemHomeMenuItem5Id;

    /**
     * Points to the same object as rootView, because bind casts the root itself instead of
     * searching for a child with this ID.
     */
    @NonNull
    public final LinearLayout itemHomeMenuLayoutId;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * lookup has succeeded.
     */
    private ItemHomeFeatureEntranceBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView itemHomeMenuItem1Id, @NonNull TextView itemHomeMenuItem2Id,
                                           @NonNull TextView itemHomeMenuItem3Id, @NonNull TextView itemHomeMenuItem4Id,
                                           @NonNull TextView itemHomeMenuItem5Id, @NonNull LinearLayout itemHomeMenuLayoutId) {
        this.rootView = rootView;
        this.itemHomeMenuItem1Id = itemHomeMenuItem1Id;
        this.itemHomeMenuItem2Id = itemHomeMenuItem2Id;
        this.itemHomeMenuItem3Id = itemHomeMenuItem3Id;
        this.itemHomeMenuItem4Id = itemHomeMenuItem4Id;
        this.itemHomeMenuItem5Id = itemHomeMenuItem5Id;
        this.itemHomeMenuLayoutId = itemHomeMenuLayoutId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeFeatureEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeFeatureEntranceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that parent only supplies layout params, then adds
        // the view by hand. When attachToParent is true, parent must be non-null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.item_home_feature_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeFeatureEntranceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is assigned before each lookup, so after a failed lookup it still holds the ID
            // that was not found. For example, if item 3 is absent, items 1 and 2 are found, the
            // chain stops there, and id is left as R.id.item_home_menu_item3_id.
            id = R.id.item_home_menu_item1_id;
            TextView itemHomeMenuItem1Id = ViewBindings.findChildViewById(rootView, id);
            if (itemHomeMenuItem1Id != null) {
                id = R.id.item_home_menu_item2_id;
                TextView itemHomeMenuItem2Id = ViewBindings.findChildViewById(rootView, id);
                if (itemHomeMenuItem2Id != null) {
                    id = R.id.item_home_menu_item3_id;
                    TextView itemHomeMenuItem3Id = ViewBindings.findChildViewById(rootView, id);
                    if (itemHomeMenuItem3Id != null) {
                        id = R.id.item_home_menu_item4_id;
                        TextView itemHomeMenuItem4Id = ViewBindings.findChildViewById(rootView, id);
                        if (itemHomeMenuItem4Id != null) {
                            id = R.id.item_home_menu_item5_id;
                            TextView itemHomeMenuItem5Id = ViewBindings.findChildViewById(rootView, id);
                            if (itemHomeMenuItem5Id != null) {
                                // This cast runs only after all five children are found. A root
                                // that is not a LinearLayout therefore fails here with a
                                // ClassCastException, not with the missing-view error.
                                LinearLayout itemHomeMenuLayoutId = (LinearLayout) rootView;

                                return new ItemHomeFeatureEntranceBinding((LinearLayout) rootView, itemHomeMenuItem1Id,
                                        itemHomeMenuItem2Id, itemHomeMenuItem3Id, itemHomeMenuItem4Id,
                                        itemHomeMenuItem5Id, itemHomeMenuLayoutId);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null and control fell out of the labeled block.
        // getResourceName turns the stored ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
