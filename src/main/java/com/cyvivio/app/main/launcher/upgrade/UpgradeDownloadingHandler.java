/*
 * Takes an update URL and either downloads it as an APK with a progress dialog or, for any other
 * URL, opens it in a browser. show() runs deleteHistoryApkFile and startLoading on a pool thread.
 * startLoading compares the URL, server length and progress saved in SharedPreferences, then
 * either reuses a finished file or calls initParams and startDownload, which starts one thread
 * running loadFile. loadFile resumes with an HTTP Range request and posts status messages to
 * UpdateHandler on the main looper, which updates the dialog, shows failures, or dismisses and
 * launches the installer. The volatile thread_stop flag is shared between cancelling on the main
 * thread and the download loop.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.IOUtil;
import net.valvarex.toolkit.StringUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 功能说明：版本更新处理类
 */
public class UpgradeDownloadingHandler {
    private static final String TAG = "Upgrade";

    /**
     * Values for Message.what. DOWNLOADING carries the percent in arg1, and DOWNLOAD_FAIL carries
     * one of the FAIL_* reasons in arg1.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    private static final int DOWNLOAD_PAUSE = 3;
    private static final int DOWNLOAD_FAIL = -1;

    /**
     * Failure reasons sent as arg1 with DOWNLOAD_FAIL; UpdateHandler shows the same toast for
     * both.
     */
    private static final int FAIL_FILE_CREATE = -2;
    private static final int FAIL_DOWNLOAD = -3;

    private static final String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
    private static final String ACTION_INSTALL = "dz.gdd.broadcast.install";
    /** 取消下载的广播*/
    public static final String ACTION_CANCEL_DOWNLOADING = "action.CANCEL_DOWNLOADING";

    private final Context mContext;
    /** 最新的下载地址*/
    private final String newUrl;
    /** 当前使用的下载地址*/
    private String url;

    /**
     * Built only for APK URLs and set to null by dismiss(); UpdateHandler reads it for progress
     * and completion.
     */
    private UpdateProgressDialog mDialog;
    /**
     * Download thread from startDownload; while non-null, startDownload will not start another,
     * until finishThread clears it.
     */
    private Thread thread;
    /**
     * Target file in the app files directory, set by initParams and used by install() and the
     * receiver.
     */
    private File apkFile;
    /** 主线程handler*/
    private final Handler handler;
    /** 记录当前下载进度*/
    private int percent = 0;
    /** 标记线程是否停止*/
    private volatile boolean thread_stop = false;
    /** 下载文件名*/
    private String fileName;

    /** APK升级下载的广播*/
    private UpgradeBroadcastReceiver downBroadCastReceiver;

    private boolean isApkUrl;

    /**
     * The progress dialog is built only for APK URLs and cannot be dismissed by back; its cancel
     * button stops the download, closes the dialog and sends ACTION_CANCEL_DOWNLOADING as a local
     * broadcast.
     */
    public UpgradeDownloadingHandler(Context context, String latestUrl) {
        mContext = context;
        newUrl = latestUrl;
        handler = new UpdateHandler(this);
        isApkUrl = isApkUrl(latestUrl);
        if (isApkUrl) {
            mDialog = new UpdateProgressDialog(context);
            mDialog.setCancelable(false);
            mDialog.setCancelClickListener(v -> {
                finishThread();
                mDialog.dismiss();
                AppUtil.sendLocalBroadcast(mContext, ACTION_CANCEL_DOWNLOADING);
            });
        }
    }

    private boolean isApkUrl(String url) {
        // Case-insensitive suffix test, so ".../App.APK" matches while a URL with a query string
        // after ".apk" is treated as a web page.
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith("apk");
    }

