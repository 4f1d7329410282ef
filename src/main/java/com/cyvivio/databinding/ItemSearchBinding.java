/*
 * Exposes the five child views of the item_search layout, two ImageViews, a LinearLayout and two
 * TextViews, through final fields on a ConstraintLayout root. inflate inflates the layout,
 * attaches it to the parent only on request, and calls bind. bind checks each ID in turn and
 * throws a NullPointerException naming the first absent one, so a returned binding never has a
 * null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final LinearLayout markNameLayoutId;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  private ItemSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView ivMark, @NonNull LinearLayout markNameLayoutId, @NonNull TextView tvCode,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivMark = ivMark;
    this.markNameLayoutId = markNameLayoutId;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent. The next line does the
    // attaching instead.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_add is resolved first, so it is the ID reported if several views are absent.
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.mark_name_layout_id;
      LinearLayout markNameLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markNameLayoutId == null) {
        break missingId;
      }

      // tv_code is also used by ItemPatternChooseSubBinding. The lookup only searches under this
      // root, so the same ID in another layout does not interfere.
      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root, matching the type that getRoot returns.
      return new ItemSearchBinding((ConstraintLayout) rootView, btnAdd, ivMark, markNameLayoutId,
          tvCode, tvName);
    }
    // The exception text includes the full resource name of the ID that failed, taken from the
    // root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
