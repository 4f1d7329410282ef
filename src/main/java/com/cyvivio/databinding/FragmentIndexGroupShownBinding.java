/*
 * Binds the fragment_index_group_shown layout, whose root is itself a RecyclerView. inflate builds
 * it, and bind wraps that root without searching for children.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentIndexGroupShownBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView: the layout's list is its root, so both fields refer to one
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  private FragmentIndexGroupShownBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycleViewId) {
    this.rootView = rootView;
    this.recycleViewId = recycleViewId;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_group_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding bind(@NonNull View rootView) {
    // The only check bind makes; a null root throws a NullPointerException with message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is a cast, not a lookup. A root of another type fails with ClassCastException, and the
    // cast result is reused as recycleViewId.
    RecyclerView recycleViewId = (RecyclerView) rootView;

    return new FragmentIndexGroupShownBinding((RecyclerView) rootView, recycleViewId);
  }
}
