/*
 * Binds the item_table_scroll_view layout under a LinearLayout root. Its children are left and
 * right LinearLayout containers, an arrow RelativeLayout, two FrameLayouts and a
 * SyncHorizontalScrollView. inflate builds the tree from the resource and calls bind, which
 * resolves the six children by id in field order. Each lookup must succeed: the first id not found
 * stops the lookups and is reported by resource name in a NullPointerException, so no partly
 * filled instance is ever built.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;

public final class ItemTableScrollViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftContainerLayoutId;

  @NonNull
  public final LinearLayout rightContainerLayoutId;

  @NonNull
  public final RelativeLayout tableArrowLayoutId;

  @NonNull
  public final FrameLayout tableLeftImageId;

  /**
   * Typed as SyncHorizontalScrollView, so the view with this id in the layout must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final SyncHorizontalScrollView tableLeftRightScrollId;

  @NonNull
  public final FrameLayout tableRightImageId;

  private ItemTableScrollViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftContainerLayoutId, @NonNull LinearLayout rightContainerLayoutId,
      @NonNull RelativeLayout tableArrowLayoutId, @NonNull FrameLayout tableLeftImageId,
      @NonNull SyncHorizontalScrollView tableLeftRightScrollId,
      @NonNull FrameLayout tableRightImageId) {
    this.rootView = rootView;
    this.leftContainerLayoutId = leftContainerLayoutId;
    this.rightContainerLayoutId = rightContainerLayoutId;
    this.tableArrowLayoutId = tableArrowLayoutId;
    this.tableLeftImageId = tableLeftImageId;
    this.tableLeftRightScrollId = tableLeftRightScrollId;
    this.tableRightImageId = tableRightImageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_table_scroll_view, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so a null parent is accepted as long as
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableScrollViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run left container, right container, arrow layout, left image, scroll
      // view, then right image. When several are missing, the earliest in this order is the one
      // named.
      id = R.id.left_container_layout_id;
      LinearLayout leftContainerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.right_container_layout_id;
      LinearLayout rightContainerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.table_arrow_layout_id;
      RelativeLayout tableArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.table_left_image_id;
      FrameLayout tableLeftImageId = ViewBindings.findChildViewById(rootView, id);
      if (tableLeftImageId == null) {
        break missingId;
      }

      id = R.id.table_left_right_scroll_id;
      // findChildViewById returns the view under the variable's type. A view with this id of
      // another class throws ClassCastException at this assignment instead of reaching the null
      // check.
      SyncHorizontalScrollView tableLeftRightScrollId = ViewBindings.findChildViewById(rootView, id);
      if (tableLeftRightScrollId == null) {
        break missingId;
      }

      id = R.id.table_right_image_id;
      FrameLayout tableRightImageId = ViewBindings.findChildViewById(rootView, id);
      if (tableRightImageId == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null views. The root must be a
      // LinearLayout.
      return new ItemTableScrollViewBinding((LinearLayout) rootView, leftContainerLayoutId,
          rightContainerLayoutId, tableArrowLayoutId, tableLeftImageId, tableLeftRightScrollId,
          tableRightImageId);
    }
    // id still holds the failing lookup's id, so the name in the message matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
