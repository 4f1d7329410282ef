/*
 * Holds typed references to the views of the item_home_data_show layout, so callers can reach each
 * view without looking it up again. Callers get an instance in one of two ways: either inflate
 * overload inflates the layout and passes the root to bind, or they call bind directly on a root
 * they already have. bind casts the root to ConstraintLayout and looks up each child id in a fixed
 * order. It stops at the first id that is absent and throws a NullPointerException naming that
 * id's resource. Once built, every reference is final, so the binding keeps the views it found at
 * bind time and needs no further setup.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. The class is final and its constructor private, so bind is the only place instances are
 * made and the only place that decides which ids must exist.
 */
public final class ItemHomeDataShowBinding implements ViewBinding {

    /**
     * The inflated root. bind passes the same cast object here and as homeDataShowRootLayoutId, so
     * these two fields always refer to one view.
     */
    private final ConstraintLayout rootView;

    //region field
    public final ConstraintLayout homeDataShowRootLayoutId;
    /**
     * Each field from here on holds the child that bind found for the id of matching name. For
     * example, homeDsLine0GlId holds the view found for home_ds_line0_gl_id. The fields are
     * grouped by the id prefixes home_ds_line0 through home_ds_line3, plus the line21, line22,
     * line31 and line32 ids.
     */
    public final Guideline homeDsLine0GlId;
    /**
     * The line0 to line3 containers are typed ConstraintLayout, so callers can change their
     * constraints or children without a cast.
     */
    public final ConstraintLayout homeDsLine0Id;
    /**
     * Divider fields are typed as plain View, so only View methods are available on them unless
     * the caller casts.
     */
    public final View homeDsLine1DivideId;
    public final Guideline homeDsLine1GlId;
    public final ConstraintLayout homeDsLine1Id;
    public final ImageView homeDsLine1TagId;
    public final TextView homeDsLine1Tv1Id;
    public final TextView homeDsLine1Tv2Id;
    public final TextView homeDsLine1Tv3Id;
    public final TextView homeDsLine1Tv4Id;
    public final TextView homeDsLine1Tv5Id;
    /**
     * Neither the line21 group nor the line31 group has a Tv3 field, while line22 and line32 have
     * Tv1 through Tv5. The line2 and line3 groups each carry their own Tv3 instead. Code that
     * fills these rows therefore cannot treat them as uniform five-column rows indexed by number.
     */
    public final View homeDsLine21DivideId;
    public final Guideline homeDsLine21GlId;
    public final TextView homeDsLine21Tv1Id;
    public final TextView homeDsLine21Tv2Id;
    public final TextView homeDsLine21Tv4Id;
    public final TextView homeDsLine21Tv5Id;
    public final View homeDsLine22DivideId;
    public final Guideline homeDsLine22GlId;
    public final TextView homeDsLine22Tv1Id;
    public final TextView homeDsLine22Tv2Id;
    public final TextView homeDsLine22Tv3Id;
    public final TextView homeDsLine22Tv4Id;
    public final TextView homeDsLine22Tv5Id;
    public final View homeDsLine2HorDivideId;
    public final ConstraintLayout homeDsLine2Id;
    public final ImageView homeDsLine2TagId;
    public final TextView homeDsLine2Tv3Id;
    public final View homeDsLine31DivideId;
    public final Guideline homeDsLine31GlId;
    public final TextView homeDsLine31Tv1Id;
    public final TextView homeDsLine31Tv2Id;
    public final TextView homeDsLine31Tv4Id;
    public final TextView homeDsLine31Tv5Id;
    public final View homeDsLine32DivideId;
    public final Guideline homeDsLine32GlId;
    public final TextView homeDsLine32Tv1Id;
    public final TextView homeDsLine32Tv2Id;
    public final TextView homeDsLine32Tv3Id;
    public final TextView homeDsLine32Tv4Id;
    public final TextView homeDsLine32Tv5Id;
    public final View homeDsLine3HorDivideId;
    public final ConstraintLayout homeDsLine3Id;
    public final ImageView homeDsLine3TagId;
    public final TextView homeDsLine3Tv3Id;
    /**
     * homeDsTagId and homeDsTimeId sit outside the numbered groups, and bind looks them up last.
     */
    public final ImageView homeDsTagId;
    public final TextView homeDsTimeId;
    //endregion

