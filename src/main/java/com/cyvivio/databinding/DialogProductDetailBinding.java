/*
 * Binds the dialog_product_detail layout to typed fields: a ConstraintLayout root with two
 * ImageViews, an inner contact-us ConstraintLayout, a MyNestedScrollView and five TextViews.
 * inflate inflates the layout and forwards its root to bind. bind resolves each child by id and
 * builds the instance only when all are present; otherwise it throws with the name of the first id
 * it could not find. The root appears twice, as the private rootView returned by getRoot and as
 * the public contactUsRootLayoutId.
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
import com.cyvivio.app.widget.MyNestedScrollView;

public final class DialogProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for a
   * child; changes made through this field affect the whole dialog.
   */
  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDetailsImgPath;

  @NonNull
  public final ConstraintLayout layoutContactUs;

  @NonNull
  public final MyNestedScrollView nestedScrollViewId;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private DialogProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull ImageView ivClose,
      @NonNull ImageView ivDetailsImgPath, @NonNull ConstraintLayout layoutContactUs,
      @NonNull MyNestedScrollView nestedScrollViewId, @NonNull TextView textView,
      @NonNull TextView tvBrief, @NonNull TextView tvContent, @NonNull TextView tvOrder,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.ivClose = ivClose;
    this.ivDetailsImgPath = ivDetailsImgPath;
    this.layoutContactUs = layoutContactUs;
    this.nestedScrollViewId = nestedScrollViewId;
    this.textView = textView;
    this.tvBrief = tvBrief;
    this.tvContent = tvContent;
    this.tvOrder = tvOrder;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets a non-null parent supply layout params
    // without adding the view; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_product_detail, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup so the code after this block can report which one
    // failed. The order here decides which id is named when several are missing.
    missingId: {
      // The root is taken as the contact-us layout directly, with no lookup, so this step cannot
      // break out. A root that is not a ConstraintLayout throws ClassCastException before any
      // child is looked up.
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDetailsImgPath;
      ImageView ivDetailsImgPath = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsImgPath == null) {
        break missingId;
      }

      id = R.id.layout_contact_us;
      ConstraintLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_id;
      MyNestedScrollView nestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewId == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same reference as contactUsRootLayoutId.
      return new DialogProductDetailBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          ivClose, ivDetailsImgPath, layoutContactUs, nestedScrollViewId, textView, tvBrief,
          tvContent, tvOrder, tvProductName);
    }
    // Reached only through a break, with id holding the missing view's id; for example, a layout
    // without tvOrder produces a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
