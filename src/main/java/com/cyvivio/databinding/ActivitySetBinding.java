/*
 * Binds the settings screen's layout to typed references for its thirty-one required child views
 * plus the root. inflate builds the tree from the activity_set layout, optionally attaches it, and
 * passes the root to bind. bind looks up each child by id in a fixed order and, once all are
 * found, passes them to the private constructor. A failed lookup stops the chain at that point and
 * becomes a NullPointerException naming the missing id, so callers either get a fully populated
 * binding or none. The binding only holds the views and never changes them.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Unlike the search binding, the root is not exposed as a public field and is reached only through
 * getRoot.
 */
public final class ActivitySetBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout; bind casts the inflated root to this type only after every child
   * lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the layout may use any view class for this id and the lookup cannot
   * fail on type.
   */
  @NonNull
  public final View block2Divider;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Button exitLoginId;

  @NonNull
  public final ImageView ivAboutArrow;

  @NonNull
  public final ImageView ivCancellationAccount;

  @NonNull
  public final ImageView ivThemeArrow;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final ConstraintLayout layoutAbout;

  @NonNull
  public final ConstraintLayout layoutAccount;

  @NonNull
  public final ConstraintLayout layoutIndexVersion;

  @NonNull
  public final ConstraintLayout layoutPrivacy;

  @NonNull
  public final ConstraintLayout layoutQuoteServerTitle;

  @NonNull
  public final ConstraintLayout layoutSecurity;

  @NonNull
  public final ConstraintLayout layoutTestFuncTitle;

  @NonNull
  public final ConstraintLayout layoutTheme;

  @NonNull
  public final ConstraintLayout layoutUpdate;

  @NonNull
  public final ConstraintLayout layoutUserProtocol;

  @NonNull
  public final LinearLayout setBlock2Id;

  @NonNull
  public final LinearLayout setBlock3Id;

  @NonNull
  public final LinearLayout setBlock4Id;

  /**
   * This is the platform android.widget.Switch, so the layout element with this id must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final Switch switchNotifyId;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCancellationAccount;

  @NonNull
  public final TextView tvIndexVersion;

  @NonNull
  public final View tvQuoteServerTopDivide;

  @NonNull
  public final View tvTestFuncTopDivide;

  @NonNull
  public final TextView tvThemeInfo;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final View vLinePrivacy;

  @NonNull
  public final View vLineProtocol;

  @NonNull
  public final View vSecurity;

  /**
   * Argument order must match the call in bind exactly, because many parameters share a type and a
   * swapped pair would still compile.
   */
  private ActivitySetBinding(@NonNull ConstraintLayout rootView, @NonNull View block2Divider,
      @NonNull Button exitLoginId, @NonNull ImageView ivAboutArrow,
      @NonNull ImageView ivCancellationAccount, @NonNull ImageView ivThemeArrow,
      @NonNull ImageView ivUpdateArrow, @NonNull ConstraintLayout layoutAbout,
      @NonNull ConstraintLayout layoutAccount, @NonNull ConstraintLayout layoutIndexVersion,
      @NonNull ConstraintLayout layoutPrivacy, @NonNull ConstraintLayout layoutQuoteServerTitle,
      @NonNull ConstraintLayout layoutSecurity, @NonNull ConstraintLayout layoutTestFuncTitle,
      @NonNull ConstraintLayout layoutTheme, @NonNull ConstraintLayout layoutUpdate,
      @NonNull ConstraintLayout layoutUserProtocol, @NonNull LinearLayout setBlock2Id,
      @NonNull LinearLayout setBlock3Id, @NonNull LinearLayout setBlock4Id,
      @NonNull Switch switchNotifyId, @NonNull TextView tvAboutTitle,
      @NonNull TextView tvCancellationAccount, @NonNull TextView tvIndexVersion,
      @NonNull View tvQuoteServerTopDivide, @NonNull View tvTestFuncTopDivide,
      @NonNull TextView tvThemeInfo, @NonNull TextView tvThemeTitle, @NonNull TextView tvUpdateInfo,
      @NonNull View vLinePrivacy, @NonNull View vLineProtocol, @NonNull View vSecurity) {
    this.rootView = rootView;
    this.block2Divider = block2Divider;
    this.exitLoginId = exitLoginId;
    this.ivAboutArrow = ivAboutArrow;
    this.ivCancellationAccount = ivCancellationAccount;
    this.ivThemeArrow = ivThemeArrow;
    this.ivUpdateArrow = ivUpdateArrow;
    this.layoutAbout = layoutAbout;
    this.layoutAccount = layoutAccount;
    this.layoutIndexVersion = layoutIndexVersion;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutQuoteServerTitle = layoutQuoteServerTitle;
    this.layoutSecurity = layoutSecurity;
    this.layoutTestFuncTitle = layoutTestFuncTitle;
    this.layoutTheme = layoutTheme;
    this.layoutUpdate = layoutUpdate;
    this.layoutUserProtocol = layoutUserProtocol;
    this.setBlock2Id = setBlock2Id;
    this.setBlock3Id = setBlock3Id;
    this.setBlock4Id = setBlock4Id;
    this.switchNotifyId = switchNotifyId;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCancellationAccount = tvCancellationAccount;
    this.tvIndexVersion = tvIndexVersion;
    this.tvQuoteServerTopDivide = tvQuoteServerTopDivide;
    this.tvTestFuncTopDivide = tvTestFuncTopDivide;
    this.tvThemeInfo = tvThemeInfo;
    this.tvThemeTitle = tvThemeTitle;
    this.tvUpdateInfo = tvUpdateInfo;
    this.vLinePrivacy = vLinePrivacy;
    this.vLineProtocol = vLineProtocol;
    this.vSecurity = vSecurity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that inflate produced or bind received.
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; attachToParent true with a null parent reaches addView
      // on null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all listed ids, whether it
   * came from inflate or was built elsewhere.
   */
  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Each step stores the id before its lookup, so on break id names exactly the absent view.
    // Lookups run in field order, so with both layout_theme and layout_update missing the message
    // names layout_theme.
    missingId: {
      id = R.id.block2_divider;
      // A null result means no view under rootView carries this id.
      View block2Divider = ViewBindings.findChildViewById(rootView, id);
      if (block2Divider == null) {
        break missingId;
      }

      id = R.id.exit_login_id;
      // The generic result is cast to Button at this assignment, so a view of another class with
      // this id throws ClassCastException here instead of breaking out.
      Button exitLoginId = ViewBindings.findChildViewById(rootView, id);
      if (exitLoginId == null) {
        break missingId;
      }

      id = R.id.iv_about_arrow;
      ImageView ivAboutArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutArrow == null) {
        break missingId;
      }

      id = R.id.iv_cancellation_account;
      ImageView ivCancellationAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCancellationAccount == null) {
        break missingId;
      }

      id = R.id.iv_theme_arrow;
      ImageView ivThemeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeArrow == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.layout_about;
      // Every lookup starts from rootView, not from a layout found earlier, so the order of these
      // steps does not depend on how the views are nested.
      ConstraintLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_account;
      ConstraintLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_index_version;
      ConstraintLayout layoutIndexVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndexVersion == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      ConstraintLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_quote_server_title;
      ConstraintLayout layoutQuoteServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteServerTitle == null) {
        break missingId;
      }

      id = R.id.layout_security;
      ConstraintLayout layoutSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurity == null) {
        break missingId;
      }

      id = R.id.layout_test_func_title;
      ConstraintLayout layoutTestFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestFuncTitle == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      ConstraintLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layout_update;
      ConstraintLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layout_user_protocol;
      ConstraintLayout layoutUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProtocol == null) {
        break missingId;
      }

      id = R.id.set_block2_id;
      // The three block containers are checked like any other child; a layout missing
      // set_block3_id fails here even when block 2 was found.
      LinearLayout setBlock2Id = ViewBindings.findChildViewById(rootView, id);
      if (setBlock2Id == null) {
        break missingId;
      }

      id = R.id.set_block3_id;
      LinearLayout setBlock3Id = ViewBindings.findChildViewById(rootView, id);
      if (setBlock3Id == null) {
        break missingId;
      }

      id = R.id.set_block4_id;
      LinearLayout setBlock4Id = ViewBindings.findChildViewById(rootView, id);
      if (setBlock4Id == null) {
        break missingId;
      }

      id = R.id.switch_notify_id;
      // The cast to Switch happens on assignment, so a toggle widget of another class with this id
      // raises ClassCastException rather than the missing-view exception.
      Switch switchNotifyId = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyId == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancellation_account;
      TextView tvCancellationAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationAccount == null) {
        break missingId;
      }

      id = R.id.tv_index_version;
      TextView tvIndexVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexVersion == null) {
        break missingId;
      }

      id = R.id.tv_quote_server_top_divide;
      // Plain View type again, so only the presence of this id is checked, not its class.
      View tvQuoteServerTopDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteServerTopDivide == null) {
        break missingId;
      }

      id = R.id.tv_test_func_top_divide;
      View tvTestFuncTopDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvTestFuncTopDivide == null) {
        break missingId;
      }

      id = R.id.tv_theme_info;
      TextView tvThemeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeInfo == null) {
        break missingId;
      }

      id = R.id.tv_theme_title;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.v_line_privacy;
      View vLinePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vLinePrivacy == null) {
        break missingId;
      }

      id = R.id.v_line_protocol;
      View vLineProtocol = ViewBindings.findChildViewById(rootView, id);
      if (vLineProtocol == null) {
        break missingId;
      }

      id = R.id.v_security;
      // Last lookup; control reaches the constructor call only when it succeeds.
      View vSecurity = ViewBindings.findChildViewById(rootView, id);
      if (vSecurity == null) {
        break missingId;
      }

      // The root cast happens only now, after all lookups. A wrongly typed root therefore surfaces
      // as ClassCastException only when every child exists; otherwise the missing-view exception
      // comes first.
      return new ActivitySetBinding((ConstraintLayout) rootView, block2Divider, exitLoginId,
          ivAboutArrow, ivCancellationAccount, ivThemeArrow, ivUpdateArrow, layoutAbout,
          layoutAccount, layoutIndexVersion, layoutPrivacy, layoutQuoteServerTitle, layoutSecurity,
          layoutTestFuncTitle, layoutTheme, layoutUpdate, layoutUserProtocol, setBlock2Id,
          setBlock3Id, setBlock4Id, switchNotifyId, tvAboutTitle, tvCancellationAccount,
          tvIndexVersion, tvQuoteServerTopDivide, tvTestFuncTopDivide, tvThemeInfo, tvThemeTitle,
          tvUpdateInfo, vLinePrivacy, vLineProtocol, vSecurity);
    }
    // getResourceName gives the package-qualified name of the id, so for v_security the name ends
    // in id/v_security. An id with no resource entry would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the exception propagates to the inflate call or to whoever called
    // bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
