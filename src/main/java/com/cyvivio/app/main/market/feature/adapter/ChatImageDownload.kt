/*
 * Lays out a chat message's image URLs as a small grid inside a RecyclerView and loads each
 * bitmap. A bitmap is taken from the LivingPresenter cache first, and otherwise downloaded through
 * BitmapLoader. showChatImages sizes the grid and builds an adapter whose binder calls download
 * for each cell, while downloadHead fills avatar views. Downloaded bitmaps are stored in the
 * shared LivingPresenter cache and reach the views through the supplied Handler.
 */
package com.cyvivio.app.main.market.feature.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.MoreImagesShownActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.UIUtils

/**
 * The Handler runs the view updates for finished downloads, so it has to belong to the thread that
 * owns the views, normally the main thread.
 */
class ChatImageDownload(var context: Context, var handler: Handler) {

    fun showChatImages(images: List<String>, recyclerView: RecyclerView, maxWidth: Float = 120f) {
        if (images.isEmpty()) {
            return

        }
        //只显示3张
        val span: Int = if (images.size > 2) {
            3
        } else {
            images.size
        }

        // With 3 columns the view's original width is restored.
        val originalWidth = recyclerView.getTag(R.id.living_chat_iv_id) as? Int
                ?: recyclerView.layoutParams.width.also { recyclerView.setTag(R.id.living_chat_iv_id, it) }
        // The first width seen is stored in the view's tag, so a recycled RecyclerView that was
        // narrowed for one or two images can get its layout width back on a later bind.
        if (span <= 2) {

            if (span == 1) {
                // A single image gets a fixed width of maxWidth dp, which is 120 by default and 80
                // when the caller shows quoted messages.
                recyclerView.layoutParams.width = UIUtils.dp2px(context, maxWidth)

            } else {
                //只有两张
                recyclerView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            recyclerView.layoutParams.width = originalWidth
        }
        recyclerView.layoutManager = GridLayoutManager(context, span)
        recyclerView.isNestedScrollingEnabled = false
        // The shared adapter base gets the cell layout and a copy of the URLs, and its binder
        // skips empty URLs, so that cell stays as inflated.
        val adapter = object : AbsRecyclerAdapterKt<String>(context, R.layout.item_living_chat_iv, images.toMutableList(), { view: View, url: String, _: Int ->
            val iv: ImageView = view.findViewById(R.id.living_chat_iv_id)
            if (url.isNotEmpty()) {
                download(iv, url)
            }
        }) {}
        // Tapping any cell opens the full-size viewer with every image of this message, starting
        // at the tapped position.
        adapter.setOnItemClickListener { _, _, position, _ ->
            //点击图片
            val list = ArrayList<String>(images)
            //跳转到查看大图
            MoreImagesShownActivity.start(context, list, position)
        }
        recyclerView.adapter = adapter
    }

    fun downloadHead(iv: ImageView, url: String) {
        // Tagging the view with its URL lets the late callback check whether the view, which may
        // have been recycled for another row, still wants this image.
        iv.setTag(R.id.living_chat_iv_id, url)
        val bitmap = LivingPresenter.get(url)
        if (bitmap == null) {
            BitmapLoader.downloadImage(url, object : BitmapLoader.HttpImageResponseAdapter() {
                override fun onSuccess(tmpUrl: String?, newBitmap: Bitmap?) {
                    if (newBitmap != null) {
                        // The cache write and the view update both run on the handler's thread,
                        // and tmpUrl must be non-null here or the !! throws.
                        handler.post {
                            LivingPresenter.put(tmpUrl!!, newBitmap)
                            if (iv.getTag(R.id.living_chat_iv_id) == url) {
                                iv.setImageBitmap(newBitmap)
                            }
                        }
                    }
                }
            })

        } else {
            iv.setImageBitmap(bitmap)
        }
    }

    internal fun download(iv: ImageView, url: String) {
        val bitmap = LivingPresenter.get(url)
        if (bitmap == null) {
            BitmapLoader.downloadImage(url, object : BitmapLoader.HttpImageResponseAdapter() {
                override fun onSuccess(tmpUrl: String?, newBitmap: Bitmap?) {
                    if (newBitmap != null) {
                        // Here the bitmap is cached on the callback's thread before posting, only
                        // the display call is posted to the handler, and no URL tag check is made.
                        LivingPresenter.put(tmpUrl!!, newBitmap)
                        handler.post {
                            net.valvarex.toolkit.ImageUtils.displayNormalImage(context, newBitmap, iv)
                        }
                    }
                }
            })

        } else {
            net.valvarex.toolkit.ImageUtils.displayNormalImage(context, bitmap, iv)
        }
    }
}
