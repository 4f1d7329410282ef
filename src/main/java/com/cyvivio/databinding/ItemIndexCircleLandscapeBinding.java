/*
 * Binds the item_index_circle_landscape layout to a holder with a LinearLayout root, a child
 * LinearLayout, and a RadioGroup with two RadioButtons. inflate passes the tree to bind, which
 * checks children in order and throws for the first one missing. The root itself fills
 * itemLandscapeIndexRootLayoutId, so that field and rootView are one object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemIndexCircleLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemAllSkillLayoutId;

  /**
   * Same instance as rootView, set from the root in bind and never looked up.
   */
  @NonNull
  public final LinearLayout itemLandscapeIndexRootLayoutId;

  @NonNull
  public final RadioButton itemWeightForwardId;

  @NonNull
  public final RadioGroup itemWeightLayoutId;

  @NonNull
  public final RadioButton itemWeightNoneId;

  private ItemIndexCircleLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAllSkillLayoutId,
      @NonNull LinearLayout itemLandscapeIndexRootLayoutId,
      @NonNull RadioButton itemWeightForwardId, @NonNull RadioGroup itemWeightLayoutId,
      @NonNull RadioButton itemWeightNoneId) {
    this.rootView = rootView;
    this.itemAllSkillLayoutId = itemAllSkillLayoutId;
    this.itemLandscapeIndexRootLayoutId = itemLandscapeIndexRootLayoutId;
    this.itemWeightForwardId = itemWeightForwardId;
    this.itemWeightLayoutId = itemWeightLayoutId;
    this.itemWeightNoneId = itemWeightNoneId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the item is added below, and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_index_circle_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first, so it is reported if it is absent along with any radio view.
      id = R.id.item_all_skill_layout_id;
      LinearLayout itemAllSkillLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (itemAllSkillLayoutId == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it cannot be reported missing. A root
      // that is not a LinearLayout fails at this cast.
      LinearLayout itemLandscapeIndexRootLayoutId = (LinearLayout) rootView;

      // The two buttons are typed RadioButton and the group RadioGroup; views of other classes
      // under these ids fail with a ClassCastException at lookup.
      id = R.id.item_weight_forward_id;
      RadioButton itemWeightForwardId = ViewBindings.findChildViewById(rootView, id);
      if (itemWeightForwardId == null) {
        break missingId;
      }

      id = R.id.item_weight_layout_id;
      RadioGroup itemWeightLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (itemWeightLayoutId == null) {
        break missingId;
      }

      id = R.id.item_weight_none_id;
      RadioButton itemWeightNoneId = ViewBindings.findChildViewById(rootView, id);
      if (itemWeightNoneId == null) {
        break missingId;
      }

      // The same root object is passed twice, as the binding root and as
      // itemLandscapeIndexRootLayoutId.
      return new ItemIndexCircleLandscapeBinding((LinearLayout) rootView, itemAllSkillLayoutId,
          itemLandscapeIndexRootLayoutId, itemWeightForwardId, itemWeightLayoutId, itemWeightNoneId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
