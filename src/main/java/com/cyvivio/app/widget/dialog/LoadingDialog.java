/*
 * Shows a blocking loading dialog. The static helpers pick a login or logout message from
 * resources, or take a custom one, and build the dialog with Builder. Builder inflates
 * dialog_loading, shows or hides the message text and wraps the view in an androidx AlertDialog.
 * The dialog is returned already showing, so the caller keeps it and dismisses it when the work
 * ends.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.R;

public class LoadingDialog {
    public static AlertDialog showLoginDialog(Context context){
        String loadingMessage = context.getResources().getString(R.string.loading_login);
        return showLoadingDialog(context, loadingMessage);
    }

    public static AlertDialog showLogoutDialog(Context context){
        String logoutMessage = context.getResources().getString(R.string.loading_logout);
        return showLoadingDialog(context, logoutMessage);
    }

    public static AlertDialog showLoadingDialog(Context context, String message){
        Builder builder = new Builder(context);
        // Not cancelable, so neither the back key nor an outside tap closes it; only the caller's
        // dismiss does.
        builder.setCancelable(false);
        builder.setMessage(message);
        return builder.show();
    }

    public  static  class Builder {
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

        public AlertDialog create() {
            // Passed to DialogManager.setDialogWidth: 120 when there is no message, 60 when there
            // is one.
            int height = 120;

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            TextView messageTV = (TextView) view.findViewById(R.id.message_id);
            // A null or empty message hides the text view entirely instead of leaving a blank
            // line.
            if (!TextUtils.isEmpty(mMessage)) {
                messageTV.setText(mMessage);
                messageTV.setVisibility(View.VISIBLE);
                height = 60;
            } else {
                messageTV.setText("");
                messageTV.setVisibility(View.GONE);
            }
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setView(view)
                    .setCancelable(mCancelable)
                    .create();
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), height);
            // The transparent decor view removes the dialog's own frame colour, so only the
            // inflated layout draws.
            alertDialog.getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            return alertDialog;
        }

        public AlertDialog show(){
            // Same as create followed by show; the showing dialog is returned so the caller can
            // dismiss it.
            AlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }
    }
}
