/*
 * Opens the protocol screen as this subclass, titled with the registration-protocol string
 * whenever the given title is null or empty.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

public class UserProtocolActivity extends ProtocolActivity {
  public static void start(Context context,String title) {
    start(context, TextUtils.isEmpty(title) ? UIUtils.getString(context, R.string.register_user_protocol) : title, true, 1, UserProtocolActivity.class);
  }
}
