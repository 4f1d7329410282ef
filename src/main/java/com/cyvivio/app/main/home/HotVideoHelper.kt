/*
 * Drives the home screen's hot-video section: a two-column grid of video cards, a row of type tabs
 * above it and, for each type, an optional row of sub-type tabs. The constructor builds the card
 * adapter and a Creator whose callbacks give NewTabRecyclerViewHelper tab views, colours, the
 * adapter and the grid setup, and ask for content when a tab is chosen. When createTabView runs,
 * it also builds that type's sub-tab TextViews and stores them in childTypeMap under the type
 * name. Choosing a tab or sub-tab asks the presenter for lives by the selected sub-type's id, or
 * by the type's id when none is selected, and fetched videos come back through setList. Downloaded
 * thumbnails stay in bitmapCache, keyed by URL, for the life of this object.
 */
package com.cyvivio.app.main.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.market.feature.entity.LcSubType
import com.cyvivio.app.main.market.feature.entity.LcType
import com.cyvivio.app.main.market.feature.entity.LcTypeLives
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.market.feature.presenter.NewTabRecyclerViewHelper
import com.cyvivio.app.main.web.activity.SpecialLiveClassWebActivity
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.Constant
import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils

/**
 * While presenter is null, tab and sub-tab selections still update the views but request no data.
 */
class HotVideoHelper(val context: Context, val rootView: View, val recyclerView: RecyclerView, var presenter: HomePagerPresenter? = null)
{
    /**
     * Keyed by image URL, and nothing here ever removes an entry. A stored null value reads the
     * same as a missing key, so that URL is downloaded again on its next bind.
     */
    private val bitmapCache: MutableMap<String, Bitmap?> = mutableMapOf()
    private val adapter: AbsRecyclerAdapterKt<LcTypeLives>
    private val tabRVHelper : NewTabRecyclerViewHelper<LcType, LcTypeLives>
    /**
     * Maps a type name to its sub-tab views. createChildTypeView fills it, and
     * requestTabContentList, clickSubTab and getSubTypeId read it. Two types with the same name
     * share one entry, and the later one's views replace the earlier one's.
     */
    private val childTypeMap: HashMap<String, MutableList<TextView>> = HashMap<String, MutableList<TextView>>()

    /**
     * Container of the sub-tab row, hidden when the current type has no sub-types.
     */
    private var subHorTabLayout: HorizontalScrollView? = null
    private var subTabLayout: LinearLayout? = null

