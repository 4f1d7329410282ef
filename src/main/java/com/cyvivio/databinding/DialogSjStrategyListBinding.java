/*
 * Binds the dialog_sj_strategy_list layout: a FrameLayout root holding a RecyclerView, a
 * ConstraintLayout and a TriangleWidget. The inflate overloads delegate to bind, which checks the
 * three ids in order and throws, naming the first one that is absent. A successful bind returns a
 * binding whose fields are all non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.TriangleWidget;

public final class DialogSjStrategyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike sjDialogLayoutId and topTabId, this field is found by an id from another R class, as
   * bind notes.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final ConstraintLayout sjDialogLayoutId;

  @NonNull
  public final TriangleWidget topTabId;

  private DialogSjStrategyListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycleViewId, @NonNull ConstraintLayout sjDialogLayoutId,
      @NonNull TriangleWidget topTabId) {
    this.rootView = rootView;
    this.recycleViewId = recycleViewId;
    this.sjDialogLayoutId = sjDialogLayoutId;
    this.topTabId = topTabId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSjStrategyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSjStrategyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attachment happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sj_strategy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSjStrategyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Read from dz.astock.gdd.R, not com.cyvivio.R like the other ids here. The RecyclerView in
      // the layout must use that id.
      id = dz.astock.gdd.R.id.recycle_view_id;
      // Because this is the first lookup, a missing RecyclerView is reported before the other two
      // ids are checked.
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      id = R.id.sj_dialog_layout_id;
      ConstraintLayout sjDialogLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (sjDialogLayoutId == null) {
        break missingId;
      }

      id = R.id.top_tab_id;
      TriangleWidget topTabId = ViewBindings.findChildViewById(rootView, id);
      if (topTabId == null) {
        break missingId;
      }

      // The cast requires the layout's outer view to be a FrameLayout. Otherwise
      // ClassCastException is thrown, after all three lookups have already succeeded.
      return new DialogSjStrategyListBinding((FrameLayout) rootView, recycleViewId, sjDialogLayoutId,
          topTabId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
