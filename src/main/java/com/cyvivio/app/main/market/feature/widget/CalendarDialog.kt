/*
 * Shows a pop-up calendar with a 7-column day grid and six month tabs, and reports the day the
 * user taps. The tabs cover the current month and the five months before it. onCreate builds the
 * views and the adapter, then calls fill() and setSize(). fill() sorts the months, labels the tabs
 * and queues a main-thread task that shows the newest month, replacing the first grid. Tapping a
 * tab moves the month label and divider, marks that tab and reloads the grid. Tapping a real day
 * sends its DataItem to the callback and closes the dialog. Months are zero-based, as in
 * java.util.Calendar.
 */
package com.cyvivio.app.main.market.feature.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.widget.TriangleWidget
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * top is the pixel top margin given to the triangle header. targetDataItem is the day drawn as
 * selected. callback receives the day the user picks.
 */
class CalendarDialog(context: Context, var top: Int, var targetDataItem: DataItem?,
                     var callback: TCallback<DataItem>?) : Dialog(context) {

    private var topView: TriangleWidget? = null
    private var monthViews: MutableList<TextView> = mutableListOf()
    private var currentMonthView: TextView? = null
    private var divideView2: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Computed once when the dialog is built, so the tab months stay fixed while the dialog is
     * open.
     */
    private val currentDay = getCurrentDay()


    private var adapterKt: AbsRecyclerAdapterKt<DataItem>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sj_calendar)
        val dividerSize = UIUtils.dp2px(context, 1.0f)
        val color = UIUtils.getColorByAttr(context, R.attr.strategy_ai_dialog_item_divide)
        val dividerItemDecoration = DividerItemDecoration(color, 0, 0, 0, dividerSize)
        topView = findViewById(R.id.top_tab_id)
        monthViews.add(findViewById(R.id.month_item1_id))
        monthViews.add(findViewById(R.id.month_item2_id))
        monthViews.add(findViewById(R.id.month_item3_id))
        monthViews.add(findViewById(R.id.month_item4_id))
        monthViews.add(findViewById(R.id.month_item5_id))
        monthViews.add(findViewById(R.id.month_item6_id))
        // The sixth tab starts selected because, once sorted, it always holds the newest month.
        monthViews[5].isSelected = true
        currentMonthView = findViewById(R.id.current_month_id)
        divideView2 = findViewById(R.id.divide2_id)
        recyclerView = findViewById(dz.astock.gdd.R.id.recycle_view_id)
        // There is one column per weekday; the Sunday-first order comes from the padding cells
        // that getDays adds.
        recyclerView!!.layoutManager = GridLayoutManager(context, 7)
        recyclerView!!.addItemDecoration(dividerItemDecoration)
        topView!!.set(UIUtils.getColorByAttr(context,R.attr.strategy_ai_dialog_bg),0)
        var target = currentDay
        // Falls back to today for the first grid, but only targetDataItem is ever highlighted;
        // with null, no cell is selected.
        target = targetDataItem ?: target
        val days = getDays(target)
        adapterKt = object : AbsRecyclerAdapterKt<DataItem>(context,R.layout.dialog_sj_calendar_day, days.toMutableList(), {holder, item, position ->
            val itemTv = holder.findViewById<TextView>(R.id.item_tv_id)
            // Padding cells have day -1 and are drawn as empty cells.
            itemTv.text = if (item.day==-1) "" else item.day.toString()
            itemTv.tag = item
            LogUtils.DEBUG.i("自定义日历","${item.year}-${item.month+1}-${item.day} 星期${item.week-1}")
            // Compares year, month and day only. Padding cells have month -1, so they never match.
            if (isSameDay(targetDataItem,item)) {
                itemTv.isSelected = true
                itemTv.setTextColor(Color.WHITE)
            }
            else {
                // Calendar.SUNDAY is 1 and SATURDAY is 7. Padding cells (week -1) get the normal
                // text colour.
                val colorText = UIUtils.getColorByAttr(context,if (item.week==Calendar.SUNDAY || item.week==Calendar.SATURDAY) R.attr.strategy_ai_dialog_cal_text_weekend else R.attr.strategy_ai_dialog_cal_text)
                itemTv.isSelected = false
                itemTv.setTextColor(colorText)
            }
        }){

        }

        adapterKt!!.setOnItemClickListener { adapter, view, position, id ->
            adapterKt!!.getItem(position)?.let {
                // Taps on padding cells are ignored.
                if (it.day!=-1) {
                    callback?.nextStep(it, 0, "")
                    dismiss()
                }
            }
        }

        recyclerView!!.adapter = adapterKt

        //点空白的地方消失这个窗口
        findViewById<View>(R.id.content_root_layout_id).setOnClickListener { dismiss() }
        findViewById<View>(R.id.sj_calendar_root_layout_id).setOnClickListener { dismiss() }
        setCancelable(true)
        fill()
        setSize()
        // H runs this after fill()'s task, which was queued first. Pinning the window to the
        // top-start corner makes topMargin place the header top pixels below the window's top
        // edge.
        H.post {
            window?.setGravity(Gravity.START or Gravity.TOP )
            topView!!.layoutParams = (topView!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = top
            }
        }


    }

    private fun setSize() {
        val window = window
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            val dm = context.resources.displayMetrics
            window.attributes = window.attributes.apply {
                // Full screen width keeps the grid columns in line with updateView's widthPixels /
                // 7 cell size.
                width = dm.widthPixels
            }
            // A transparent background and zero padding let the layout reach the window edges.
            window.decorView.setBackgroundColor(0x00000000)
            val paddingStart = 0
            val paddingTop = 0
            val paddingEnd = 0
            val paddingBottom = 0
            window.decorView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    private fun fill() {
        val months = getMonths()
        // getMonths returns newest first; this sorts oldest first by year, then month. For cm=2
        // the tabs read months 9, 10 and 11 of the previous year, then 0, 1 and 2.
        Collections.sort(months, Comparator<DataItem> { o1, o2 ->
            if (o1.year != o2.year) o1.year.compareTo(o2.year) else o1.month.compareTo(o2.month)
        })
        H.post {
            for ((index,tv) in monthViews.withIndex()) {
                // Tabs with no month are cleared and made unclickable.
                if (index>=months.size) {
                    tv.tag = null
                    tv.text = ""
                    tv.isSelected = false
                    tv.setOnClickListener(null)
                }
                else {
                    tv.text = "${months[index].month + 1}月"
                    tv.tag = months[index]
                    tv.setOnClickListener {
                        // A tab click re-aims the label, marks the tab and rebuilds the grid, in
                        // that order.
                        updateView(months[index])
                        updateMonthTabs(tv)
                        updateDays(getDays(months[index]))
                    }
                }
            }

            /**
             * 最后的一个作为 主要显示的
             */
            val dataItem = months[months.size-1]
            // The last sorted item is the current month, so it is what the dialog opens on.
            updateView(dataItem)
            updateMonthTabs(monthViews[monthViews.size-1])
            val days = getDays(dataItem)
            updateDays(days)
        }

    }

    private fun updateView(dataItem: DataItem) {
        currentMonthView?.text = "${dataItem.month + 1}月"
        val dm = context.resources.displayMetrics
        // Integer division: a 1080 px screen gives 154 px cells.
        val itemSize = dm.widthPixels / 7
        // Moves the label over the first day's column. For a Wednesday (week 4) with 154 px cells,
        // the margin is 3 * 154 = 462.
        val marginStartSize = (dataItem.week - 1) * itemSize
        updateMarginStart(currentMonthView!!,marginStartSize,itemSize)
        updateMarginStart(divideView2!!,marginStartSize,itemSize)

    }

    /**
     * Only the month label is resized to one cell. The divider keeps its own width and is only
     * shifted.
     */
    private fun updateMarginStart(view: View,marginStartSize: Int,viewWidth: Int) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (view is TextView)
            layoutParams.width = viewWidth
        layoutParams.marginStart =marginStartSize
        view.layoutParams = layoutParams
    }

    private fun updateDays(list: List<DataItem>) {
        adapterKt!!.setList(list)
    }

    private fun updateMonthTabs(tv: TextView) {
        for (item in monthViews) {
            // Exactly one tab ends up selected: the one passed in.
            if (item==tv) item.isSelected = true
            else item.isSelected = false
        }

    }

    /**
     * 拿到当前日期作为基础数据
     */
    private fun getCurrentDay() : DataItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // week is a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7.
        val week = getWeek(year,month,day)
        return DataItem(year,month,day,week)
    }

    /**
     * 两个日期对象是不是同一天
     */
    private fun isSameDay(d1 : DataItem?,d2: DataItem?) : Boolean {
        if (d1 ==null || d2 == null) return false
        return d1.year==d2.year && (d1.month==d2.month) && d1.day == d2.day
    }

    /**
     * 必须显示6个月的数据
     */
    private fun getMonths(): List<DataItem> {
        val currentYear = currentDay.year
        val currentMonth = currentDay.month
        return getMonths(currentYear,currentMonth)
    }

    /**
     * 获取指定月份前面的6个月数据
     */
    private fun getMonths(cy: Int,cm: Int) : List<DataItem> {

        val months = mutableListOf<DataItem>()
        // From month 5 onward, all six months fall in the same year. For example, cm=5 gives
        // months 5 down to 0.
        if (cm >= 5) {
            for (i in 0 until 6) {
                val destMonth = cm - i
                val destYear = cy
                months.add(DataItem(destYear, destMonth,1,getWeek(destYear, destMonth,1)))
            }
        }

        // For months 0–4, take cm+1 months from this year and 5-cm from last year, counting down
        // from 11. cm=2 gives 2, 1, 0, 11, 10, 9. A cm outside 0–11 yields an empty list.
        if (months.isEmpty() && cm>=0 && cm<5) {
            val startLastYearCount = 5 - cm
            val lastYear = cy - 1
            for (i in 0 until cm+1) {
                months.add(DataItem(cy,cm - i,1,getWeek(cy,cm - i,1)))
            }
            for (i in 0 until startLastYearCount) {
                val destMonth = 11 - i
                months.add(DataItem(lastYear,destMonth,1,getWeek(lastYear, destMonth,1)))
            }
        }
        return months
    }

    /**
     * 根据参数拼接 当前年月总共的日历数据
     */
    private fun getDays(dataItem: DataItem) : List<DataItem>{
        val days = mutableListOf<DataItem>()
        val cy = dataItem.year
        val cm = dataItem.month
        val maxDays = getDaysOfMonth(cy,cm)
        // dataItem.week is treated as the weekday of day 1. Items from getMonths meet this because
        // they are built with day 1. A month starting on Wednesday (4) gets 3 blank cells.
        for (i in 1 until dataItem.week) {
            days.add(DataItem(cy,-1,-1,-1))
        }
        for (i in 1..maxDays) {
            days.add(DataItem(cy,cm,i,getWeek(cy,cm,i)))
        }
        return days
    }
    /**
     * 拿到星期来着
     */
    private fun getWeek(cy: Int,cm: Int,cday: Int) : Int {
        val calendar = Calendar.getInstance()
        // Only the date fields are set; DAY_OF_WEEK is recomputed from them.
        calendar.set(cy,cm,cday)
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        return week
    }
    /**
     * 获取指定年月的天数
     */
    private fun getDaysOfMonth(cy: Int,cm: Int) : Int {
        return DateTimeUtils.getDaysOfMonth(cy,cm)
    }

    /**
     * month is zero-based, week is 1–7 with Sunday as 1, and -1 in month, day and week marks a
     * grid padding cell.
     */
    data class DataItem(var year: Int,var month: Int,var day: Int,var week: Int)

    companion object {
        /**
         * One main-looper handler shared by every dialog instance; its posted tasks run in the
         * order they were queued.
         */
        private var H = Handler(Looper.getMainLooper())
    }
}
