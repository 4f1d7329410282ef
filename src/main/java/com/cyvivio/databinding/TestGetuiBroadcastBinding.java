/*
 * Inflates or wraps the test_getui_broadcast layout, a LinearLayout root with two Buttons found by
 * id. Both inflate paths end in bind, which fails with a NullPointerException that names the first
 * missing button.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class TestGetuiBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1Id;

  @NonNull
  public final Button button2Id;

  /**
   * Refers to the root view, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout testRootContentLayoutId;

  private TestGetuiBroadcastBinding(@NonNull LinearLayout rootView, @NonNull Button button1Id,
      @NonNull Button button2Id, @NonNull LinearLayout testRootContentLayoutId) {
    this.rootView = rootView;
    this.button1Id = button1Id;
    this.button2Id = button2Id;
    this.testRootContentLayoutId = testRootContentLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestGetuiBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestGetuiBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added by hand after
    // inflation.
    View root = inflater.inflate(R.layout.test_getui_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestGetuiBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button1_id;
      Button button1Id = ViewBindings.findChildViewById(rootView, id);
      if (button1Id == null) {
        break missingId;
      }

      id = R.id.button2_id;
      Button button2Id = ViewBindings.findChildViewById(rootView, id);
      if (button2Id == null) {
        break missingId;
      }

      // No lookup is made here and the root itself is reused, so this step cannot fail and only
      // the two buttons can reach the error path.
      LinearLayout testRootContentLayoutId = (LinearLayout) rootView;

      return new TestGetuiBroadcastBinding((LinearLayout) rootView, button1Id, button2Id,
          testRootContentLayoutId);
    }
    // At this point id still holds button1_id or button2_id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
