/*
 * Binds the fragment_agreement_signing layout, whose root is a ConstraintLayout, to typed fields
 * for six children: a CheckBox, a LinearLayout and four TextViews. The inflate overloads inflate
 * the layout and hand the root to bind. bind finds each child by id in declaration order and stops
 * at the first absent one, throwing a NullPointerException with that id's resource name. A
 * returned binding therefore has every field non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentAgreementSigningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContractPrivacyServiceId;

  @NonNull
  public final CheckBox btnContractProtocolCbId;

  @NonNull
  public final TextView btnContractTitleId;

  @NonNull
  public final LinearLayout llLoginProtocol;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView8;

  /**
   * Called only from bind, once all six children have been found.
   */
  private FragmentAgreementSigningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContractPrivacyServiceId, @NonNull CheckBox btnContractProtocolCbId,
      @NonNull TextView btnContractTitleId, @NonNull LinearLayout llLoginProtocol,
      @NonNull TextView textView17, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btnContractPrivacyServiceId = btnContractPrivacyServiceId;
    this.btnContractProtocolCbId = btnContractProtocolCbId;
    this.btnContractTitleId = btnContractTitleId;
    this.llLoginProtocol = llLoginProtocol;
    this.textView17 = textView17;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementSigningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementSigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs. The parent only
    // shapes the root's layout params, and attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreement_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementSigningBinding bind(@NonNull View rootView) {
    // Set to each id right before its lookup so that, after a break, it names the missing view.
    // For example, if only textView8 is absent, all five earlier lookups pass and the message
    // names textView8.
    int id;
    missingId: {
      id = R.id.btn_contract_privacy_service_id;
      TextView btnContractPrivacyServiceId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractPrivacyServiceId == null) {
        break missingId;
      }

      id = R.id.btn_contract_protocol_cb_id;
      CheckBox btnContractProtocolCbId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractProtocolCbId == null) {
        break missingId;
      }

      id = R.id.btn_contract_title_id;
      TextView btnContractTitleId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractTitleId == null) {
        break missingId;
      }

      id = R.id.ll_login_protocol;
      LinearLayout llLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llLoginProtocol == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws a ClassCastException for a root of another type; it runs
      // only after all six lookups succeed.
      return new FragmentAgreementSigningBinding((ConstraintLayout) rootView,
          btnContractPrivacyServiceId, btnContractProtocolCbId, btnContractTitleId, llLoginProtocol,
          textView17, textView8);
    }
    // getResourceName converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
