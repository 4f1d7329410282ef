/*
 * Downloads a PDF from the URL passed in the launch extras and shows it in a PDFView, with a
 * progress bar, an error text and tap-to-retry. start() packs url, title and page into extras,
 * readBundle() reads them back, initContentView() sets the initial view state, and
 * initContentData() either downloads to a cache file or asks for storage permission first. The
 * permission result picks between the caching path, download(), and the stream-only path,
 * downloadAndShowPdfView(). Both paths end in showPdfViewBy(), which hides the progress bar on
 * load. Any failure goes to showErrorMessage(), whose Traditional or Simplified Chinese wording
 * follows the isTW flag.
 */
package com.cyvivio.app.main.web.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.common.PermissionUtils
import com.cyvivio.common.ThemeUtil
import com.cyvivio.common.listener.Callback
import com.cyvivio.util.download
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.android.synthetic.main.activity_pdf.*
import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.IOUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class PdfActivity : AppBaseActivity() {


    companion object {
        const val TAG = "PdfActivity"
        const val REQUEST_CODE = 12345

        /**
         * 跳转pdf展示界面
         */
        fun start(context: Context, pdfUrl: String?, title: String?, pager: Int = 0) {
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // screen; the extra keys must match those read in readBundle().
            val intent = Intent()
            intent.setClass(context, PdfActivity::class.java)
            intent.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle()
                bundle.run {
                    putString("url", pdfUrl)
                    putString("title", title)
                    putInt("currentBtnIndex", pager)
                }
                putExtras(bundle)
            }
            context.startActivity(intent)
        }


        /**
         * Lowercases both the extracted file name and the whole URL. A name containing ".pdf"
         * anywhere, or a URL ending in ".pdf", counts, so "Report.PDF" matches.
         */
        fun isPdfUrl(url: String): Boolean {
            return (FileUtils.getFileName(url)?.lowercase(Locale.CHINA)!!
                .contains(".pdf") || url.lowercase(Locale.CHINA).endsWith(".pdf"))
        }
    }

    private var pdfUrl: String? = null
    private var pdfTitle: String? = null
    /**
     * Passed to defaultPage(), which counts from zero, so 2 opens the third page.
     */
    private var pagerNum: Int = 0

    /**
     * Chosen in initContentData() and read by every user-facing message, so it must be set before
     * any download result arrives.
     */
    private var isTW = true

    override fun getContentLayoutResource() = R.layout.activity_pdf

    override fun getDefaultAppTitle(): String {
        return ""
    }


    /**
     * Keys mirror start(); with a null bundle the fields keep null, null and 0, and the empty-URL
     * branch later shows the error.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            pdfUrl = bundle.getString("url")
            pdfTitle = bundle.getString("title")
            pagerNum = bundle.getInt("currentBtnIndex")
        }
    }

    override fun initContentView(contentView: View?) {
        // An empty URL shows the bad-URL error at once and nothing is downloaded, because
        // initContentData() and the retry listener also check for emptiness.
        if (TextUtils.isEmpty(pdfUrl)) {
            progress_bar_id.visibility = View.GONE
            pdf_error_id.visibility = View.VISIBLE
            pdf_error_id.text =
                UIUtils.getString(mActivity, R.string.err_bad_url) + " URL=" + pdfUrl
        } else {
            progress_bar_id.visibility = View.VISIBLE
            pdf_error_id.visibility = View.GONE
        }
        //展示界面处，点击重新下载pdf
        pdf_error_id.setOnClickListener {
            if (!TextUtils.isEmpty(pdfUrl)) {
                LogUtils.DEBUG.d(TAG, "重新下载pdf文件")
                pdf_error_id.visibility = View.GONE
                progress_bar_id.visibility = View.VISIBLE
                downloadAndShowPdfView()
            }
        }
        title = pdfTitle
        UIUtils.setProgressBarAnimation(
            this,
            progress_bar_id,
            R.drawable.loading_anim
        )
        LogUtils.DEBUG.e(TAG, "pdf=$pdfUrl")
    }

    override fun initContentData() {
        // Set here, before any download starts, so the callbacks and showErrorMessage() pick the
        // matching script.
        isTW = ThemeUtil.isTW(mActivity)
        if (!TextUtils.isEmpty(pdfUrl)) {
            // Without write permission, loading waits for onRequestPermissionsResult().
            if (PermissionUtils.hasWriteStoragePermission(mActivity)) {
                download()
            } else {
                PermissionUtils.requestWriteStoragePermission(mActivity, REQUEST_CODE)
            }
        }
    }

    /**
     * 下载文件，并尝试缓存pdf文件
     */
    private fun download() {
        // lastIndex is length minus one, so "-1" means an empty URL; a null URL gives the text
        // "null" and carries on.
        if ("-1" == pdfUrl?.lastIndex.toString()) return
        // Cache path is the app's pdf directory plus the file name taken from the URL, so one URL
        // maps to one fixed file.
        val file = createFile(FileUtils.getFileName(pdfUrl))
        LogUtils.DEBUG.d(TAG, "（下载）pdf地址>>${file.absolutePath}")
        pdfUrl?.let {
            it.download { input: InputStream?, _: Int, msg: String? ->
                if (input != null) {
                    try {
                        // The stream is written to the cache file first and the file is shown; if
                        // writing or showing throws, the catch below falls back to rendering the
                        // stream directly.
                        FileUtils.writeFile(file, input)
                        showPdfView(file)
                        IOUtil.closeSafely(input)
                    } catch (e: Exception) {
                        StatisticsPresenter.statisticsMessage(
                            mActivity,
                            "(无缓存时)写缓存or展示PDF失败，原因>>$msg，$e"
                        )
                        showPdfView(input)
                    }
                } else {
                    StatisticsPresenter.statisticsMessage(
                        mActivity,
                        "(无缓存时)下载PDF失败，原因>>$msg"
                    )
                    // An empty message falls back to a generic "download failed" text; a non-empty
                    // one is wrapped so showErrorMessage() appends it after its "load failed,
                    // reason" prefix.
                    if (TextUtils.isEmpty(msg)) {
                        val text =
                            if (isTW) {
                                "下載失敗"
                            } else {
                                "下载失败"
                            }
                        showErrorMessage(Exception(text))
                    } else {
                        showErrorMessage(RuntimeException(msg))
                    }
                }
            }
        }
    }

    /**
     * Stream-only path: nothing is written to disk, used after a permission denial and on retry.
     */
    private fun downloadAndShowPdfView() {
        LogUtils.DEBUG.d(TAG, "（下载并展示）pdf地址>>$pdfUrl")
        pdfUrl?.let {
            it.download { input: InputStream?, _: Int, msg: String? ->
                if (input != null) {
                    try {
                        showPdfView(input)
                    } catch (e: Exception) {
                        showErrorMessage(e)
                    }
                } else {
                    StatisticsPresenter.statisticsMessage(
                        mActivity,
                        "（在线查看）下载PDF失败，原因>>$msg"
                    )
                    if (TextUtils.isEmpty(msg)) {
                        val text =
                            if (isTW) {
                                "下載失敗"
                            } else {
                                "下载失败"
                            }
                        showErrorMessage(Exception(text))
                    } else {
                        showErrorMessage(RuntimeException(msg))
                    }
                }
            }
        }
    }

    /**
     * 显示本地pdf文件
     */
    private fun showPdfView(file: File) {
        // PDFView must be touched on the UI thread, and download callbacks may arrive on another
        // thread.
        runOnUiThread {
            pdf_view_id
                .fromFile(file)
                .run { showPdfViewBy(this, null) }
        }
    }

    /**
     * 显示网络pdf文件
     */
    private fun showPdfView(inputStream: InputStream) {
        runOnUiThread {
            pdf_view_id
                .fromStream(inputStream)
                .run { showPdfViewBy(this) { _, _ -> IOUtil.closeSafely(inputStream) } }
        }
    }

    /**
     * Shared setup for file and stream sources: annotations, a scroll handle, 10 of spacing
     * between pages and the start page from pagerNum.
     */
    private fun showPdfViewBy(configurator: PDFView.Configurator, callback: Callback?) {
        configurator
            .enableAnnotationRendering(true)
            .scrollHandle(DefaultScrollHandle(this))
            .onLoad {
                // On success both status views are hidden and the optional callback gets step 0
                // with an empty message.
                runOnUiThread {
                    pdf_error_id.visibility = View.GONE
                    progress_bar_id.visibility = View.GONE
                    callback?.nextStep(0, "")
                }
            }
            .onError {
                showErrorMessage(it)
                StatisticsPresenter.statisticsMessage(mActivity, "展示PDF内容失败，原因>>$it")
            }
            .spacing(10)
            .defaultPage(pagerNum)
            .load()
    }

    private fun showErrorMessage(e: Throwable) {
        runOnUiThread {
            val retry =
                if (isTW) {
                    "\n\n點擊重試"
                } else {
                    "\n\n点击重试"
                }
            pdf_error_id.run {
                text =
                    when (e) {
                        is FileNotFoundException -> {
                            (if (isTW) {
                                "無法讀取文件，文件不存在"
                            } else {
                                "无法读取文件，文件不存在"
                            }) +
                                    retry
                        }

                        is IOException -> {
                            (if (isTW) {
                                "讀取文件失敗"
                            } else {
                                "读取文件失败"
                            }) +
                                    retry
                        }

                        is SecurityException -> {
                            (if (isTW) {
                                "無讀寫文件權限"
                            } else {
                                "无读写文件权限"
                            }) +
                                    retry
                        }

                        else -> {
                            (if (isTW) {
                                "加載失敗，原因："
                            } else {
                                "加载失败，原因："
                            }) +
                                    e.message + retry
                        }
                    }
            }

            pdf_error_id.visibility = View.VISIBLE
            progress_bar_id.visibility = View.GONE

        }
    }

    /**
     * For example, with fileName "a.pdf" the result is "<pdf dir>/a.pdf"; a null name yields the
     * text "null" as the file name.
     */
    private fun createFile(fileName: String?): File {
        val file =
            FileUtils.getFileDir(mActivity, "/pdf")
                .toString() + "/" + fileName
        return File(file)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array, which happens when the request is cancelled, is treated
            // like a denial. Either way the PDF is still shown, by streaming it instead of caching
            // it.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download()
            } else {
                downloadAndShowPdfView()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
