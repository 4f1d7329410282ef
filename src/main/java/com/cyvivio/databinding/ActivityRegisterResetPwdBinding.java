/*
 * Binds the activity_register_reset_pwd layout, a LinearLayout root with one required
 * NoScrollViewPager child. inflate builds the tree and passes its root to bind, which looks up
 * that one view and either wraps it with the root or throws, naming the missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class ActivityRegisterResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager nvpRegRes;

  private ActivityRegisterResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager nvpRegRes) {
    this.rootView = rootView;
    this.nvpRegRes = nvpRegRes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if asked for, is done below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterResetPwdBinding bind(@NonNull View rootView) {
    // The id is stored first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // This id comes from dz.astock.gdd.R, not the imported com.cyvivio.R.
      id = dz.astock.gdd.R.id.nvp_reg_res;
      // The generic lookup is cast to NoScrollViewPager at this assignment, so a view with this id
      // but of another type throws ClassCastException rather than taking the missing-id path.
      NoScrollViewPager nvpRegRes = ViewBindings.findChildViewById(rootView, id);
      if (nvpRegRes == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout
      // fails here rather than with the missing-view message.
      return new ActivityRegisterResetPwdBinding((LinearLayout) rootView, nvpRegRes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