    private ItemHomeDataShowBinding(ConstraintLayout rootView, ConstraintLayout homeDataShowRootLayoutId,
                                   Guideline homeDsLine0GlId, ConstraintLayout homeDsLine0Id,
                                   View homeDsLine1DivideId, Guideline homeDsLine1GlId,
                                   ConstraintLayout homeDsLine1Id, ImageView homeDsLine1TagId,
                                   TextView homeDsLine1Tv1Id, TextView homeDsLine1Tv2Id,
                                   TextView homeDsLine1Tv3Id, TextView homeDsLine1Tv4Id,
                                   TextView homeDsLine1Tv5Id, View homeDsLine21DivideId,
                                   Guideline homeDsLine21GlId, TextView homeDsLine21Tv1Id,
                                   TextView homeDsLine21Tv2Id, TextView homeDsLine21Tv4Id,
                                   TextView homeDsLine21Tv5Id, View homeDsLine22DivideId,
                                   Guideline homeDsLine22GlId, TextView homeDsLine22Tv1Id,
                                   TextView homeDsLine22Tv2Id, TextView homeDsLine22Tv3Id,
                                   TextView homeDsLine22Tv4Id, TextView homeDsLine22Tv5Id,
                                   View homeDsLine2HorDivideId, ConstraintLayout homeDsLine2Id,
                                   ImageView homeDsLine2TagId, TextView homeDsLine2Tv3Id,
                                   View homeDsLine31DivideId, Guideline homeDsLine31GlId,
                                   TextView homeDsLine31Tv1Id, TextView homeDsLine31Tv2Id,
                                   TextView homeDsLine31Tv4Id, TextView homeDsLine31Tv5Id,
                                   View homeDsLine32DivideId, Guideline homeDsLine32GlId,
                                   TextView homeDsLine32Tv1Id, TextView homeDsLine32Tv2Id,
                                   TextView homeDsLine32Tv3Id, TextView homeDsLine32Tv4Id,
                                   TextView homeDsLine32Tv5Id, View homeDsLine3HorDivideId,
                                   ConstraintLayout homeDsLine3Id, ImageView homeDsLine3TagId,
                                   TextView homeDsLine3Tv3Id, ImageView homeDsTagId,
                                   TextView homeDsTimeId) {

        // Only stores references and performs no null checks. bind has already rejected every
        // missing child before calling, and the private constructor cannot be reached any other
        // way.
        this.rootView = rootView;
        this.homeDataShowRootLayoutId = homeDataShowRootLayoutId;
        this.homeDsLine0GlId = homeDsLine0GlId;
        this.homeDsLine0Id = homeDsLine0Id;
        this.homeDsLine1DivideId = homeDsLine1DivideId;
        this.homeDsLine1GlId = homeDsLine1GlId;
        this.homeDsLine1Id = homeDsLine1Id;
        this.homeDsLine1TagId = homeDsLine1TagId;
        this.homeDsLine1Tv1Id = homeDsLine1Tv1Id;
        this.homeDsLine1Tv2Id = homeDsLine1Tv2Id;
        this.homeDsLine1Tv3Id = homeDsLine1Tv3Id;
        this.homeDsLine1Tv4Id = homeDsLine1Tv4Id;
        this.homeDsLine1Tv5Id = homeDsLine1Tv5Id;
        this.homeDsLine21DivideId = homeDsLine21DivideId;
        this.homeDsLine21GlId = homeDsLine21GlId;
        this.homeDsLine21Tv1Id = homeDsLine21Tv1Id;
        this.homeDsLine21Tv2Id = homeDsLine21Tv2Id;
        this.homeDsLine21Tv4Id = homeDsLine21Tv4Id;
        this.homeDsLine21Tv5Id = homeDsLine21Tv5Id;
        this.homeDsLine22DivideId = homeDsLine22DivideId;
        this.homeDsLine22GlId = homeDsLine22GlId;
        this.homeDsLine22Tv1Id = homeDsLine22Tv1Id;
        this.homeDsLine22Tv2Id = homeDsLine22Tv2Id;
        this.homeDsLine22Tv3Id = homeDsLine22Tv3Id;
        this.homeDsLine22Tv4Id = homeDsLine22Tv4Id;
        this.homeDsLine22Tv5Id = homeDsLine22Tv5Id;
        this.homeDsLine2HorDivideId = homeDsLine2HorDivideId;
        this.homeDsLine2Id = homeDsLine2Id;
        this.homeDsLine2TagId = homeDsLine2TagId;
        this.homeDsLine2Tv3Id = homeDsLine2Tv3Id;
        this.homeDsLine31DivideId = homeDsLine31DivideId;
        this.homeDsLine31GlId = homeDsLine31GlId;
        this.homeDsLine31Tv1Id = homeDsLine31Tv1Id;
        this.homeDsLine31Tv2Id = homeDsLine31Tv2Id;
        this.homeDsLine31Tv4Id = homeDsLine31Tv4Id;
        this.homeDsLine31Tv5Id = homeDsLine31Tv5Id;
        this.homeDsLine32DivideId = homeDsLine32DivideId;
        this.homeDsLine32GlId = homeDsLine32GlId;
        this.homeDsLine32Tv1Id = homeDsLine32Tv1Id;
        this.homeDsLine32Tv2Id = homeDsLine32Tv2Id;
        this.homeDsLine32Tv3Id = homeDsLine32Tv3Id;
        this.homeDsLine32Tv4Id = homeDsLine32Tv4Id;
        this.homeDsLine32Tv5Id = homeDsLine32Tv5Id;
        this.homeDsLine3HorDivideId = homeDsLine3HorDivideId;
        this.homeDsLine3Id = homeDsLine3Id;
        this.homeDsLine3TagId = homeDsLine3TagId;
        this.homeDsLine3Tv3Id = homeDsLine3Tv3Id;
        this.homeDsTagId = homeDsTagId;
        this.homeDsTimeId = homeDsTimeId;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Narrows the ViewBinding return type to ConstraintLayout, so callers can use
        // layout-specific methods on the root without casting.
        return rootView;
    }