    /**
     * 显示下载进度框
     */
    public void show() {
        if (isApkUrl) {
            // Cleared here so a handler stopped by cancel can download again.
            thread_stop = false;
            mDialog.show();
            // File and network work runs off the main thread; every file ending in "apk" in the
            // files directory, partial or complete, is deleted before startLoading runs.
            ThreadUtils.getService().execute(() -> {
                deleteHistoryApkFile();
                startLoading();
            });
        } else {
            // Any other URL only opens the browser; no dialog, thread or saved state is involved.
            AppUtil.startBrowserActivity(mContext, newUrl, null);
        }
    }

    /**
     * 关闭下载进度框
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        destroyBroadcastReceiver();
        finishThread();
    }

    public boolean isDialogShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    public boolean isShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    /**
     * 开始加载，判断是重新下载还是继续下载
     */
    private void startLoading() {
        // The URL saved by the previous attempt is compared with newUrl to choose between reuse,
        // resume and restart.
        url = getUrl();
        // With no new URL, only a complete file for the saved URL is reused; otherwise the code
        // falls through and downloads from the saved URL.
        if (StringUtils.isEmpty(newUrl)) {
            if (downloadIsSuccess(url)){
                initParams();
                sendMsg(DOWNLOAD_SUCCESS, 0);
                return;
            }
        } else {
            if (!newUrl.equalsIgnoreCase(url)) {
                //与上次保存的地址不同，删除旧文件并重新下载
                deleteFileByUrl(url);
                // Length -1 and percent 0 mark the saved progress as belonging to no file, so
                // loadFile starts from byte 0.
                saveFileLength(-1);
                savePercent(0);
                saveUrl(newUrl);
                url = newUrl;
            } else {
                // Same URL as last time: the server's current length decides whether the saved
                // progress still fits the same content.
                try {
                    //获取需要下载的文件长度
                    URL sourceUrl = new URL(url);
                    URLConnection sourceConnection = sourceUrl.openConnection();
                    sourceConnection.setConnectTimeout(10 * 1000);//连接超时时间
                    int fileLength = sourceConnection.getContentLength();

                    // A different length, including -1 when the server reports none, discards the
                    // file and resets progress; an equal length with a complete local file skips
                    // downloading.
                    if (fileLength != getFileLength()) {//与上次保存的文件长度不一致
                        deleteFileByUrl(url);
                        saveFileLength(fileLength);
                        savePercent(0);
                    } else if (downloadIsSuccess(url)) {
                        initParams();
                        sendMsg(DOWNLOAD_SUCCESS, 0);
                        return;
                    }
                } catch (Exception e) {
                    // Connection errors are only logged; execution continues to initParams and
                    // startDownload, and loadFile connects again.
                    LogUtils.ERROR.e(TAG, "下载异常了。", e);
                }
            }
        }
        initParams();
        startDownload();
    }

