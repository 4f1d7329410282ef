/*
 * Binds the activity_image_shown layout, whose root is a RelativeLayout holding one required
 * ImageView, image_shown_id. Both inflate overloads inflate the layout and call bind, which
 * returns an instance only when that image view is found and otherwise throws with its resource
 * name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityImageShownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageShownId;

  private ActivityImageShownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageShownId) {
    this.rootView = rootView;
    this.imageShownId = imageShownId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment happens through addView, so bind receives the
    // layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_image_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_shown_id;
      ImageView imageShownId = ViewBindings.findChildViewById(rootView, id);
      if (imageShownId == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, since it is cast rather than looked up.
      return new ActivityImageShownBinding((RelativeLayout) rootView, imageShownId);
    }
    // id can only hold image_shown_id here, the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
