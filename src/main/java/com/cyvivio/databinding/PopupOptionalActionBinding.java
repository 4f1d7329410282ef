/*
 * Inflates or wraps the popup_optional_action layout, whose root is a CustomBgLinearLayout, and
 * exposes four TextView children found by id. Both inflate overloads end in bind, which looks up
 * the four children in a fixed order and returns a binding only when all of them are found. If any
 * lookup fails, the first missing id is turned into its resource name and thrown in a
 * NullPointerException, so no partly filled binding can exist.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.CustomBgLinearLayout;

public final class PopupOptionalActionBinding implements ViewBinding {
  @NonNull
  private final CustomBgLinearLayout rootView;

  /**
   * Each public field is final and is set once in the constructor, so it refers to the view found
   * at bind time for the life of the binding.
   */
  @NonNull
  public final TextView deleteId;

  @NonNull
  public final TextView optionalListTopTotopId;

  @NonNull
  public final TextView optionalListTopWarningId;

  @NonNull
  public final TextView selectAllId;

  private PopupOptionalActionBinding(@NonNull CustomBgLinearLayout rootView,
      @NonNull TextView deleteId, @NonNull TextView optionalListTopTotopId,
      @NonNull TextView optionalListTopWarningId, @NonNull TextView selectAllId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.optionalListTopTotopId = optionalListTopTotopId;
    this.optionalListTopWarningId = optionalListTopWarningId;
    this.selectAllId = selectAllId;
  }

  @Override
  @NonNull
  public CustomBgLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOptionalActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOptionalActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate passes a null parent and false, so the view is created without
    // parent layout parameters and is left unattached.
    View root = inflater.inflate(R.layout.popup_optional_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOptionalActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete_id;
      TextView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_totop_id;
      TextView optionalListTopTotopId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopTotopId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_warning_id;
      TextView optionalListTopWarningId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopWarningId == null) {
        break missingId;
      }

      id = R.id.select_all_id;
      TextView selectAllId = ViewBindings.findChildViewById(rootView, id);
      if (selectAllId == null) {
        break missingId;
      }

      return new PopupOptionalActionBinding((CustomBgLinearLayout) rootView, deleteId,
          optionalListTopTotopId, optionalListTopWarningId, selectAllId);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
