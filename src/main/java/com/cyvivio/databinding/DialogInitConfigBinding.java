package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_init_config}.
 * <p>
 * This class provides type-safe access to the views within the layout, eliminating
 * the need for findViewById calls and reducing boilerplate code.
 * <p>
 * All user interface elements are declared as public final fields for direct access.
 */
public final class DialogInitConfigBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The TextView for the start button.
     */
    @NonNull
    public final TextView btnStart;

    /**
     * A simple line separator view.
     */
    @NonNull
    public final View line;

    /**
     * The RadioButton for the "black" option.
     */
    @NonNull
    public final RadioButton rbBlack;

    /**
     * The RadioButton for the "rose" option.
     */
    @NonNull
    public final RadioButton rbRose;

    /**
     * The RadioButton for the "simple" option.
     */
    @NonNull
    public final RadioButton rbSimple;

    /**
     * The RadioButton for the "up" color scheme option with green.
     */
    @NonNull
    public final RadioButton rbUpGreen;

    /**
     * The RadioButton for the "up" color scheme option with red.
     */
    @NonNull
    public final RadioButton rbUpRed;

    /**
     * The RadioButton for the "white" option.
     */
    @NonNull
    public final RadioButton rbWhite;

    /**
     * The RadioGroup for the color scheme options.
     */
    @NonNull
    public final RadioGroup rgColor;

    /**
     * The RadioGroup for the language options.
     */
    @NonNull
    public final RadioGroup rgLanguage;

    /**
     * The RadioGroup for the theme options.
     */
    @NonNull
    public final RadioGroup rgTheme;

    /**
     * The TextView for the color section title.
     */
    @NonNull
    public final TextView tvColorTitle;

    /**
     * The TextView for the language section title.
     */
    @NonNull
    public final TextView tvLanguageTitle;

    /**
     * The TextView for the theme section title.
     */
    @NonNull
    public final TextView tvThemeTitle;

    /**
     * The TextView for the main title.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor to initialize the binding class with its root view and all bound views.
     *
     * @param rootView The root view of the layout.
     * @param btnStart The view with ID {@code R.id.btn_start}.
     * @param line The view with ID {@code R.id.line}.
     * @param rbBlack The view with ID {@code R.id.rb_black}.
     * @param rbRose The view with ID {@code R.id.rb_rose}.
     * @param rbSimple The view with ID {@code R.id.rb_simple}.
     * @param rbUpGreen The view with ID {@code R.id.rb_up_green}.
     * @param rbUpRed The view with ID {@code R.id.rb_up_red}.
     * @param rbWhite The view with ID {@code R.id.rb_white}.
     * @param rgColor The view with ID {@code R.id.rg_color}.
     * @param rgLanguage The view with ID {@code R.id.rg_language}.
     * @param rgTheme The view with ID {@code R.id.rg_theme}.
     * @param tvColorTitle The view with ID {@code R.id.tv_color_title}.
     * @param tvLanguageTitle The view with ID {@code R.id.tv_language_title}.
     * @param tvThemeTitle The view with ID {@code R.id.tv_theme_title}.
     * @param tvTitle The view with ID {@code R.id.tv_title}.
     */
    private DialogInitConfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
            @NonNull View line, @NonNull RadioButton rbBlack, @NonNull RadioButton rbRose,
            @NonNull RadioButton rbSimple, @NonNull RadioButton rbUpGreen,
            @NonNull RadioButton rbUpRed, @NonNull RadioButton rbWhite,
            @NonNull RadioGroup rgColor, @NonNull RadioGroup rgLanguage,
            @NonNull RadioGroup rgTheme, @NonNull TextView tvColorTitle,
            @NonNull TextView tvLanguageTitle, @NonNull TextView tvThemeTitle,
            @NonNull TextView tvTitle) {
        // Only bind calls this constructor, and only after every lookup has returned non-null, so
        // no field here is ever null once the binding exists.
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.line = line;
        this.rbBlack = rbBlack;
        this.rbRose = rbRose;
        this.rbSimple = rbSimple;
        this.rbUpGreen = rbUpGreen;
        this.rbUpRed = rbUpRed;
        this.rbWhite = rbWhite;
        this.rgColor = rgColor;
        this.rgLanguage = rgLanguage;
        this.rgTheme = rgTheme;
        this.tvColorTitle = tvColorTitle;
        this.tvLanguageTitle = tvLanguageTitle;
        this.tvThemeTitle = tvThemeTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, narrowing the View that
     * ViewBinding declares.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build LayoutParams from. The root's layout_
     * attributes from XML are ignored until something adds the view to a parent.
     */
    @NonNull
    public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and returns the corresponding binding object.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param parent The parent view group (optional).
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogInitConfigBinding} with all views bound.
     */
    @NonNull
    public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root LayoutParams generated
        // by parent. The attach step is left to the code below.
        View root = inflater.inflate(R.layout.dialog_init_config, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the root may already sit
        // in parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static DialogInitConfigBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed. A full run returns from inside the block, so the code after it runs only on
        // failure.
        missingId: {
            // Lookups run in this order. When several views are missing, the exception names the
            // first one in this list.
            id = R.id.btn_start;
            // findChildViewById searches only below rootView. A rootView that is not a ViewGroup
            // yields null and fails on this first ID.
            TextView btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rb_black;
            RadioButton rbBlack = ViewBindings.findChildViewById(rootView, id);
            if (rbBlack == null) {
                break missingId;
            }

            id = R.id.rb_rose;
            RadioButton rbRose = ViewBindings.findChildViewById(rootView, id);
            if (rbRose == null) {
                break missingId;
            }

            id = R.id.rb_simple;
            RadioButton rbSimple = ViewBindings.findChildViewById(rootView, id);
            if (rbSimple == null) {
                break missingId;
            }

            id = R.id.rb_up_green;
            RadioButton rbUpGreen = ViewBindings.findChildViewById(rootView, id);
            if (rbUpGreen == null) {
                break missingId;
            }

            id = R.id.rb_up_red;
            RadioButton rbUpRed = ViewBindings.findChildViewById(rootView, id);
            if (rbUpRed == null) {
                break missingId;
            }

            id = R.id.rb_white;
            RadioButton rbWhite = ViewBindings.findChildViewById(rootView, id);
            if (rbWhite == null) {
                break missingId;
            }

            id = R.id.rg_color;
            RadioGroup rgColor = ViewBindings.findChildViewById(rootView, id);
            if (rgColor == null) {
                break missingId;
            }

            id = R.id.rg_language;
            RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rgLanguage == null) {
                break missingId;
            }

            id = R.id.rg_theme;
            RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
            if (rgTheme == null) {
                break missingId;
            }

            id = R.id.tv_color_title;
            TextView tvColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvColorTitle == null) {
                break missingId;
            }

            id = R.id.tv_language_title;
            TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageTitle == null) {
                break missingId;
            }

            id = R.id.tv_theme_title;
            TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvThemeTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child was found.
            return new DialogInitConfigBinding((ConstraintLayout) rootView, btnStart, line, rbBlack,
                    rbRose, rbSimple, rbUpGreen, rbUpRed, rbWhite, rgColor, rgLanguage, rgTheme,
                    tvColorTitle, tvLanguageTitle, tvThemeTitle, tvTitle);
        }
        // Turns the numeric ID into its full resource name, so the message names the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so a layout lacking a required view fails at bind time rather
        // than when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
