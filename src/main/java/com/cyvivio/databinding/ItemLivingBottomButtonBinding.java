/*
 * Binds a bottom-button item whose FrameLayout root is also exposed as bottomLayoutId and contains
 * one TextView for entering a chat room. Both inflate overloads inflate the layout and pass its
 * root to bind. bind takes the frame from the root and looks up only the text view by id, so this
 * binding can fail in just two ways: a root that is not a FrameLayout, or an absent text view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemLivingBottomButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root, made public under the root's own id.
   */
  @NonNull
  public final FrameLayout bottomLayoutId;

  @NonNull
  public final TextView enterChatRoomId;

  private ItemLivingBottomButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomLayoutId, @NonNull TextView enterChatRoomId) {
    this.rootView = rootView;
    this.bottomLayoutId = bottomLayoutId;
    this.enterChatRoomId = enterChatRoomId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivingBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivingBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_living_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivingBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first and needs no lookup. If it is not a FrameLayout this throws
      // ClassCastException before any id is checked.
      FrameLayout bottomLayoutId = (FrameLayout) rootView;

      // This is the only lookup, so id is assigned before the single break and the error path
      // always reads this id.
      id = dz.astock.gdd.R.id.enter_chat_room_id;
      TextView enterChatRoomId = ViewBindings.findChildViewById(rootView, id);
      if (enterChatRoomId == null) {
        break missingId;
      }

      // The root appears twice in the constructor call, once as root and once as bottomLayoutId.
      return new ItemLivingBottomButtonBinding((FrameLayout) rootView, bottomLayoutId,
          enterChatRoomId);
    }
    // Names the text view's id in the exception, since it is the only child this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
