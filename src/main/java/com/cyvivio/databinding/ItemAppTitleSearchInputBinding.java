/*
 * Binds the item_app_title_search_input layout, a LinearLayout root holding a cancel TextView, an
 * EditText and a spacer view. inflate passes the new view to bind, which finds the three children
 * in order and throws, naming the first missing id. The root is exposed both by getRoot and as
 * titleLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemAppTitleSearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EditText et;

  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  private ItemAppTitleSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull EditText et, @NonNull View spaceId,
      @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.et = et;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens below. Passing true for
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_app_title_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et;
      // The lookup result is cast to EditText, so a view with this id of another class throws a
      // ClassCastException.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // Taken directly from the root, because findChildViewById does not match rootView itself.
      // The root must be a LinearLayout.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ItemAppTitleSearchInputBinding((LinearLayout) rootView, btnCancel, et, spaceId,
          titleLayoutId);
    }
    // id holds the last value assigned before the failed lookup. For example, it holds R.id.et
    // when btn_cancel exists but et does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
