/*
 * A full-screen pager of images given by URL. start packs the list and a clamped position into the
 * intent, and readBundle reads them back. initView builds one ImageView per URL, and each view
 * downloads its bitmap in the background and shows it on the UI thread unless the activity is
 * finishing. Tapping any image closes the screen.
 */
package com.cyvivio.app.base

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.ImageUtils

class MoreImagesShownActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_more_images_shown
    }

    private var images: ArrayList<String>? = null
    //初始值
    private var position: Int = 0
    private var isFirstShown : Boolean = true

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing list becomes empty, so initView builds no pager.
        images = bundle?.getStringArrayList("object") ?: ArrayList()

        position = bundle?.getInt("arg") ?: 0
        isFirstShown = position == 0
    }

    override fun initView() {
        if (images!!.isNotEmpty()) {
            val list = arrayListOf<ImageView>()
            for (url in images!!) {
                list.add(createImageView(url))
            }
            //创建适配器
            val ad = PA(list)
            findViewById<ViewPager>(R.id.viewPagerId).adapter = ad
            findViewById<ViewPager>(R.id.viewPagerId).currentItem = position
        }
    }

    private fun createImageView(url: String): ImageView {
        val imageView = ImageView(this)
        imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The download is asynchronous, so the view appears empty until the bitmap arrives.
        BitmapLoader.downloadImage(url, object :BitmapLoader.HttpImageResponseAdapter(){
            override fun onSuccess(id: String?, bitmap: Bitmap?) {
                runOnUiThread {
                    bitmap?.run {
                        // Skips display when the activity is already finishing by the time the
                        // download completes.
                        if (!this@MoreImagesShownActivity.isFinishing) {
                            ImageUtils.displayNormalImage(
                                this@MoreImagesShownActivity.mActivity,
                                this,
                                imageView
                            )
                        }
                    }
                }
            }
        })

        imageView.setOnClickListener {
            finish()
        }
        return imageView
    }

    override fun initData() {
    }



    //适配器
    class PA(var pager: List<ImageView>): PagerAdapter() {
         /**
          * Each page's key object is its ImageView itself.
          */
         override fun isViewFromObject(view: View, obj: Any): Boolean =  view == obj

         override fun getCount(): Int  = pager.size

         override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pager[position]
            // Prebuilt views are added and removed rather than recreated, so every image stays in
            // memory for the life of the activity.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {

        fun start(context: Context, images: ArrayList<String>, position: Int) {
            val bundle = Bundle()
            val intent = Intent(context, MoreImagesShownActivity::class.java)
            bundle.putStringArrayList("object", images)
            // An out-of-range position falls back to 0; for example, position 5 with 3 images
            // opens the first image.
            val p = if (position < 0 || position >= images.size) 0 else position
            bundle.putInt("arg", p)
            // NEW_TASK lets this be started from a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
