/*
 * Binds the four views of the fragment_guide layout, a LinearLayout container, an ImageView and
 * two TextViews, under a FrameLayout root. It follows the same path as the other bindings: inflate
 * builds the layout, bind finds each child or throws, and the private constructor stores the
 * results.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout guideButtonLayoutId;

  @NonNull
  public final ImageView guideItemId;

  @NonNull
  public final TextView guidePassId;

  @NonNull
  public final TextView guideSeeAgainId;

  /**
   * The constructor is reached only from bind, after all four lookups have succeeded.
   */
  private FragmentGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout guideButtonLayoutId, @NonNull ImageView guideItemId,
      @NonNull TextView guidePassId, @NonNull TextView guideSeeAgainId) {
    this.rootView = rootView;
    this.guideButtonLayoutId = guideButtonLayoutId;
    this.guideItemId = guideItemId;
    this.guidePassId = guidePassId;
    this.guideSeeAgainId = guideSeeAgainId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so if several ids are missing, the message names the first
      // one in this sequence.
      id = R.id.guide_button_layout_id;
      LinearLayout guideButtonLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (guideButtonLayoutId == null) {
        break missingId;
      }

      id = R.id.guide_item_id;
      ImageView guideItemId = ViewBindings.findChildViewById(rootView, id);
      if (guideItemId == null) {
        break missingId;
      }

      id = R.id.guide_pass_id;
      TextView guidePassId = ViewBindings.findChildViewById(rootView, id);
      if (guidePassId == null) {
        break missingId;
      }

      id = R.id.guide_see_again_id;
      TextView guideSeeAgainId = ViewBindings.findChildViewById(rootView, id);
      if (guideSeeAgainId == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a non-FrameLayout root fails
      // here with a ClassCastException.
      return new FragmentGuideBinding((FrameLayout) rootView, guideButtonLayoutId, guideItemId,
          guidePassId, guideSeeAgainId);
    }
    // id still holds the lookup that returned null, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
