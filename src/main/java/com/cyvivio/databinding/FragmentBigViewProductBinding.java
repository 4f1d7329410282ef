/*
 * Wraps an inflated linear layout holding two RecyclerViews so callers reach both lists through
 * final fields. inflate produces the view tree, and bind fetches the two lists by id, returning
 * the binding or throwing for the first one it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentBigViewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSelected;

  private FragmentBigViewProductBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecommend, @NonNull RecyclerView rvSelected) {
    this.rootView = rootView;
    this.rvRecommend = rvRecommend;
    this.rvSelected = rvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with false returns the layout root; it is added to parent only on request.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_big_view_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigViewProductBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: rvRecommend, then rvSelected. When the block is left by break, id
    // names the one that was not found.
    missingId: {
      id = dz.astock.gdd.R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      // Reached only with both lists present. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new FragmentBigViewProductBinding((LinearLayout) rootView, rvRecommend, rvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
