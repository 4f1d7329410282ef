/*
 * Binds the activity_warning_query layout, whose root is a RefreshAndLoadView, to one required
 * ListView and to the root itself. Both inflate overloads end in bind, which looks up the list,
 * throws if it is absent and otherwise stores the references in a final holder.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.RefreshAndLoadView;

public final class ActivityWarningQueryBinding implements ViewBinding {
  @NonNull
  private final RefreshAndLoadView rootView;

  @NonNull
  public final ListView warningListViewId;

  @NonNull
  public final RefreshAndLoadView warningQueryRootLayoutId;

  private ActivityWarningQueryBinding(@NonNull RefreshAndLoadView rootView,
      @NonNull ListView warningListViewId, @NonNull RefreshAndLoadView warningQueryRootLayoutId) {
    this.rootView = rootView;
    this.warningListViewId = warningListViewId;
    this.warningQueryRootLayoutId = warningQueryRootLayoutId;
  }

  @Override
  @NonNull
  public RefreshAndLoadView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_warning_query, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the list is looked up by id. If it is missing, id still holds its value and the code
    // after the block reports it.
    missingId: {
      id = R.id.warning_list_view_id;
      ListView warningListViewId = ViewBindings.findChildViewById(rootView, id);
      if (warningListViewId == null) {
        break missingId;
      }

      // The root is exposed under its own field rather than found by id, because findChildViewById
      // searches only below the view it is given and never returns that view itself.
      RefreshAndLoadView warningQueryRootLayoutId = (RefreshAndLoadView) rootView;

      return new ActivityWarningQueryBinding((RefreshAndLoadView) rootView, warningListViewId,
          warningQueryRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
