/*
 * Builds ViewPager pages that each show one image, loaded from a URL, inside a horizontally padded
 * frame. It extends NewViewPagerAdapter and turns on that class's per-position view cache, so
 * createItemView runs once per adapter position and later visits reuse the stored view. For each
 * item, the getUrl callback maps the data item and its new ImageView to a URL, and doUpdateView
 * sizes the view from imageWidth and imageHeight before handing the URL to ImageUtils. cropBitmap
 * holds a separate scale-to-cover and centre-crop routine for a bitmap and a target size.
 */
package com.cyvivio.app.widget.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

open class NewBitmapPagerAdapter<T : Any>(
        override var context: Context,
        var radius: Int = 0,
        var imageWidth: Int,
        var imageHeight: Int,
        var getUrl: (data: T?, imageView: ImageView?) -> String?
) : NewViewPagerAdapter<T>(context) {

    private var defaultImageSource: Int = 0

    override fun needViewCache(): Boolean {
        return true
    }

    /**
     * Runs only on a cache miss, because needViewCache returns true; a cached view is reused as
     * built, since doUpdateItemView is not overridden here.
     */
    override fun createItemView(position: Int): View {
        val dataItem = mDataList[position]
        val imageView = ImageView(context)
        // 12 dp is applied to the left and right of the frame, so the image sits inset from the
        // page edges.
        val sidePadding = UIUtils.dp2px(context, 12f)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // getUrl receives the ImageView as well as the item, so the caller can adjust the view
        // before the image is loaded into it.
        val url = getUrl.invoke(dataItem, imageView)
        doUpdateView(url, imageView)

        val layout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        layout.setPadding(sidePadding, 0, sidePadding, 0)

        layout.addView(imageView)
        return layout
    }

    /**
     * If either imageWidth or imageHeight is 0, the view fills the frame's width (-1 is
     * MATCH_PARENT) and wraps its height (-2 is WRAP_CONTENT); otherwise it gets exactly
     * imageWidth by imageHeight pixels.
     */
    private fun doUpdateView(url: String?, iv: ImageView) {
        if (imageWidth == 0 || imageHeight == 0) iv.layoutParams = FrameLayout.LayoutParams(-1, -2)
        else {
            iv.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
            iv.scaleType = ImageView.ScaleType.FIT_XY
        }
        ImageUtils.displayNormalImage(context, url, iv)
    }

    private fun setViewWidthHeight(iv: ImageView, bitmap: Bitmap) {
        iv.post(Runnable {
            if (bitmap.height == 0 || bitmap.width == 0) {
                return@Runnable
            }
            val ivWidth = iv.measuredWidth
            val whRate = bitmap.width * 1f / bitmap.height
            LogUtils.DEBUG.d("NewBitmapPagerAdapter", "whRate=$whRate, ivWidth=$ivWidth, bitmap[w=${bitmap.width}, h=${bitmap.height}]")

            var scaleBitmap: Bitmap
            scaleBitmap = cropBitmap(bitmap, ivWidth)
            if (imageHeight != 0) scaleBitmap = cropBitmap(bitmap, ivWidth, imageHeight)
            iv.setImageBitmap(scaleBitmap)
            LogUtils.DEBUG.d("NewBitmapPagerAdapter", "scaleBitmap[w=${scaleBitmap.width}, h=${scaleBitmap.height}]")
        })
    }

    /**
     * 等比缩放后，裁剪元素宽和高
     * 将scale中心设定在对应的图像中心（适用所有图片大小，大图小图都适合）
     *
     * @param origin: 原始图
     * @param targetWidth: 目标宽度
     * @param targetHeight: 目标高度
     */
    private fun cropBitmap(origin: Bitmap, targetWidth: Int, targetHeight: Int = UIUtils.dp2px(context, 200f)): Bitmap {
        // Scales the bitmap by one factor until it covers targetWidth by targetHeight, then cuts
        // the centred target-sized region out of the scaled copy.
        val height = origin.height
        val width = origin.width
        var result = origin
        // The origin is returned unchanged when targetWidth is not positive, or when it is already
        // a square whose side equals targetWidth.
        if (!(width == height && width == targetWidth) && targetWidth > 0) {
            // 计算缩放比例
            val width_factor = targetWidth.toFloat() / width
            val height_factor = targetHeight.toFloat() / height
            // Taking the larger factor makes both scaled sides at least the target. Example: a
            // 1000x500 origin with a 300x200 target gives factors 0.3 and 0.4, so it uses 0.4.
            val scale_factor = if (width_factor >= height_factor) width_factor else height_factor

            val matrix = Matrix()
            matrix.setScale(scale_factor, scale_factor)
            val bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
            // Continuing the example, the 400x200 scaled copy is cropped from x=(400-300)/2=50 and
            // y=0, which yields 300x200.
            result = Bitmap.createBitmap(bitmap,
                    (bitmap.width - targetWidth) / 2,
                    (bitmap.height - targetHeight) / 2,
                    targetWidth,
                    targetHeight)
        }
        return result
    }

    private fun getBitmap(url: String): Bitmap? {
        return NewBitmapPagerAdapter@ get(url)
    }

    @Synchronized
    private fun put(url: String, bitmap: Bitmap) {
        mBitmapHashMap[url] = bitmap
    }

    @Synchronized
    private operator fun get(url: String): Bitmap? {
        return mBitmapHashMap[url]
    }

    private val mBitmapHashMap: MutableMap<String, Bitmap> = LinkedHashMap()

    fun setDefaultImageSource(defImageSource: Int) {
        defaultImageSource = defImageSource
    }
}
