/*
 * Binds the layout_function_page layout, a ConstraintLayout whose one required child is the
 * RecyclerView rvFunctionEntries. inflate creates the view and hands the root to bind, which finds
 * the RecyclerView by id and throws if it is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class LayoutFunctionPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFunctionEntries;

  private LayoutFunctionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFunctionEntries) {
    this.rootView = rootView;
    this.rvFunctionEntries = rvFunctionEntries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFunctionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFunctionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_function_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFunctionPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure can only report rvFunctionEntries. The root is cast to
      // ConstraintLayout only after this child is found.
      id = R.id.rvFunctionEntries;
      RecyclerView rvFunctionEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionEntries == null) {
        break missingId;
      }

      return new LayoutFunctionPageBinding((ConstraintLayout) rootView, rvFunctionEntries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
