/*
 * Binds the dialog layout, a RelativeLayout root holding a submit TextView and a title TextView.
 * inflate passes the inflated root to bind. bind finds both views in order and, if either is
 * absent, throws with the first missing id's name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView titleId;

  private ActivityDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubmit,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Both ids here are read from dz.astock.gdd.R, while the layout comes from com.cyvivio.R.
      // Each lookup succeeds only if those values match ids in the inflated layout.
      id = dz.astock.gdd.R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast requires a RelativeLayout root.
      return new ActivityDialogBinding((RelativeLayout) rootView, btnSubmit, titleId);
    }
    // If btn_submit is missing, the title lookup never runs and the message names btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
