/*
 * Binds the activity_guide layout, whose FrameLayout root holds a CirclePagerGuideView and a
 * ViewPager. inflate creates the tree and hands its root to bind, which finds both children by id
 * and throws an exception naming the first one that is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CirclePagerGuideView guidePagerGuideId;

  @NonNull
  public final ViewPager vp;

  private ActivityGuideBinding(@NonNull FrameLayout rootView,
      @NonNull CirclePagerGuideView guidePagerGuideId, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.guidePagerGuideId = guidePagerGuideId;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. addView attaches the root, which needs a non-null
    // parent, and bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // guide_pager_guide_id is checked before vp, so when both are missing the exception names
      // guide_pager_guide_id.
      id = R.id.guide_pager_guide_id;
      CirclePagerGuideView guidePagerGuideId = ViewBindings.findChildViewById(rootView, id);
      if (guidePagerGuideId == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout.
      return new ActivityGuideBinding((FrameLayout) rootView, guidePagerGuideId, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolves the failing id to its resource name, ending in id/vp when only the pager is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
