/*
 * Binds the fragment_bvp_product_order layout, whose root is a ConstraintLayout, to eleven public
 * fields. Both inflate overloads end in bind, which checks the eleven ids one after another. It
 * stops at the first view it cannot find and throws a NullPointerException that names it. Only a
 * full set of views reaches the private constructor, so callers can use every field without null
 * checks, including the RecyclerView and the agreement CheckBox.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentBvpProductOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final TextView btnContractTitleId;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout llLoginProtocol;

  @NonNull
  public final LinearLayout llProduct;

  @NonNull
  public final RecyclerView rvProductShelves;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvProductName;

  /**
   * Called only from bind once all eleven views are found; it just stores them and does no lookups
   * of its own.
   */
  private FragmentBvpProductOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAgreement, @NonNull TextView btnContractTitleId,
      @NonNull CheckBox cbAgreement, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout llLoginProtocol, @NonNull LinearLayout llProduct,
      @NonNull RecyclerView rvProductShelves, @NonNull TextView textView15,
      @NonNull TextView tvMobile, @NonNull TextView tvPay, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnContractTitleId = btnContractTitleId;
    this.cbAgreement = cbAgreement;
    this.constraintLayout = constraintLayout;
    this.llLoginProtocol = llLoginProtocol;
    this.llProduct = llProduct;
    this.rvProductShelves = rvProductShelves;
    this.textView15 = textView15;
    this.tvMobile = tvMobile;
    this.tvPay = tvPay;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBvpProductOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBvpProductOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's ConstraintLayout rather than
    // the parent, which the cast in bind depends on. The parent, when given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_bvp_product_order, parent, false);
    // Attaching is done here by hand, and only when asked; a true flag with a null parent fails
    // inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBvpProductOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere skips the return and leaves id at the failed lookup. If btn_agreement and
    // btn_contract_title_id resolve but cb_agreement does not, the error names cb_agreement and
    // none of the later eight lookups run.
    missingId: {
      // Ids come from both dz.astock.gdd.R and com.cyvivio.R. Whichever class supplies an id, the
      // view must exist in this layout or bind throws.
      id = dz.astock.gdd.R.id.btn_agreement;
      TextView btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_contract_title_id;
      TextView btnContractTitleId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractTitleId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // constraintLayout is a nested view looked up under rootView. It is separate from the root
      // ConstraintLayout held in rootView, even though both share the type.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ll_login_protocol;
      LinearLayout llLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llLoginProtocol == null) {
        break missingId;
      }

      id = R.id.ll_product;
      LinearLayout llProduct = ViewBindings.findChildViewById(rootView, id);
      if (llProduct == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rvProductShelves;
      RecyclerView rvProductShelves = ViewBindings.findChildViewById(rootView, id);
      if (rvProductShelves == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentBvpProductOrderBinding((ConstraintLayout) rootView, btnAgreement,
          btnContractTitleId, cbAgreement, constraintLayout, llLoginProtocol, llProduct,
          rvProductShelves, textView15, tvMobile, tvPay, tvProductName);
    }
    // Runs only after a break; the id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
