/*
 * Shows a feed of news items inside a ViewPager. Category titles are built on a background thread
 * and handed to the main thread. There, each title gets a tab view, a page layout and a
 * placeholder text view, kept in parallel lists by position. Selecting a tab or swiping to a page
 * goes through a throttled handler. It highlights the tab and requests that page's news unless the
 * page already holds rendered rows. Results are posted back to the main thread, where the page is
 * filled with news rows and dividers, or shows the placeholder with an empty or retry message.
 */
package com.cyvivio.app.main.info.fragment

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.SimpleViewHolder
import com.cyvivio.app.main.info.activity.HKInfoContentActivity
import com.cyvivio.app.main.info.bean.ChoiceInfo
import com.cyvivio.app.main.info.bean.InfoTitlesBean
import com.cyvivio.app.main.info.model.InfoModel
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils

class HomeInfoFragment : BaseFragment() {

    companion object {
        /**
         * The one category this screen shows; getInfoTitlesBean stores it as the title's id and
         * code, and doRequestInfoList turns it back into an int for the request.
         */
        private const val CATEGORY_ID = 10
    }

    private lateinit var tabLayout: LinearLayout
    private lateinit var viewPager: ViewPager

    /**
     * Tab views and page layouts at the same index belong to the same title; onPageSelected looks
     * both up by the pager position.
     */
    private val tabItemViews = ArrayList<UnderlineTextView>()
    private val pagerViews = ArrayList<LinearLayout>()
    /**
     * Placeholder views, looked up by the same index in the empty and error handlers, which move
     * the view into the matching page.
     */
    private val resultViews = ArrayList<TextView>()

    /**
     * Gates onTabItemClicked: tab highlighting and loading run only when beyond() returns true.
     */
    private val clickDelay = DelayInterval(100)

