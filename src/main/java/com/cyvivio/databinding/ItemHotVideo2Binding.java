/*
 * Binds the item_hot_video2 layout, a LinearLayout root holding a ConstraintLayout, a
 * ShapeableImageView and three TextViews, to typed final fields. Unlike the other bindings here,
 * the ConstraintLayout is a child found by ID, not the root. bind searches for the five children
 * in a fixed order and builds the instance only when all are present. The first missing one is
 * reported in a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHotVideo2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child container found by the ID cl_hot_video. It is a separate object from rootView, which
     * is the outer LinearLayout.
     */
    @NonNull
    public final ConstraintLayout clHotVideo;

    @NonNull
    public final TextView hotVideoHotNumberId;

    @NonNull
    public final TextView hotVideoHotTimeId;

    @NonNull
    public final ShapeableImageView hotVideoImageId;

    @NonNull
    public final TextView hotVideoTitleId;

    /**
     * Private; bind is the only caller, and it calls this only after all five lookups have
     * returned views.
     */
    private ItemHotVideo2Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clHotVideo,
                                 @NonNull TextView hotVideoHotNumberId, @NonNull TextView hotVideoHotTimeId,
                                 @NonNull ShapeableImageView hotVideoImageId, @NonNull TextView hotVideoTitleId) {
        this.rootView = rootView;
        this.clHotVideo = clHotVideo;
        this.hotVideoHotNumberId = hotVideoHotNumberId;
        this.hotVideoHotTimeId = hotVideoHotTimeId;
        this.hotVideoImageId = hotVideoImageId;
        this.hotVideoTitleId = hotVideoTitleId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotVideo2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attach is passed as false so the parent only shapes the layout params. The explicit
        // addView requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_hot_video2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotVideo2Binding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The container is searched first and the title last. id tracks the ID being searched,
            // so if hot_video_image_id is absent, the first three views are found and the message
            // names the image view.
            id = R.id.cl_hot_video;
            ConstraintLayout clHotVideo = ViewBindings.findChildViewById(rootView, id);
            if (clHotVideo != null) {
                id = R.id.hot_video_hot_number_id;
                TextView hotVideoHotNumberId = ViewBindings.findChildViewById(rootView, id);
                if (hotVideoHotNumberId != null) {
                    id = R.id.hot_video_hot_time_id;
                    TextView hotVideoHotTimeId = ViewBindings.findChildViewById(rootView, id);
                    if (hotVideoHotTimeId != null) {
                        id = R.id.hot_video_image_id;
                        ShapeableImageView hotVideoImageId = ViewBindings.findChildViewById(rootView, id);
                        if (hotVideoImageId != null) {
                            id = R.id.hot_video_title_id;
                            TextView hotVideoTitleId = ViewBindings.findChildViewById(rootView, id);
                            if (hotVideoTitleId != null) {
                                // The root is cast to LinearLayout only after every lookup
                                // succeeds, so a root of another type throws a ClassCastException
                                // at this point.
                                return new ItemHotVideo2Binding((LinearLayout) rootView, clHotVideo, hotVideoHotNumberId,
                                        hotVideoHotTimeId, hotVideoImageId, hotVideoTitleId);
                            }
                        }
                    }
                }
            }
        }
        // Reached after a null lookup. getResourceName converts the last assigned ID into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
