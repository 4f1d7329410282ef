/*
 * Binds the dialog_product_pay layout to typed public fields: a ConstraintLayout root with an
 * EditText, a close ImageView, an inner ConstraintLayout and five TextViews. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each child by id in a fixed order
 * and either returns a complete binding or throws, naming the first absent id. The binding only
 * holds references, so reading the entered text or setting the labels is left to callers through
 * these fields.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogProductPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, since bind assigns it from the cast root; it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContactUs;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, because bind checks every argument for null before this runs.
   */
  private DialogProductPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull EditText etPassword,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutContactUs,
      @NonNull TextView textView5, @NonNull TextView tvError, @NonNull TextView tvForget,
      @NonNull TextView tvPrice, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.etPassword = etPassword;
    this.ivClose = ivClose;
    this.layoutContactUs = layoutContactUs;
    this.textView5 = textView5;
    this.tvError = tvError;
    this.tvForget = tvForget;
    this.tvPrice = tvPrice;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens through addView so the
    // method can still return the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_product_pay, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup, the break skips construction and jumps to the error code with id still set
    // to the id just searched. For example, with etPassword missing, the later lookups never run.
    missingId: {
      // Cast without a lookup, so a root of another type fails here with ClassCastException
      // instead of the missing-view error.
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_contact_us;
      ConstraintLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new DialogProductPayBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          etPassword, ivClose, layoutContactUs, textView5, tvError, tvForget, tvPrice, tvSure);
    }
    // getResourceName gives the id's full resource name, so the message names the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
