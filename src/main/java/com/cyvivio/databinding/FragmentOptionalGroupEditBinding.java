/*
 * Binds the fragment_optional_group_edit layout: a ConstraintLayout root with two FrameLayouts, a
 * TextView and a DragSortListView found by id. inflate creates the tree and hands it to bind. bind
 * checks the four children in declaration order and returns a filled binding only when none is
 * missing. A missing child ends the checks early and becomes a NullPointerException that carries
 * that child's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class FragmentOptionalGroupEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ogeBottomLayoutId;

  @NonNull
  public final DragSortListView ogeListViewId;

  @NonNull
  public final TextView ogeNewGroupId;

  @NonNull
  public final FrameLayout ogeTitleLayoutId;

  private FragmentOptionalGroupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ogeBottomLayoutId, @NonNull DragSortListView ogeListViewId,
      @NonNull TextView ogeNewGroupId, @NonNull FrameLayout ogeTitleLayoutId) {
    this.rootView = rootView;
    this.ogeBottomLayoutId = ogeBottomLayoutId;
    this.ogeListViewId = ogeListViewId;
    this.ogeNewGroupId = ogeNewGroupId;
    this.ogeTitleLayoutId = ogeTitleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container yet; the root is left detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to form layout params; attaching is a separate step, so
    // both cases go through the same bind path.
    View root = inflater.inflate(R.layout.fragment_optional_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the error code after the labeled block and skips the constructor
    // call; control reaches the return only when all four lookups succeed.
    missingId: {
      id = R.id.oge_bottom_layout_id;
      FrameLayout ogeBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ogeBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.oge_list_view_id;
      DragSortListView ogeListViewId = ViewBindings.findChildViewById(rootView, id);
      if (ogeListViewId == null) {
        break missingId;
      }

      id = R.id.oge_new_group_id;
      TextView ogeNewGroupId = ViewBindings.findChildViewById(rootView, id);
      if (ogeNewGroupId == null) {
        break missingId;
      }

      id = R.id.oge_title_layout_id;
      FrameLayout ogeTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ogeTitleLayoutId == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because child lookups never match the view they
      // start from.
      return new FragmentOptionalGroupEditBinding((ConstraintLayout) rootView, ogeBottomLayoutId,
          ogeListViewId, ogeNewGroupId, ogeTitleLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
