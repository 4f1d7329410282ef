/*
 * Binds the views of the test_tech_lib_activity layout into typed fields. The inflate overloads
 * load the layout detached, optionally add it to a parent, and pass the root to bind. bind looks
 * up each required child by id and either builds the binding or throws naming the first id it
 * could not find. The root must be a LinearLayout and is exposed twice: through getRoot and as
 * testStockQuoteRootLayoutId.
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

public final class TestTechLibActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout returned by getRoot. It is the same object stored in
   * testStockQuoteRootLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testDestroyTechLibId;

  @NonNull
  public final Button testGetKlineId;

  @NonNull
  public final TextView testGetKlineResultId;

  @NonNull
  public final Button testLoadTechLibId;

  @NonNull
  public final Button testStartThreadId;

  @NonNull
  public final TextView testStartThreadResultId;

  /**
   * Not found by a child lookup: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout testStockQuoteRootLayoutId;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private TestTechLibActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button testDestroyTechLibId, @NonNull Button testGetKlineId,
      @NonNull TextView testGetKlineResultId, @NonNull Button testLoadTechLibId,
      @NonNull Button testStartThreadId, @NonNull TextView testStartThreadResultId,
      @NonNull LinearLayout testStockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.testDestroyTechLibId = testDestroyTechLibId;
    this.testGetKlineId = testGetKlineId;
    this.testGetKlineResultId = testGetKlineResultId;
    this.testLoadTechLibId = testLoadTechLibId;
    this.testStartThreadId = testStartThreadId;
    this.testStartThreadResultId = testStartThreadResultId;
    this.testStockQuoteRootLayoutId = testStockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestTechLibActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestTechLibActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root rather than the parent.
    // Attaching happens separately so that bind receives the root.
    View root = inflater.inflate(R.layout.test_tech_lib_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestTechLibActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id holding the id that failed.
    // Because lookups run in order, the first missing view is the one reported. For example, if
    // the kline button is absent, id is R.id.test_get_kline_id and only the destroy button was
    // found.
    missingId: {
      id = R.id.test_destroy_tech_lib_id;
      Button testDestroyTechLibId = ViewBindings.findChildViewById(rootView, id);
      if (testDestroyTechLibId == null) {
        break missingId;
      }

      id = R.id.test_get_kline_id;
      Button testGetKlineId = ViewBindings.findChildViewById(rootView, id);
      if (testGetKlineId == null) {
        break missingId;
      }

      id = R.id.test_get_kline_result_id;
      TextView testGetKlineResultId = ViewBindings.findChildViewById(rootView, id);
      if (testGetKlineResultId == null) {
        break missingId;
      }

      id = R.id.test_load_tech_lib_id;
      Button testLoadTechLibId = ViewBindings.findChildViewById(rootView, id);
      if (testLoadTechLibId == null) {
        break missingId;
      }

      id = R.id.test_start_thread_id;
      Button testStartThreadId = ViewBindings.findChildViewById(rootView, id);
      if (testStartThreadId == null) {
        break missingId;
      }

      id = R.id.test_start_thread_result_id;
      TextView testStartThreadResultId = ViewBindings.findChildViewById(rootView, id);
      if (testStartThreadResultId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout testStockQuoteRootLayoutId = (LinearLayout) rootView;

      return new TestTechLibActivityBinding((LinearLayout) rootView, testDestroyTechLibId,
          testGetKlineId, testGetKlineResultId, testLoadTechLibId, testStartThreadId,
          testStartThreadResultId, testStockQuoteRootLayoutId);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
