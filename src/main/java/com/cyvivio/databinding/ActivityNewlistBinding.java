/*
 * Binds the activity_newlist layout. The root LinearLayout doubles as the layout field, and a
 * single ListView child is looked up by ID; inflate only builds the tree and delegates to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityNewlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ListView list;

  private ActivityNewlistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.layout = layout;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_newlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewlistBinding bind(@NonNull View rootView) {
    // The root itself serves as the layout field, with no lookup. Because this cast runs before
    // the labeled block, a root that is not a LinearLayout throws ClassCastException before any ID
    // is checked.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.list;
      // The only required child. A null result breaks out to the exception below, with id still
      // set to R.id.list.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView and layout are the same object, so getRoot() and the layout field refer to one
      // view.
      return new ActivityNewlistBinding((LinearLayout) rootView, layout, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
