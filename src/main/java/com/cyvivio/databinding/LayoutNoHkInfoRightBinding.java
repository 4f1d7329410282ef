/*
 * Binds the layout_no_hk_info_right layout: a LinearLayout root and a single TextView,
 * tvSubscribeInfo. Both inflate overloads end in bind, which locates the TextView by id. It
 * returns the binding, or throws naming that id when the view is missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class LayoutNoHkInfoRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubscribeInfo;

  private LayoutNoHkInfoRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubscribeInfo) {
    this.rootView = rootView;
    this.tvSubscribeInfo = tvSubscribeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoHkInfoRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoHkInfoRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attaching is a separate addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_hk_info_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoHkInfoRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_subscribe_info;
      TextView tvSubscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeInfo == null) {
        break missingId;
      }

      // The root is cast here, after the lookup. A root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-id message.
      return new LayoutNoHkInfoRightBinding((LinearLayout) rootView, tvSubscribeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
