/*
 * Binds the views of the test_volley_post_activity layout: one button and two result text views
 * under a LinearLayout root. The inflate overloads inflate the layout detached, optionally attach
 * it, and then call bind. bind either returns a binding with every field non-null or throws naming
 * the missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class TestVolleyPostActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testKlineRequestId;

  @NonNull
  public final TextView testKlineResult1Id;

  @NonNull
  public final TextView testKlineResult2Id;

  /**
   * Private, so instances are built only by bind once all three views are found.
   */
  private TestVolleyPostActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button testKlineRequestId, @NonNull TextView testKlineResult1Id,
      @NonNull TextView testKlineResult2Id) {
    this.rootView = rootView;
    this.testKlineRequestId = testKlineRequestId;
    this.testKlineResult1Id = testKlineResult1Id;
    this.testKlineResult2Id = testKlineResult2Id;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestVolleyPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestVolleyPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that the returned view is the layout root that bind expects.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.test_volley_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestVolleyPostActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in order, and a null result breaks to the throw with id set to that view's id.
    // If only result2 is missing, the message names test_kline_result2_id.
    missingId: {
      id = R.id.test_kline_request_id;
      Button testKlineRequestId = ViewBindings.findChildViewById(rootView, id);
      if (testKlineRequestId == null) {
        break missingId;
      }

      id = R.id.test_kline_result1_id;
      TextView testKlineResult1Id = ViewBindings.findChildViewById(rootView, id);
      if (testKlineResult1Id == null) {
        break missingId;
      }

      id = R.id.test_kline_result2_id;
      TextView testKlineResult2Id = ViewBindings.findChildViewById(rootView, id);
      if (testKlineResult2Id == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TestVolleyPostActivityBinding((LinearLayout) rootView, testKlineRequestId,
          testKlineResult1Id, testKlineResult2Id);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
