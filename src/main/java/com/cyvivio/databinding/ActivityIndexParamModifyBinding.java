/*
 * Holds typed references to the views of the activity_index_param_modify layout: a
 * ConstraintLayout root plus two LinearLayouts, one plain View and two TextViews. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves each child by id and stops at
 * the first one it cannot find, so a returned binding has every field non-null. Fields are final
 * and set once in the private constructor, which only bind calls.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexParamModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indexModifyButtonLayoutId;

  @NonNull
  public final View indexModifyDivideId;

  @NonNull
  public final LinearLayout indexModifyLayoutId;

  @NonNull
  public final TextView indexModifySubmitDefaultId;

  @NonNull
  public final TextView indexModifySubmitId;

  private ActivityIndexParamModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indexModifyButtonLayoutId, @NonNull View indexModifyDivideId,
      @NonNull LinearLayout indexModifyLayoutId, @NonNull TextView indexModifySubmitDefaultId,
      @NonNull TextView indexModifySubmitId) {
    this.rootView = rootView;
    this.indexModifyButtonLayoutId = indexModifyButtonLayoutId;
    this.indexModifyDivideId = indexModifyDivideId;
    this.indexModifyLayoutId = indexModifyLayoutId;
    this.indexModifySubmitDefaultId = indexModifySubmitDefaultId;
    this.indexModifySubmitId = indexModifySubmitId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexParamModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout
    // parameters, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexParamModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching. The return value stays the layout root rather than the parent, and addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_index_param_modify, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexParamModifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id names the
    // first view not found. Example: the button LinearLayout and the divider are found but
    // index_modify_layout_id is not; id holds that id, the last two lookups never run, and the
    // message reports its name.
    missingId: {
      id = R.id.index_modify_button_layout_id;
      LinearLayout indexModifyButtonLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyButtonLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_divide_id;
      View indexModifyDivideId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyDivideId == null) {
        break missingId;
      }

      id = R.id.index_modify_layout_id;
      LinearLayout indexModifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_submit_default_id;
      TextView indexModifySubmitDefaultId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySubmitDefaultId == null) {
        break missingId;
      }

      id = R.id.index_modify_submit_id;
      TextView indexModifySubmitId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySubmitId == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all five children exist.
      return new ActivityIndexParamModifyBinding((ConstraintLayout) rootView,
          indexModifyButtonLayoutId, indexModifyDivideId, indexModifyLayoutId,
          indexModifySubmitDefaultId, indexModifySubmitId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
