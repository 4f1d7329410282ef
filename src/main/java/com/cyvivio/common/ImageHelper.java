/*
 * Picks an image from the gallery or takes one with the camera, can pass it through the system
 * crop activity, recompresses the result as JPEG into an app file and reports it to a listener.
 * selectImage and captureImage prepare the target files, record which flow is running and whether
 * to crop, then launch an activity. The hosting Activity must forward onActivityResult and
 * onRequestPermissionsResult here. onActivityResult uses the request code to continue the flow: it
 * either launches the crop with targetUri as output, or decodes the bitmap, writes it through
 * writeAndCompressBitmap and calls back. Fields set when a flow starts are read when its results
 * arrive, so only one flow should run at a time.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 图片工具类
 *
 */
public final class ImageHelper {
    private static final String TAG = "ImageHelper";

    // debug开关
    private static final boolean DEBUG = false;

    /**
     * Size threshold in bytes (1 MiB). Above it, writeAndCompressBitmap lowers the JPEG quality in
     * proportion to the source size.
     */
    private static final long MAX_PHOTO_SIZE = 1024 * 1024;
    /**
     * Requested crop output size. cropImage receives 640 by 640, so its aspect ratio works out to
     * 640/640 = 1, a square.
     */
    private static final int MAX_HEAD_HEIGHT = 640; // 处理最大高度
    private static final int MAX_HEAD_WIDTH = 640; // 处理最大宽度

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to tell
     * gallery, camera and crop results apart.
     */
    private static final int REQUEST_CODE_FROM_PHOTO = 10; // 照片图片类型标识
    private static final int REQUEST_CODE_FROM_CAMERA = 11; // 来自相机类型标识
    private static final int REQUEST_CODE_CROP_IMAGE = 12; // 修剪图片类型标识

    private String cameraName;
    private File cameraFile; // 拍照生成的图片
    private Uri cameraUri; // 拍照生成的图片Uri
    private File cameraCropFile; // 拍照并裁剪后的图片
    private String cropName;
    private File cropFile; // 照片并裁剪后的图片
    /**
     * Set by both selectImage and captureImage. In onActivityResult it decides whether the picked
     * or captured image goes to the crop activity first.
     */
    private boolean needCrop = false; // 是否需要裁剪
    /**
     * Output uri for the crop activity. It is set in onActivityResult just before cropImage and
     * read back when the crop result arrives.
     */
    private Uri targetUri; // 裁剪使用的Uri
    /**
     * For a crop result, chooses between the capture listener with cameraCropFile and the select
     * listener with cropFile.
     */
    private boolean isCaptured = false; // 是否是拍照图片

    // 回调接口
    private OnImageSelectListener mImageSelectListener;
    // 回调接口
    private OnImageCaptureListener mImageCaptureListener;
    /**
     * Built on the same activity. Its camera check gates the launch in checkCameraPermission, and
     * its callback drives onRequestPermissionsResult.
     */
    private final PermissionHelper permissionHelper;
    // 当前页面
    private Activity mActivity;

    /**
     * 构造函数
     *
     * @param activity activity {@link Activity}
     */
    public ImageHelper(Activity activity) {
        // Every launch, content-resolver call and file lookup goes through this activity, so it is
        // required up front.
        Objects.requireNonNull(activity, "param activity is null.");
        this.mActivity = activity;
        permissionHelper = new PermissionHelper(activity);
    }

    private void createCameraFile(String name) {
        // A null or empty name falls back to a fixed base name, and .jpg is always appended.
        // cameraUri is reused later as the crop source and for the size lookup.
        this.cameraName = TextUtils.isEmpty(name) ? "dzkjCamera" + ".jpg" : name + ".jpg"; // 获取拍照生成的图片的uri
        this.cameraFile = createImageFileByAndroidR(this.cameraName);
        this.cameraUri = createUri(cameraFile);
    }

    /**
     * Returns the file at index 0 and its name at index 1. Callers cast them back by position, so
     * this order must stay.
     */
    private Object[] createCropFile(String name) {
        String cropName = (TextUtils.isEmpty(name) ? "dzkjCrop" : name) + ".jpg"; // 获取照片并裁剪后的图片的uri
        File cameraCropFile = createImageFileByAndroidR(cropName);
        return new Object[] {cameraCropFile, cropName};
    }

    public File createFile(String filename) {
        return createImageFileByAndroidR(filename);
    }

    private File createImageFileByAndroidR(String filename) {
        return FileUtils.getFileDir(mActivity, filename);
    }

