/*
 * Gives typed access to the views of the fragment_optional_empty layout, so callers use fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up the five required children by resource id, in a fixed order, and builds the
 * binding only when every one is found. The first child that is absent ends the search, and its
 * resource name goes into a NullPointerException, so a finished binding holds no null field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentOptionalEmptyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView optionalAdditionDescId;

  @NonNull
  public final TextView optionalAdditionId;

  @NonNull
  public final TextView optionalAdditionImgId;

  @NonNull
  public final LinearLayout optionalAdditionLayout;

  @NonNull
  public final RelativeLayout optionalEmptyContentLayoutId;

  /**
   * Private so that bind is the only caller, which means each argument has been null-checked
   * before it is stored.
   */
  private FragmentOptionalEmptyBinding(@NonNull ScrollView rootView,
      @NonNull TextView optionalAdditionDescId, @NonNull TextView optionalAdditionId,
      @NonNull TextView optionalAdditionImgId, @NonNull LinearLayout optionalAdditionLayout,
      @NonNull RelativeLayout optionalEmptyContentLayoutId) {
    this.rootView = rootView;
    this.optionalAdditionDescId = optionalAdditionDescId;
    this.optionalAdditionId = optionalAdditionId;
    this.optionalAdditionImgId = optionalAdditionImgId;
    this.optionalAdditionLayout = optionalAdditionLayout;
    this.optionalEmptyContentLayoutId = optionalEmptyContentLayoutId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no container, so it gets no layout params from a parent; callers
    // that will add it to a known ViewGroup should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can still build layout params
    // from it while the add happens by hand below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_optional_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when a break leaves this block, id names the view
    // that was not found; for example, if optional_addition_id is absent, the desc lookup has
    // already passed and the error names optional_addition_id.
    missingId: {
      id = R.id.optional_addition_desc_id;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      TextView optionalAdditionDescId = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionDescId == null) {
        break missingId;
      }

      id = R.id.optional_addition_id;
      TextView optionalAdditionId = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionId == null) {
        break missingId;
      }

      id = R.id.optional_addition_img_id;
      TextView optionalAdditionImgId = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionImgId == null) {
        break missingId;
      }

      id = R.id.optional_addition_layout;
      LinearLayout optionalAdditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionLayout == null) {
        break missingId;
      }

      id = R.id.optional_empty_content_layout_id;
      RelativeLayout optionalEmptyContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyContentLayoutId == null) {
        break missingId;
      }

      return new FragmentOptionalEmptyBinding((ScrollView) rootView, optionalAdditionDescId,
          optionalAdditionId, optionalAdditionImgId, optionalAdditionLayout,
          optionalEmptyContentLayoutId);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which points the
    // message at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
