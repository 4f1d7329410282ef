/*
 * Gives typed access to the views of the activity_special_live layout, whose root is a FrameLayout
 * holding a bridge web view, an image view, a LinearLayout and other children. Both inflate
 * overloads end in bind, which finds each required child by id and builds the binding only when
 * every one is present. Otherwise it throws before any binding exists. All fields are final and
 * set once in the private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class ActivitySpecialLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View specialLiveMarkId;

  /**
   * Same object as the root view. bind fills it by casting rootView instead of looking it up by
   * id.
   */
  @NonNull
  public final FrameLayout specialLiveRootLayoutId;

  @NonNull
  public final ImageView specialLiveWebCloseId;

  @NonNull
  public final BridgeWebView specialLiveWebViewId;

  @NonNull
  public final FrameLayout specialLiveWebViewParentId;

  @NonNull
  public final LinearLayout titleLayoutId;

  private ActivitySpecialLiveBinding(@NonNull FrameLayout rootView, @NonNull View spaceId,
      @NonNull View specialLiveMarkId, @NonNull FrameLayout specialLiveRootLayoutId,
      @NonNull ImageView specialLiveWebCloseId, @NonNull BridgeWebView specialLiveWebViewId,
      @NonNull FrameLayout specialLiveWebViewParentId, @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.spaceId = spaceId;
    this.specialLiveMarkId = specialLiveMarkId;
    this.specialLiveRootLayoutId = specialLiveRootLayoutId;
    this.specialLiveWebCloseId = specialLiveWebCloseId;
    this.specialLiveWebViewId = specialLiveWebViewId;
    this.specialLiveWebViewParentId = specialLiveWebViewParentId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: the parent, when given, only supplies layout params,
    // and addView does the attaching. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_special_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        // A failed lookup breaks out of the labeled block with id still holding that lookup's id.
        // Example: space_id is found but special_live_mark_id is absent, so id ends as
        // R.id.special_live_mark_id and the message names it.
        break missingId;
      }

      id = R.id.special_live_mark_id;
      View specialLiveMarkId = ViewBindings.findChildViewById(rootView, id);
      if (specialLiveMarkId == null) {
        break missingId;
      }

      // findChildViewById searches below rootView and never matches rootView itself, so the root
      // is taken by cast. A root that is not a FrameLayout throws ClassCastException.
      FrameLayout specialLiveRootLayoutId = (FrameLayout) rootView;

      id = R.id.special_live_web_close_id;
      ImageView specialLiveWebCloseId = ViewBindings.findChildViewById(rootView, id);
      if (specialLiveWebCloseId == null) {
        break missingId;
      }

      id = R.id.special_live_web_view_id;
      BridgeWebView specialLiveWebViewId = ViewBindings.findChildViewById(rootView, id);
      if (specialLiveWebViewId == null) {
        break missingId;
      }

      id = R.id.special_live_web_view_parent_id;
      FrameLayout specialLiveWebViewParentId = ViewBindings.findChildViewById(rootView, id);
      if (specialLiveWebViewParentId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      LinearLayout titleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId == null) {
        break missingId;
      }

      return new ActivitySpecialLiveBinding((FrameLayout) rootView, spaceId, specialLiveMarkId,
          specialLiveRootLayoutId, specialLiveWebCloseId, specialLiveWebViewId,
          specialLiveWebViewParentId, titleLayoutId);
    }
    // Reached only through a break, because the block ends in return. getResourceName turns the
    // numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
