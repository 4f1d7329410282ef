/*
 * Binds the activity_optional_edit_list_title layout: a LinearLayout root holding three required
 * TextViews. inflate creates the tree and calls bind, which finds each TextView by ID in order,
 * throws on the first that is missing, and otherwise returns a binding holding all three.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Built only by bind. The three TextView fields are final and never null on a constructed
 * instance.
 */
public final class ActivityOptionalEditListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopTotopId;

  @NonNull
  public final TextView optionalListTopWarningId;

  /**
   * Arguments arrive in the same order as the lookups in bind. All three share the type TextView,
   * so their positions alone decide which field each view lands in.
   */
  private ActivityOptionalEditListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopTitleId, @NonNull TextView optionalListTopTotopId,
      @NonNull TextView optionalListTopWarningId) {
    this.rootView = rootView;
    this.optionalListTopTitleId = optionalListTopTitleId;
    this.optionalListTopTotopId = optionalListTopTotopId;
    this.optionalListTopWarningId = optionalListTopWarningId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's own root. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_optional_edit_list_title, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding bind(@NonNull View rootView) {
    // Kept outside the block so its last value survives a break and identifies the missing view.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, so the root cannot satisfy any of
      // these lookups itself.
      id = R.id.optional_list_top_title_id;
      TextView optionalListTopTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopTitleId == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityOptionalEditListTitleBinding((LinearLayout) rootView,
          optionalListTopTitleId, optionalListTopTotopId, optionalListTopWarningId);
    }
    // Only reached via break. The resource name of the failing ID becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
