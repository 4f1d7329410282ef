/*
 * Binds the view_login_wx layout, exposing its LinearLayout root and one required child
 * LinearLayout, imWxLogin. inflate creates the layout detached and optionally attaches it. bind
 * fails fast if the child is absent.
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

public final class ViewLoginWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout imWxLogin;

  /**
   * Private; bind is the only path, and it passes a non-null imWxLogin.
   */
  private ViewLoginWxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imWxLogin) {
    this.rootView = rootView;
    this.imWxLogin = imWxLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching, when requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_login_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginWxBinding bind(@NonNull View rootView) {
    // Only one lookup, so the id is checked directly without the labeled-block pattern.
    LinearLayout imWxLogin = ViewBindings.findChildViewById(rootView, R.id.im_wx_login);
    if (imWxLogin == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.im_wx_login);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ViewLoginWxBinding((LinearLayout) rootView, imWxLogin);
  }
}
