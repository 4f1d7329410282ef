/*
 * Binds the dialog_banner layout, rooted in a ConstraintLayout, to a CardView and two ImageViews.
 * Both inflate overloads lead to bind, which looks up the three ids in turn and throws with the
 * name of the first one missing. A returned holder therefore has every field set.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBannerPic;

  @NonNull
  public final ImageView imgClose;

  private DialogBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgBannerPic, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgBannerPic = imgBannerPic;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params derived from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order cardView, img_banner_pic, img_close. If img_banner_pic is absent,
    // for example, the block is left with id set to it and img_close is never searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_banner_pic;
      ImageView imgBannerPic = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerPic == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogBannerBinding((ConstraintLayout) rootView, cardView, imgBannerPic,
          imgClose);
    }
    // This turns the stored int id, such as the one for a missing img_close, back into its
    // resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