    public static ItemHomeDataShowBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching. With a null parent, LayoutInflater does
        // not turn the root's layout_ attributes from the XML into LayoutParams, so those
        // attributes do not apply until the view is added to a container that supplies params.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it. With a
     * non-null parent and false, the root gets LayoutParams built from the parent's type and is
     * left detached.
     */
    public static ItemHomeDataShowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when the caller asked to attach. Inflating
        // with attach set to true would make LayoutInflater.inflate return the parent rather than
        // the item root. bind would then cast the parent and search the wrong tree.
        View root = inflater.inflate(R.layout.item_home_data_show, parent, false);
        if (attachToParent) {
            // Attaches only after inflation, so root stays the item view itself and is added with
            // the LayoutParams the inflater built from parent.
            parent.addView(root);
        }
        // The lookups run after any attach, so if a required id is missing, the exception is
        // thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * Expects a ConstraintLayout whose subtree contains every id below with a compatible view
     * type. A root of another type fails at the cast with ClassCastException, and a subtree
     * missing an id fails with the NullPointerException at the end.
     */
    public static ItemHomeDataShowBinding bind(View rootView) {

        // Holds the id being checked, so that after a break the throw below can name the view that
        // was not found.
        int id;
        // The root itself is taken directly rather than looked up. It therefore has no null check
        // and never appears as the missing id in the error message.
        ConstraintLayout homeDataShowRootLayoutId = (ConstraintLayout) rootView;

        // Any null lookup breaks out of this labeled block, past the return, to the throw.
        // Reaching the constructor call therefore proves every child was found. Lookups run in
        // field order and only the first failure is reported. For example, if both
        // home_ds_line1_tv2_id and home_ds_time_id were absent, the message would name only
        // home_ds_line1_tv2_id.
        missingId: {
            id = R.id.home_ds_line0_gl_id;
            // findChildViewById is generic, so assigning its result to a Guideline inserts a cast.
            // A view of another type that carries this id raises ClassCastException instead of the
            // missing-id error.
            Guideline homeDsLine0GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine0GlId == null) {
                break missingId;
            }

            id = R.id.home_ds_line0_id;
            ConstraintLayout homeDsLine0Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine0Id == null) {
                break missingId;
            }

