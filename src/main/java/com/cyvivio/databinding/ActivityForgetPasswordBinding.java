/*
 * Holds typed references to the views of the activity_forget_password layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates that layout and
 * hands the new root to bind. bind looks up each required descendant by id in a fixed order, then
 * either builds the instance through the private constructor or throws, naming the first id it
 * could not find. The references are final and set once, so an instance stays tied to the one view
 * tree it was bound to, and getRoot returns that tree's root for the caller to display or attach.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

/**
 * Meets the ViewBinding getRoot contract with a covariant ConstraintLayout return type, so callers
 * need no cast to reach layout-specific methods.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object bind received, narrowed
     * to ConstraintLayout by the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSubmit;

    /**
     * Declared as plain View, so the layout may put any view class at divide1_id, divide2_id and
     * divide3_id without breaking the lookup's cast.
     */
    @NonNull
    public final View divide1Id;

    @NonNull
    public final View divide2Id;

    @NonNull
    public final View divide3Id;

    /**
     * The EditText fields need an EditText or a subclass at their ids; a view of another class
     * makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPassword1;

    @NonNull
    public final EditText etPassword2;

    @NonNull
    public final EditText etPhone;

    /**
     * The ImageView fields accept any ImageView subclass at their ids; nothing in this class sets
     * their images or click handling.
     */
    @NonNull
    public final ImageView ivNewPwd2Clear;

    @NonNull
    public final ImageView ivNewPwdClear;

    @NonNull
    public final ImageView ivShowPassword1;

    @NonNull
    public final ImageView ivShowPassword2;

    @NonNull
    public final ConstraintLayout layoutCode;

    /**
     * Bound as FrameLayout, so the view at layout_code_hint must be a FrameLayout or extend it.
     */
    @NonNull
    public final FrameLayout layoutCodeHint;

    @NonNull
    public final ConstraintLayout layoutPassword1;

    @NonNull
    public final ConstraintLayout layoutPassword2;

    @NonNull
    public final ConstraintLayout layoutPhone;

    @NonNull
    public final LinearLayout layoutToolHint1;

    @NonNull
    public final LinearLayout layoutToolHint2;

    @NonNull
    public final TextView newTitleId;

    /**
     * Bound as TextView: whatever class the layout uses at spinner_phone must extend TextView, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView spinnerPhone;

    @NonNull
    public final FrameLayout spinnerPhoneLayoutId;

    /**
     * Typed with me.grantland.widget.AutofitTextView, so the layout must declare that class or a
     * subclass at tv_code_hint for the assignment in bind to succeed.
     */
    @NonNull
    public final AutofitTextView tvCodeHint;

    @NonNull
    public final TextView tvCodeTitle;

    @NonNull
    public final TextView tvPasswordTitle1;

    @NonNull
    public final TextView tvPasswordTitle2;

    /**
     * Private, so bind is the only way to create an instance; it does no lookups or checks and
     * relies on bind having already rejected every null. Several neighbouring parameters share a
     * type, such as the four EditText ones, so the argument order in bind's call must match this
     * list exactly; a swap would still compile but wire fields to the wrong views.
     */
    private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
            @NonNull View divide1Id, @NonNull View divide2Id, @NonNull View divide3Id, @NonNull EditText etCode,
            @NonNull EditText etPassword1, @NonNull EditText etPassword2, @NonNull EditText etPhone,
            @NonNull ImageView ivNewPwd2Clear, @NonNull ImageView ivNewPwdClear, @NonNull ImageView ivShowPassword1,
            @NonNull ImageView ivShowPassword2, @NonNull ConstraintLayout layoutCode,
            @NonNull FrameLayout layoutCodeHint, @NonNull ConstraintLayout layoutPassword1,
            @NonNull ConstraintLayout layoutPassword2, @NonNull ConstraintLayout layoutPhone,
            @NonNull LinearLayout layoutToolHint1, @NonNull LinearLayout layoutToolHint2,
            @NonNull TextView newTitleId, @NonNull TextView spinnerPhone,
            @NonNull FrameLayout spinnerPhoneLayoutId, @NonNull AutofitTextView tvCodeHint,
            @NonNull TextView tvCodeTitle, @NonNull TextView tvPasswordTitle1,
            @NonNull TextView tvPasswordTitle2) {
        // Plain assignments of live view references: whoever keeps this binding also keeps the
        // whole inflated view tree reachable.
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.divide1Id = divide1Id;
        this.divide2Id = divide2Id;
        this.divide3Id = divide3Id;
        this.etCode = etCode;
        this.etPassword1 = etPassword1;
        this.etPassword2 = etPassword2;
        this.etPhone = etPhone;
        this.ivNewPwd2Clear = ivNewPwd2Clear;
        this.ivNewPwdClear = ivNewPwdClear;
        this.ivShowPassword1 = ivShowPassword1;
        this.ivShowPassword2 = ivShowPassword2;
        this.layoutCode = layoutCode;
        this.layoutCodeHint = layoutCodeHint;
        this.layoutPassword1 = layoutPassword1;
        this.layoutPassword2 = layoutPassword2;
        this.layoutPhone = layoutPhone;
        this.layoutToolHint1 = layoutToolHint1;
        this.layoutToolHint2 = layoutToolHint2;
        this.newTitleId = newTitleId;
        this.spinnerPhone = spinnerPhone;
        this.spinnerPhoneLayoutId = spinnerPhoneLayoutId;
        this.tvCodeHint = tvCodeHint;
        this.tvCodeTitle = tvCodeTitle;
        this.tvPasswordTitle1 = tvPasswordTitle1;
        this.tvPasswordTitle2 = tvPasswordTitle2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind. After inflate(inflater, parent, true) it already has
        // parent as its parent, so adding it to a container again would throw
        // IllegalStateException.
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no LayoutParams from a parent and is
        // left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here on every call. A given parent only supplies LayoutParams for
        // the root, while bind receives the layout's own root rather than the parent that
        // LayoutInflater returns when attachToRoot is true.
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if an id is missing, bind throws with the new root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // Each failed check breaks out of this labeled block to the throw after it. A complete set
        // of views leaves through the return at the block's end, so the code after the block runs
        // only on a failure, with id still holding the failing lookup's id.
        missingId: {
            // The ids for btn_submit, et_code and et_phone come from dz.astock.gdd.R, while the
            // layout and every other id come from com.cyvivio.R. Each must resolve to the id the
            // inflated layout carries, or that lookup returns null and bind throws.
            id = dz.astock.gdd.R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, dz.astock.gdd.R.id.btn_submit);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.divide1_id;
            // findChildViewById searches below rootView and returns the match unchecked as the
            // declared type; a view of the wrong class at an id fails at this assignment with
            // ClassCastException rather than giving null.
            View divide1Id = ViewBindings.findChildViewById(rootView, R.id.divide1_id);
            if (divide1Id == null) {
                break missingId;
            }

            id = R.id.divide2_id;
            View divide2Id = ViewBindings.findChildViewById(rootView, R.id.divide2_id);
            if (divide2Id == null) {
                break missingId;
            }

            id = R.id.divide3_id;
            View divide3Id = ViewBindings.findChildViewById(rootView, R.id.divide3_id);
            if (divide3Id == null) {
                break missingId;
            }

            id = dz.astock.gdd.R.id.et_code;
            // Order decides the report: if both et_code and et_password2 are absent, et_code is
            // checked first, so the message names et_code and et_password2 is never looked up.
            EditText etCode = ViewBindings.findChildViewById(rootView, dz.astock.gdd.R.id.et_code);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_password1;
            EditText etPassword1 = ViewBindings.findChildViewById(rootView, R.id.et_password1);
            if (etPassword1 == null) {
                break missingId;
            }

            id = R.id.et_password2;
            EditText etPassword2 = ViewBindings.findChildViewById(rootView, R.id.et_password2);
            if (etPassword2 == null) {
                break missingId;
            }

            id = dz.astock.gdd.R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, dz.astock.gdd.R.id.et_phone);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.iv_new_pwd2_clear;
            ImageView ivNewPwd2Clear = ViewBindings.findChildViewById(rootView, R.id.iv_new_pwd2_clear);
            if (ivNewPwd2Clear == null) {
                break missingId;
            }

            id = R.id.iv_new_pwd_clear;
            ImageView ivNewPwdClear = ViewBindings.findChildViewById(rootView, R.id.iv_new_pwd_clear);
            if (ivNewPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_show_password1;
            ImageView ivShowPassword1 = ViewBindings.findChildViewById(rootView, R.id.iv_show_password1);
            if (ivShowPassword1 == null) {
                break missingId;
            }

            id = R.id.iv_show_password2;
            ImageView ivShowPassword2 = ViewBindings.findChildViewById(rootView, R.id.iv_show_password2);
            if (ivShowPassword2 == null) {
                break missingId;
            }

            id = R.id.layout_code;
            ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, R.id.layout_code);
            if (layoutCode == null) {
                break missingId;
            }

            id = R.id.layout_code_hint;
            FrameLayout layoutCodeHint = ViewBindings.findChildViewById(rootView, R.id.layout_code_hint);
            if (layoutCodeHint == null) {
                break missingId;
            }

            id = R.id.layout_password1;
            ConstraintLayout layoutPassword1 = ViewBindings.findChildViewById(rootView, R.id.layout_password1);
            if (layoutPassword1 == null) {
                break missingId;
            }

            id = R.id.layout_password2;
            ConstraintLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, R.id.layout_password2);
            if (layoutPassword2 == null) {
                break missingId;
            }

            id = R.id.layout_phone;
            ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, R.id.layout_phone);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.layout_tool_hint1;
            LinearLayout layoutToolHint1 = ViewBindings.findChildViewById(rootView, R.id.layout_tool_hint1);
            if (layoutToolHint1 == null) {
                break missingId;
            }

            id = R.id.layout_tool_hint2;
            LinearLayout layoutToolHint2 = ViewBindings.findChildViewById(rootView, R.id.layout_tool_hint2);
            if (layoutToolHint2 == null) {
                break missingId;
            }

            id = R.id.new_title_id;
            TextView newTitleId = ViewBindings.findChildViewById(rootView, R.id.new_title_id);
            if (newTitleId == null) {
                break missingId;
            }

            id = R.id.spinner_phone;
            TextView spinnerPhone = ViewBindings.findChildViewById(rootView, R.id.spinner_phone);
            if (spinnerPhone == null) {
                break missingId;
            }

            id = R.id.spinner_phone_layout_id;
            FrameLayout spinnerPhoneLayoutId = ViewBindings.findChildViewById(rootView, R.id.spinner_phone_layout_id);
            if (spinnerPhoneLayoutId == null) {
                break missingId;
            }

            id = R.id.tv_code_hint;
            AutofitTextView tvCodeHint = ViewBindings.findChildViewById(rootView, R.id.tv_code_hint);
            if (tvCodeHint == null) {
                break missingId;
            }

            id = R.id.tv_code_title;
            TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_code_title);
            if (tvCodeTitle == null) {
                break missingId;
            }

            id = R.id.tv_password_title1;
            TextView tvPasswordTitle1 = ViewBindings.findChildViewById(rootView, R.id.tv_password_title1);
            if (tvPasswordTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_password_title2;
            TextView tvPasswordTitle2 = ViewBindings.findChildViewById(rootView, R.id.tv_password_title2);
            if (tvPasswordTitle2 == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root. A root of another type that does hold
            // every id gets past all lookups and fails here with ClassCastException instead of the
            // missing-view message.
            return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnSubmit, divide1Id,
                divide2Id, divide3Id, etCode, etPassword1, etPassword2, etPhone, ivNewPwd2Clear,
                ivNewPwdClear, ivShowPassword1, ivShowPassword2, layoutCode, layoutCodeHint,
                layoutPassword1, layoutPassword2, layoutPhone, layoutToolHint1, layoutToolHint2,
                newTitleId, spinnerPhone, spinnerPhoneLayoutId, tvCodeHint, tvCodeTitle,
                tvPasswordTitle1, tvPasswordTitle2);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // ends in something like id/et_password2 rather than a bare number; an id with no resource
        // name makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException, so bind either returns a fully filled
        // binding or returns nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
