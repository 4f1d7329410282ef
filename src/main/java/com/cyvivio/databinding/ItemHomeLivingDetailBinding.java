/*
 * Binds the item_home_living_detail layout, a ConstraintLayout root holding a nested message area
 * and two RecyclerViews among thirteen other views, to typed final fields. inflate builds the view
 * tree, and bind walks twelve ID lookups one after another, each nested inside the success of the
 * previous one. If all twelve succeed, one instance is built holding the root and every child.
 * Otherwise the ID of the first child it fails to find becomes the text of a NullPointerException.
 * The root is also exposed as homeLivingRootLayoutId, which is the same object as rootView.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.ChatLinearLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeLivingDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind casts the root rather than finding it by ID.
     */
    @NonNull
    public final ConstraintLayout homeLivingRootLayoutId;

    @NonNull
    public final TextView livingContentId;

    @NonNull
    public final RecyclerView livingContentImageRvId;

    /**
     * Declared as the app's ChatLinearLayout. The value returned by findChildViewById is cast to
     * that class when assigned, so a view of another class under this ID fails with a
     * ClassCastException.
     */
    @NonNull
    public final ChatLinearLayout livingContentLayoutId;

    @NonNull
    public final TextView livingFromMessageContentId;

    /**
     * A ConstraintLayout nested below the root. The views whose IDs begin with living_from_message
     * are found by searching from the root, whether or not they sit inside it.
     */
    @NonNull
    public final ConstraintLayout livingFromMessageLayoutId;

    @NonNull
    public final RecyclerView livingFromMessageRvId;

    @NonNull
    public final TextView livingFromMessageTimeId;

    @NonNull
    public final TextView livingFromMessageTitleId;

    @NonNull
    public final ShapeableImageView livingHeadId;

    @NonNull
    public final TextView livingMarkId;

    @NonNull
    public final TextView livingTimeId;

    @NonNull
    public final TextView livingTitleId;

    /**
     * Private, so bind is the only source of instances, and all fourteen references it passes are
     * known to be non-null.
     */
    private ItemHomeLivingDetailBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout homeLivingRootLayoutId,
                                        @NonNull TextView livingContentId,
                                        @NonNull RecyclerView livingContentImageRvId, @NonNull ChatLinearLayout livingContentLayoutId,
                                        @NonNull TextView livingFromMessageContentId,
                                        @NonNull ConstraintLayout livingFromMessageLayoutId,
                                        @NonNull RecyclerView livingFromMessageRvId,
                                        @NonNull TextView livingFromMessageTimeId,
                                        @NonNull TextView livingFromMessageTitleId,
                                        @NonNull ShapeableImageView livingHeadId, @NonNull TextView livingMarkId,
                                        @NonNull TextView livingTimeId, @NonNull TextView livingTitleId) {
        this.rootView = rootView;
        this.homeLivingRootLayoutId = homeLivingRootLayoutId;
        this.livingContentId = livingContentId;
        this.livingContentImageRvId = livingContentImageRvId;
        this.livingContentLayoutId = livingContentLayoutId;
        this.livingFromMessageContentId = livingFromMessageContentId;
        this.livingFromMessageLayoutId = livingFromMessageLayoutId;
        this.livingFromMessageRvId = livingFromMessageRvId;
        this.livingFromMessageTimeId = livingFromMessageTimeId;
        this.livingFromMessageTitleId = livingFromMessageTitleId;
        this.livingHeadId = livingHeadId;
        this.livingMarkId = livingMarkId;
        this.livingTimeId = livingTimeId;
        this.livingTitleId = livingTitleId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeLivingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent. The root then gets no parent layout params and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeLivingDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it only shapes the layout params. The
        // explicit addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_living_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeLivingDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with a ClassCastException before any child is searched.
            ConstraintLayout homeLivingRootLayoutId = (ConstraintLayout) rootView;

            // The twelve lookups run in a fixed order. Each assigns id first, so a null result
            // leaves id naming the view that was not found. For example, if
            // living_from_message_rv_id is absent, the first five views are found, the sixth
            // search fails, and the remaining six are never searched.
            id = R.id.living_content_id;
            TextView livingContentId = ViewBindings.findChildViewById(rootView, id);
            if (livingContentId != null) {
                id = R.id.living_content_image_rv_id;
                RecyclerView livingContentImageRvId = ViewBindings.findChildViewById(rootView, id);
                if (livingContentImageRvId != null) {
                    id = R.id.living_content_layout_id;
                    ChatLinearLayout livingContentLayoutId = ViewBindings.findChildViewById(rootView, id);
                    if (livingContentLayoutId != null) {
                        id = R.id.living_from_message_content_id;
                        TextView livingFromMessageContentId = ViewBindings.findChildViewById(rootView, id);
                        if (livingFromMessageContentId != null) {
                            id = R.id.living_from_message_layout_id;
                            ConstraintLayout livingFromMessageLayoutId = ViewBindings.findChildViewById(rootView, id);
                            if (livingFromMessageLayoutId != null) {
                                id = R.id.living_from_message_rv_id;
                                RecyclerView livingFromMessageRvId = ViewBindings.findChildViewById(rootView, id);
                                if (livingFromMessageRvId != null) {
                                    id = R.id.living_from_message_time_id;
                                    TextView livingFromMessageTimeId = ViewBindings.findChildViewById(rootView, id);
                                    if (livingFromMessageTimeId != null) {
                                        id = R.id.living_from_message_title_id;
                                        TextView livingFromMessageTitleId = ViewBindings.findChildViewById(rootView, id);
                                        if (livingFromMessageTitleId != null) {
                                            // From here on the lookups cover the header and text
                                            // views. They run only after the whole from-message
                                            // group has been found.
                                            id = R.id.living_head_id;
                                            ShapeableImageView livingHeadId = ViewBindings.findChildViewById(rootView, id);
                                            if (livingHeadId != null) {
                                                id = R.id.living_mark_id;
                                                TextView livingMarkId = ViewBindings.findChildViewById(rootView, id);
                                                if (livingMarkId != null) {
                                                    id = R.id.living_time_id;
                                                    TextView livingTimeId = ViewBindings.findChildViewById(rootView, id);
                                                    if (livingTimeId != null) {
                                                        id = R.id.living_title_id;
                                                        TextView livingTitleId = ViewBindings.findChildViewById(rootView, id);
                                                        if (livingTitleId != null) {
                                                            // Reached only when all twelve lookups returned
                                                            // views, which is what lets every field carry the
                                                            // NonNull annotation.
                                                            return new ItemHomeLivingDetailBinding((ConstraintLayout) rootView,
                                                                    homeLivingRootLayoutId, livingContentId,
                                                                    livingContentImageRvId, livingContentLayoutId,
                                                                    livingFromMessageContentId,
                                                                    livingFromMessageLayoutId, livingFromMessageRvId,
                                                                    livingFromMessageTimeId,
                                                                    livingFromMessageTitleId, livingHeadId,
                                                                    livingMarkId, livingTimeId,
                                                                    livingTitleId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control arrives here only by falling out of the labeled block after a null lookup.
        // getResourceName resolves the stored ID to its package:type/entry name, and that name is
        // added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
