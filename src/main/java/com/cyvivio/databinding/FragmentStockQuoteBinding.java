/*
 * Wraps the view tree inflated from the fragment_stock_quote layout in an object that holds a
 * typed reference to each required view. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing tree to bind. Both routes end in bind, which looks up
 * every id and calls the private constructor only when all of them are present. The root must be a
 * LinearLayout, and it also serves as stockQuoteTopLayoutId, so that field and getRoot yield the
 * same view. A missing id ends in a NullPointerException that names it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;
import com.cyvivio.app.widget.quote.SyncScrollView;

public final class FragmentStockQuoteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind stores this same instance in
   * stockQuoteTopLayoutId as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SyncHorizontalScrollView contentHorsv;

  @NonNull
  public final TextView firstTitleId;

  @NonNull
  public final ListView leftContainerListview;

  @NonNull
  public final LinearLayout leftContainerListviewParentId;

  @NonNull
  public final FrameLayout leftRightBottomContainerId;

  @NonNull
  public final LinearLayout leftTitleContainer;

  @NonNull
  public final LinearLayout otherTitleContainer;

  @NonNull
  public final RefreshAndLoadView refresh;

  @NonNull
  public final ListView rightContainerListview;

  @NonNull
  public final SyncScrollView scrollviewId;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final LinearLayout stockQuoteFloatContentLayoutId;

  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never trigger a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout stockQuoteTopLayoutId;

  @NonNull
  public final FrameLayout stockQuoteTotalRootLayoutId;

  @NonNull
  public final LinearLayout tableHeaderLayoutId;

  @NonNull
  public final SyncHorizontalScrollView titleHorsv;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvResultId;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once to a
   * resolved view and never changes.
   */
  private FragmentStockQuoteBinding(@NonNull LinearLayout rootView,
      @NonNull SyncHorizontalScrollView contentHorsv, @NonNull TextView firstTitleId,
      @NonNull ListView leftContainerListview, @NonNull LinearLayout leftContainerListviewParentId,
      @NonNull FrameLayout leftRightBottomContainerId, @NonNull LinearLayout leftTitleContainer,
      @NonNull LinearLayout otherTitleContainer, @NonNull RefreshAndLoadView refresh,
      @NonNull ListView rightContainerListview, @NonNull SyncScrollView scrollviewId,
      @NonNull ImageView sortId, @NonNull LinearLayout stockQuoteFloatContentLayoutId,
      @NonNull FrameLayout stockQuoteRootLayoutId, @NonNull LinearLayout stockQuoteTopLayoutId,
      @NonNull FrameLayout stockQuoteTotalRootLayoutId, @NonNull LinearLayout tableHeaderLayoutId,
      @NonNull SyncHorizontalScrollView titleHorsv, @NonNull TextView tvLoadingId,
      @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.contentHorsv = contentHorsv;
    this.firstTitleId = firstTitleId;
    this.leftContainerListview = leftContainerListview;
    this.leftContainerListviewParentId = leftContainerListviewParentId;
    this.leftRightBottomContainerId = leftRightBottomContainerId;
    this.leftTitleContainer = leftTitleContainer;
    this.otherTitleContainer = otherTitleContainer;
    this.refresh = refresh;
    this.rightContainerListview = rightContainerListview;
    this.scrollviewId = scrollviewId;
    this.sortId = sortId;
    this.stockQuoteFloatContentLayoutId = stockQuoteFloatContentLayoutId;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
    this.stockQuoteTopLayoutId = stockQuoteTopLayoutId;
    this.stockQuoteTotalRootLayoutId = stockQuoteTotalRootLayoutId;
    this.tableHeaderLayoutId = tableHeaderLayoutId;
    this.titleHorsv = titleHorsv;
    this.tvLoadingId = tvLoadingId;
    this.tvResultId = tvResultId;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to build layout
   * params from, and the view is left unattached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static FragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false, even when attachToParent is true. A given parent is
    // used here only to build layout params for the root. Attaching happens separately so that
    // bind receives the layout's own root rather than the parent, which is what inflate returns
    // when it attaches itself.
    View root = inflater.inflate(R.layout.fragment_stock_quote, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockQuoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id. The
    // block ends in a return, so control reaches the code after it only when a view was absent.
    // Lookups run in this order, so when several views are missing only the first one checked is
    // reported.
    missingId: {
      id = R.id.content_horsv;
      SyncHorizontalScrollView contentHorsv = ViewBindings.findChildViewById(rootView, id);
      if (contentHorsv == null) {
        break missingId;
      }

      // This id and tv_result_id are taken from dz.astock.gdd.R, not com.cyvivio.R. A lookup
      // succeeds only if the inflated layout carries that same numeric id.
      id = dz.astock.gdd.R.id.first_title_id;
      TextView firstTitleId = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleId == null) {
        break missingId;
      }

      id = R.id.left_container_listview;
      ListView leftContainerListview = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerListview == null) {
        break missingId;
      }

      id = R.id.left_container_listview_parent_id;
      LinearLayout leftContainerListviewParentId = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerListviewParentId == null) {
        break missingId;
      }

      id = R.id.left_right_bottom_container_id;
      FrameLayout leftRightBottomContainerId = ViewBindings.findChildViewById(rootView, id);
      if (leftRightBottomContainerId == null) {
        break missingId;
      }

      id = R.id.left_title_container;
      LinearLayout leftTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleContainer == null) {
        break missingId;
      }

      id = R.id.other_title_container;
      LinearLayout otherTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherTitleContainer == null) {
        break missingId;
      }

      id = R.id.refresh;
      RefreshAndLoadView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.right_container_listview;
      ListView rightContainerListview = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerListview == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      SyncScrollView scrollviewId = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.sort_id;
      ImageView sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      id = R.id.stock_quote_float_content_layout_id;
      LinearLayout stockQuoteFloatContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteFloatContentLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      // The root is reused for this field instead of being searched for, so id is left unchanged
      // here. If rootView is not a LinearLayout, this cast throws ClassCastException instead of
      // the named NullPointerException.
      LinearLayout stockQuoteTopLayoutId = (LinearLayout) rootView;

      id = R.id.stock_quote_total_root_layout_id;
      FrameLayout stockQuoteTotalRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteTotalRootLayoutId == null) {
        break missingId;
      }

      id = R.id.table_header_layout_id;
      LinearLayout tableHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.title_horsv;
      SyncHorizontalScrollView titleHorsv = ViewBindings.findChildViewById(rootView, id);
      if (titleHorsv == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_result_id;
      TextView tvResultId = ViewBindings.findChildViewById(rootView, id);
      if (tvResultId == null) {
        break missingId;
      }

      // This cast of rootView to LinearLayout repeats the one above, so it cannot fail once that
      // one has passed.
      return new FragmentStockQuoteBinding((LinearLayout) rootView, contentHorsv, firstTitleId,
          leftContainerListview, leftContainerListviewParentId, leftRightBottomContainerId,
          leftTitleContainer, otherTitleContainer, refresh, rightContainerListview, scrollviewId,
          sortId, stockQuoteFloatContentLayoutId, stockQuoteRootLayoutId, stockQuoteTopLayoutId,
          stockQuoteTotalRootLayoutId, tableHeaderLayoutId, titleHorsv, tvLoadingId, tvResultId);
    }
    // Turns the numeric id into its package:type/entry name for the message; for example, an
    // absent sort_id yields a name ending in id/sort_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
