/*
 * Binds the dialog_product_tips layout to typed fields: a ConstraintLayout root with a close
 * ImageView, an inner ConstraintLayout and three TextViews. inflate inflates the layout and passes
 * its root to bind. bind finds each child by id and returns the binding only if all five are
 * present; otherwise it throws, naming the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogProductTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view again, not a child: bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContactUs;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTips;

  /**
   * Called only from bind, once all lookups have succeeded.
   */
  private DialogProductTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutContactUs, @NonNull TextView textView5,
      @NonNull TextView tvSure, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.ivClose = ivClose;
    this.layoutContactUs = layoutContactUs;
    this.textView5 = textView5;
    this.tvSure = tvSure;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, while a given parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_product_tips, parent, false);
    // A null parent with this flag true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and stop at the first null, so if both tvSure and tvTips are
    // missing, only tvSure is reported.
    missingId: {
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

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

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogProductTipsBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          ivClose, layoutContactUs, textView5, tvSure, tvTips);
    }
    // Reached only through a break; converts the saved id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
