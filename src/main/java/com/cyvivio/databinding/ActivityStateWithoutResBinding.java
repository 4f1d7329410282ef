/*
 * Gives typed access to the activity_state_without_res layout: a LinearLayout root with one button
 * and one text view. The inflate overloads lead to bind, which needs both children and throws
 * NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityStateWithoutResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreement;

  @NonNull
  public final TextView txtContext;

  private ActivityStateWithoutResBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreement, @NonNull TextView txtContext) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.txtContext = txtContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView attaches by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_state_without_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStateWithoutResBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // This id comes from dz.astock.gdd.R, not com.cyvivio.R. The lookup succeeds only if that
      // constant equals the id the layout gives the button.
      id = dz.astock.gdd.R.id.btn_agreement;
      Button btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      // Looked up only after the button is found, so when both are absent the message names the
      // button's id.
      id = R.id.txt_context;
      TextView txtContext = ViewBindings.findChildViewById(rootView, id);
      if (txtContext == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityStateWithoutResBinding((LinearLayout) rootView, btnAgreement, txtContext);
    }
    // id holds whichever lookup failed. If that id is unknown to these resources, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
