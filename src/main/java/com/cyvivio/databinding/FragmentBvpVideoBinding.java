/*
 * Binds the fragment_bvp_video layout: a ConstraintLayout root holding a HorizontalScrollView, a
 * RadioGroup, a RecyclerView and a TextView. inflate builds the tree, and bind fetches the four
 * views by id. The binding is constructed only when all four are found; otherwise bind throws a
 * NullPointerException that names the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentBvpVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvBvp;

  @NonNull
  public final RadioGroup rgBvpVideo;

  @NonNull
  public final RecyclerView rvBvpVideo;

  @NonNull
  public final TextView tvBvpNoData;

  private FragmentBvpVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsvBvp, @NonNull RadioGroup rgBvpVideo,
      @NonNull RecyclerView rvBvpVideo, @NonNull TextView tvBvpNoData) {
    this.rootView = rootView;
    this.hsvBvp = hsvBvp;
    this.rgBvpVideo = rgBvpVideo;
    this.rvBvpVideo = rvBvpVideo;
    this.tvBvpNoData = tvBvpNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBvpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBvpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own ConstraintLayout; the optional parent
    // contributes only layout parameters.
    View root = inflater.inflate(R.layout.fragment_bvp_video, parent, false);
    // Requires a non-null parent when true; addView on a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBvpVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return with id set to the failed lookup. For instance, a missing
    // rg_bvp_video stops the search after hsv_bvp, and the error names rg_bvp_video.
    missingId: {
      id = R.id.hsv_bvp;
      HorizontalScrollView hsvBvp = ViewBindings.findChildViewById(rootView, id);
      if (hsvBvp == null) {
        break missingId;
      }

      // The remaining ids come from dz.astock.gdd.R, while hsv_bvp comes from com.cyvivio.R.
      id = dz.astock.gdd.R.id.rg_bvp_video;
      RadioGroup rgBvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (rgBvpVideo == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rv_bvp_video;
      RecyclerView rvBvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvBvpVideo == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_bvp_no_data;
      TextView tvBvpNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvBvpNoData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentBvpVideoBinding((ConstraintLayout) rootView, hsvBvp, rgBvpVideo,
          rvBvpVideo, tvBvpNoData);
    }
    // Only reached through a break; the resource name replaces the bare number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
