/*
 * Binds the item_home_living_my_detail layout, a ConstraintLayout root holding a ChatLinearLayout,
 * a RecyclerView, a ShapeableImageView and four TextViews, to typed final fields. It follows the
 * same lookup sequence as ItemHomeLivingDetailBinding but without the from-message views, so bind
 * performs seven lookups instead of twelve. Instances exist only once every lookup has succeeded.
 * A missing child produces a NullPointerException that names it.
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

public final class ItemHomeLivingMyDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points to the same object as rootView, because bind casts the root directly.
     */
    @NonNull
    public final ConstraintLayout homeLivingRootLayoutId;

    @NonNull
    public final TextView livingContentId;

    @NonNull
    public final RecyclerView livingContentImageRvId;

    /**
     * Typed as ChatLinearLayout. A view of a different class under this ID throws a
     * ClassCastException when the lookup result is assigned.
     */
    @NonNull
    public final ChatLinearLayout livingContentLayoutId;

    @NonNull
    public final ShapeableImageView livingHeadId;

    @NonNull
    public final TextView livingMarkId;

    @NonNull
    public final TextView livingTimeId;

    @NonNull
    public final TextView livingTitleId;

    /**
     * Private constructor; bind calls it only after every lookup returned a view, so none of the
     * stored references is null.
     */
    private ItemHomeLivingMyDetailBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ConstraintLayout homeLivingRootLayoutId,
                                          @NonNull TextView livingContentId,
                                          @NonNull RecyclerView livingContentImageRvId,
                                          @NonNull ChatLinearLayout livingContentLayoutId,
                                          @NonNull ShapeableImageView livingHeadId, @NonNull TextView livingMarkId,
                                          @NonNull TextView livingTimeId, @NonNull TextView livingTitleId) {
        this.rootView = rootView;
        this.homeLivingRootLayoutId = homeLivingRootLayoutId;
        this.livingContentId = livingContentId;
        this.livingContentImageRvId = livingContentImageRvId;
        this.livingContentLayoutId = livingContentLayoutId;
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
    public static ItemHomeLivingMyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no parent layout params and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeLivingMyDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to produce layout params. Attaching happens in the next step,
        // and it calls addView on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.item_home_living_my_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeLivingMyDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast happens before any child search, so a root that is not a ConstraintLayout
            // throws a ClassCastException first.
            ConstraintLayout homeLivingRootLayoutId = (ConstraintLayout) rootView;

            // Seven lookups run in the order content, image list, content layout, head, mark,
            // time, title. id is updated before each one, so if the mark view is absent, the first
            // four are found and id names living_mark_id when the chain stops.
            id = R.id.living_content_id;
            TextView livingContentId = ViewBindings.findChildViewById(rootView, id);
            if (livingContentId != null) {
                id = R.id.living_content_image_rv_id;
                RecyclerView livingContentImageRvId = ViewBindings.findChildViewById(rootView, id);
                if (livingContentImageRvId != null) {
                    id = R.id.living_content_layout_id;
                    ChatLinearLayout livingContentLayoutId = ViewBindings.findChildViewById(rootView, id);
                    if (livingContentLayoutId != null) {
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
                                        // Only reachable when all seven lookups succeeded.
                                        return new ItemHomeLivingMyDetailBinding((ConstraintLayout) rootView,
                                                homeLivingRootLayoutId, livingContentId, livingContentImageRvId,
                                                livingContentLayoutId, livingHeadId, livingMarkId, livingTimeId,
                                                livingTitleId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Arrived at after a null lookup. The resource name of the last assigned ID becomes the
        // suffix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
