/*
 * Gives the same loading dialog as LoadingDialog, but on a plain android.app.Dialog. The static
 * helpers pass a login, logout or custom message to Builder, which inflates dialog_loading and
 * returns the dialog already showing. Unlike LoadingDialog it sets no window width, so the size
 * comes from the layout and the default dialog window.
 */
package com.cyvivio.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;

public class LoadingDialog2 {

    public static Dialog showLoginDialog(Context context) {
        String loadingMessage = context.getResources().getString(R.string.loading_login);
        return showLoadingDialog(context, loadingMessage);
    }

    public static Dialog showLogoutDialog(Context context) {
        String logoutMessage = context.getResources().getString(R.string.loading_logout);
        return showLoadingDialog(context, logoutMessage);
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        Builder builder = new Builder(context);
        // With cancelable false, neither the back key nor an outside tap closes it; the caller
        // must dismiss the returned dialog.
        builder.setCancelable(false);
        builder.setMessage(message);
        return builder.show();
    }

    public static class Builder {
        final Context mContext;
        private String mMessage;
        private boolean mCancelable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Dialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            TextView messageTV = (TextView) view.findViewById(R.id.message_id);
            // The inflated root's padding and background are cleared, so only its children draw on
            // the transparent window.
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundColor(0);
            // A null or empty message hides the text view instead of leaving an empty line.
            if (!TextUtils.isEmpty(mMessage)) {
                messageTV.setText(mMessage);
                messageTV.setVisibility(View.VISIBLE);
            } else {
                messageTV.setText("");
                messageTV.setVisibility(View.GONE);
            }
            Dialog dialog = new Dialog(mContext);
            dialog.setContentView(view);
            dialog.setCancelable(mCancelable);
            // Clears the window's own background colour behind the content view.
            dialog.getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            return dialog;
        }

        public Dialog show() {
            // Builds a new dialog on each call and shows it; the caller keeps the returned
            // instance to dismiss it.
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
