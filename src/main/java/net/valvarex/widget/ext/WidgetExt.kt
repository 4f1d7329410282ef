/*
 * Helpers for an in-app APK update flow, plus a few UI shortcuts. The saved APK file name
 * (KEY_APK_VERSION) and download percent (KEY_APK_DOWNLOAD_PERCENT) live in a preferences file
 * named after the package; saveString/saveInt write them and getString/getInt read them.
 * checkApkFile compares the files in filesDir against those saved values, downloadFile streams a
 * URL into filesDir and resumes from any partial file, and install hands the finished file to the
 * package installer.
 */
package net.valvarex.widget.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.FontUtil
import net.valvarex.toolkit.IOUtil
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils

const val KEY_APK_DOWNLOAD_PERCENT = "apk_download_percent"
const val KEY_APK_VERSION = "app_apk"

/**
 * Builds the expected name from the arguments, e.g. version "2.1" and size 5000 give
 * "2.1_5000.apk". The pair is (true, file) only when that file exists, the saved name equals it,
 * the saved percent is 100 and the length is exactly size bytes.
 */
fun Context.checkApkFile(version: String, size: Int): Pair<Boolean, File?> {
    val apk = getString(KEY_APK_VERSION)
    val percent = getInt(KEY_APK_DOWNLOAD_PERCENT)
    val name = "${version}_$size.apk"
    var isDownloaded = false
    var apkFile:File ?=null
    try {
        // A null listing, for example when the directory cannot be read, returns (false, null)
        // without deleting anything.
        val files = filesDir.listFiles() ?: return isDownloaded to apkFile
        for (file in files) {
            val filePath = file.absolutePath
            if (!file.exists() || !file.isFile) continue
            if (filePath.endsWith(".apk")) {
                if (filePath.endsWith(name) && apk == name) {
                    if (percent == 100 && file.length() == size.toLong()) {
                        isDownloaded = true
                        apkFile = file
                    }
                } else {
                    // Every other .apk is deleted, and so is a matching file when the saved name
                    // differs; files that are not .apk are left alone.
                    file.delete()
                    Log.i("deleteHistoryApkFile", "删除以前的下载apk文件：${filePath}")
                }
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return isDownloaded to apkFile

}

/**
 * Reports through callback: FAIL when the server gives no length, SUCCESS at 100 with the file,
 * PROCESSING after each chunk, and PAUSE when cancelAction returns true. The work runs in the
 * block passed to ThreadUtils.doSync, so callback is invoked from wherever that block runs.
 */
fun Context.downloadFile(url: String, name: String, percent: Int, callback: (downloadStatus: DownloadStatus, percent: Int, file: File?) -> Unit, cancelAction: () -> Boolean) {
    Log.e("downloadFile", "下载文件：[url=$url, name=$name, 下载进度=$percent%]")
    ThreadUtils.doSync {
        var progress = 0
        try {
            val file = File(filesDir, name)
            if (!file.exists()) {
                val createNewFile = file.createNewFile()
                Log.i("downloadFile", """创建指定文件：$name${if (createNewFile) "成功" else "失败"}""")
            }
            var downloadLength = file.length()
            // A partial file with a saved percent of 0 is treated as stale and the download
            // restarts from byte 0.
            if (downloadLength > 0 && percent == 0) {
                if (file.delete()) {
                    Log.i("downloadFile", "已下载过部分内容，但缓存进度为0，重新开始下载$name")
                }
                downloadLength = 0
            }
            val urlConnection = URL(url)
            val contentLength = urlConnection.openConnection().contentLength
            // A local file longer than the remote length is discarded, but only when that length
            // is known; at -1 the file is kept and the when below reports FAIL.
            if (downloadLength > contentLength) {
                if (contentLength != -1) {
                    if (file.delete()) {
                        Log.i("downloadFile", "文件长度超过可下载大小，删除文件重新开始下载$name")
                    }
                    downloadLength = 0
                }
            }

            when {
                contentLength == -1 -> callback(DownloadStatus.FAIL, 0, null)
                // An already complete file reports SUCCESS at once without downloading again.
                contentLength == downloadLength.toInt() && contentLength > 0 -> callback(DownloadStatus.SUCCESS, 100, file)
                else -> {
                    // Opens a second connection for the transfer; the first one was used only to
                    // read the length.
                    val httpUrl = urlConnection.openConnection()
                    httpUrl.connectTimeout = 10 * 1000
                    httpUrl.readTimeout = 10 * 1000
                    //如果开始的位置大于0，就说明之前已经下载过一部分
                    if (downloadLength > 0) {
                        // Asks the server for the bytes after those already on disk so the
                        // download resumes instead of starting over.
                        val str = "bytes=$downloadLength-$contentLength"
                        //设置下载的范围
                        if (url.startsWith("https")) {
                            (httpUrl as HttpsURLConnection).addRequestProperty("Range", str)
                        } else {
                            (httpUrl as HttpURLConnection).addRequestProperty("Range", str)
                        }
                    }

                    var raf: RandomAccessFile? = null
                    var `is`: InputStream? = null

                    `is` = httpUrl.inputStream
                    if (`is` != null) {
                        raf = RandomAccessFile(file, "rw")
                        // Writing starts at the current end of the partial file, so the received
                        // bytes are appended to what is already stored.
                        raf.seek(downloadLength)
                        val buffer = ByteArray(2 * 1024)
                        var len: Int
                        var sum = 0f + downloadLength
                        while (true) {
                            len = `is`.read(buffer)
                            if (len == -1) break
                            raf.write(buffer, 0, len)
                            sum += len.toFloat()
                            // Progress counts the bytes already on disk, e.g. 400 of 1000 on disk
                            // plus a 200-byte read gives 600 * 100 / 1000 = 60.
                            progress = (sum * 100 / contentLength).toInt()
                            callback(DownloadStatus.PROCESSING, progress, null)
                            TimeUnit.MICROSECONDS.sleep(10)
                            if (cancelAction()) {
                                // Cancelling is checked once per chunk; the partial file stays on
                                // disk so a later call can resume from it.
                                throw InterruptedException()
                            }
                        }
                    }

                    IOUtil.closeSafely(`is`)
                    raf?.close()
                    callback(DownloadStatus.SUCCESS, 100, file)
                }
            }
            Log.e("downloadFile", "下载完成：$progress%")
        } catch (e: InterruptedException) {
            callback(DownloadStatus.PAUSE, progress, null)
            e.printStackTrace()
            Log.e("downloadFile", "下载中断==>>$progress%")
        } catch (e: FileNotFoundException) {
            callback(DownloadStatus.FAIL, progress, null)
            e.printStackTrace()
            Log.e("downloadFile", "下载文件找不到异常")
        } catch (e: IOException) {
            callback(DownloadStatus.FAIL, progress, null)
            e.printStackTrace()
            Log.e("downloadFile", "IO异常")
        }
    }
}

fun Context.getApkFile(): File? {
    val apk = getString(KEY_APK_VERSION)
    // Returns a File for the saved name without checking that it exists; an empty saved name gives
    // null.
    return if (TextUtils.isEmpty(apk)) null else File(filesDir, apk)
}

/**
 * Encodes the receiver with FileUtils.encodeUrl and opens a connection on the calling thread; the
 * result is -1 when the server does not report a length.
 */
fun String.getApkSize(): Int {
    val apkUrl = FileUtils.encodeUrl(this)
    val conn = URL(apkUrl).openConnection()
    val size = conn.contentLength

    Log.e("getApkSize", "size=$size")
    return size
}

/**
 * Defaults to 0 when the key is missing, which checkApkFile and downloadFile treat as no progress.
 */
fun Context.getInt(key: String): Int {
    val settings = getSharedPreferences(packageName, Context.MODE_PRIVATE)
    return settings.getInt(key, 0)
}

/**
 * Defaults to an empty string, which getApkFile treats as no saved APK.
 */
fun Context.getString(key: String): String {
    val settings = getSharedPreferences(packageName, Context.MODE_PRIVATE)
    return settings.getString(key, "") ?: ""
}

/**
 * Only TextView receivers get the font; other views are ignored, and errors from FontUtil are
 * printed instead of thrown.
 */
fun View.inTypeFace(typeFace: String) {
    if (this is TextView) { //当前是否是文本
        try {
            FontUtil.setNewFonts(context, typeFace, true, this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}

fun Context.install(file: File) {
    val intent = Intent("android.intent.action.VIEW").apply {
        addCategory("android.intent.category.DEFAULT")
    }

    // When UIUtils.isAPILevelUp24() is true, the installer gets a content Uri from
    // FileUtils.createUri together with a read grant; otherwise it gets a plain file Uri.
    val installUri = if (UIUtils.isAPILevelUp24()) {
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileUtils.createUri(this, file, ".fileProvider")
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Uri.fromFile(file)
    }
    intent.setDataAndType(installUri, "application/vnd.android.package-archive")
    startActivity(intent)
}

fun String.isApkUrl(): Boolean {
    return if (TextUtils.isEmpty(this)) false else this.lowercase(Locale.getDefault()).endsWith(".apk") && this.lowercase(Locale.getDefault()).startsWith("http")
}

fun Context.saveInt(key: String, value: Int) {
    val editor = getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
    editor.putInt(key, value)
    editor.apply()
}

fun Context.saveString(key: String, value: String) {
    val editor = getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
    editor.putString(key, value)
    editor.apply()
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.toSettingActivity() {
    // From an Activity on Android O or later, opens this app's unknown-sources permission screen;
    // the request code 11223 lets the caller match the result in onActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is Activity) {
        val packageURI = Uri.parse("package:$packageName")
        startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), 11223)
    } else {
        // In every other case, opens the app details screen instead, with NEW_TASK so a plain
        // Context can start it.
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }
}

fun Context.toWebPage(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
