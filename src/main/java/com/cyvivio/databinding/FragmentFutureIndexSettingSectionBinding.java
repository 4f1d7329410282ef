/*
 * Binds the views of one fragment_future_index_setting_section layout: a section title and two
 * rows, each with a title image, a title text and three checkboxes. It can inflate the layout
 * itself, or bind a section root that is already inflated, as the settings container does three
 * times. bind looks up all eleven children in a fixed order and builds the binding only when every
 * one is found. The first missing child ends binding with a NullPointerException that names its
 * id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * 指数指标设置 - 每个指数
 */
public final class FragmentFutureIndexSettingSectionBinding implements ViewBinding {
  /**
   * Root of the section. bind casts the supplied view to LinearLayout, so a root of another type
   * throws ClassCastException even when all its children exist.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fisSectionLine1Cycle30Id;

  @NonNull
  public final CheckBox fisSectionLine1Cycle60Id;

  @NonNull
  public final CheckBox fisSectionLine1CycleDayId;

  /**
   * Title image and text of row one. The matching row-two pair is fisSectionLine2TitleIvId and
   * fisSectionLine2TitleTvId.
   */
  @NonNull
  public final ImageView fisSectionLine1TitleIvId;

  @NonNull
  public final TextView fisSectionLine1TitleTvId;

  @NonNull
  public final CheckBox fisSectionLine2Cycle30Id;

  @NonNull
  public final CheckBox fisSectionLine2Cycle60Id;

  @NonNull
  public final CheckBox fisSectionLine2CycleDayId;

  @NonNull
  public final ImageView fisSectionLine2TitleIvId;

  @NonNull
  public final TextView fisSectionLine2TitleTvId;

  /**
   * Section-level heading. bind looks it up last, so it is reported as missing only when all ten
   * row views were found.
   */
  @NonNull
  public final TextView fisSectionTitleId;

  private FragmentFutureIndexSettingSectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fisSectionLine1Cycle30Id, @NonNull CheckBox fisSectionLine1Cycle60Id,
      @NonNull CheckBox fisSectionLine1CycleDayId, @NonNull ImageView fisSectionLine1TitleIvId,
      @NonNull TextView fisSectionLine1TitleTvId, @NonNull CheckBox fisSectionLine2Cycle30Id,
      @NonNull CheckBox fisSectionLine2Cycle60Id, @NonNull CheckBox fisSectionLine2CycleDayId,
      @NonNull ImageView fisSectionLine2TitleIvId, @NonNull TextView fisSectionLine2TitleTvId,
      @NonNull TextView fisSectionTitleId) {
    this.rootView = rootView;
    this.fisSectionLine1Cycle30Id = fisSectionLine1Cycle30Id;
    this.fisSectionLine1Cycle60Id = fisSectionLine1Cycle60Id;
    this.fisSectionLine1CycleDayId = fisSectionLine1CycleDayId;
    this.fisSectionLine1TitleIvId = fisSectionLine1TitleIvId;
    this.fisSectionLine1TitleTvId = fisSectionLine1TitleTvId;
    this.fisSectionLine2Cycle30Id = fisSectionLine2Cycle30Id;
    this.fisSectionLine2Cycle60Id = fisSectionLine2Cycle60Id;
    this.fisSectionLine2CycleDayId = fisSectionLine2CycleDayId;
    this.fisSectionLine2TitleIvId = fisSectionLine2TitleIvId;
    this.fisSectionLine2TitleTvId = fisSectionLine2TitleTvId;
    this.fisSectionTitleId = fisSectionTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFutureIndexSettingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for a standalone root with no parent layout params. The result is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutureIndexSettingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, when given, only provides layout params, so
    // the inflater returns the section root itself rather than the parent, and bind can work on
    // that root.
    View root = inflater.inflate(R.layout.fragment_future_index_setting_section, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutureIndexSettingSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup and breaks on null, so after the block id holds
    // the first missing view. For example, if only fis_section_line2_cycle60_id is absent, the
    // first six lookups succeed, the seventh fails, and id is left at that value for the message.
    missingId: {
      id = R.id.fis_section_line1_cycle30_id;
      CheckBox fisSectionLine1Cycle30Id = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine1Cycle30Id == null) {
        break missingId;
      }

      id = R.id.fis_section_line1_cycle60_id;
      CheckBox fisSectionLine1Cycle60Id = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine1Cycle60Id == null) {
        break missingId;
      }

      id = R.id.fis_section_line1_cycle_day_id;
      CheckBox fisSectionLine1CycleDayId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine1CycleDayId == null) {
        break missingId;
      }

      id = R.id.fis_section_line1_title_iv_id;
      ImageView fisSectionLine1TitleIvId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine1TitleIvId == null) {
        break missingId;
      }

      id = R.id.fis_section_line1_title_tv_id;
      TextView fisSectionLine1TitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine1TitleTvId == null) {
        break missingId;
      }

      id = R.id.fis_section_line2_cycle30_id;
      CheckBox fisSectionLine2Cycle30Id = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine2Cycle30Id == null) {
        break missingId;
      }

      id = R.id.fis_section_line2_cycle60_id;
      CheckBox fisSectionLine2Cycle60Id = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine2Cycle60Id == null) {
        break missingId;
      }

      id = R.id.fis_section_line2_cycle_day_id;
      CheckBox fisSectionLine2CycleDayId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine2CycleDayId == null) {
        break missingId;
      }

      id = R.id.fis_section_line2_title_iv_id;
      ImageView fisSectionLine2TitleIvId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine2TitleIvId == null) {
        break missingId;
      }

      id = R.id.fis_section_line2_title_tv_id;
      TextView fisSectionLine2TitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionLine2TitleTvId == null) {
        break missingId;
      }

      id = R.id.fis_section_title_id;
      TextView fisSectionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (fisSectionTitleId == null) {
        break missingId;
      }

      return new FragmentFutureIndexSettingSectionBinding((LinearLayout) rootView,
          fisSectionLine1Cycle30Id, fisSectionLine1Cycle60Id, fisSectionLine1CycleDayId,
          fisSectionLine1TitleIvId, fisSectionLine1TitleTvId, fisSectionLine2Cycle30Id,
          fisSectionLine2Cycle60Id, fisSectionLine2CycleDayId, fisSectionLine2TitleIvId,
          fisSectionLine2TitleTvId, fisSectionTitleId);
    }
    // getResourceName returns the full resource name, for example
    // "<package>:id/fis_section_title_id", and concat appends it to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
