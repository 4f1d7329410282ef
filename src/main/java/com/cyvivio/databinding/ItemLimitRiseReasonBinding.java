/*
 * Binds a row with an ImageView and a TextView inside a ConstraintLayout. The root is also exposed
 * under its own id as limitRiseReasonLayoutId. bind finds the image and the text by id, takes the
 * layout field from the root itself instead of a lookup, and passes all three plus the root to the
 * constructor. Any absent child makes bind throw with that child's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemLimitRiseReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView limitRiseReasonIvId;

  /**
   * Refers to the same object as rootView, but is public, so callers can reach the root through
   * either this field or getRoot.
   */
  @NonNull
  public final ConstraintLayout limitRiseReasonLayoutId;

  @NonNull
  public final TextView limitRiseReasonTvId;

  private ItemLimitRiseReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView limitRiseReasonIvId,
      @NonNull ConstraintLayout limitRiseReasonLayoutId, @NonNull TextView limitRiseReasonTvId) {
    this.rootView = rootView;
    this.limitRiseReasonIvId = limitRiseReasonIvId;
    this.limitRiseReasonLayoutId = limitRiseReasonLayoutId;
    this.limitRiseReasonTvId = limitRiseReasonTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitRiseReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitRiseReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_limit_rise_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitRiseReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.limit_rise_reason_iv_id;
      ImageView limitRiseReasonIvId = ViewBindings.findChildViewById(rootView, id);
      if (limitRiseReasonIvId == null) {
        break missingId;
      }

      // The root carries this id itself, so it is used directly instead of searched for among its
      // children. The cast runs before the text lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when the text view is also absent.
      ConstraintLayout limitRiseReasonLayoutId = (ConstraintLayout) rootView;

      // Only the image and text lookups can break out, so id always holds one of those two ids on
      // the error path.
      id = R.id.limit_rise_reason_tv_id;
      TextView limitRiseReasonTvId = ViewBindings.findChildViewById(rootView, id);
      if (limitRiseReasonTvId == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as the layout field, so both
      // name one view.
      return new ItemLimitRiseReasonBinding((ConstraintLayout) rootView, limitRiseReasonIvId,
          limitRiseReasonLayoutId, limitRiseReasonTvId);
    }
    // Resolves the failed id to its resource name for the exception text, for example
    // package:id/limit_rise_reason_tv_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
