/*
 * Inflates or wraps the test_function_list_activity layout, a ScrollView root holding eight
 * Buttons, and keeps a typed reference to each button. The two inflate overloads end in bind,
 * which looks up the buttons one by one in a fixed order. It builds the binding only after all
 * eight are found. The id of the current lookup is kept in a local, so on the first miss the error
 * path can name that view by its resource name in a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class TestFunctionListActivityBinding implements ViewBinding {
  /**
   * rootView is private and is reached only through getRoot, which narrows the ViewBinding return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The eight Button fields are public and final, and each is set once by the constructor from the
   * lookups in bind.
   */
  @NonNull
  public final Button testOpenLockScreenId;

  @NonNull
  public final Button testOpenNewQuoteListId;

  @NonNull
  public final Button testOpenNotificationSettingId;

  @NonNull
  public final Button testOpenPushMonitorId;

  @NonNull
  public final Button testOpenQuoteUrlListId;

  @NonNull
  public final Button testOpenTestTechLibId;

  @NonNull
  public final Button testOpenTestVolleyId;

  @NonNull
  public final Button testOpenTipsId;

  /**
   * The constructor is private, so instances come only from bind, which passes only non-null
   * views.
   */
  private TestFunctionListActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button testOpenLockScreenId, @NonNull Button testOpenNewQuoteListId,
      @NonNull Button testOpenNotificationSettingId, @NonNull Button testOpenPushMonitorId,
      @NonNull Button testOpenQuoteUrlListId, @NonNull Button testOpenTestTechLibId,
      @NonNull Button testOpenTestVolleyId, @NonNull Button testOpenTipsId) {
    this.rootView = rootView;
    this.testOpenLockScreenId = testOpenLockScreenId;
    this.testOpenNewQuoteListId = testOpenNewQuoteListId;
    this.testOpenNotificationSettingId = testOpenNotificationSettingId;
    this.testOpenPushMonitorId = testOpenPushMonitorId;
    this.testOpenQuoteUrlListId = testOpenQuoteUrlListId;
    this.testOpenTestTechLibId = testOpenTestTechLibId;
    this.testOpenTestVolleyId = testOpenTestVolleyId;
    this.testOpenTipsId = testOpenTipsId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestFunctionListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestFunctionListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand returns the inflated root itself
    // rather than the parent, as inflating with attach set to true would. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.test_function_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestFunctionListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. If test_open_push_monitor_id and test_open_tips_id are both
    // absent, the block is left at the fourth lookup and the exception names only push_monitor.
    missingId: {
      id = R.id.test_open_lock_screen_id;
      Button testOpenLockScreenId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenLockScreenId == null) {
        break missingId;
      }

      id = R.id.test_open_new_quote_list_id;
      Button testOpenNewQuoteListId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenNewQuoteListId == null) {
        break missingId;
      }

      id = R.id.test_open_notification_setting_id;
      Button testOpenNotificationSettingId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenNotificationSettingId == null) {
        break missingId;
      }

      id = R.id.test_open_push_monitor_id;
      Button testOpenPushMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenPushMonitorId == null) {
        break missingId;
      }

      id = R.id.test_open_quote_url_list_id;
      Button testOpenQuoteUrlListId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenQuoteUrlListId == null) {
        break missingId;
      }

      id = R.id.test_open_test_tech_lib_id;
      Button testOpenTestTechLibId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenTestTechLibId == null) {
        break missingId;
      }

      id = R.id.test_open_test_volley_id;
      Button testOpenTestVolleyId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenTestVolleyId == null) {
        break missingId;
      }

      id = R.id.test_open_tips_id;
      Button testOpenTipsId = ViewBindings.findChildViewById(rootView, id);
      if (testOpenTipsId == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a ScrollView. Otherwise a
      // ClassCastException is thrown, but only after all eight lookups have succeeded.
      return new TestFunctionListActivityBinding((ScrollView) rootView, testOpenLockScreenId,
          testOpenNewQuoteListId, testOpenNotificationSettingId, testOpenPushMonitorId,
          testOpenQuoteUrlListId, testOpenTestTechLibId, testOpenTestVolleyId, testOpenTipsId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