    /**
     * Adds "_" and the getTimeWithYMD() stamp before the last dot, so "app.apk" becomes
     * "app_<stamp>.apk". A name without a dot makes substring(0, -1) throw, which is logged, and
     * the name is returned unchanged.
     */
    private String createNewName(String originFileName) {
        try {
            int lastIndexOfDot = originFileName.lastIndexOf('.');
            originFileName = originFileName.substring(0, lastIndexOfDot) + "_" + DateTimeUtils
                    .getTimeWithYMD() + originFileName.substring(lastIndexOfDot);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "重新设置文件名失败， name=" + originFileName + "，原因=" + e.toString(), e);
        }
        return originFileName;
    }

    /**
     * 判断是否已下载完成
     */
    private boolean downloadIsSuccess(final String url) {
        // Builds the stamped name the same way initParams does, so both look at the same file.
        String fileName = url.substring(this.url.lastIndexOf("/") + 1);
        fileName = createNewName(fileName);

        File apkPathFile = new File(getApkStorageDirectory(), fileName);
        LogUtils.DEBUG.d(TAG, "FileName=" + apkPathFile.getAbsolutePath());
        if (apkPathFile.exists()) {
            long localLength = apkPathFile.length();
            // Complete when the size equals the saved server length. A shorter file is deleted
            // only when the saved percent is 0 or 100, that is when no resumable progress is
            // recorded; any other percent keeps it for resuming.
            if (localLength == getFileLength()) {
                return true;
            } else if (getPercent() == 0 || getPercent() == 100) {
                if (apkPathFile.delete()) {
                    LogUtils.ERROR.i(TAG, "下载失败，已删除当前文件 " + fileName);
                }
            }
        }

        return false;
    }

    private void deleteHistoryApkFile() {
        try {
            File apkStorageDirectory = getApkStorageDirectory();
            File[] files = apkStorageDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getAbsolutePath();
                    // Only regular files whose path ends in "apk" are removed; a failed delete is
                    // logged and the loop goes on.
                    if (file.exists() && file.isFile() && name.endsWith("apk")) {
                        boolean b = file.delete();
                        if (b) {
                            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件：" + name);
                        } else {
                            LogUtils.ERROR.i(TAG, "删除以前的下载apk文件失败：" + name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.i(TAG, "删除以前的下载apk文件异常：" + e, e);
        }
    }

    /**
     * 删除指定地址对应的下载文件
     */
    private void deleteFileByUrl(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        fileName = createNewName(fileName);
        File file = new File(getApkStorageDirectory(), fileName);
        if (file.exists() &&  file.delete()) {
            LogUtils.ERROR.i(TAG, "0已删除当前文件 " + UpgradeDownloadingHandler.this.fileName);
        }
    }

    /**
     *销毁广播接收器
     */
    private void destroyBroadcastReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is caught and logged here.
        try {
            //注销广播接收器
            if (downBroadCastReceiver != null) {
                mContext.unregisterReceiver(downBroadCastReceiver);
            }
            downBroadCastReceiver = null;
        } catch (Exception e) {
            LogUtils.ERROR.d(TAG, "destroyBroadcastReceiver 异常。", e);
        }
    }

    //初始化下载文件参数
    private void initParams() {
        // Needs url already set by startLoading; sets the fileName and apkFile used by loadFile,
        // install and changePermission.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        fileName = createNewName(fileName);
        this.fileName = fileName;
        this.apkFile = new File(getApkStorageDirectory(), this.fileName);
    }

    /**
     * The download loop sees the flag after its next chunk and throws InterruptedException, which
     * ends in DOWNLOAD_PAUSE and a saved percent.
     */
    private void finishThread() {
        //标记
        thread_stop = true;

        if (thread != null) {
            thread.interrupt();
            // Clearing the reference lets the next startDownload create a fresh thread.
            thread = null;
        }
    }

    /**
     * 保存当前下载进度
     */
    private void savePercent(int per) {
        getSharedPreferences().edit().putInt("percent", per).apply();
    }

    /**
     * 获取上次保存的下载进度
     */
    private int getPercent() {
        return getSharedPreferences().getInt("percent", 0);
    }

    private void saveUrl(String url) {
        getSharedPreferences().edit().putString("url", url).apply();
    }

    private String getUrl() {
        return getSharedPreferences().getString("url", "");
    }

    private String getPackageName() {
        return mContext.getPackageName();
    }

    private SharedPreferences getSharedPreferences() {
        // All progress keys ("url", "file_length", "percent") live in a private preferences file
        // named after the app's package.
        return mContext.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    private void saveFileLength(int length) {
        // The write is skipped when the value is unchanged.
        int oldLength = getFileLength();
        if (oldLength != length) {
            getSharedPreferences().edit().putInt("file_length", length).apply();
        }
    }

    private int getFileLength() {
        return getSharedPreferences().getInt("file_length", 0);
    }

    /**
     * 开启线程下载文件
     */
    private void startDownload() {
        // At most one download thread exists. After a cancel, none starts until show() resets
        // thread_stop.
        if (thread == null && !thread_stop) {
            thread = new Thread(() -> {
                if (!Thread.interrupted() && !thread_stop) {
                    LogUtils.DEBUG.i(TAG, "url=" + url);
                    LogUtils.DEBUG.i(TAG, "fileName=" + fileName);
                    loadFile(url);
                }
            });

            thread.start();
        }
    }

    /**
     * 下载更新包
     */
    private void loadFile(String url) {
        try {
            // Same name as apkFile from initParams.
            File file = new File(getApkStorageDirectory(), fileName);
            long localFileSize = file.length();

            //已下载了部分内容，但未保存进度，重新开始下载
            if (localFileSize > 0 && getPercent() == 0) {
                if (file.delete()) {
                    LogUtils.ERROR.i(TAG, "已下载过部分内容，但缓存进度为0，重新开始下载 " + fileName);
                }
                localFileSize = 0;
            }

            //获取服务器上的文件大小
            URL sourceUrl = new URL(url);
            URLConnection sourceConnection = sourceUrl.openConnection();
            // getContentLength() returns -1 when the server sends no length.
            int serverFileSize = sourceConnection.getContentLength();
            //本地文件比服务器文件大，删除后重新下载
            if (localFileSize > serverFileSize && serverFileSize != -1) {
                if (file.delete()) {
                    LogUtils.ERROR.i(TAG, "文件长度超过可下载大小，删除文件重新开始下载 " + fileName);
                }
                localFileSize = 0;
            }

            //文件已下载完成
            if (serverFileSize == localFileSize) {
                sendMsg(DOWNLOAD_SUCCESS, 0);
                return;
            }

            //无法获取文件长度，下载失败
            if (serverFileSize == -1) {
                // An unknown length is reported as FAIL_FILE_CREATE.
                sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);
                return;
            }

            //保存服务器文件大小
            saveFileLength(serverFileSize);

            HttpURLConnection urlConn = (HttpURLConnection) sourceUrl.openConnection();
            urlConn.setConnectTimeout(10 * 1000);//连接超时时间
            urlConn.setReadTimeout(10 * 1000);//读取超时时间
            //设置断点续传的下载范围
            urlConn.addRequestProperty("Range", "bytes=" + localFileSize + "-" + serverFileSize);

            RandomAccessFile rAccess = null;
            InputStream inputStream = urlConn.getInputStream();
            if (inputStream != null) {
                //打开本地文件
                rAccess = new RandomAccessFile(file, "rw");
                //定位到已下载的位置
                rAccess.seek(localFileSize);

                byte[] buffer = new byte[2048];
                //已下载的大小
                float loadingSize = localFileSize;
                int len;
                while ((len = inputStream.read(buffer)) != -1) {


                    rAccess.write(buffer, 0, len);

                    loadingSize += len;
                    // 计算下载进度百分比
                    percent = (int) (loadingSize * 100 / serverFileSize);

                    //通知当前下载进度
                    Message msg = handler.obtainMessage();
                    msg.what = DOWNLOADING;
                    msg.arg1 = percent;
                    handler.sendMessage(msg);

                    //暂停一下，判断是否停止下载
                    TimeUnit.MICROSECONDS.sleep(10);
                    if (thread_stop) {
                        throw new InterruptedException();
                    }
                }

            }

            // Reached only when the stream ends without a stop request.
            IOUtil.closeSafely(inputStream);
            if (rAccess != null) {
                rAccess.close();
            }
            urlConn.disconnect();

            //下载完成
            sendMsg(DOWNLOAD_SUCCESS, 0);

            //保存进度为100
            savePercent(100);

        } catch (InterruptedException e1) {
            //下载暂停
            sendMsg(DOWNLOAD_PAUSE, 0);

            //保存当前下载进度
            savePercent(percent);
            destroyBroadcastReceiver();
            LogUtils.ERROR.e(TAG, "下载中断。", e1);
        } catch (FileNotFoundException e) {
            //文件创建失败，下载失败
            sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);

            //保存当前下载进度
            savePercent(percent);
            destroyBroadcastReceiver();
            LogUtils.ERROR.e(TAG, "下载文件找不到异常。", e);
        } catch (IOException e) {
            //下载失败
            sendMsg(DOWNLOAD_FAIL, FAIL_DOWNLOAD);

            //保存当前下载进度
            savePercent(percent);
            destroyBroadcastReceiver();
            LogUtils.ERROR.e(TAG, "IO异常。", e);
        }
    }

    /**
     * 往Handler发送下载状态和进度
     */

    private void sendMsg(int status, int percent) {
        // Messages come from the handler's pool and are handled on the main looper.
        Message msg = handler.obtainMessage();
        msg.what = status;
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    /** 安装apk*/
    private void install() {
        // ACTION_VIEW with the APK MIME type opens the system installer; FLAG_ACTIVITY_NEW_TASK is
        // needed because mContext may not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if(UIUtils.isAPILevelUp24()){
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(AppUtil.createUri(mContext, apkFile), "application/vnd.android.package-archive");
        }else{
            checkFilePathPermission();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }

    /**
     * 修改安装包文件的访问权限
     */
    private void checkFilePathPermission() {
        try {
            // Mode 644 makes the file world-readable so the installer process can read it from the
            // app's private directory.
            String command = "chmod 644 " + apkFile.getPath();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * App-private internal storage.
     */
    private File getApkStorageDirectory() {
        return mContext.getFilesDir();
    }

    /**
     * 重新写入文件以更改文件权限
     */
    private void changePermission() {
        // Reads the whole file into memory and writes it back with openFileOutput; fileName is
        // resolved in getFilesDir(), the same directory as apkFile.
        try {
            FileInputStream fis = mContext.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = fis.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            fis.close();
            FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
            bos.close();
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "检测权限异常。", e);
        }
    }

    // 判断SD卡是否可用
    private static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 主线程handler
     */
    private static class UpdateHandler extends Handler {
        /**
         * Strong reference to the owning handler, used for its dialog, context and methods.
         */
        UpgradeDownloadingHandler mParentObj;

        UpdateHandler(UpgradeDownloadingHandler upgrade) {
            // The main looper makes dialog and toast calls run on the UI thread, whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            mParentObj = upgrade;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:// 下载中
                    mParentObj.mDialog.setProgress(msg.arg1);
                    break;
                case DOWNLOAD_FAIL: // 下载失败
                    // On failure the thread is stopped but the dialog stays open.
                    CommonUtils.showToast(mParentObj.mContext, R.string.download_fail);
                    mParentObj.finishThread();
                    break;
                case DOWNLOAD_SUCCESS: // 下载完成
                    // A success that arrives after cancel is ignored, so nothing is installed.
                    if (mParentObj.thread_stop) {
                        break;
                    }
                    mParentObj.mDialog.setProgress(100);

                    //更改文件权限
                    if (!isSDCardAvailable()) {
                        mParentObj.changePermission();
                    }

                    //关闭下载界面
                    mParentObj.dismiss();
                    //开始安装
                    mParentObj.install();
                    break;
                case DOWNLOAD_PAUSE: // 下载暂停
                    break;
                // Any other value of what closes the dialog and stops the thread.
                default:
                    mParentObj.dismiss();
                    break;
            }
        }

    }

    /**
     * APK升级
     */
    private class UpgradeBroadcastReceiver extends BroadcastReceiver {

        /**
         * The install action closes everything and starts the installer; package-added deletes the
         * downloaded APK if it still exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_INSTALL.equals(action)) {
                dismiss();
                install();
            } else if (ACTION_PACKAGE_ADDED.equals(action)) {
                if (apkFile.exists()) {//应用已安装，删除安装包
                    if (apkFile.delete()) {
                        LogUtils.ERROR.i(TAG, "安装包已存在，删除 " + apkFile.getName());
                    }
                }
            }
        }
    }
}
