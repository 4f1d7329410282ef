/*
 * Binds the item_no_more_news layout to a ConstraintLayout root and two children, a plain View and
 * a TextView. inflate creates the tree and passes it to bind. bind looks up both children and
 * creates the binding only when both exist; otherwise it throws an exception naming the missing
 * id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemNoMoreNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View noMoreLine;

  @NonNull
  public final TextView tvQnNoMore;

  private ItemNoMoreNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View noMoreLine,
      @NonNull TextView tvQnNoMore) {
    this.rootView = rootView;
    this.noMoreLine = noMoreLine;
    this.tvQnNoMore = tvQnNoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMoreNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMoreNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment depends on the flag below, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_no_more_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMoreNewsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one skips to the error below.
    int id;
    // no_more_line is checked first. If both children are missing, the error names no_more_line.
    missingId: {
      id = R.id.no_more_line;
      View noMoreLine = ViewBindings.findChildViewById(rootView, id);
      if (noMoreLine == null) {
        break missingId;
      }

      id = R.id.tv_qn_no_more;
      TextView tvQnNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvQnNoMore == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even after both lookups succeed.
      return new ItemNoMoreNewsBinding((ConstraintLayout) rootView, noMoreLine, tvQnNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
