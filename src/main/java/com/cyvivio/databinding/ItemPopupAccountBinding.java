/*
 * Exposes the six child views of the item_popup_account layout as typed final fields. inflate
 * builds the view tree, optionally adds its root to a parent, and hands it to bind. bind resolves
 * each ID under the root in turn and builds the binding only when all six are present. Otherwise
 * it throws a NullPointerException that carries the resource name of the first absent ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

import net.valvarex.widget.TypefaceTextView;

public final class ItemPopupAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a TypefaceTextView rather than a plain TextView, so the view with this ID in the
   * layout must be of that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TypefaceTextView ipaAccountTvId;

  @NonNull
  public final ImageView ipaClearIvId;

  /**
   * The field is typed as plain View, so the lookup accepts a view of any class carrying this ID.
   */
  @NonNull
  public final View ipaDividerId;

  /**
   * A Guideline has an ID like any other child, so it goes through the same required lookup and
   * its absence fails binding too.
   */
  @NonNull
  public final Guideline ipaGuideId;

  @NonNull
  public final TypefaceTextView ipaHeadId;

  @NonNull
  public final ImageView ipaMoreIvId;

  private ItemPopupAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceTextView ipaAccountTvId, @NonNull ImageView ipaClearIvId,
      @NonNull View ipaDividerId, @NonNull Guideline ipaGuideId,
      @NonNull TypefaceTextView ipaHeadId, @NonNull ImageView ipaMoreIvId) {
    this.rootView = rootView;
    this.ipaAccountTvId = ipaAccountTvId;
    this.ipaClearIvId = ipaClearIvId;
    this.ipaDividerId = ipaDividerId;
    this.ipaGuideId = ipaGuideId;
    this.ipaHeadId = ipaHeadId;
    this.ipaMoreIvId = ipaMoreIvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params.
    // Adding the view is left to the explicit addView that follows.
    View root = inflater.inflate(R.layout.item_popup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block to the shared error path below. id at that moment
    // identifies the view that was not found.
    missingId: {
      id = R.id.ipa_account_tv_id;
      TypefaceTextView ipaAccountTvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaAccountTvId == null) {
        break missingId;
      }

      id = R.id.ipa_clear_iv_id;
      ImageView ipaClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaClearIvId == null) {
        break missingId;
      }

      id = R.id.ipa_divider_id;
      View ipaDividerId = ViewBindings.findChildViewById(rootView, id);
      if (ipaDividerId == null) {
        break missingId;
      }

      id = R.id.ipa_guide_id;
      Guideline ipaGuideId = ViewBindings.findChildViewById(rootView, id);
      if (ipaGuideId == null) {
        break missingId;
      }

      id = R.id.ipa_head_id;
      TypefaceTextView ipaHeadId = ViewBindings.findChildViewById(rootView, id);
      if (ipaHeadId == null) {
        break missingId;
      }

      id = R.id.ipa_more_iv_id;
      ImageView ipaMoreIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaMoreIvId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. It fills the private field that getRoot returns.
      return new ItemPopupAccountBinding((ConstraintLayout) rootView, ipaAccountTvId, ipaClearIvId,
          ipaDividerId, ipaGuideId, ipaHeadId, ipaMoreIvId);
    }
    // The message is built from the resource name, so an ID that is absent from the layout is
    // reported by name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
