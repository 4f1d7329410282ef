/*
 * Wraps the item_stock_quote_right_content_layout layout. inflate builds the view tree from that
 * resource and hands its root to bind. bind looks up four required child views by id and keeps
 * them in final fields next to the root LinearLayout. The lookups run in a fixed order and stop at
 * the first id that cannot be found; that id is turned into its resource name for the
 * NullPointerException message. Callers that already hold an inflated view can call bind directly
 * and skip inflation.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemStockQuoteRightContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView tvLine1Content;

  @NonNull
  public final TextView tvLine2Content;

  private ItemStockQuoteRightContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imgMore,
      @NonNull TextView tvLine1Content, @NonNull TextView tvLine2Content) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgMore = imgMore;
    this.tvLine1Content = tvLine1Content;
    this.tvLine2Content = tvLine2Content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root takes no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means it returns the layout's own root rather than the parent,
    // so bind always receives this layout's LinearLayout; any add to parent happens on the next
    // lines.
    View root = inflater.inflate(R.layout.item_stock_quote_right_content_layout, parent, false);
    // parent is dereferenced only on this branch, so it must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the missing id. For example, if img_more is absent, id equals R.id.img_more when the
    // block exits.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.tv_line1_content;
      TextView tvLine1Content = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1Content == null) {
        break missingId;
      }

      id = R.id.tv_line2_content;
      TextView tvLine2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2Content == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. The cast requires the root to
      // be a LinearLayout.
      return new ItemStockQuoteRightContentLayoutBinding((LinearLayout) rootView, contentLayout,
          imgMore, tvLine1Content, tvLine2Content);
    }
    // getResourceName maps the int id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
