/*
 * Holds typed references for the activity_index_param_modify_item layout, whose LinearLayout root
 * holds three TextViews, two ImageViews, a nested LinearLayout and a SeekBar. inflate builds the
 * tree and delegates to bind. bind resolves all seven children in a fixed order and either returns
 * a fully populated binding or throws, naming the first id it could not find. That same lookup
 * order decides which id is reported when several are absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityIndexParamModifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteId;

  @NonNull
  public final ImageView indexModifyAddId;

  @NonNull
  public final LinearLayout indexModifyLayoutId;

  @NonNull
  public final TextView indexModifyNameId;

  @NonNull
  public final ImageView indexModifyReduceId;

  @NonNull
  public final SeekBar indexModifySeekBarId;

  @NonNull
  public final TextView indexModifyTextId;

  private ActivityIndexParamModifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteId, @NonNull ImageView indexModifyAddId,
      @NonNull LinearLayout indexModifyLayoutId, @NonNull TextView indexModifyNameId,
      @NonNull ImageView indexModifyReduceId, @NonNull SeekBar indexModifySeekBarId,
      @NonNull TextView indexModifyTextId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.indexModifyAddId = indexModifyAddId;
    this.indexModifyLayoutId = indexModifyLayoutId;
    this.indexModifyNameId = indexModifyNameId;
    this.indexModifyReduceId = indexModifyReduceId;
    this.indexModifySeekBarId = indexModifySeekBarId;
    this.indexModifyTextId = indexModifyTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so no parent-derived layout parameters
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only as a source of layout parameters. Attaching is left to the
    // addView call, so root is the item view itself and not the container.
    View root = inflater.inflate(R.layout.activity_index_param_modify_item, parent, false);
    // A true flag with a null parent fails here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // error path with id still set. Example: the first five lookups succeed but
    // index_modify_seek_bar_id is absent; id holds that id, index_modify_text_id is never
    // searched, and the message names the SeekBar's id.
    missingId: {
      id = R.id.delete_id;
      TextView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.index_modify_add_id;
      ImageView indexModifyAddId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyAddId == null) {
        break missingId;
      }

      id = R.id.index_modify_layout_id;
      LinearLayout indexModifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_name_id;
      TextView indexModifyNameId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyNameId == null) {
        break missingId;
      }

      id = R.id.index_modify_reduce_id;
      ImageView indexModifyReduceId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyReduceId == null) {
        break missingId;
      }

      id = R.id.index_modify_seek_bar_id;
      // findChildViewById is generic, and its result is cast to SeekBar at this assignment. A view
      // under this id of another type therefore fails with ClassCastException rather than reaching
      // the missing-id path.
      SeekBar indexModifySeekBarId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySeekBarId == null) {
        break missingId;
      }

      id = R.id.index_modify_text_id;
      TextView indexModifyTextId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyTextId == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new ActivityIndexParamModifyItemBinding((LinearLayout) rootView, deleteId,
          indexModifyAddId, indexModifyLayoutId, indexModifyNameId, indexModifyReduceId,
          indexModifySeekBarId, indexModifyTextId);
    }
    // Only a failed lookup reaches here; the exception carries the resource name of the last id
    // recorded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