    private Uri createUriByAndroidR(File imgFile, String filename) {
        // On API 30 and later, inserts a MediaStore row holding the file path, display name and
        // JPEG type, and returns the new content uri. Older systems get a plain file uri for the
        // same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, imgFile.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put("writer", "dzkj");

            return mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return Uri.fromFile(imgFile);
        }
    }

    /**
     * 选择图片
     *
     * @param listener        OnImageSelectListener
     * @param bNeedLocalCache 是否需要进行裁剪
     */
    public void selectImage(OnImageSelectListener listener, boolean bNeedLocalCache) {
        // Resets the flow state. isCaptured false routes a crop result to the select listener. The
        // previous cropFile is deleted before a new time-named crop file replaces it.
        this.isCaptured = false;
        this.mImageSelectListener = listener;
        this.needCrop = bNeedLocalCache;
        // 选择后的图片类型和名称
        deleteFile(this.cropFile);
        //noinspection SpellCheckingInspection
        Object[] cf = createCropFile("dzkjCrop" + getTime());
        this.cropFile =  (File) cf[0];
        this.cropName = (String) cf[1];

        // 使用ACTION_PICK方式读取相册图片
        Intent localIntent = new Intent(Intent.ACTION_PICK);
        // Picks from external images. The chosen uri comes back as data.getData() under
        // REQUEST_CODE_FROM_PHOTO.
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(localIntent, REQUEST_CODE_FROM_PHOTO);
    }

    /**
     * 捕捉拍照的图片
     *
     * @param listener    OnImageCaptureListener
     * @param bCanCompress 是否需要进行裁剪
     */
    public void captureImage(OnImageCaptureListener listener, boolean bCanCompress) {
        this.isCaptured = true;
        this.mImageCaptureListener = listener;
        this.needCrop = bCanCompress;

        String time = getTime();
        // 拍照后图片类型和名称
        String name = "dzkjCameraCrop" + time; // 裁剪后图片类型和名称
        // cameraCropFile is created only when cropping, so otherwise it keeps its earlier value.
        // captureImageImpl reads it only for cropped results.
        if(this.needCrop) this.cameraCropFile = (File) createCropFile(name)[0];

        // The camera file and uri must exist before checkCameraPermission, which passes the file's
        // uri as EXTRA_OUTPUT.
        createCameraFile("dzkjCamera" + time);
        checkCameraPermission();
    }

    private String getTime() {
        return UIUtils.isAPILevelUp30() ? DateTimeUtils.getTimeBy("HH:mm:ss") : DateTimeUtils.getTimeBy("YYYY");
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void deleteFile(File file) {
        // A null or absent file is skipped.
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            FileUtils.deleteFile(path);
        }
    }

    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean enabled = permissionHelper.checkCameraPermission();
            // Without camera permission nothing is launched here. A later grant that arrives
            // through onRequestPermissionsResult reruns captureImage.
            if(enabled) {
                // 调用系统的Camera
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, createUri(cameraFile));
                mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
            }
        } else {
            Log.e(TAG, "当前系统版本不支持调用摄像头拍摄");
        }
    }

    /**
     * onActivityResult处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     * @return 是否处理
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断接收处理的来源类型
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled in this branch. Each known request code returns true; any
            // other code falls through to return false.
            switch (requestCode) {
                case REQUEST_CODE_FROM_PHOTO:
                    try {
                        // The select listener gets the raw picker result first, before any
                        // cropping or decoding.
                        if(mImageSelectListener != null) {
                            mImageSelectListener.onImageSelectedResult(requestCode, resultCode, data);
                        }

                        Uri uri = data.getData();
                        if (uri != null) {
                            if (this.needCrop) {
                                // 图片裁剪
                                String noPathName = "_" + this.cropName;
                                // The crop writes through a uri built on cropFile with an
                                // underscore-prefixed name. It is kept in targetUri for the crop
                                // result.
                                this.targetUri = createUriByAndroidR(this.cropFile, noPathName);
                                cropImage(uri, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE);
                            } else {
                                // 以Bitmap方式读取照片选择的原图
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), uri);
                                // The size is taken from the source uri and sets the compression
                                // quality. The bitmap is then rewritten into cropFile and reported
                                // as not cropped.
                                long imageSize = getFileSize(mActivity, uri);

                                // 进行图片大小压缩操作
                                writeAndCompressBitmap(bitmap, this.cropFile, imageSize);

                                // 回调接口方法
                                doCallbackImageImpl(bitmap,false, false);
                            }
                        } else {
                            // A missing uri becomes an exception, so the catch below reports a
                            // null bitmap like any other failure.
                            throw new NullPointerException("uri is null");
                        }
                    } catch (Exception e) {
                        // On any failure the select listener gets a null bitmap, with needCrop as
                        // the cropped flag.
                        doCallbackImageImpl(null,false, needCrop);
                    }

                    return true;
                case REQUEST_CODE_FROM_CAMERA:

                    if(this.needCrop) {
                        try {
                            // 图片裁剪
                            String noPathName = "_" + this.cameraName;
                            // For camera crops the crop reads cameraUri and writes to a targetUri
                            // built on cameraFile itself. The crop result is then recompressed
                            // into cameraCropFile.
                            this.targetUri = createUriByAndroidR(this.cameraFile, noPathName);
                            cropImage(this.cameraUri, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE);
                        } catch (Exception e) {
                            // A failure to start the crop is only logged, and no listener is
                            // called.
                            LogUtils.ERROR.e(TAG, "裁剪图片异常：" + this.cameraUri, e);
                        }

                    } else {
                        try {
                            // 拍照后压缩图片后再进行操作
                            Bitmap cameraBitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(createUri(this.cameraFile)));
                            long imageSize = getFileSize(mActivity, cameraUri);
                            writeAndCompressBitmap(cameraBitmap, this.cameraFile, imageSize);

                            // 回调接口方法
                            doCallbackImageImpl(cameraBitmap, true,false);
                        } catch (Exception e) {
                            LogUtils.ERROR.e(TAG, "生成拍照的图片失败!", e);
                            // On failure the capture listener gets a null bitmap together with
                            // cameraFile.
                            doCallbackImageImpl(null, true,false);
                        }
                    }

                    return true;
                case REQUEST_CODE_CROP_IMAGE:
                    Bitmap bitmap = null;
                    // Without a targetUri, a null bitmap is reported as a cropped result.
                    if(this.targetUri != null) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), this.targetUri);
                            if (bitmap != null) {
                                try {
                                    long imageSize = getFileSize(mActivity, targetUri);
                                    // isCaptured picks the output file. A compression failure is
                                    // only logged, and the bitmap is still reported.
                                    writeAndCompressBitmap(bitmap, (isCaptured ? this.cameraCropFile : this.cropFile), imageSize);
                                } catch (Exception e) {

                                    LogUtils.ERROR.e(TAG, "压缩裁剪之后的图片失败!", e);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.ERROR.e(TAG, "生成经过裁剪的图片失败!", e);
                        }
                        // Also reached after either failure above, so bitmap may be null here.
                        doCallbackImageImpl(bitmap, isCaptured, true);
                    } else {
                        doCallbackImageImpl(null, isCaptured, true);
                    }
                    return true;
                default:
                    break;
            }
        } else {
            // For cancelled or failed results, the picker's raw result goes to the select listener
            // and a camera cancel reports a null bitmap and file. A cancelled crop reports
            // nothing.
            if (requestCode == REQUEST_CODE_FROM_PHOTO) {
                if (mImageSelectListener != null) {
                    mImageSelectListener.onImageSelectedResult(requestCode, resultCode, data);
                }
            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                if (mImageCaptureListener != null) {
                    mImageCaptureListener.onImageCaptured(null, null, false);
                }
            }
        }

        return false;
    }

    /**
     * Routes by the flag passed in rather than by the field, so each caller decides which listener
     * receives the result.
     */
    private void doCallbackImageImpl(Bitmap bitmap, boolean isCaptured, boolean isCropped) {
        if(isCaptured) {
            captureImageImpl(bitmap, isCropped);
        } else {
            selectImageImpl(bitmap, isCropped);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on a granted CAMERA permission. captureImage is rerun with the stored listener
        // and crop flag, which creates fresh time-named files before the camera launches.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, (requestCode1, grantResult, permission) -> {
            if(grantResult == PackageManager.PERMISSION_GRANTED) {
                if(Manifest.permission.CAMERA.equals(permission)) {
                    captureImage(mImageCaptureListener, this.needCrop);
                }
            }
        });
    }

    /**
     * 对图片进行裁剪操作
     *
     * @param uri         Uri
     * @param outputX     Integer
     * @param outputY     Integer
     * @param requestCode requestCode
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // The read and write grant flags let the crop app read the source uri and write to
        // targetUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//read
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//write
        intent.putExtra("crop", "true");
        // Integer division: 640 / 640 gives 1, so with aspectY 1 the crop is square.
        intent.putExtra("aspectX", outputX / outputY);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        // With no returned data, the cropped image is read from targetUri in onActivityResult
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * isBuild carries the cropped flag. The file passed is always cropFile, including when a crop
     * produced the image.
     */
    private void selectImageImpl(Bitmap bitmap, boolean isBuild) {
        if (this.mImageSelectListener != null) {
            this.mImageSelectListener.onImageSelected(bitmap, this.cropFile, isBuild);
        }
    }

    /**
     * Cropped results point at cameraCropFile; uncropped ones point at cameraFile.
     */
    private void captureImageImpl(Bitmap bitmap, boolean needCrop) {
        if (this.mImageCaptureListener != null) {
            this.mImageCaptureListener.onImageCaptured(bitmap, needCrop ? this.cameraCropFile : this.cameraFile, needCrop);
        }
    }

    private Uri createUri(File file) {
        return AppUtil.createUri(mActivity, file);
    }

    /**
     * Encodes bm as JPEG in memory and overwrites file with those bytes. The quality depends on
     * the source size passed in.
     */
    private void writeAndCompressBitmap(Bitmap bm, File file, long fileSize) {
        LogUtils.DEBUG.i("压缩前：" + fileSize);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // A size of 0 from getFileSize falls back to the output file's current length. If that is
        // also 0, the quality stays at 80 and no division happens.
        long targetSize = fileSize == 0 ? file.length() : fileSize;

        // 照片大于1M进行压缩操作
        long rate = targetSize > MAX_PHOTO_SIZE ? (MAX_PHOTO_SIZE * 100) / targetSize : 80L;
        //noinspection SpellCheckingInspection
        LogUtils.DEBUG.e("img_size", "compressBitmap_quality=" + rate);

        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, (int) rate, bas);

        byte[] bytes = bas.toByteArray();
        int size = bytes.length;

        FileOutputStream fos = null;
        // Write errors are only printed. The stream is closed in finally either way.
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes, 0, size);
            fos.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        LogUtils.DEBUG.i("压缩后：" + file.length());
    }

    /**
     * 根据图片的uri返回图片的文件大小
     *
     * @param uri the uri which want to be calculate size
     * @return fileSize
     */
    private long getFileSize(Context context, Uri uri) {
        // Returns 0 in four cases: a scheme other than file or content, a query that yields no
        // row, a null cursor, or an exception during the lookup.
        long fileSize = 0;
        String scheme = uri.getScheme();
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            File file = new File(uri.getPath());
            fileSize = file.length();
            LogUtils.DEBUG.i("choose_file_from_uri", "[" + file.getName() + ", " + file.length() + "]");
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            // A content uri is resolved to a path through the DATA column and measured with
            // File.length, not read through the resolver.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        //noinspection SpellCheckingInspection
                        File file = new File(path);
                        fileSize = file.length();
                        //noinspection SpellCheckingInspection
                        LogUtils.DEBUG.i("choose_file_from_uri", "[" + displayName + ", " + file.length() + "]");
                        cursor.close();
                    }
                } catch (Exception ex) {
                    LogUtils.ERROR.e("choose_file_from_uri error", ex);
                }
            }
        }

        return fileSize;
    }

    /**
     * 选择图片回调接口
     */
    public interface OnImageSelectListener {
        /**
         * 选择图片回调
         *
         * @param bitmap   图片
         * @param file     生成的图片文件使用的文件
         * @param isBuild false:未经处理的图片； true:经过压缩过的图片
         */
        void onImageSelected(Bitmap bitmap, File file, boolean isBuild);

        /**
         * 返回处理结果
         *
         * @param requestCode 状态编码
         * @param resultCode  结果编码
         * @param data        Intent
         */
        void onImageSelectedResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 拍照回调接口
     */
    public interface OnImageCaptureListener {
        /**
         * 拍照回调
         *
         * @param bitmap   图片
         * @param file     生成的图片文件使用的文件
         * @param isBuild false: 未经处理的图片； true：经过压缩的图片
         */
        void onImageCaptured(Bitmap bitmap, File file, boolean isBuild);
    }

    /**
     * Drops the activity reference. Call this only when finished, since every later launch or
     * resolver call needs mActivity.
     */
    public void release() {
        this.mActivity = null;
    }
}
