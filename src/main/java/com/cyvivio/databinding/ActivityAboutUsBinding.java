/*
 * Binds the about-us layout to typed fields: a RelativeLayout root holding text views, divider
 * views, a logo, three row containers and three arrow images. inflate builds the view tree from
 * R.layout.activity_about_us and hands it to bind. bind looks up each child by id in a fixed
 * order, then either constructs the binding or throws with the name of the first id it could not
 * find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentInfoId;

  @NonNull
  public final TextView copyrightId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout line1;

  @NonNull
  public final RelativeLayout line2;

  @NonNull
  public final RelativeLayout line3;

  @NonNull
  public final ImageView mzTitleArrowId;

  @NonNull
  public final ImageView privacyTitleArrowId;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout rootAboutUsLayoutId;

  @NonNull
  public final ImageView serviceTitleArrowId;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentInfoId,
      @NonNull TextView copyrightId, @NonNull View divide2Id, @NonNull View divideId,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout line1, @NonNull RelativeLayout line2,
      @NonNull RelativeLayout line3, @NonNull ImageView mzTitleArrowId,
      @NonNull ImageView privacyTitleArrowId, @NonNull RelativeLayout rootAboutUsLayoutId,
      @NonNull ImageView serviceTitleArrowId) {
    this.rootView = rootView;
    this.contentInfoId = contentInfoId;
    this.copyrightId = copyrightId;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
    this.ivLogo = ivLogo;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.mzTitleArrowId = mzTitleArrowId;
    this.privacyTitleArrowId = privacyTitleArrowId;
    this.rootAboutUsLayoutId = rootAboutUsLayoutId;
    this.serviceTitleArrowId = serviceTitleArrowId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params built by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; the parent is still used to build the
    // root's layout params, and attachment happens below only when requested. With attachToParent
    // true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so if any view is null the break skips the
    // return and the code after the block reports exactly that id. For example, if iv_logo is
    // absent, the four earlier lookups succeed, id holds R.id.iv_logo and the message names it.
    missingId: {
      id = R.id.content_info_id;
      TextView contentInfoId = ViewBindings.findChildViewById(rootView, id);
      if (contentInfoId == null) {
        break missingId;
      }

      id = R.id.copyright_id;
      TextView copyrightId = ViewBindings.findChildViewById(rootView, id);
      if (copyrightId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.line1;
      RelativeLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      RelativeLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      RelativeLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.mz_title_arrow_id;
      ImageView mzTitleArrowId = ViewBindings.findChildViewById(rootView, id);
      if (mzTitleArrowId == null) {
        break missingId;
      }

      id = R.id.privacy_title_arrow_id;
      ImageView privacyTitleArrowId = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleArrowId == null) {
        break missingId;
      }

      // The root itself is this field, so it needs no lookup or null check; the cast fails with
      // ClassCastException if the given view is not a RelativeLayout.
      RelativeLayout rootAboutUsLayoutId = (RelativeLayout) rootView;

      id = R.id.service_title_arrow_id;
      ImageView serviceTitleArrowId = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleArrowId == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((RelativeLayout) rootView, contentInfoId, copyrightId,
          divide2Id, divideId, ivLogo, line1, line2, line3, mzTitleArrowId, privacyTitleArrowId,
          rootAboutUsLayoutId, serviceTitleArrowId);
    }
    // Reached only after a break; getResourceName turns the int id into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
