/*
 * Binds a FrameLayout layout whose only required child is an ImageView. Both inflate overloads end
 * in bind, which looks the image up by id and either returns the binding or throws a
 * NullPointerException naming that id.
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

public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emojiItemId;

  private ItemEmojiBinding(@NonNull FrameLayout rootView, @NonNull ImageView emojiItemId) {
    this.rootView = rootView;
    this.emojiItemId = emojiItemId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the FrameLayout itself comes back, with layout params from
    // parent when one is passed; attaching happens only if asked.
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emoji_item_id;
      ImageView emojiItemId = ViewBindings.findChildViewById(rootView, id);
      if (emojiItemId == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemEmojiBinding((FrameLayout) rootView, emojiItemId);
    }
    // Reached only when emoji_item_id was absent, so id can hold no other value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
