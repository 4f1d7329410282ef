/*
 * Binds the dialog_sj_calendar_day layout, whose FrameLayout root holds one required TextView,
 * item_tv_id. inflate creates the layout and passes its root to bind, which looks up the text view
 * and fails with the missing id's name if it is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DialogSjCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemTvId;

  @NonNull
  public final FrameLayout itemTvLayoutId;

  private DialogSjCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull TextView itemTvId,
      @NonNull FrameLayout itemTvLayoutId) {
    this.rootView = rootView;
    this.itemTvId = itemTvId;
    this.itemTvLayoutId = itemTvLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSjCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSjCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sj_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSjCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_tv_id;
      TextView itemTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemTvId == null) {
        break missingId;
      }

      // itemTvLayoutId is the root view itself rather than a child lookup, so it and rootView
      // refer to the same FrameLayout. A root of any other type throws ClassCastException here.
      FrameLayout itemTvLayoutId = (FrameLayout) rootView;

      return new DialogSjCalendarDayBinding((FrameLayout) rootView, itemTvId, itemTvLayoutId);
    }
    // Reached only through the single break above, so the name reported is always that of
    // item_tv_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
