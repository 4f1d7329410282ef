/*
 * Binds a news list item whose root is a RelativeLayout containing an image before the title, a
 * source text, a time text and a title text. bind treats the root itself as one of its fields and
 * finds the other four views by id. inflate always routes the freshly inflated root through bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemHkStockNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout itemRootLayoutId;

  @NonNull
  public final ImageView preTitleId;

  @NonNull
  public final TextView sourceId;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemHkStockNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRootLayoutId, @NonNull ImageView preTitleId,
      @NonNull TextView sourceId, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemRootLayoutId = itemRootLayoutId;
    this.preTitleId = preTitleId;
    this.sourceId = sourceId;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkStockNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkStockNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given. The flag below decides attachment and
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_hk_stock_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkStockNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked. It needs no null test because it is the root
      // itself.
      RelativeLayout itemRootLayoutId = (RelativeLayout) rootView;

      id = R.id.pre_title_id;
      ImageView preTitleId = ViewBindings.findChildViewById(rootView, id);
      if (preTitleId == null) {
        break missingId;
      }

      id = R.id.source_id;
      TextView sourceId = ViewBindings.findChildViewById(rootView, id);
      if (sourceId == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHkStockNewsBinding((RelativeLayout) rootView, itemRootLayoutId, preTitleId,
          sourceId, time, title);
    }
    // Only the four looked-up ids can reach this point. For example, a missing R.id.time gives a
    // message whose resource name ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
