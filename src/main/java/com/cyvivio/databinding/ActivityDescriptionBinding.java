/*
 * Binds the description layout, whose root is a ScrollView holding a single required TextView.
 * inflate hands the inflated root to bind, which either finds txt_context below it or throws
 * naming that id.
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

public final class ActivityDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtContext;

  /**
   * Private. Only bind creates instances, after confirming the TextView exists.
   */
  private ActivityDescriptionBinding(@NonNull ScrollView rootView, @NonNull TextView txtContext) {
    this.rootView = rootView;
    this.txtContext = txtContext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the ScrollView root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txt_context;
      TextView txtContext = ViewBindings.findChildViewById(rootView, id);
      // With only one lookup, any failure here always reports txt_context.
      if (txtContext == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Another type throws
      // ClassCastException.
      return new ActivityDescriptionBinding((ScrollView) rootView, txtContext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