    private var adapter: InfoPagerAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_info
    }

    override fun initLayout(view: View) {
        tabLayout = view.findViewById(R.id.home_info_tab_layout_id)
        viewPager = view.findViewById(R.id.home_info_view_pager_id)

        // 隐藏标签布局
        tabLayout.visibility = View.GONE
        // The whole tab strip is hidden, so tabs are only reached through page swipes, and the
        // first page is loaded directly by handleCategory.
        view.findViewById<View>(R.id.home_info_tab_layout_hor_id).visibility =
            View.GONE
    }

    override fun initData() {
        // Titles are built off the main thread, but handleCategory creates views, so its call is
        // posted back to the main thread.
        ThreadUtils.requestSync {
            val titles = getInfoTitlesBean()
            post {
                handleCategory(titles)
            }
        }
    }

    /**
     * Only the first title is used, wrapped in a one-element list, so at most one tab and one page
     * exist. With an empty list or a null first entry, the pager gets an adapter with no pages.
     */
    private fun handleCategory(list: List<InfoTitlesBean?>) {
        tabItemViews.clear()
        pagerViews.clear()

        if (list.isNotEmpty() && list[0] != null) {
            list[0]?.let {
                val list2 = listOf(it)
                var index = 0
                for (bean in list2) {
                    val text = bean.name
                    // With the single title, index is 0 and size is 1, so the tab gets start
                    // gravity and the full tab width.
                    val utv = createTabView(text, index, list2.size)
                    utv.setUnderlineVisible(index == 0)
                    utv.isSelected = index == 0
                    utv.tag = bean
                    tabItemViews.add(utv)

                    val itemLayout = createItemLayout()
                    pagerViews.add(itemLayout)
                    val resultView = createResultView()
                    resultView.setText(R.string.loading_data_in_child)
                    resultViews.add(resultView)
                    itemLayout.addView(resultView)
                    // Holds the id string that doUpdateInfoList compares with the returned
                    // category, so a response for another category is not drawn here.
                    itemLayout.tag = bean.id

                    // Copied into a val so each click listener keeps the index of its own tab.
                    val position = index
                    utv.setOnClickListener {
                        viewPager.currentItem = position
                        onTabItemClicked(utv, bean, position, itemLayout)
                    }

                    // 首次加载第一页
                    if (index == 0) {
                        // The first page is requested here because it is shown without an
                        // onPageSelected call.
                        doRequestInfoList(bean, index, itemLayout)
                    }
                    index += 1
                }
            }
        }

        adapter = InfoPagerAdapter(pagerViews)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val pageLayout = pagerViews[position]
                val utv = tabItemViews[position]
                // The cast relies on the tag set to the title bean when the tab was built.
                onTabItemClicked(utv, utv.tag as InfoTitlesBean, position, pageLayout)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Clears every tab before marking the chosen one, so exactly one tab is shown as selected.
     */
    private fun checkTab(utv: UnderlineTextView) {
        for (utv_item in tabItemViews) {
            utv_item.setUnderlineVisible(false)
            utv_item.isSelected = false
        }

        utv.setUnderlineVisible(true)
        utv.isSelected = true
    }

    private fun createTabView(text: String, index: Int, size: Int): UnderlineTextView {
        // Throws if the fragment is no longer attached to a context.
        val context = this.context!!
        val view = UnderlineTextView(context)
        val width = getTabWidth(index, size)
        view.layoutParams = LinearLayout.LayoutParams(width,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // 下划线拉伸模式
        view.setStretchMode(0)
        view.text = text
        view.textSize = 16.0f

        // 始末对齐方式
        if (index == 0) {
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else if (index == size - 1) {
            view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        } else {
            view.gravity = Gravity.CENTER
        }

        view.isSelected = false
        view.setPadding(UIUtils.dp2px(context, 10f), 0, UIUtils.dp2px(context, 10f), 0)

        // 设置下划线颜色
        view.setUnderlineColor(UIUtils.getColorByAttr(this.context, R.attr.underline_default_checked))
        view.setTextColor(UIUtils.getColorStateList(this.context, R.color.selector_text_utv))
        return view
    }

    /**
     * Available width is the screen width minus 24dp, and the tab count is capped at 5, with 0
     * also treated as 5. For three or more tabs, the first and last get 70dp and the middle tabs
     * split the rest. For example, 1080px at density 3 with size 4 gives 1008 − 420 = 588, so each
     * middle tab gets 294px. With fewer tabs the width is split evenly; size 1 gives 1008px.
     */
    private fun getTabWidth(index: Int, size: Int): Int {
        val MAX_TAB_COUNT = 5

        var count = if (size == 0 || size > MAX_TAB_COUNT) MAX_TAB_COUNT else size
        val width = context!!.resources.displayMetrics.widthPixels - UIUtils.dp2px(context, 24f)
        if (count >= 3) {
            val last = size - 1
            return if (index == 0) {
                UIUtils.dp2px(context, 70f)
            } else if (index == last) {
                UIUtils.dp2px(context, 70f)
            } else {
                val centerWidth = width - UIUtils.dp2px(context, 140f)
                count -= 2
                // With more than five tabs the count stays 5, so each middle tab still gets a
                // third of centerWidth.
                centerWidth / count
            }
        } else {
            return width / count
        }
    }

    /**
     * A vertical column that holds either the placeholder text or the news rows with dividers.
     */
    private fun createItemLayout(): LinearLayout {
        val context = this.context!!
        val itemLayout = LinearLayout(context)
        itemLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        itemLayout.orientation = LinearLayout.VERTICAL
        return itemLayout
    }

    private fun createDivideView(): View {
        val context = this.context!!
        val itemLayout = TextView(context)
        itemLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UIUtils.dp2px(context, 1.0f)
        )
        itemLayout.setBackgroundColor(UIUtils.getColorByAttr(this.context, R.attr.home_info_divide))
        return itemLayout
    }

    /**
     * A 200dp high centered text used for loading, empty and error messages.
     */
    private fun createResultView(): TextView {
        val context = this.context!!
        val view = TextView(context)
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            UIUtils.dp2px(context, 200f)
        )
        view.textSize = 14.0f
        view.setTextColor(UIUtils.getColorByAttr(this.context,R.attr.optional_title_tab_default))
        view.gravity = Gravity.CENTER
        return view
    }

    /**
     * 信息网络请求
     */
    private fun doRequestInfoList(bean: InfoTitlesBean, index: Int, itemLayout: LinearLayout) {
        if (hasCache(itemLayout)) {
            LogUtils.DEBUG.d("HomeInfo", "当前已经有资讯缓存了。")
        } else {
            val categoryId = NumberUtils.toInt(bean.id)
            ThreadUtils.requestSync {
                InfoModel().requestHomeChoiceInfo(categoryId, object : IUpdatable<ChoiceInfo> {
                    override fun onUpdateDataList(list: MutableList<ChoiceInfo>?, code: Int, msg: String?) {
                        post { doUpdateInfoList(list, index, itemLayout, categoryId) }
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        post { doUpdateEmptyInfoList(index, itemLayout) }
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        post { doUpdateErrorInfoList(bean, index, itemLayout) }
                    }
                })
            }
        }
    }

    /**
     * An empty or null list shows the empty message. Otherwise rows are drawn only when the
     * requested category matches the page tag, for example 10 against the tag "10"; a mismatch
     * leaves the page unchanged.
     */
    internal fun doUpdateInfoList(list: MutableList<ChoiceInfo>?, index: Int, itemLayout: LinearLayout, category: Int) {
        if (null == list || list.isEmpty()) {
            doUpdateEmptyInfoList(index, itemLayout)
        } else if (TextUtils.equals(category.toString(), itemLayout.tag?.toString())) {
            // Removing all views also detaches the placeholder, so the first child becomes a news
            // row and hasCache can see the page as loaded.
            itemLayout.removeAllViews()
            var id = 0
            for (info in list) {
                val itemView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_hk_stock_news, itemLayout, false
                )
                doUpdateItemView(itemView, id, info)
                itemView.setOnClickListener {
                    onInfoItemClicked(info)
                }
                itemLayout.addView(itemView)

                // A divider goes between rows only, so three items give five children: row,
                // divider, row, divider, row.
                if (id != list.size - 1) {
                    itemLayout.addView(createDivideView())
                }

                id += 1
            }
        }
    }

    private fun doUpdateItemView(itemView: View, id: Int, bean: ChoiceInfo) {
        val context = this.context!!
        val holder = SimpleViewHolder(itemView, 0)
        val titleView = holder.getView<TextView>(R.id.title)
        val timeView = holder.getView<TextView>(R.id.time)
        val sourceView =
            holder.getView<TextView>(R.id.source_id)
        val preTitleView =
            holder.getView<ImageView>(R.id.pre_title_id)
        val rootLayout = holder.getView<View>(R.id.item_root_layout_id)
        titleView.setTextColor(
            BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_title)
        )
        timeView.setTextColor(
            BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_subtitle)
        )
        sourceView.setTextColor(
            BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_subtitle)
        )
        rootLayout.setBackgroundColor(
            BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_bg)
        )
        titleView.text = bean.title
        timeView.text = bean.time
        sourceView.visibility = View.GONE
        titleView.compoundDrawablePadding = UIUtils.dp2px(context, 5.0f)
        preTitleView.visibility = View.VISIBLE
        // Four fixed category names each pick a mark image. Any other name clears the title's
        // compound drawables, while the mark view stays visible.
        when (bean.categoryName) {
            "要闻" -> preTitleView.setImageResource(R.mipmap.info_mark1)
            "市场" -> preTitleView.setImageResource(R.mipmap.info_mark2)
            "动态" -> preTitleView.setImageResource(R.mipmap.info_mark3)
            "财经" -> preTitleView.setImageResource(R.mipmap.info_mark4)
            else -> titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        calculateMargin(titleView, preTitleView)
    }

    /**
     * Pushes the title text past the mark image by prefixing transparent "1" characters that take
     * up its width. It runs in a post so both views have been measured. For example, a 60px mark
     * with a 20px "1" gives 60/20 + 1 = 4 hidden characters. If the text width is 0, 8dp is used
     * as the character width.
     */
    private fun calculateMargin(titleView: TextView, markView: View) {
        titleView.post {
            val markWidth = markView.measuredWidth
            val oneTextWidth = titleView.paint.measureText("1")
            var width = oneTextWidth
            if (width == 0.0f) {
                width = UIUtils.dp2px(context, 8.0f).toFloat()
            }
            val count = (markWidth / width + 1).toInt()
            var tag = ""
            for (i in 0 until count) {
                tag += "1"
            }
            val text = tag + titleView.text
            val span = SpannableStringBuilder(text)
            span.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                0,
                count,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            titleView.text = span
        }
    }

    /**
     * The placeholder is detached first because a view can have only one parent, and it may still
     * sit in this or another layout. Clearing the click listener drops any retry handler left from
     * an error.
     */
    internal fun doUpdateEmptyInfoList(index: Int, itemLayout: LinearLayout) {
        val resultView = resultViews[index]
        UIUtils.removeParent(resultView)
        resultView.setText(R.string.no_data)
        resultView.setOnClickListener(null)
        itemLayout.removeAllViews()
        itemLayout.addView(resultView)
    }

    /**
     * Tapping retries once: the text goes back to loading and the listener is removed before the
     * request. The placeholder stays as the first child, so hasCache is false and the request
     * proceeds.
     */
    internal fun doUpdateErrorInfoList(bean: InfoTitlesBean, index: Int, itemLayout: LinearLayout) {
        val resultView = resultViews[index]
        UIUtils.removeParent(resultView)
        resultView.setText(R.string.loading_error_click_try_again)
        resultView.setOnClickListener {
            resultView.setText(R.string.loading_data_in_child)
            resultView.setOnClickListener(null)
            doRequestInfoList(bean, index, itemLayout)
        }
        itemLayout.removeAllViews()
        itemLayout.addView(resultView)
    }

    /**
     * An empty page, or one whose first child is a TextView (the placeholder), counts as not
     * loaded.
     */
    private fun hasCache(itemLayout: LinearLayout): Boolean {
        return itemLayout.childCount > 0 && itemLayout.getChildAt(0) !is TextView
    }

    private fun onTabItemClicked(utv: UnderlineTextView, bean: InfoTitlesBean, index: Int, itemLayout: LinearLayout) {
        if (clickDelay.beyond()) {
            checkTab(utv)
            doRequestInfoList(bean, index, itemLayout)
            LogUtils.DEBUG.d("HomeInfo", "index=$index, page height=${itemLayout.measuredHeight}")
        }
    }

    private fun onInfoItemClicked(bean: ChoiceInfo) {
        // Does nothing if the fragment has lost its context.
        context?.let {
            HKInfoContentActivity.startActivity(it, bean.toInfoTabItemBean())
        }
    }

    /**
     * Rebuilds the tabs and pages from scratch. It only does so after initialisation and while the
     * fragment is attached, and posts to the main thread because views are created.
     */
    fun request() {
        if (isInitDone && isAdded) {
            ThreadUtils.requestSync {
                post {
                    handleCategory(getInfoTitlesBean())
                }
            }
        }
    }

    private fun getInfoTitlesBean(): List<InfoTitlesBean> {
        val bean = InfoTitlesBean()
        bean.id = CATEGORY_ID.toString()
        bean.code = bean.id
        // An empty name means the single tab shows no text.
        bean.name = ""
        bean.traditionalName = ""
        bean.weight = "1"
        return listOf(bean)
    }

    /**
     * Serves the page layouts built in handleCategory. Each page's own view is returned as its
     * key, so isViewFromObject is an identity check. A destroyed page is only removed from the
     * container and stays in the list to be added again.
     */
    class InfoPagerAdapter(pager: List<LinearLayout>): PagerAdapter() {
        var pager: List<LinearLayout> = pager

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pager.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pager[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
