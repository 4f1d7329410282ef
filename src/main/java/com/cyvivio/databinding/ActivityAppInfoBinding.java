/*
 * Binds the app-info layout, a ScrollView root wrapping one TextView, to a typed field. inflate
 * builds the tree from R.layout.activity_app_info and passes it to bind, which finds the text view
 * by id or throws naming its id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appInfoContentId;

  private ActivityAppInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView appInfoContentId) {
    this.rootView = rootView;
    this.appInfoContentId = appInfoContentId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view when asked, and it
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, a break here always means app_info_content_id was not found, and the
    // message names it.
    missingId: {
      id = R.id.app_info_content_id;
      TextView appInfoContentId = ViewBindings.findChildViewById(rootView, id);
      if (appInfoContentId == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; otherwise it throws ClassCastException.
      return new ActivityAppInfoBinding((ScrollView) rootView, appInfoContentId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
