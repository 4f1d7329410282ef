/*
 * Binds one row of a settings list: a CheckBox, a question-mark ImageView and a title TextView
 * inside a ConstraintLayout. inflate produces the row and forwards its root to bind, which finds
 * the three children by id in the order cb, iv_question, tv_title. Only a binding with all three
 * found is returned; otherwise bind throws, naming the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemKlineSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to obtain an instance and every field is known to be
   * non-null.
   */
  private ItemKlineSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView ivQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivQuestion = ivQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKlineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKlineSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned detached but with layout params sized for
    // parent when parent is given; with true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_kline_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKlineSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the single error path, with id
    // still set to the view that was not found. Reordering these lookups changes which id is
    // reported when more than one is absent.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type fails here with ClassCastException
      // instead of the missing-view exception.
      return new ItemKlineSettingsBinding((ConstraintLayout) rootView, cb, ivQuestion, tvTitle);
    }
    // getResourceName gives a name such as package:id/tv_title, and concat appends it to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
