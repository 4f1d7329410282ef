/*
 * Holds direct references to the views of the fragment_future_index_setting layout, so callers
 * don't repeat id lookups. Callers get an instance through inflate, which builds the layout and
 * passes its root to bind, or they call bind on a root they already have. bind finds each required
 * child by id and wraps each of the three section containers in its own
 * FragmentFutureIndexSettingSectionBinding. Only after all of that succeeds does it call the
 * private constructor, so every public field of a returned instance is non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * 指数指标设置 - 容器
 */
public final class FragmentFutureIndexSettingBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to RelativeLayout, so the layout's root
   * element must be that type or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fisBottomLayoutId;

  @NonNull
  public final TextView fisBottomResetId;

  @NonNull
  public final TextView fisBottomSaveId;

  @NonNull
  public final TextView fisFunctionIntroduceId;

  /**
   * Each of the three section fields is a nested binding, not a view. Its own fields reach the
   * checkboxes and titles inside that section.
   */
  @NonNull
  public final FragmentFutureIndexSettingSectionBinding fisItemContentLayout1Id;

  @NonNull
  public final FragmentFutureIndexSettingSectionBinding fisItemContentLayout2Id;

  @NonNull
  public final FragmentFutureIndexSettingSectionBinding fisItemContentLayout3Id;

  private FragmentFutureIndexSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fisBottomLayoutId, @NonNull TextView fisBottomResetId,
      @NonNull TextView fisBottomSaveId, @NonNull TextView fisFunctionIntroduceId,
      @NonNull FragmentFutureIndexSettingSectionBinding fisItemContentLayout1Id,
      @NonNull FragmentFutureIndexSettingSectionBinding fisItemContentLayout2Id,
      @NonNull FragmentFutureIndexSettingSectionBinding fisItemContentLayout3Id) {
    this.rootView = rootView;
    this.fisBottomLayoutId = fisBottomLayoutId;
    this.fisBottomResetId = fisBottomResetId;
    this.fisBottomSaveId = fisBottomSaveId;
    this.fisFunctionIntroduceId = fisFunctionIntroduceId;
    this.fisItemContentLayout1Id = fisItemContentLayout1Id;
    this.fisItemContentLayout2Id = fisItemContentLayout2Id;
    this.fisItemContentLayout3Id = fisItemContentLayout3Id;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFutureIndexSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutureIndexSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent here only supplies layout params, and
    // the root returned is this layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_future_index_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutureIndexSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the first view
    // that was not found. The lookups run in the order written, and that order decides which id
    // the error reports.
    missingId: {
      id = R.id.fis_bottom_layout_id;
      LinearLayout fisBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fisBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.fis_bottom_reset_id;
      TextView fisBottomResetId = ViewBindings.findChildViewById(rootView, id);
      if (fisBottomResetId == null) {
        break missingId;
      }

      id = R.id.fis_bottom_save_id;
      TextView fisBottomSaveId = ViewBindings.findChildViewById(rootView, id);
      if (fisBottomSaveId == null) {
        break missingId;
      }

      id = R.id.fis_function_introduce_id;
      TextView fisFunctionIntroduceId = ViewBindings.findChildViewById(rootView, id);
      if (fisFunctionIntroduceId == null) {
        break missingId;
      }

      id = R.id.fis_item_content_layout1_id;
      View fisItemContentLayout1Id = ViewBindings.findChildViewById(rootView, id);
      if (fisItemContentLayout1Id == null) {
        break missingId;
      }
      // The nested bind checks the section's own children and throws with the section's missing
      // id. A failure there is reported from the child layout, not from this block.
      FragmentFutureIndexSettingSectionBinding binding_fisItemContentLayout1Id = FragmentFutureIndexSettingSectionBinding.bind(fisItemContentLayout1Id);

      id = R.id.fis_item_content_layout2_id;
      View fisItemContentLayout2Id = ViewBindings.findChildViewById(rootView, id);
      if (fisItemContentLayout2Id == null) {
        break missingId;
      }
      FragmentFutureIndexSettingSectionBinding binding_fisItemContentLayout2Id = FragmentFutureIndexSettingSectionBinding.bind(fisItemContentLayout2Id);

      id = R.id.fis_item_content_layout3_id;
      View fisItemContentLayout3Id = ViewBindings.findChildViewById(rootView, id);
      if (fisItemContentLayout3Id == null) {
        break missingId;
      }
      FragmentFutureIndexSettingSectionBinding binding_fisItemContentLayout3Id = FragmentFutureIndexSettingSectionBinding.bind(fisItemContentLayout3Id);

      return new FragmentFutureIndexSettingBinding((RelativeLayout) rootView, fisBottomLayoutId,
          fisBottomResetId, fisBottomSaveId, fisFunctionIntroduceId, binding_fisItemContentLayout1Id,
          binding_fisItemContentLayout2Id, binding_fisItemContentLayout3Id);
    }
    // getResourceName turns the numeric id into a name such as "<package>:id/fis_bottom_save_id",
    // which the exception message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
