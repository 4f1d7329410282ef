/*
 * Binds activity_launcher, a RelativeLayout root with one ImageView and one TextView. inflate
 * builds the tree, attaches it to a parent only on request, and passes it to bind. bind resolves
 * both children by id and throws, naming the first one missing.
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

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appBgId;

  @NonNull
  public final TextView jumpId;

  private ActivityLauncherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appBgId,
      @NonNull TextView jumpId) {
    this.rootView = rootView;
    this.appBgId = appBgId;
    this.jumpId = jumpId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout; attaching through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search. If app_bg_id is missing, the jump_id lookup never runs and the
    // message names app_bg_id; if only jump_id is missing, it names jump_id.
    missingId: {
      id = R.id.app_bg_id;
      ImageView appBgId = ViewBindings.findChildViewById(rootView, id);
      if (appBgId == null) {
        break missingId;
      }

      id = R.id.jump_id;
      TextView jumpId = ViewBindings.findChildViewById(rootView, id);
      if (jumpId == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new ActivityLauncherBinding((RelativeLayout) rootView, appBgId, jumpId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