    init
    {
        // 1.视频数据设配器配置
        adapter = AbsRecyclerAdapterKt<LcTypeLives>(context, R.layout.item_hot_video2, ArrayList())
            { itemView, hotVideo, position ->
                val titleTv = itemView.findViewById<TextView>(R.id.hot_video_title_id)
                val timeTv = itemView.findViewById<TextView>(R.id.hot_video_hot_time_id)
                val numberTv = itemView.findViewById<TextView>(R.id.hot_video_hot_number_id)
                val itemImgV = itemView.findViewById<ImageView>(R.id.hot_video_image_id)
                // 标题
                titleTv.text = hotVideo.title
                // 播放时间
                timeTv.text =  DateTimeUtils.formatDate(hotVideo.startTime,"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd - HH:mm")
                // 视频小页面
                val width = (context.resources.displayMetrics.widthPixels - UIUtils.dp2px(context, 44f)) / 2
                val params = ConstraintLayout.LayoutParams(width,(400f * width / 668f).toInt())
                itemImgV.layoutParams = params
                // 浏览量格式化
                val count = if(hotVideo.showCount>= 10000) {
                    NumberUtils.format(hotVideo.showCount / 10000f, 2, true) + "W"
                } else {
                    hotVideo.showCount.toString()
                }
                numberTv.text = "浏览 $count"

                // The tag records which image this row currently expects, so a late download
                // for an earlier item bound to this recycled row is not drawn.
                itemImgV.tag = hotVideo.img
                if(hotVideo.img.isNotEmpty())
                {
                    // A cached bitmap skips the download entirely.
                    val bitmap = bitmapCache[hotVideo.img]
                    if(bitmap != null)
                    {
                        itemImgV.setImageBitmap(bitmap)
                    }
                    else
                    {
                        // The placeholder is set first so a recycled row does not keep showing the
                        // previous item's picture while this one loads.
                        itemImgV.setImageResource(R.mipmap.video1)
                        BitmapLoader.downloadImage(hotVideo.img, object: BitmapLoader.HttpImageResponseAdapter(){

                            override fun onSuccess(url:String?, bitmap:Bitmap?)
                            {
                                // The result is applied inside post, so the view update and the
                                // cache write both run on the view's UI thread.
                                itemImgV.post {
                                    if (itemImgV.tag == hotVideo.img)
                                    {
                                        if (bitmap != null)
                                            itemImgV.setImageBitmap(bitmap)
                                        else
                                            itemImgV.setImageResource(R.mipmap.video1)
                                    }
                                    // The cache is written even when the row has since moved to
                                    // another item, so later binds of this URL skip the download.
                                    // The key is the URL handed back by the loader, not
                                    // hotVideo.img.
                                    bitmapCache[url!!] = bitmap
                                }
                            }
                            override fun onError(description:String?, e:Throwable?)
                            {
                                itemImgV.post {
                                    if (itemImgV.tag == hotVideo.img)
                                        itemImgV.setImageResource(R.mipmap.video1)
                                }
                            }
                        })
                    }
                }
                else
                {
                    itemImgV.setImageResource(R.mipmap.video1)
                }
            }
        // Rows with an empty liveUrl only show a toast and do not navigate.
        adapter .setOnItemClickListener { _, _, position, _ ->
            val hotVideo = adapter.getItem(position)
            if(hotVideo != null)
            {
                if(hotVideo.liveUrl.isNotEmpty())
                {
                    // A screenshot of the current screen is stored before the web activity starts.
                    // context must be an Activity here, or the cast throws.
                    Constant.ACTIVITY_CUT.set(UIUtils.screenShots(context as Activity))
                    SpecialLiveClassWebActivity.startSelf(context, hotVideo.liveUrl)

                    // 增加浏览次数
                    LivingPresenter().requestAddingClickVideoCount(hotVideo.id)
                }
                else
                {
                    CommonUtils.toast(context,"ERR：liveUrl不存在")
                }
            }
        }

        // 2.tab相关设置
        val creator = object : NewTabRecyclerViewHelper.Creator<LcType, LcTypeLives>
        {
            // Building the sub-tab views here means they exist only for types the helper has
            // created tab views for.
            override fun createTabView(index:Int, data:LcType):UnderlineTextView // 创建tab底部线的文字标签。
            {
                val tabTitleView = UnderlineTextView(context)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                lp.marginEnd = UIUtils.dp2px(context, 15f)
                tabTitleView.layoutParams = lp
                tabTitleView.gravity = Gravity.CENTER
                tabTitleView.text = data.name
                tabTitleView.setStretchMode(2)
                tabTitleView.setFixedSize(UIUtils.dp2px(context, 5f), UIUtils.dp2px(context, 3f))
                createChildTypeView(data.name, data.childTypeList) // 创建tab对应的二级类型
                return tabTitleView
            }

            // All colours are resolved from theme attributes on each call, so they follow the
            // current theme.
            override fun createParams():NewTabRecyclerViewHelper.P
            {
                val underlineDefaultColorAttrId = R.attr.underline_default_checked
                val underlineDefaultColor = UIUtils.getColorByAttr(context, underlineDefaultColorAttrId)

                val defaultAttrId = R.attr.home_hot_video_title_default
                val checkedAttrId = R.attr.home_hot_video_title_checked
                val defaultColor = UIUtils.getColorByAttr(context, defaultAttrId)
                val checkedColor = UIUtils.getColorByAttr(context, checkedAttrId)
                val dividerColor = UIUtils.getColorByAttr(context, R.attr.home_hot_video_divide)
                return NewTabRecyclerViewHelper.P(defaultColor, checkedColor, utvDefaultColor = underlineDefaultColor, divideColor = dividerColor)
            }

            override fun createAdapter(): AbsRecyclerAdapterKt<LcTypeLives>
            {
                return adapter
            }

            // The decoration at index 0 is removed before the spacing one is added, so the grid
            // ends up with the 5dp-based spacing in place of whatever was first.
            override fun initRecyclerView(recyclerView: RecyclerView)
            {
                val unit = UIUtils.dp2px(context,5f)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = GridLayoutManager(context,2)
                recyclerView.removeItemDecorationAt(0)
                recyclerView.addItemDecoration(SpaceItemDecoration(unit, unit, unit, 2*unit))
            }

            // The same stored TextView instances are moved back into the row, so a sub-tab chosen
            // earlier for this type stays selected when the user returns to the type.
            override fun requestTabContentList(index: Int, tabData: LcType)
            {
                if(tabData != null)
                {
                    subTabLayout?.removeAllViews()
                    var list: List<TextView>? = childTypeMap[tabData.name]
                    if (list == null || list.isEmpty())
                    {
                        subHorTabLayout?.visibility = View.GONE
                    }
                    else
                    {
                        subHorTabLayout?.visibility = View.VISIBLE
                        for (view in list)
                        {
                            subTabLayout?.addView(view)
                        }
                    }
                    // For example, a type with id 7 and a selected sub-tab with id 12 requests 12.
                    // A type without sub-types gets -1 here and requests 7.
                    val dstId = getSubTypeId(tabData.name)
                    presenter?.requestGettingTypeLives(if (dstId == -1) tabData.id else dstId)
                }
            }
        }

        val horScrollView = rootView.findViewById<HorizontalScrollView>(R.id.home_hot_video_hor_scroll_view_id)
        val verScrollLayout = rootView.findViewById<LinearLayout>(R.id.home_hot_video_hor_tab_layout_id)
        subHorTabLayout = rootView.findViewById<HorizontalScrollView>(R.id.home_hot_video_sub_hor_scroll_view_id)
        subTabLayout = rootView.findViewById<LinearLayout>(R.id.home_hot_video_sub_hor_tab_layout_id)
        // The helper is created only after the sub-tab views are looked up, so any Creator
        // callback it makes already sees them. A missing layout id makes the !! throw.
        tabRVHelper = NewTabRecyclerViewHelper(context, horScrollView!!, verScrollLayout!!, recyclerView, creator)
    }
    /**
     * Passes the fetched videos of the current selection to the helper, which fills the shared
     * adapter.
     */
    fun setList(list:List<LcTypeLives>)
    {
        tabRVHelper .updateContent(list)
    }

