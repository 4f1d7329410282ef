package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class FragmentIndexSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragSortListView indexMainListViewId;

  @NonNull
  public final FrameLayout layoutAddIndex;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final TextView tvAddIndex;

  private FragmentIndexSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull DragSortListView indexMainListViewId, @NonNull FrameLayout layoutAddIndex,
      @NonNull View titleDivideId, @NonNull TextView tvAddIndex) {
    this.rootView = rootView;
    this.indexMainListViewId = indexMainListViewId;
    this.layoutAddIndex = layoutAddIndex;
    this.titleDivideId = titleDivideId;
    this.tvAddIndex = tvAddIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attach, and the view is added afterwards only when
   * attachToParent is true. A null parent with true throws at addView.
   */
  @NonNull
  public static FragmentIndexSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored before its lookup, so after a break, id names the first missing view.
    missingId: {
      id = R.id.index_main_list_view_id;
      DragSortListView indexMainListViewId = ViewBindings.findChildViewById(rootView, id);
      if (indexMainListViewId == null) {
        break missingId;
      }

      id = R.id.layout_add_index;
      FrameLayout layoutAddIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddIndex == null) {
        break missingId;
      }

      // Unlike the other IDs, this one comes from dz.astock.gdd.R rather than com.cyvivio.R. It
      // must equal the ID used in the inflated layout, or the lookup returns null and bind throws
      // with this ID's resource name.
      id = dz.astock.gdd.R.id.title_divide_id;
      View titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      id = R.id.tv_add_index;
      TextView tvAddIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvAddIndex == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException. This is checked only after
      // all four children are found.
      return new FragmentIndexSettingsBinding((RelativeLayout) rootView, indexMainListViewId,
          layoutAddIndex, titleDivideId, tvAddIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
