/*
 * Shows a horizontal strip of tabs above a vertical list and keeps the two in step. A Creator
 * supplies the styling values, the adapter, the tab views and the content loading. Construction
 * reads the values once and wires up the RecyclerView. updateTitle rebuilds the strip and selects
 * the first tab. Selecting a tab calls requestTabContentList, and results can be pushed back
 * through updateContent or the appendList overloads. Every update is posted to the main looper, so
 * posts run in the order they were made.
 */
package com.cyvivio.app.main.market.feature.presenter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.UIUtils

class NewTabRecyclerViewHelper<T, K>(var context: Context, var horScrollView: HorizontalScrollView?,
                                     var tabLayout: LinearLayout?, var recyclerView: RecyclerView, var creator: Creator<T, K>) {
    companion object {
        /**
         * One main-thread Handler shared by all instances, so the public update methods can be
         * called from any thread.
         */
        val H = Handler(Looper.getMainLooper())
    }

    private val titleList = ArrayList<T>()
    /**
     * Holds the tab views in strip order, so a list index is the tab index passed to
     * requestTabContentList and updateHorizontalScrollView.
     */
    private val titleViewList = ArrayList<TextView>()
    private val defaultColor: Int
    private val selectedColor: Int
    private val startColor: Int
    private val endColor: Int
    private val defaultTextSize: Float
    private val selectedTextSize: Float
    private val utvDefaultColor: Int
    private var adapter: AbsRecyclerAdapterKt<K>? = null

    init {
        val param = creator.createParams()
        defaultColor = param.defaultColor
        selectedColor = param.selectedColor
        startColor = param.utvStartColor
        endColor = param.utvEndColor
        defaultTextSize = param.defaultTextSize
        selectedTextSize = param.selectedTextSize
        utvDefaultColor = param.utvDefaultColor
        adapter = creator.createAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
            // Index 0 places this divider ahead of any decorations that initRecyclerView adds
            // next.
            addItemDecoration(DividerItemDecoration(param.divideColor, UIUtils.dp2px(context, 1f)), 0)
        }
        creator.initRecyclerView(recyclerView)

        recyclerView.adapter = adapter
    }

    /**
     * Matches tabs by reference. The clicked tab gets the selected style, is scrolled into view
     * and has its content requested, even if it was already selected. Every other tab is reset to
     * the default style.
     */
    private fun checkOtherTab(checkedTv: TextView, data: T) {
        titleViewList.forEachIndexed { index, tv ->
            if (tv == checkedTv) {
                tv.setTextColor(selectedColor)
                tv.textSize = selectedTextSize
                if (tv is UnderlineTextView) tv.setUnderlineVisible(true)
                //点击item的变化,刷新recycler内容,底部滑动条滑动
                updateHorizontalScrollView(index)
                creator.requestTabContentList(index, data)
            } else {
                tv.setTextColor(defaultColor)
                tv.textSize = defaultTextSize
                if (tv is UnderlineTextView) tv.setUnderlineVisible(false)
            }
        }
    }

    private fun updateHorizontalScrollView(index: Int) {
        horScrollView?.apply {
            val v = titleViewList[index]
            // v.left - scrollX is the tab's left edge within the visible area. Example:
            // BUtils.getWidth() 1080, left 0, tab left 900, scrollX 0, width 200 and 15dp = 45px
            // give 200 - 180 + 45 = 65, so the strip scrolls right 65px. A negative result scrolls
            // left.
            val offset = v.measuredWidth - (BUtils.getWidth() - left - (v.left - scrollX)) +
                    UIUtils.dp2px(context, 15f)
            scrollBy(offset, 0)
        }
    }

    fun updateTitle(titles: List<T>) {
        // Clears and rebuilds both title lists and the strip, so tab indexes restart at 0 after
        // each call.
        H.post {
            titleList.clear()
            titleList.addAll(titles)

            titleViewList.clear()
            tabLayout?.removeAllViews()


            titles.forEachIndexed { index, t ->
                val tabView = creator.createTabView(index, t).apply {
                    textSize = if (index == 0) selectedTextSize else defaultTextSize
                    setUnderlineVisible(index == 0)
                    setTextColor(if (index == 0) selectedColor else defaultColor)
                    setUnderlineColor(utvDefaultColor)
                    tag = t
                    setOnClickListener {
                        checkOtherTab(this, t)
                    }
                    // A gradient is drawn only when both colors are set.
                    if (startColor != Int.MAX_VALUE && endColor != Int.MAX_VALUE) {
                        setShader(startColor, endColor)
                    }
                    tabLayout?.addView(this)
                    titleViewList.add(this)
                }
            }
            // Puts the first tab through the same selection path, which triggers the first content
            // request. An empty title list leaves the strip empty and requests nothing.
            if (titles.isNotEmpty()) checkOtherTab(titleViewList[0], titles[0])
        }
    }

    fun updateContent(contents: List<K>?) {
        H.post {
            // A null list and an empty list both clear the adapter's data.
            val newList = if (contents.isNullOrEmpty()) emptyList() else contents
            adapter?.setList(newList)
        }
    }

    fun appendList(contents: List<K>?) {
        H.post {
            // A null list is ignored, unlike in updateContent, so the data already shown stays.
            contents?.let { adapter?.appendList(it) }
        }
    }

    fun appendList(content: K?) {
        H.post {
            content?.let { adapter?.append(it) }
        }
    }

    fun scrollBottom() {
        H.post {
            adapter?.let { recyclerView.scrollToPosition(it.getDataCount() - 1) }
        }
    }

    fun setOnItemClickListener(
            listener: AdapterView.OnItemClickListener?) {
        // The adapter callback is forwarded with a null parent, so the listener must not use that
        // argument. A null listener leaves any listener already on the adapter in place.
        listener?.let { adapter?.setOnItemClickListener { _, view, position, id -> listener.onItemClick(null, view, position, id) } }
    }


    // Integer.MAX_VALUE for utvStartColor/utvEndColor means no gradient shader on the tabs
    data class P(var defaultColor: Int = Color.parseColor("#666666"),
                 var selectedColor: Int = Color.BLACK, var utvStartColor: Int = Integer.MAX_VALUE,
                 var utvEndColor: Int = Integer.MAX_VALUE, var utvDefaultColor: Int = Color.parseColor("#FF5A00"),
                 var divideColor: Int = Color.parseColor("#F6F6F6"),
                 var defaultTextSize: Float = 14f, var selectedTextSize: Float = 18f)

    /**
     * createParams, createAdapter and initRecyclerView run once, in that order, during
     * construction. createTabView runs for each title on every updateTitle call, and
     * requestTabContentList runs on each selection.
     */
    interface Creator<in T, K> {
        fun createTabView(index: Int, data: T): UnderlineTextView
        fun initRecyclerView(recyclerView: RecyclerView)
        fun createAdapter(): AbsRecyclerAdapterKt<K>
        fun createParams(): P
        fun requestTabContentList(index: Int, tabData: T)
    }
}
