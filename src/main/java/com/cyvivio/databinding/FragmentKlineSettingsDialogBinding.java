/*
 * Inflates the settings dialog layout and exposes its FrameLayout root and ten child views as
 * final typed fields. Callers either use inflate, which builds the view tree and hands it to bind,
 * or call bind on a tree they already hold. bind looks the views up one by one in a fixed order
 * and calls the private constructor only once every lookup has succeeded. The first id that is not
 * found ends the chain and is named in a NullPointerException, so a returned binding never holds a
 * null view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentKlineSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group groupWeight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RadioButton rbForwardWeight;

  @NonNull
  public final RadioButton rbNoneWeight;

  @NonNull
  public final RadioGroup rgSwitch;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentKlineSettingsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Group groupWeight, @NonNull ImageView ivClose, @NonNull LinearLayout layoutContent,
      @NonNull RadioButton rbForwardWeight, @NonNull RadioButton rbNoneWeight,
      @NonNull RadioGroup rgSwitch, @NonNull RecyclerView rvContent, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.groupWeight = groupWeight;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.rbForwardWeight = rbForwardWeight;
    this.rbNoneWeight = rbNoneWeight;
    this.rgSwitch = rgSwitch;
    this.rvContent = rvContent;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKlineSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater builds no parent LayoutParams for the root, and the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKlineSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is done below
    // with addView instead of by the inflater, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kline_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKlineSettingsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves this block, skips the return and falls through to the throw, with id still
    // holding the lookup that failed. For example, if tv_confirm is absent, the first seven
    // lookups succeed, id is R.id.tv_confirm, and the message ends with that resource name.
    missingId: {
      id = R.id.group_weight;
      Group groupWeight = ViewBindings.findChildViewById(rootView, id);
      if (groupWeight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rb_forward_weight;
      RadioButton rbForwardWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbForwardWeight == null) {
        break missingId;
      }

      id = R.id.rb_none_weight;
      RadioButton rbNoneWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbNoneWeight == null) {
        break missingId;
      }

      id = R.id.rg_switch;
      RadioGroup rgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitch == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentKlineSettingsDialogBinding((FrameLayout) rootView, groupWeight, ivClose,
          layoutContent, rbForwardWeight, rbNoneWeight, rgSwitch, rvContent, tvConfirm, tvTitle,
          tvType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
