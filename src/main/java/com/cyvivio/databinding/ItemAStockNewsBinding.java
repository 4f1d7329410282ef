/*
 * Binds the item_a_stock_news layout, whose root is a LinearLayout, and exposes its line, time and
 * title children as final fields. Both inflate methods end in bind. bind looks up the three
 * children in that order and throws, naming the first id it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemAStockNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemAStockNewsBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.line = line;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAStockNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAStockNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Passing true for attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_a_stock_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAStockNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The root cast throws a ClassCastException if the view given to bind is not a LinearLayout.
      return new ItemAStockNewsBinding((LinearLayout) rootView, line, time, title);
    }
    // id keeps the value set just before the failed lookup. For example, it holds R.id.time when
    // line exists but time does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
