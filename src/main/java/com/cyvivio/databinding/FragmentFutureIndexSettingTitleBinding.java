/*
 * Binds the fragment_future_index_setting_title layout, a RelativeLayout root with a title text
 * and a mark view, through inflate or a direct bind call. bind requires both children, and
 * otherwise throws a NullPointerException naming the id that is missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * 指数指标设置 - 标题
 */
public final class FragmentFutureIndexSettingTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fisItemTitleId;

  /**
   * Typed as a plain View, so the layout may use any view type for the mark without breaking this
   * binding.
   */
  @NonNull
  public final View fisItemTitleMarkId;

  private FragmentFutureIndexSettingTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fisItemTitleId, @NonNull View fisItemTitleMarkId) {
    this.rootView = rootView;
    this.fisItemTitleId = fisItemTitleId;
    this.fisItemTitleMarkId = fisItemTitleMarkId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFutureIndexSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutureIndexSettingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_future_index_setting_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutureIndexSettingTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. If fis_item_title_id is found but fis_item_title_mark_id is
    // not, id stays at the mark's id and the message below names it.
    missingId: {
      id = R.id.fis_item_title_id;
      TextView fisItemTitleId = ViewBindings.findChildViewById(rootView, id);
      if (fisItemTitleId == null) {
        break missingId;
      }

      id = R.id.fis_item_title_mark_id;
      View fisItemTitleMarkId = ViewBindings.findChildViewById(rootView, id);
      if (fisItemTitleMarkId == null) {
        break missingId;
      }

      return new FragmentFutureIndexSettingTitleBinding((RelativeLayout) rootView, fisItemTitleId,
          fisItemTitleMarkId);
    }
    // Uses rootView's resources to turn the numeric id into its readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
