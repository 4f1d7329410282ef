/*
 * Binds the dialog_update_progress layout, a RelativeLayout root with four required children, to
 * typed fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * cancel, close_id, pb and title in that order and throws on the first one that is absent, so a
 * returned binding never holds a null field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView title;

  private DialogUpdateProgressBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout closeId, @NonNull ProgressBar pb, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.closeId = closeId;
    this.pb = pb;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned for bind.
    // Attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after a break names the missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout, after all four lookups
      // have passed.
      return new DialogUpdateProgressBinding((RelativeLayout) rootView, cancel, closeId, pb, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