            // Plain View lookups pass the id inline and set id only on failure. The result matches
            // the other pattern, because id only needs to hold this divider's value at the moment
            // of the break.
            View homeDsLine1DivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line1_divide_id);
            if (homeDsLine1DivideId == null) {
                id = R.id.home_ds_line1_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line1_gl_id;
            Guideline homeDsLine1GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1GlId == null) {
                break missingId;
            }

            // The line1 container is checked after line1's divider and Guideline. Lookup order
            // here only affects which id is reported first; it has no effect on the view tree.
            id = R.id.home_ds_line1_id;
            ConstraintLayout homeDsLine1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line1_tag_id;
            ImageView homeDsLine1TagId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1TagId == null) {
                break missingId;
            }

            id = R.id.home_ds_line1_tv1_id;
            TextView homeDsLine1Tv1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Tv1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line1_tv2_id;
            TextView homeDsLine1Tv2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Tv2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line1_tv3_id;
            TextView homeDsLine1Tv3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Tv3Id == null) {
                break missingId;
            }

            // The line1 text views are required in order tv1 to tv5. A layout that drops any one
            // of them makes bind fail even if the others are present.
            id = R.id.home_ds_line1_tv4_id;
            TextView homeDsLine1Tv4Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Tv4Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line1_tv5_id;
            TextView homeDsLine1Tv5Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine1Tv5Id == null) {
                break missingId;
            }

            View homeDsLine21DivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line21_divide_id);
            if (homeDsLine21DivideId == null) {
                id = R.id.home_ds_line21_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line21_gl_id;
            Guideline homeDsLine21GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine21GlId == null) {
                break missingId;
            }

            // Row 21 goes from tv2 straight to tv4 with no tv3 lookup, matching the field set. A
            // tv3 view added to that row in the layout would stay unbound until a field and a
            // lookup are added here.
            id = R.id.home_ds_line21_tv1_id;
            TextView homeDsLine21Tv1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine21Tv1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line21_tv2_id;
            TextView homeDsLine21Tv2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine21Tv2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line21_tv4_id;
            TextView homeDsLine21Tv4Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine21Tv4Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line21_tv5_id;
            TextView homeDsLine21Tv5Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine21Tv5Id == null) {
                break missingId;
            }

            View homeDsLine22DivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line22_divide_id);
            if (homeDsLine22DivideId == null) {
                id = R.id.home_ds_line22_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line22_gl_id;
            Guideline homeDsLine22GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22GlId == null) {
                break missingId;
            }

            id = R.id.home_ds_line22_tv1_id;
            TextView homeDsLine22Tv1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22Tv1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line22_tv2_id;
            TextView homeDsLine22Tv2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22Tv2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line22_tv3_id;
            TextView homeDsLine22Tv3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22Tv3Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line22_tv4_id;
            TextView homeDsLine22Tv4Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22Tv4Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line22_tv5_id;
            TextView homeDsLine22Tv5Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine22Tv5Id == null) {
                break missingId;
            }

            // Horizontal divider lookup for the line2 group, using the same inline-id pattern as
            // the other View-typed dividers.
            View homeDsLine2HorDivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line2_hor_divide_id);
            if (homeDsLine2HorDivideId == null) {
                id = R.id.home_ds_line2_hor_divide_id;
                break missingId;
            }

            // The line2 container is looked up after the views of rows 21 and 22. So when several
            // of them are missing, a missing row view is reported before a missing container.
            id = R.id.home_ds_line2_id;
            ConstraintLayout homeDsLine2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line2_tag_id;
            ImageView homeDsLine2TagId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine2TagId == null) {
                break missingId;
            }

            id = R.id.home_ds_line2_tv3_id;
            TextView homeDsLine2Tv3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine2Tv3Id == null) {
                break missingId;
            }

            // Row 31 mirrors row 21. It has a divider, a Guideline and tv1, tv2, tv4 and tv5, but
            // no tv3 lookup.
            View homeDsLine31DivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line31_divide_id);
            if (homeDsLine31DivideId == null) {
                id = R.id.home_ds_line31_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line31_gl_id;
            Guideline homeDsLine31GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine31GlId == null) {
                break missingId;
            }

            id = R.id.home_ds_line31_tv1_id;
            TextView homeDsLine31Tv1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine31Tv1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line31_tv2_id;
            TextView homeDsLine31Tv2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine31Tv2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line31_tv4_id;
            TextView homeDsLine31Tv4Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine31Tv4Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line31_tv5_id;
            TextView homeDsLine31Tv5Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine31Tv5Id == null) {
                break missingId;
            }

            // Row 32 mirrors row 22 and requires all five text views.
            View homeDsLine32DivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line32_divide_id);
            if (homeDsLine32DivideId == null) {
                id = R.id.home_ds_line32_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line32_gl_id;
            Guideline homeDsLine32GlId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32GlId == null) {
                break missingId;
            }

            id = R.id.home_ds_line32_tv1_id;
            TextView homeDsLine32Tv1Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32Tv1Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line32_tv2_id;
            TextView homeDsLine32Tv2Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32Tv2Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line32_tv3_id;
            TextView homeDsLine32Tv3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32Tv3Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line32_tv4_id;
            TextView homeDsLine32Tv4Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32Tv4Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line32_tv5_id;
            TextView homeDsLine32Tv5Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine32Tv5Id == null) {
                break missingId;
            }

            // The line3 group ends like the line2 group, with its horizontal divider, container,
            // tag image and own tv3, in that order.
            View homeDsLine3HorDivideId = ViewBindings.findChildViewById(rootView, R.id.home_ds_line3_hor_divide_id);
            if (homeDsLine3HorDivideId == null) {
                id = R.id.home_ds_line3_hor_divide_id;
                break missingId;
            }

            id = R.id.home_ds_line3_id;
            ConstraintLayout homeDsLine3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine3Id == null) {
                break missingId;
            }

            id = R.id.home_ds_line3_tag_id;
            ImageView homeDsLine3TagId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine3TagId == null) {
                break missingId;
            }

            id = R.id.home_ds_line3_tv3_id;
            TextView homeDsLine3Tv3Id = ViewBindings.findChildViewById(rootView, id);
            if (homeDsLine3Tv3Id == null) {
                break missingId;
            }

            // These last two lookups cover views outside the numbered groups. Because they run
            // last, a root missing every child reports the first id checked, home_ds_line0_gl_id,
            // and never these.
            id = R.id.home_ds_tag_id;
            ImageView homeDsTagId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsTagId == null) {
                break missingId;
            }

            id = R.id.home_ds_time_id;
            TextView homeDsTimeId = ViewBindings.findChildViewById(rootView, id);
            if (homeDsTimeId == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. rootView is cast again and also passed as
            // homeDataShowRootLayoutId, so both fields share one object. The argument order must
            // match the constructor's parameters exactly. Many neighbouring parameters share a
            // type, so swapping two of them would still compile and silently bind the wrong views.
            return new ItemHomeDataShowBinding((ConstraintLayout) rootView,
                    homeDataShowRootLayoutId, homeDsLine0GlId, homeDsLine0Id,
                    homeDsLine1DivideId, homeDsLine1GlId, homeDsLine1Id, homeDsLine1TagId,
                    homeDsLine1Tv1Id, homeDsLine1Tv2Id, homeDsLine1Tv3Id, homeDsLine1Tv4Id,
                    homeDsLine1Tv5Id, homeDsLine21DivideId, homeDsLine21GlId, homeDsLine21Tv1Id,
                    homeDsLine21Tv2Id, homeDsLine21Tv4Id, homeDsLine21Tv5Id, homeDsLine22DivideId,
                    homeDsLine22GlId, homeDsLine22Tv1Id, homeDsLine22Tv2Id, homeDsLine22Tv3Id,
                    homeDsLine22Tv4Id, homeDsLine22Tv5Id, homeDsLine2HorDivideId, homeDsLine2Id,
                    homeDsLine2TagId, homeDsLine2Tv3Id, homeDsLine31DivideId, homeDsLine31GlId,
                    homeDsLine31Tv1Id, homeDsLine31Tv2Id, homeDsLine31Tv4Id, homeDsLine31Tv5Id,
                    homeDsLine32DivideId, homeDsLine32GlId, homeDsLine32Tv1Id, homeDsLine32Tv2Id,
                    homeDsLine32Tv3Id, homeDsLine32Tv4Id, homeDsLine32Tv5Id, homeDsLine3HorDivideId,
                    homeDsLine3Id, homeDsLine3TagId, homeDsLine3Tv3Id, homeDsTagId, homeDsTimeId);
        }

        // Reached only through a break. getResourceName turns the numeric id into
        // package:type/name form, so a failure at the last lookup yields a message ending in
        // id/home_ds_time_id. The exception type is NullPointerException even though no null was
        // dereferenced, so callers catching it cannot tell this case apart from a genuine null
        // access.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
