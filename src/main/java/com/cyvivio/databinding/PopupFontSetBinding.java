/*
 * Binds the popup_font_set layout: a ConstraintLayout root with a Button, a SeekBar, three
 * TextViews and a divider View. inflate creates the views, and bind resolves the six children by
 * id in field order before constructing the binding. A missing child stops binding at once with a
 * NullPointerException naming its resource. A returned binding therefore holds no null fields.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class PopupFontSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelFontSet;

  @NonNull
  public final SeekBar sbFontSize;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvFontMedium;

  @NonNull
  public final View vDivider;

  private PopupFontSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelFontSet, @NonNull SeekBar sbFontSize, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView tvFontMedium, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnCancelFontSet = btnCancelFontSet;
    this.sbFontSize = sbFontSize;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvFontMedium = tvFontMedium;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_font_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFontSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel_font_set;
      Button btnCancelFontSet = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFontSet == null) {
        break missingId;
      }

      id = R.id.sb_font_size;
      // The generic lookup result is assigned straight to SeekBar. A child with this id of another
      // view type throws ClassCastException here, before any later id is checked.
      SeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_font_medium;
      TextView tvFontMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvFontMedium == null) {
        break missingId;
      }

      // vDivider is typed as plain View, so any view carrying v_divider satisfies it.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast here, after all six lookups, and the constructor arguments follow field
      // order.
      return new PopupFontSetBinding((ConstraintLayout) rootView, btnCancelFontSet, sbFontSize,
          textView3, textView4, tvFontMedium, vDivider);
    }
    // For instance, if tv_font_medium is missing while the earlier four were found, id holds
    // R.id.tv_font_medium and the message names it. v_divider is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
