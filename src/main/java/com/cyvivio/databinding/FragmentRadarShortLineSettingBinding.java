/*
 * Binds the fragment_radar_short_line_setting layout and exposes sixteen child views under a
 * ConstraintLayout root. Most of them are typed as TextView; btConfirm, btSelectAll and
 * btSelectInvert are typed as Button, and llButtons as LinearLayout. Callers obtain an instance
 * through inflate or bind. bind is the only place that resolves the views: it searches for each id
 * in turn and either builds the binding with all sixteen references or throws for the first id it
 * cannot find. Because every field is final, a binding never changes which views it refers to.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout {@code fragment_radar_short_line_setting}.
 *
 * <p>Here's an example of how to inflate and use a view binding:
 *
 * @example <pre>
 * void bindView() {
 *   View view = getLayoutInflater().inflate(R.layout.fragment_radar_short_line_setting, parent, false);
 *   FragmentRadarShortLineSettingBinding binding = FragmentRadarShortLineSettingBinding.bind(view);
 * }
 * </pre>
 */
public final class FragmentRadarShortLineSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btBigBuyAmt;

  @NonNull
  public final TextView btBigBuyVol;

  @NonNull
  public final TextView btBigSellAmt;

  @NonNull
  public final TextView btBigSellVol;

  @NonNull
  public final TextView btCloseDown;

  @NonNull
  public final TextView btCloseUp;

  /**
   * Typed as Button, not TextView, so a view with this id must be a Button (or a subclass) for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView btDown;

  @NonNull
  public final TextView btHight;

  @NonNull
  public final TextView btOpenDown;

  @NonNull
  public final TextView btOpenUp;

  @NonNull
  public final Button btSelectAll;

  @NonNull
  public final Button btSelectInvert;

  @NonNull
  public final TextView btSendRocket;

  @NonNull
  public final TextView btUp;

  @NonNull
  public final LinearLayout llButtons;

  private FragmentRadarShortLineSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btBigBuyAmt, @NonNull TextView btBigBuyVol, @NonNull TextView btBigSellAmt,
      @NonNull TextView btBigSellVol, @NonNull TextView btCloseDown, @NonNull TextView btCloseUp,
      @NonNull Button btConfirm, @NonNull TextView btDown, @NonNull TextView btHight,
      @NonNull TextView btOpenDown, @NonNull TextView btOpenUp, @NonNull Button btSelectAll,
      @NonNull Button btSelectInvert, @NonNull TextView btSendRocket, @NonNull TextView btUp,
      @NonNull LinearLayout llButtons) {
    this.rootView = rootView;
    this.btBigBuyAmt = btBigBuyAmt;
    this.btBigBuyVol = btBigBuyVol;
    this.btBigSellAmt = btBigSellAmt;
    this.btBigSellVol = btBigSellVol;
    this.btCloseDown = btCloseDown;
    this.btCloseUp = btCloseUp;
    this.btConfirm = btConfirm;
    this.btDown = btDown;
    this.btHight = btHight;
    this.btOpenDown = btOpenDown;
    this.btOpenUp = btOpenUp;
    this.btSelectAll = btSelectAll;
    this.btSelectInvert = btSelectInvert;
    this.btSendRocket = btSendRocket;
    this.btUp = btUp;
    this.llButtons = llButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarShortLineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarShortLineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout root itself. A
    // caller-supplied parent still affects the root's layout params.
    View root = inflater.inflate(R.layout.fragment_radar_short_line_setting, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarShortLineSettingBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups follow, each in the same pattern: set id, search under rootView, and break
    // out on null. Because id is overwritten before each search, its value on exit identifies the
    // exact view that was missing.
    missingId: {
      id = dz.astock.gdd.R.id.bt_bigBuyAmt;
      TextView btBigBuyAmt = ViewBindings.findChildViewById(rootView, id);
      if (btBigBuyAmt == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_bigBuyVol;
      TextView btBigBuyVol = ViewBindings.findChildViewById(rootView, id);
      if (btBigBuyVol == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_bigSellAmt;
      TextView btBigSellAmt = ViewBindings.findChildViewById(rootView, id);
      if (btBigSellAmt == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_bigSellVol;
      TextView btBigSellVol = ViewBindings.findChildViewById(rootView, id);
      if (btBigSellVol == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_closeDown;
      TextView btCloseDown = ViewBindings.findChildViewById(rootView, id);
      if (btCloseDown == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_closeUp;
      TextView btCloseUp = ViewBindings.findChildViewById(rootView, id);
      if (btCloseUp == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_confirm;
      // findChildViewById returns its result as the type the target variable needs. If the view
      // with this id is only a TextView, the implicit cast to Button throws ClassCastException
      // rather than taking the missing-view path.
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_down;
      TextView btDown = ViewBindings.findChildViewById(rootView, id);
      if (btDown == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_hight;
      TextView btHight = ViewBindings.findChildViewById(rootView, id);
      if (btHight == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_openDown;
      TextView btOpenDown = ViewBindings.findChildViewById(rootView, id);
      if (btOpenDown == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_openUp;
      TextView btOpenUp = ViewBindings.findChildViewById(rootView, id);
      if (btOpenUp == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_select_all;
      Button btSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btSelectAll == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_select_invert;
      Button btSelectInvert = ViewBindings.findChildViewById(rootView, id);
      if (btSelectInvert == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_sendRocket;
      TextView btSendRocket = ViewBindings.findChildViewById(rootView, id);
      if (btSendRocket == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.bt_up;
      TextView btUp = ViewBindings.findChildViewById(rootView, id);
      if (btUp == null) {
        break missingId;
      }

      // Last lookup. Only when this succeeds are all sixteen references known to be non-null,
      // which the NonNull fields rely on.
      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several arguments
      // share the TextView type. A swap here would compile but wire the wrong view to a field.
      return new FragmentRadarShortLineSettingBinding((ConstraintLayout) rootView, btBigBuyAmt,
          btBigBuyVol, btBigSellAmt, btBigSellVol, btCloseDown, btCloseUp, btConfirm, btDown,
          btHight, btOpenDown, btOpenUp, btSelectAll, btSelectInvert, btSendRocket, btUp,
          llButtons);
    }
    // Example: if bt_openUp and every later view are absent, the ten lookups before it succeed, id
    // holds bt_openUp's id, and the message names that id alone; the later misses are never
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
