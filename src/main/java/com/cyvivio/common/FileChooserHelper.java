/*
 * Connects a WebView's file-upload requests to an image picker. When a page asks for a file, a
 * chooser dialog lists the upload_file items: item 0 goes to gallery selection through
 * ImageHelper, and any other item goes to camera capture. The result goes back to the page's
 * ValueCallback as a single Uri (openFileChooser path) or a Uri array (onShowFileChooser path), or
 * as null when the dialog closes without a choice. openPhotoSelectImpl returns the picked image as
 * Base64 text plus a file suffix instead. The host activity must forward its activity-result and
 * permission-result events here, because ImageHelper finishes its work in them, and it must call
 * release when done.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.cyvivio.R;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.listener.Callback;

import java.io.File;

import net.valvarex.toolkit.BitmapUtils;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.log.LogUtils;

public final class FileChooserHelper {
    private final Context mContext;
    private final ImageHelper mImageHelper;
    /**
     * Optional listener, null until setErrorSelectedCallback is called; told with code -1 when a
     * gallery or camera flow ends without a result.
     */
    private Callback mCallback;

    /**
     * Shared by every chooser dialog; set when an item is tapped, so that the dismiss listener
     * does not also answer the WebView with null after a real choice.
     */
    private boolean isSelected = false;
    /**
     * Index of the gallery entry in the upload_file items; every other index is treated as the
     * camera.
     */
    private static final int TYPE_SELECT_PHOTO = 0;

    public FileChooserHelper(Activity context) {
        this.mContext = context;
        this.mImageHelper = new ImageHelper(context);
    }

    /**
     * html-->openFileChooser(ValueCallback)
     */
    public void openFileChooserImpl(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Cleared before showing so a stale true from an earlier dialog cannot suppress the null
        // answer on cancel.
        isSelected = false;
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_select)
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setItems(R.array.upload_file, (dialogInterface, i) -> {
                    isSelected = true;
                    toChoosePhoto(uploadMsg, i);
                });
        builder.setOnDismissListener(dialog -> {
            // Closing the dialog without a choice must still answer the WebView callback,
            // otherwise the page's pending upload request never completes.
            if (!isSelected && uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            // Reset so the next dialog starts from the unselected state.
            isSelected = false;
        });
        builder.create().show();
    }

    /**
     * 选择相册或者拍照.
     */
    public void openPhotoSelectImpl(int which, PickPhotoCallback pickPhotoCallback) {
        LogUtils.DEBUG.e("openPhotoSelectImpl", "onImageSelectedResult(" + (which == TYPE_SELECT_PHOTO ? "相册" : "拍照") + ")");
        // Index 0 picks from the gallery; any other index opens the camera.
        if (which == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelected(Bitmap bitmap, File bitmapFile, boolean isCrop) {
                    if (pickPhotoCallback != null) {
                        // A file is preferred over a bitmap: its bytes are Base64-encoded and its
                        // suffix has the dots stripped, so a suffix of ".jpg" is reported as
                        // "jpg".
                        if (bitmapFile != null) {
                            LogUtils.DEBUG.e("openPhotoSelectImpl", "相册==>>getFileBase64StringByUrlSafe=>>" + bitmapFile.length());
                            String base64String = net.valvarex.toolkit.EncryptUtil.getFileBase64String(bitmapFile);
                            String fileSuffix = net.valvarex.toolkit.FileUtils.getFileNameSuffix(bitmapFile.getAbsolutePath()).replace(".", "");
                            pickPhotoCallback.onPick(base64String, fileSuffix);
                        } else if (bitmap != null) {
                            String base64String = net.valvarex.toolkit.BitmapUtils.bitmapToBase64(bitmap);
                            long file_size = (bitmapFile != null ? bitmapFile.length() : 0);
                            LogUtils.DEBUG.e("openPhotoSelectImpl", "相册==>>bitmapToBase64==" + bitmap.getByteCount() + ", file_size=" + file_size);
                            pickPhotoCallback.onPick(base64String, "");
                        } else {
                            // Nothing came back from the gallery: base64 is null here, while the
                            // camera branch reports an empty string, so callers must handle both.
                            pickPhotoCallback.onPick(null, "");
                        }
                    }
                }

                // Only logs; the picked image reaches the caller through onImageSelected.
                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent intent) {
                    LogUtils.DEBUG.e("openPhotoSelectImpl", "相册==>>onImageSelectedResult");
                }
            }, false);
        } else {
            mImageHelper.captureImage((bitmap, file, isCrop) -> {
                LogUtils.DEBUG.e("openPhotoSelectImpl", "拍照==>>captureImage");
                if (pickPhotoCallback != null) {
                    // Same order as the gallery branch: the file first, then the bitmap, then
                    // empty values.
                    if (file != null) {
                        LogUtils.DEBUG.e("openPhotoSelectImpl", "拍照==>>getFileBase64StringByUrlSafe=>>" + file.length() + ", type=" + file.toString());
                        pickPhotoCallback.onPick(net.valvarex.toolkit.EncryptUtil.getFileBase64String(file), FileUtils.getFileNameSuffix(file.getAbsolutePath()).replace(".", ""));
                    } else if (bitmap != null) {
                        String base64String = net.valvarex.toolkit.BitmapUtils.bitmapToBase64(bitmap);
                        long file_size = (file != null ? file.length() : 0);
                        LogUtils.DEBUG.e("openPhotoSelectImpl", "拍照==>>bitmapToBase64=" + bitmap.getByteCount() + ", file_size=" + file_size);
                        pickPhotoCallback.onPick(base64String, "");
                    } else {
                        pickPhotoCallback.onPick("", "");
                    }
                }
            }, false);
        }
    }

    /**
     * Receives the Base64 image content and its file suffix without a dot; the suffix is empty
     * when only a bitmap was available.
     */
    public interface PickPhotoCallback {
        public void onPick(String base64, String type);
    }

    /**
     * Single-Uri counterpart of toChoosePhotoList for the ValueCallback<Uri> path.
     */
    private void toChoosePhoto(final ValueCallback<Uri> uploadMsg, int which) {
        if (which == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                // Left empty because the gallery result is read from the raw intent in
                // onImageSelectedResult.
                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean isCrop) {
                }

                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent intent) {
                    Uri uri = null;
                    // The Uri is taken only from an OK result that carries an intent; otherwise
                    // null is sent so the WebView request still completes.
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        uri = intent.getData();
                    }
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(uri);
                    }
                    // A missing Uri counts as a cancellation and is reported to the optional error
                    // callback.
                    if (uri == null && mCallback != null) {
                        mCallback.nextStep(-1, "cancel option.");
                    }
                }
            }, false);
        } else {
            mImageHelper.captureImage((bitmap, file, isCrop) -> {
                // A captured file is turned into a Uri for the page; with no file the callback
                // gets null and the cancellation is reported below.
                if (file != null) {
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(AppUtil.createUri(mContext, file));
                    }
                } else if (uploadMsg != null) {
                    uploadMsg.onReceiveValue(null);
                }
                if (file == null && mCallback != null) {
                    mCallback.nextStep(-1, "cancel option.");
                }
            }, false);
        }
    }

    /**
     * html-->onShowFileChooser(ValueCallback<Uri[]>, FileChooserParams)
     */
    public boolean onShowFileChooserImpl(WebView webView, final ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Without camera permission, an explanatory dialog is shown first; its positive button
        // opens the same chooser, and any other button answers the page with null.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有拍照权限
            new CommonDialog.Builder(mContext).setTitle(R.string.tips).setCancelable(true).setMessage(R.string.dialog_tips_for_uploading_images_get_authority)
                    .setLeftButton(R.string.btn_cancel)
                    .setRightButton(R.string.btn_ok)
                    .setListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            isSelected = false;
                            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
                            builder.setTitle(R.string.dialog_select)
                                    .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                                    .setItems(R.array.upload_file, (dialogInterface, i) -> {
                                        isSelected = true;
                                        toChoosePhotoList(uploadMsg, i);
                                    });
                            // Same cancel rule as in openFileChooserImpl: a dismissal with no item
                            // tapped sends null.
                            builder.setOnDismissListener(dismissedDialog -> {
                                if (!isSelected && uploadMsg != null) {
                                    uploadMsg.onReceiveValue(null);
                                }
                                isSelected = false;
                            });
                            builder.create().show();
                        } else {
                            // The user declined, so the request is completed with no files.
                            if (uploadMsg != null) {
                                uploadMsg.onReceiveValue(null);
                            }
                        }
                        // The prompt is closed after either button so it does not stay under the
                        // chooser.
                        dialog.dismiss();
                    }).show();
        } else {
            // Camera permission is already granted, so the chooser opens directly with the same
            // selection and dismissal handling.
            isSelected = false;
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            builder.setTitle(R.string.dialog_select)
                    .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                    .setItems(R.array.upload_file, (dialogInterface, i) -> {
                        isSelected = true;
                        toChoosePhotoList(uploadMsg, i);
                    });
            builder.setOnDismissListener(dialog -> {
                if (!isSelected && uploadMsg != null) {
                    uploadMsg.onReceiveValue(null);
                }
                isSelected = false;
            });
            builder.create().show();
        }
        // Returning true tells the WebView that this code handles the request and will invoke
        // uploadMsg itself.
        return true;
    }

    /**
     * Multi-Uri counterpart of toChoosePhoto; results are wrapped in arrays for the
     * ValueCallback<Uri[]> path.
     */
    private void toChoosePhotoList(final ValueCallback<Uri[]> uploadMsg, int which) {
        if (which == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean isCrop) {
                    // A null file means the gallery selection was cancelled when no cropping is
                    // done, so the page is answered with null.
                    if (file == null) {//相册不剪裁的情况下,取消选择了.
                        if (uploadMsg != null) {
                            uploadMsg.onReceiveValue(null);
                        }
                    }
                }

                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent intent) {
                    // Builds the Uri array from the returned intent; a non-OK result is also
                    // reported to the error callback.
                    onActivityResultAboveL(uploadMsg, requestCode, resultCode, intent);
                    if (resultCode != Activity.RESULT_OK && mCallback != null) {
                        mCallback.nextStep(-1, "cancel option");
                    }
                }
            }, false);
        } else {
            mImageHelper.captureImage((bitmap, file, isCrop) -> {
                // A captured file becomes a one-element array; a missing file sends null and
                // reports a cancellation.
                if (file != null) {
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(new Uri[]{AppUtil.createUri(mContext, file)});
                    }
                }
                if (file == null) {
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(null);
                    }
                }
                if (file == null && mCallback != null) {
                    mCallback.nextStep(-1, "cancel option.");
                }
            }, false);
        }
    }

    /**
     * Builds the result array from an OK intent. ClipData items (multi-select) fill the array
     * first, but a non-null data string replaces them with one Uri: three clip items and no data
     * string give three Uris, while adding a data string gives only that one. Anything else sends
     * null.
     */
    private void onActivityResultAboveL(ValueCallback<Uri[]> uploadMsg, int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(results);
        }
    }

    /**
     * Must be called from the activity's onActivityResult, since ImageHelper delivers gallery and
     * camera results from there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mImageHelper != null) {
            mImageHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards permission results that ImageHelper may have requested for the camera or storage.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mImageHelper != null) {
            mImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the cancellation reports.
     */
    public void setErrorSelectedCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Call when the owning activity is done with this helper.
     */
    public void release() {
        mImageHelper.release();
    }
}
