/*
 * Inflates or wraps the popup_minutes layout and holds typed references to its LinearLayout root
 * and two required child views. Callers get a binding from either inflate overload or from bind on
 * a view that is already inflated. Both inflate paths end in bind, which does each view lookup
 * once and throws if any of them is absent.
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
import com.cyvivio.app.widget.CustomBgLinearLayout;

public final class PopupMinutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomViewId;

  @NonNull
  public final CustomBgLinearLayout rootLayoutId;

  private PopupMinutesBinding(@NonNull LinearLayout rootView, @NonNull View bottomViewId,
      @NonNull CustomBgLinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.bottomViewId = bottomViewId;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters.
    // When attachToParent is true, the view is added by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_minutes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMinutesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path, where id
    // still holds the id that was just tried.
    missingId: {
      id = R.id.bottom_view_id;
      View bottomViewId = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewId == null) {
        break missingId;
      }

      id = R.id.root_layout_id;
      CustomBgLinearLayout rootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutId == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a LinearLayout, or a
      // ClassCastException is thrown.
      return new PopupMinutesBinding((LinearLayout) rootView, bottomViewId, rootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
