/*
 * Binds the fragment_bvp_product_pay_result layout, rooted at a ConstraintLayout, to eight public
 * views: an ImageView, a LinearLayout and six TextViews. inflate creates the tree, and bind looks
 * each view up by id in order. bind passes them to the private constructor only when none is
 * missing; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentBvpProductPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvSearchOrder;

  /**
   * Reached only through bind, after the eight null checks. The fields are final, so the same view
   * objects stay in place for the binding's lifetime.
   */
  private FragmentBvpProductPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView tvBackHome,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderTime,
      @NonNull TextView tvSearchOrder) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.linearLayout2 = linearLayout2;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.tvBackHome = tvBackHome;
    this.tvOrderId = tvOrderId;
    this.tvOrderTime = tvOrderTime;
    this.tvSearchOrder = tvSearchOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBvpProductPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBvpProductPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that root is the inflated ConstraintLayout itself. With true the inflater
    // would return the parent, and bind's lookups and cast would see the parent instead.
    View root = inflater.inflate(R.layout.fragment_bvp_product_pay_result, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBvpProductPayResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks here, and the code after the block reports id. For example, if
    // imageView4 is present but linearLayout2 is not, the second check breaks and the message
    // names linearLayout2. The six remaining views are never searched.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // From here on, ids are taken from dz.astock.gdd.R; the earlier four come from
      // com.cyvivio.R.
      id = dz.astock.gdd.R.id.tvBackHome;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvSearchOrder;
      TextView tvSearchOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOrder == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new FragmentBvpProductPayResultBinding((ConstraintLayout) rootView, imageView4,
          linearLayout2, textView12, textView13, tvBackHome, tvOrderId, tvOrderTime, tvSearchOrder);
    }
    // Executed only after a break; turns the saved id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