    /**
     * Passes the type list to the helper for building the tab row.
     */
    fun setTabList(list:List<LcType>)
    {
        tabRVHelper.updateTitle(list)
    }


    /**
     * An existing list for this name is cleared and refilled, so rebuilding a type's tab also
     * rebuilds its sub-tabs with the first one selected again. An empty childList leaves an empty
     * list, which hides the sub-tab row.
     */
    private fun createChildTypeView(name: String, childList: List<LcSubType>)
    {
        val horMargin: Int = UIUtils.dp2px(context, 10f)
        var textViewList: MutableList<TextView>? = childTypeMap[name]
        if (textViewList == null) textViewList = ArrayList()
        textViewList.clear()
        var index = 0
        for (item in childList)
        {
            // The row is passed as parent with attachToRoot false, so the view is not added now.
            // requestTabContentList adds it later.
            val tv = LayoutInflater.from(context).inflate(R.layout.item_tab_tv, subTabLayout, false)
            val textView = tv.findViewById<TextView>(R.id.item_tab_id)
            // The first sub-tab starts selected, so getSubTypeId returns its id the first time the
            // type is opened.
            textView.isSelected = index == 0
            textView.text = item.name
            // The tag carries the LcSubType that getSubTypeId reads back.
            textView.tag = item
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.rightMargin = horMargin
            textView.layoutParams = lp
            textView.setOnClickListener(View.OnClickListener { v: View ->
                clickSubTab(name, textView, item)
            })
            textViewList.add(textView)
            index++
        }
        childTypeMap[name] = textViewList
    }

    /**
     * Keeps one selected sub-tab per type. Clicking the tab that is already selected still sends a
     * new request.
     */
    private fun clickSubTab(name: String, tv: TextView, subType: LcSubType)
    {
        val list = childTypeMap[name]
        if (list != null)
        {
            for (view in list)
            {
                if (tv == view)
                {
                    tv.isSelected = true
                    //更新二级数据，即首页热点视频数据
                    onClickSubTab(subType)
                } else
                {
                    view.isSelected = false
                }
            }
        }
    }


    /**
     * Returns the id of the first selected view whose tag is an LcSubType. -1 means none is
     * selected and makes the caller use the type id, so it assumes no real sub-type has id -1.
     */
    private fun getSubTypeId(name: String): Int
    {
        val list = childTypeMap[name]
        if (list != null) for (view in list)
        {
            if (view.isSelected && view.tag is LcSubType)
            {
                return (view.tag as LcSubType).id
            }
        }
        return -1
    }

    /**
     * Loads the grid for one sub-type, and does nothing while presenter is null.
     */
    private fun onClickSubTab(subType: LcSubType)
    {
        presenter?. requestGettingTypeLives(subType.id)
    }


}
