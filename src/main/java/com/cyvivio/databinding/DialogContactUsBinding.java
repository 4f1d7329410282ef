/*
 * Binds the dialog_contact_us layout: a ConstraintLayout root, a LinearLayout, and a TextView.
 * inflate produces the root and passes it to bind, which checks the two child ids in order and
 * then builds the immutable binding. The root is exposed twice, through getRoot() and through
 * contactUsRootLayoutId.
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

public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root into it.
   */
  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final LinearLayout layoutContactUs;

  @NonNull
  public final TextView tvOk;

  private DialogContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull LinearLayout layoutContactUs,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.layoutContactUs = layoutContactUs;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so root is the layout's own
    // ConstraintLayout and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root's id is not searched for. A root that is not a ConstraintLayout causes a
      // ClassCastException. There is no break before the first id assignment, so id has a value on
      // every path that reaches the exception code.
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.layout_contact_us;
      LinearLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogContactUsBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          layoutContactUs, tvOk);
    }
    // id holds layout_contact_us or tv_ok, whichever is found missing first in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
