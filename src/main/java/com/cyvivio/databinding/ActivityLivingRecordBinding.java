/*
 * Maps the activity_living_record layout onto typed view fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. The root ConstraintLayout also serves
 * as lrRootLayoutId, so that field and getRoot() return the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityLivingRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView livingRecordHorTabLayoutId;

  @NonNull
  public final LinearLayout livingRecordTabLayoutId;

  @NonNull
  public final FrameLayout lrFragmentContainerId;

  @NonNull
  public final ConstraintLayout lrRootLayoutId;

  @NonNull
  public final View lrTabDivideId;

  /**
   * Private, so bind is the only way to create an instance, and every field of an instance holds a
   * non-null view.
   */
  private ActivityLivingRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView livingRecordHorTabLayoutId,
      @NonNull LinearLayout livingRecordTabLayoutId, @NonNull FrameLayout lrFragmentContainerId,
      @NonNull ConstraintLayout lrRootLayoutId, @NonNull View lrTabDivideId) {
    this.rootView = rootView;
    this.livingRecordHorTabLayoutId = livingRecordHorTabLayoutId;
    this.livingRecordTabLayoutId = livingRecordTabLayoutId;
    this.lrFragmentContainerId = lrFragmentContainerId;
    this.lrRootLayoutId = lrRootLayoutId;
    this.lrTabDivideId = lrTabDivideId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for root. Attaching happens separately through addView when asked, and a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_living_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivingRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding the first
    // view not found. The fixed order of lookups decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.living_record_hor_tab_layout_id;
      HorizontalScrollView livingRecordHorTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordHorTabLayoutId == null) {
        break missingId;
      }

      id = R.id.living_record_tab_layout_id;
      LinearLayout livingRecordTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (livingRecordTabLayoutId == null) {
        break missingId;
      }

      id = R.id.lr_fragment_container_id;
      FrameLayout lrFragmentContainerId = ViewBindings.findChildViewById(rootView, id);
      if (lrFragmentContainerId == null) {
        break missingId;
      }

      // The root itself fills this field by a cast rather than a search, because findChildViewById
      // looks only below the root. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout lrRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.lr_tab_divide_id;
      View lrTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (lrTabDivideId == null) {
        break missingId;
      }

      return new ActivityLivingRecordBinding((ConstraintLayout) rootView,
          livingRecordHorTabLayoutId, livingRecordTabLayoutId, lrFragmentContainerId,
          lrRootLayoutId, lrTabDivideId);
    }
    // Reached only by a break. For example, if only the divider is absent, id is still
    // R.id.lr_tab_divide_id, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
