/*
 * Builds a closable AlertDialog whose body is either text (title and message) or an image, chosen
 * once by the content type passed to Builder. Each content setter checks that type and throws
 * IllegalArgumentException on a mismatch, so a text builder rejects image setters and an image
 * builder rejects text setters. create inflates the matching layout, fills it, sets the width
 * through DialogManager and wires two clicks. The close view reports BUTTON_NEGATIVE and
 * dismisses; tapping the content reports BUTTON_POSITIVE and leaves the dialog open.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * The two constants pick the body layout in Builder.
 */
public class NewCommonDialog {
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_IMAGE = 1;


    public static class Builder {
        /**
         * Fixed at construction. Any value other than the two constants makes every content setter
         * and create throw.
         */
        private final int contentType;
        private final Context mContext;
        private String mTitle;
        private String mMsg;
        /**
         * -1 means no drawable resource; a set resource takes precedence over bgBitmap in create.
         */
        private int drawableId = -1;
        private Bitmap bgBitmap;

        private DialogInterface.OnDismissListener mDismissListener;
        private DialogInterface.OnClickListener mListener;
        private boolean mCancelable = true;
        private int contentGravity = Gravity.START;

        public Builder(Context context, int contentType) {
            mContext = context;
            this.contentType = contentType;
        }

        public Builder(Context context) {
            this(context, CONTENT_TYPE_TEXT);
        }

        private void checkContentType(int type, int expectType) {
            // Example: new Builder(ctx, CONTENT_TYPE_IMAGE).setTitle("x") throws with a message
            // naming Image as the current type and Text as the expected one.
            if (type != expectType) {
                throw new IllegalArgumentException("当前类型[" + getTypeName(type) + "]与目标类型[" + getTypeName(expectType) + "]不匹配");
            }
        }

        private String getTypeName(int type) {
            String result;
            switch (type) {
                case CONTENT_TYPE_TEXT:
                    result = "Text";
                    break;
                case CONTENT_TYPE_IMAGE:
                    result = "Image";
                    break;
                default:
                    result = "Undefined";
                    break;
            }

            return result;
        }

        public Builder setTitle(int title) {
            // The string resource is looked up before the type check, so an image builder still
            // throws, just after the lookup.
            return setTitle(mContext.getResources().getString(title));
        }

        public Builder setTitle(String title) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            mTitle = title;
            return this;
        }

        public Builder setMessage(int msg) {
            return setMessage(mContext.getResources().getString(msg));
        }

        public Builder setMessage(String msg) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            mMsg = msg;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            this.contentGravity = gravity;
            return this;
        }

        public Builder setImageResources(int drawable) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            drawableId = drawable;
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            this.bgBitmap = bitmap;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = null;
            if (contentType == CONTENT_TYPE_TEXT) {
                view = inflater.inflate(R.layout.dialog_new_content, null);
            } else if (CONTENT_TYPE_IMAGE == contentType) {
                view = inflater.inflate(R.layout.dialog_new_content_image, null);
            }

            if (view == null) {
                throw new IllegalArgumentException("没有与定义的内容相匹配类型：" + getTypeName(contentType));
            }

            if (contentType == CONTENT_TYPE_TEXT) {
                TextView title = (TextView) view.findViewById(R.id.dialog_title_id);
                TextView message = (TextView) view.findViewById(R.id.dialog_content_id);
                // A null or empty title hides the title view.
                if (!TextUtils.isEmpty(mTitle)) {
                    title.setText(mTitle);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }

                // A null message leaves the layout's own text in place. Text is parsed as HTML
                // only when it holds both "<" and "</": "<b>Hi</b>" is rendered bold, while "a <
                // b" is shown as typed.
                if (mMsg != null) {
                    if (mMsg.contains("<") && mMsg.contains("</")) {
                        message.setText(UIUtils.fromHtml(mMsg));
                    } else {
                        message.setText(mMsg);
                    }
                }
                message.setGravity(contentGravity);
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.dialog_content_image_id);
                if (drawableId != -1) {
                    imageView.setImageResource(drawableId);
                    // The resource is decoded a second time only to read its size, and that copy
                    // is recycled at once; the ImageView keeps the drawable loaded by
                    // setImageResource. Drawables that do not decode to a bitmap give null and
                    // keep the layout's size.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
                    if (bitmap != null) {
                        setImageWidthHeight(imageView, bitmap);
                        bitmap.recycle();
                    }
                } else {
                    if (bgBitmap != null) {
                        // The caller's bitmap is shown as is and not recycled here, so it must
                        // stay valid while the dialog is showing.
                        imageView.setImageBitmap(bgBitmap);
                        setImageWidthHeight(imageView, bgBitmap);
                    }
                }
            }

            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setView(view)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable)
                    .create();

            // The same value, 60, is passed to DialogManager.setDialogWidth for both content
            // types.
            DialogManager.setDialogWidth(mContext, dialog.getWindow(), 60);
            // Both layouts must contain dialog_close_id, since its click listener is set without a
            // null check.
            View closeView = view.findViewById(R.id.dialog_close_id);

            // The listener hears BUTTON_NEGATIVE before dismiss, and the dismiss listener runs
            // afterwards.
            closeView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }

                dialog.dismiss();
            });
            closeView.setVisibility(View.VISIBLE);
            // A tap anywhere on the content reports BUTTON_POSITIVE but does not dismiss, so the
            // listener must close the dialog itself if needed.
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return dialog;
        }

        private void setImageWidthHeight(ImageView imageView, Bitmap bitmap) {
            // Example on a 1080px screen at density 3 with a 600×400 bitmap: width 1080 - 180 =
            // 900px, ratio 1.5, height 600px. The image keeps its aspect ratio at the screen width
            // minus 60dp.
            int width = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 60); // 屏幕左右两边
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / ratio)));
        }

        public AlertDialog show() {
            // Builds a fresh dialog on each call, shows it and returns it.
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
