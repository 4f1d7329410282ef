/*
 * Binds an item made of a FrameLayout root that wraps one ImageView. The root is also exposed as
 * livingChatIvParentId. inflate builds the layout and calls bind, which finds the image by id and
 * reuses the root for the parent field. If the image is absent, bind throws and names its id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemLivingChatIvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView livingChatIvId;

  /**
   * Points to the same FrameLayout as rootView, reachable without calling getRoot.
   */
  @NonNull
  public final FrameLayout livingChatIvParentId;

  private ItemLivingChatIvBinding(@NonNull FrameLayout rootView, @NonNull ImageView livingChatIvId,
      @NonNull FrameLayout livingChatIvParentId) {
    this.rootView = rootView;
    this.livingChatIvId = livingChatIvId;
    this.livingChatIvParentId = livingChatIvParentId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivingChatIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivingChatIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_living_chat_iv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivingChatIvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image lookup comes before the root cast, so an absent image is reported as a missing
      // id even when the root is also of the wrong type.
      id = R.id.living_chat_iv_id;
      ImageView livingChatIvId = ViewBindings.findChildViewById(rootView, id);
      if (livingChatIvId == null) {
        break missingId;
      }

      // The root itself carries the parent id, so it is cast rather than searched for; a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout livingChatIvParentId = (FrameLayout) rootView;

      return new ItemLivingChatIvBinding((FrameLayout) rootView, livingChatIvId,
          livingChatIvParentId);
    }
    // Reached only when the image was not found, so id is always living_chat_iv_id on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
