/*
 * Binds the dz_fragment_security_setting layout, whose root is a ScrollView, to typed fields. bind
 * looks up seven children by id in order: three arrow images, three ConstraintLayout rows and a
 * TextView. It throws a NullPointerException naming the first id it cannot find. The field
 * setScrollViewLayoutId is not looked up but is the root itself, so it and getRoot() return the
 * same object. The inflate overloads only build the tree and delegate to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class DzFragmentSecuritySettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrowDeviceIvId;

  @NonNull
  public final ImageView arrowMobileIvId;

  @NonNull
  public final ImageView arrowThirdIvId;

  @NonNull
  public final ConstraintLayout setLoginPwdLayoutId;

  @NonNull
  public final ConstraintLayout setMobileLayoutId;

  @NonNull
  public final ConstraintLayout setPayPwdLayoutId;

  /**
   * Same object as rootView; both are set from the cast root in bind.
   */
  @NonNull
  public final ScrollView setScrollViewLayoutId;

  @NonNull
  public final TextView ssMobileTvId;

  private DzFragmentSecuritySettingBinding(@NonNull ScrollView rootView,
      @NonNull ImageView arrowDeviceIvId, @NonNull ImageView arrowMobileIvId,
      @NonNull ImageView arrowThirdIvId, @NonNull ConstraintLayout setLoginPwdLayoutId,
      @NonNull ConstraintLayout setMobileLayoutId, @NonNull ConstraintLayout setPayPwdLayoutId,
      @NonNull ScrollView setScrollViewLayoutId, @NonNull TextView ssMobileTvId) {
    this.rootView = rootView;
    this.arrowDeviceIvId = arrowDeviceIvId;
    this.arrowMobileIvId = arrowMobileIvId;
    this.arrowThirdIvId = arrowThirdIvId;
    this.setLoginPwdLayoutId = setLoginPwdLayoutId;
    this.setMobileLayoutId = setMobileLayoutId;
    this.setPayPwdLayoutId = setPayPwdLayoutId;
    this.setScrollViewLayoutId = setScrollViewLayoutId;
    this.ssMobileTvId = ssMobileTvId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentSecuritySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentSecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dz_fragment_security_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentSecuritySettingBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break id names the view that was absent.
    // For example, if set_mobile_layout_id is missing, the thrown message ends in that entry name.
    int id;
    missingId: {
      id = R.id.arrow_device_iv_id;
      ImageView arrowDeviceIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowDeviceIvId == null) {
        break missingId;
      }

      id = R.id.arrow_mobile_iv_id;
      ImageView arrowMobileIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowMobileIvId == null) {
        break missingId;
      }

      id = R.id.arrow_third_iv_id;
      ImageView arrowThirdIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowThirdIvId == null) {
        break missingId;
      }

      // From here on the ids are read from dz.astock.gdd.R instead of com.cyvivio.R, so these four
      // must be declared there. The three arrow ids above still come from com.cyvivio.R.
      id = dz.astock.gdd.R.id.set_login_pwd_layout_id;
      ConstraintLayout setLoginPwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setLoginPwdLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.set_mobile_layout_id;
      ConstraintLayout setMobileLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMobileLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.set_pay_pwd_layout_id;
      ConstraintLayout setPayPwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPayPwdLayoutId == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast directly, which throws a ClassCastException if it
      // is not a ScrollView. The cast sits between lookups, so it is reached only when the six ids
      // before it were found, and the ss_mobile_tv_id check still runs after it.
      ScrollView setScrollViewLayoutId = (ScrollView) rootView;

      id = dz.astock.gdd.R.id.ss_mobile_tv_id;
      TextView ssMobileTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssMobileTvId == null) {
        break missingId;
      }

      return new DzFragmentSecuritySettingBinding((ScrollView) rootView, arrowDeviceIvId,
          arrowMobileIvId, arrowThirdIvId, setLoginPwdLayoutId, setMobileLayoutId,
          setPayPwdLayoutId, setScrollViewLayoutId, ssMobileTvId);
    }
    // getResourceName yields the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
