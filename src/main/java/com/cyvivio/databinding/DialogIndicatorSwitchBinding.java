/*
 * Binds the dialog_indicator_switch layout: a RadioGroup, two RadioButtons, and an included top
 * title bar that is wrapped in its own DialogTopTitleBarBinding. inflate passes the
 * ConstraintLayout root to bind. bind checks the three radio ids, then binds the included bar, and
 * only then builds the immutable binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogIndicatorSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rbIndex and rbTemplate are found by searching the whole tree. bind does not check that they
   * sit inside rgSwitch.
   */
  @NonNull
  public final RadioButton rbIndex;

  @NonNull
  public final RadioButton rbTemplate;

  @NonNull
  public final RadioGroup rgSwitch;

  /**
   * This is a nested binding, not a view. The title bar's views are reached through its fields.
   */
  @NonNull
  public final DialogTopTitleBarBinding topTitleBar;

  private DialogIndicatorSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbIndex, @NonNull RadioButton rbTemplate, @NonNull RadioGroup rgSwitch,
      @NonNull DialogTopTitleBarBinding topTitleBar) {
    this.rootView = rootView;
    this.rbIndex = rbIndex;
    this.rbTemplate = rbTemplate;
    this.rgSwitch = rgSwitch;
    this.topTitleBar = topTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndicatorSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndicatorSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so root is this layout's own
    // ConstraintLayout. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_indicator_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndicatorSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rb_index;
      RadioButton rbIndex = ViewBindings.findChildViewById(rootView, id);
      if (rbIndex == null) {
        break missingId;
      }

      id = R.id.rb_template;
      RadioButton rbTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rbTemplate == null) {
        break missingId;
      }

      // A view with this id that is not a RadioGroup causes a ClassCastException when assigned,
      // not the missing-view message.
      id = R.id.rg_switch;
      RadioGroup rgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitch == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      // The included bar is found as a plain View, and its inner structure is left to the nested
      // bind.
      View topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, and the id set
      // above plays no part in that failure.
      DialogTopTitleBarBinding bindtopTitleBar = DialogTopTitleBarBinding.bind(topTitleBar);

      // A root that is not a ConstraintLayout causes a ClassCastException here.
      return new DialogIndicatorSwitchBinding((ConstraintLayout) rootView, rbIndex, rbTemplate,
          rgSwitch, bindtopTitleBar);
    }
    // id names rb_index, rb_template, rg_switch or top_title_bar, whichever was found missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
