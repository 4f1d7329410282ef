/*
 * Provides the shared base for stock-quote list fragments: it styles the title row, footer and
 * loading, empty and error views from theme attributes, and installs first-column and other-column
 * cells through an anonymous NothingQuoteAdapter. The column headers are built from the sort-head
 * items saved under getHeadTag(), keeping only the checked ones. A local broadcast receiver keeps
 * those headers in sync: "head_edit" saves an edited list and then sends "head_change", and a
 * fragment whose tag matches rebuilds and reloads its titles. A TimerFragmentHelper created in
 * readBundle receives the fragment's create, show, hide, resume, pause and destroy calls, and the
 * ITimer Runnable calls onScheduled. Push registration does nothing here; a subclass fills its
 * rows in updatePushListImpl and sends MSG_PUSH_TYPE so that handleMessage redraws the list.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvivio.app.base.ITimer
import com.cyvivio.app.base.TimerFragmentHelper
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.entity.SortHeadBean
import com.cyvivio.app.main.market.entity.SortHeadItem
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.SortHeadExt
import com.cyvivio.app.main.market.util.setMaxAutoSize
import com.cyvivio.app.main.market.util.setTitleGravity
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.BroadcastRegister

import net.valvarex.quote.list.AbsNewListStockQuoteFragment
import net.valvarex.quote.list.AbsQuoteAdapter
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.HeaderCell
import net.valvarex.quote.list.NewConvert
import net.valvarex.quote.list.NothingQuoteAdapter
import net.valvarex.quote.list.PaddingEx
import net.valvarex.quote.list.QuoteRow
import net.valvarex.quote.list.QuoteRowOtherCellLayout
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.list.ViewCellProxy
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

/**
 * T is the row data type. A subclass must implement handleConvertQuoteCell and can override the
 * open hooks below to change columns, colours and cells.
 */
abstract class AbsBasicListStockQuoteFragment<T> : AbsNewListStockQuoteFragment<T>(),
    ITimer {
    companion object {
        /**
         * Value of Message.what that makes handleMessage call notifyDataSetChanged on the adapter.
         */
        const val MSG_PUSH_TYPE = 1000
        /**
         * Interval in milliseconds that delayInterval is built with.
         */
        const val DELAY_TIME = 250L
        /**
         * Page size returned by getRequestCount. onUpdateDataList compares the loaded cell count
         * with this value and with half of it (20).
         */
        const val COUNT = 40
    }

    private val delayInterval =
        DelayInterval(DELAY_TIME)
    /**
     * Set back to false at the end of onUpdateDataList, onUpdateEmptyList and onUpdateError, so it
     * is cleared whichever way a request ends.
     */
    var isRequesting = false

    /**
     * Loads and saves lists of SortHeadItem keyed by a head tag, for readBundle, the broadcast
     * receiver and the first-title click handler.
     */
    private val sortHeadExt = SortHeadExt()

    private var sortTypes: IntArray? = null
    /**
     * Holds the checked head items as HeaderCells. createStockQuoteTitles returns this same list
     * instance rather than a copy, so the later clear and addAll calls change the list that the
     * titles were built from.
     */
    private val headerCellList = mutableListOf<HeaderCell>()

    protected var mStocks: List<SimpleStock>? = null

    private var requestBeginTime = 0L
    private var isPushingContinued = false
    private var needInitPushFirst = false

    private var mRegister: BroadcastRegister?= null

    private var duplicationCount = 0

    private var isNoMoreData = false
    private var timerFragmentHelper: TimerFragmentHelper?= null

    /**
     * Rebuilds headerCellList from the saved items for this tag, skipping unchecked ones and using
     * sortType as both sort fields of each HeaderCell. It also creates the timer helper; until
     * that happens, every lifecycle forward below is skipped through its null-safe call.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        val headItemList = sortHeadExt.getSortHeadItemByTag(context, getHeadTag())
        headerCellList.clear()
        headItemList.forEach {
            if (it.isCheck) {
                headerCellList.add(HeaderCell(it.name, it.sortType, it.sortType))
            }
        }
        timerFragmentHelper = TimerFragmentHelper(context, this)
        timerFragmentHelper?.onCreate()
    }

    /**
     * Applies title, footer and loading-view styling, finds an OnBasicScrollListener (first the
     * host context, then the parent fragment) and registers the local receiver for "head_edit" and
     * "head_change". The receiver is unregistered in onDestroy.
     */
    override fun initChildData() {
        super.initChildData()
        // 标题列表的样式
        setTitleStyle()
        setLogDebug(false)
        val footerTitleTextColor = getFooterTitleColor()
        setListViewFooterStyle(getFooterBackgroundColor(), footerTitleTextColor, 14f, Gravity.CENTER)
        mListView.setHeaderDividersEnabled(isHeaderDividersEnabled())//列表顶部是否显示分割线
        mListView.setFooterDividersEnabled(isFooterDividersEnabled())//列表底部是否显示分割线

        mOnBasicScrollListener = (context as? OnBasicScrollListener) ?: (parentFragment as? OnBasicScrollListener)
        //加载无数据样式
        val emptyDrawable =  getEmptyDrawable()
        val errorDrawable = getErrorDrawable()
        val loadingDrawable = getLoadingDrawable()
        mLoadingHelper.setDrawable(loadingDrawable, emptyDrawable, errorDrawable)
        mLoadingHelper.setLoadingViewText(com.cyvivio.R.string.loading_msg)
        // The empty and error views each get 20 dp of top padding so their drawables sit below the
        // title row.
        mLoadingHelper.mEmptyView?.setPadding(
            0,
            UIUtils.dp2px(context, 20f),
            0,
            0
        )
        mLoadingHelper.mErrorView?.setPadding(
            0,
            UIUtils.dp2px(context, 20f),
            0,
            0
        )
        // 下拉底部的样式
        val footer = mListView.mFooterCell.footerContentView
        // When loading more is disabled, the footer text is cleared and the view is set to GONE,
        // so no loading hint shows under the list.
        footer?.let {
            it.textSize = 14f
            it.setTextColor(Color.parseColor("#666666"))
            if (isLoadingMoreEnable()) {
                it.setText(com.cyvivio.R.string.loading_more)
            } else {
                it.text = ""
                it.visibility = View.GONE
            }
        }
        mRefreshLayout?.setColorSchemeColors(UIUtils.getColorByAttr(context, com.cyvivio.R.attr.swipe_refresh_color))
        mRegister = BroadcastRegister.registerLocal(context, { context, intent ->
            when (intent.action) {
                "head_edit" -> {
                    // Ignores an edit that has no bean or belongs to another tag. Otherwise it
                    // saves the list first, so the "head_change" it then sends (which this same
                    // receiver also listens for) reads the new items back from sortHeadExt.
                    val sortHeadBean = intent.getSerializableExtra("arg") as SortHeadBean?
                    if (sortHeadBean == null || sortHeadBean.tag != getHeadTag()) return@registerLocal
                    sortHeadExt.saveSortHeadItemByTag(context!!, sortHeadBean.tag, sortHeadBean.list)
                    val changeIntent = Intent("head_change")
                    changeIntent.putExtra("arg", sortHeadBean.tag)
                    AppUtil.sendLocalBroadcast(this@AbsBasicListStockQuoteFragment.context, changeIntent)
                    LogUtils.DEBUG.d("编辑标题栏", "tag=${sortHeadBean.tag}， src-tag=${getHeadTag()}, ${this@AbsBasicListStockQuoteFragment}")
                }
                "head_change" -> {
                    // Only a tag that matches getHeadTag() is handled. If every column is
                    // unchecked, handledList is empty and the current headers are kept, so the
                    // title row is never emptied this way.
                    val arg = intent.getStringExtra("arg")
                    if (arg.isNullOrEmpty() || arg != getHeadTag()) return@registerLocal
                    val newList = sortHeadExt.getSortHeadItemByTag(context!!, arg)
                    val handledList = newList.filter {
                        it.isCheck
                    }.map {
                        HeaderCell(it.name, it.sortType, it.sortType)
                    }
                    if (handledList.isNotEmpty()){
                        headerCellList.clear()
                        headerCellList.addAll(handledList)
                        //重绘标题栏
                        reloadTitles()
                    }
                    LogUtils.DEBUG.d("变更标题栏", "tag=$arg,${this@AbsBasicListStockQuoteFragment}")
                }
            }
        }, "head_change", "head_edit")
        mListView.onItemClickListener = null
    }

    /**
     * Called from initChildData and again after each reloadTitles, so rebuilt title cells get the
     * same divider, colours, text size, first-title gravity and 10 dp start padding.
     */
    private fun setTitleStyle() {
        //标题列表的样式
        val titleLayoutBackground = getTitleLayoutBackground()
        val titleTextColor = getTitleColor()
        //分割线
        setListViewDivider(getDivideColor(), UIUtils.dp2px(context, 1f))
        //标题文字大小
        setListViewTitleStyle(
            titleLayoutBackground,
            titleTextColor,
            getTitleTextSizeSp()
        )

        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 10f), -1, -1, -1)

        mListView.setHeaderLayoutBackground(0)
    }

    override fun onCreate(cell: QuoteTitleCell?, name: TextView?, imageView: ImageView?, title: String?) {
        super.onCreate(cell, name, imageView, title)
        LogUtils.DEBUG.d("NewStockQuoteFrag", title.toString())
    }

    protected open fun getDivideColor(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_item_divide)
    }

    protected open fun getTitleColor(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_title_text)
    }

    protected open fun getFooterTitleColor(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_item_title)
    }

    protected open fun getFooterBackgroundColor(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_item_footer_bg)
    }

    override fun getTitleLayoutBackground(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_title_bg)
    }

    override fun getTitleTextSizeSp(): Float {
        return 14f
    }

    override fun getTitleHeight(): Int {
        return UIUtils.dp2px(context, 35f)
    }

    override fun getItemTextSizeSp(): Float {
        return 14f
    }

    override fun getCodeTextSizeSp(): Float {
        return 12f
    }

    override fun getItemHeight(): Int {
        return BUtils.dp2px(52)
    }

    /**
     * The first column takes 36% of BUtils.getWidth(), truncated; for example, a width of 1080
     * gives 388.8, which becomes 388.
     */
    override fun getFirstTitleWidth(): Int {
        return (BUtils.getWidth() * 0.36f).toInt()
    }

    protected open fun getEmptyDrawable(): Drawable? {
        return UIUtils.getDrawableByAttr(context, com.cyvivio.R.attr.gdd_strategy_stocks_list_empty)
    }

    protected open fun getLoadingDrawable(): Drawable? {
        return null
    }

    protected open fun getErrorDrawable(): Drawable? {
        return UIUtils.getDrawableByAttr(context, com.cyvivio.R.attr.gdd_strategy_stocks_list_error)
    }

    open fun getItemPaddingEx(): PaddingEx {
        return PaddingEx(right = UIUtils.dp2px(context, 12f))
    }

    /**
     * createOtherTitle acts only on Gravity.START and Gravity.END. Any other value, or null,
     * leaves the title cell's gravity as the base class built it.
     */
    protected open fun getTitleGravity(sortType: Int): Int? {
        return Gravity.END
    }

    override fun getOtherColumns(): Int = 3

    override fun getStartTime(): Long = 3000

    override fun getIntervalTime(): Long = 3000

    override fun getIsStartFun(): Boolean = false

    /**
     * Falls back to the base class titles only while no checked head items have been loaded.
     */
    override fun createStockQuoteTitles(): MutableList<HeaderCell>  {
        val newTitles: MutableList<HeaderCell> = if (headerCellList.isEmpty()) {
            super.createStockQuoteTitles()
        } else {
            headerCellList

        }
        LogUtils.printList("NewStockQuoteFrag, 创建标题栏", newTitles)
        return newTitles
    }

    /**
     * After the base rebuilds the titles, the style is applied again and both the title layout and
     * the list are scrolled back to 0,0, so the header columns line up with the row columns.
     */
    override fun reloadTitles() {
        super.reloadTitles()
        setTitleStyle()
        mListView.titleLayout.scrollTo(0,0)
        mListView.scrollTo(0,0)
    }

    /**
     * Wraps the listener in a lambda so that a null listener just makes clicks on the first title
     * do nothing.
     */
    fun setListViewFirstTitleSortStyle(
        drawable: Drawable?,
        textColor: Int,
        dw: Int,
        dh: Int,
        listener: View.OnClickListener?
    ) {
        setListViewFirstTitleStyle(textColor, null, Gravity.END)
        setListViewFirstTitleSortDrawable(drawable, dw, dh)
        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 12f), -1, -1, -1)
        setListViewFirstTitleClickListener { listener?.onClick(it) }
    }

    /**
     * Every title cell gets 6 dp of right padding and starts with the "none" sort icon, before any
     * sort direction is chosen.
     */
    override fun onQuoteTitleCellInit(viewCell: ViewCell?, isFirst: Boolean) {
        if (viewCell is QuoteTitleCell) {
            viewCell.setTitleLayoutPadding(-1, -1, UIUtils.dp2px(context, 6f), -1)
            viewCell.mSortView?.setImageResource(getSortNone())
        }
    }

    override fun getRequestCount(): Int = COUNT

    override fun getRefreshColor(): Int = UIUtils.getColorByAttr(context, com.cyvivio.R.attr.colorAccent)

    override fun getItemBackground(): Int {
        return UIUtils.getColorByAttr(context, com.cyvivio.R.attr.quote_list_item_bg)
    }

    /**
     * Sets the loading-more footer text while fetching more or when the footer is always shown;
     * otherwise it leaves the footer text as the base set it.
     */
    override fun setGettingMore(isGettingMore: Boolean) {
        super.setGettingMore(isGettingMore)
        if (isGettingMore || isAlwaysShowingFooter())
            setListViewFooterText(
                UIUtils.getString(
                    context,
                    com.cyvivio.R.string.loading_more
                )
            )
    }

    /**
     * In always-show-footer mode the footer reads "no more" instead of taking the base handling.
     * The text is set in a posted block, so it runs on the view's message queue.
     */
    override fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
        if (isAlwaysShowingFooter()) {
            post {
                val text = UIUtils.getString(context, com.cyvivio.R.string.loading_no_more)
                setListViewFooterText(text)
                LogUtils.DEBUG.e("AbsBasicListStock", "$text, thread=" + Thread.currentThread().name)
            }
        } else {
            super.handleMoreEmptyList(msg, isGettingMore)
        }
    }

    /**
     * Same pattern as handleMoreEmptyList, but the footer shows the data-fetch failure text.
     */
    override fun handleMoreErrorList(msg: String?, isGettingMore: Boolean) {
        if (isAlwaysShowingFooter()) {
            post {
                setListViewFooterText(
                    UIUtils.getString(
                        context,
                        com.cyvivio.R.string.fail_get_data
                    )
                )
            }
        } else {
            super.handleMoreErrorList(msg, isGettingMore)
        }
    }

    /**
     * isGettingMore is read before super.onUpdateDataList runs, so the check below sees the state
     * from before the update. With requestCount 40 on a first load: 15 cells is under 20, so the
     * footer text is emptied; 30 cells gives "no more"; 40 cells leaves the footer alone.
     * isRequesting is cleared at once, before the posted block runs.
     */
    override fun onUpdateDataList(list: List<*>, code: Int, msg: String?) {
        val isGettingMore = isGettingMore()
        super.onUpdateDataList(list, code, msg)
        post {
            val requestCount = requestCount
            val cells = mCells
            if (!isGettingMore && isAlwaysShowingFooter() && cells != null && cells.size < requestCount) {
                val text =
                // 加载返回的数据低于50%，按第一次加载处理，不显示没有更多
                    if (cells.size < requestCount / 2) ""
                    else UIUtils.getString(context, com.cyvivio.R.string.loading_no_more)
                setListViewFooterText(text)
                LogUtils.DEBUG.e("AbsBasicListStock", "列表数量不足：$requestCount，$text，thread=" + Thread.currentThread().name)
            }
        }
        isRequesting = false
    }

    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        isRequesting = false
    }

    override fun onUpdateError(code: Int, msg: String?) {
        super.onUpdateError(code, msg)
        isRequesting = false
    }

    /**
     * Scrolls to the top only when the list was replaced rather than appended and exactly a full
     * page arrived; for example, 40 rows when requestCount is 40.
     */
    override fun onFinalUpdateInvoked(thisCells: List<T>?, append: Boolean) {
        super.onFinalUpdateInvoked(thisCells, append)
        if(!append && count==requestCount) {
            scrollTop()
        }
    }

    /**
     * Uses the fragment's own context, not the context parameter. Each column factory below may
     * return null, and the adapter then falls back to its own default cell.
     */
    override fun createStockQuoteAdapter(
        context: Context?,
        convert: NewConvert<T>?
    ): AbsQuoteAdapter<T> {
        return object : NothingQuoteAdapter<T>(this.context, this@AbsBasicListStockQuoteFragment){
            override fun createFirstColumn(c: Context): ViewCell {
                return createFirstColumnDataViewCell(c) ?: super.createFirstColumn(c)
            }

            override fun createOtherColumnQuoteCell(
                rect: Rect,
                position: Int
            ): ViewCell {
                return createOtherColumnDataViewCell(rect, position) ?: super.createOtherColumnQuoteCell(rect, position)
            }
        }
    }

    /**
     * Clicks are ignored while the columns are being scrolled sideways. The row is the position
     * minus 1 when the first visible item is 0, and otherwise the position minus headerViewsCount;
     * for example, first 0 and position 3 give row 2. last is one past the last visible position.
     * Only rows within 0 until count open the detail screen.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!isMovingLeftRight()) {
            val first = firstVisiblePosition
            val last = lastVisiblePosition + 1
            val count = count
            var row = if (first == 0) position - 1 else position - mListView.headerViewsCount
            if (row in 0 until count) {
                StockDetailActivity.start(myActivity, parent, first, last, row, getFrom())
            }
            LogUtils.DEBUG.d("新报价表", "点击行位置：$position/$row, first：$first， end：$last")
        }
    }

    /**
     * Passed to StockDetailActivity.start to identify the source screen; it defaults to the
     * concrete class name.
     */
    open fun getFrom(): String = javaClass.simpleName

    /**
     * Only paints each row with itemBackground; the cell contents are filled in
     * handleConvertQuoteCell.
     */
    override fun handleRowConvertQuoteCell(rowLayout: QuoteRow?, t: T, row: Int) {
        rowLayout?.setBackgroundColor(itemBackground)
    }

    /**
     * Gives the list header a minimum height of titleHeight and falls back to mTitleRow when the
     * list or its header layout is null.
     */
    override fun getHeaderLayout(): LinearLayout {
        mListView?.mHeaderLayout?.minimumHeight = titleHeight
        return mListView?.mHeaderLayout ?: mTitleRow
    }

    /**
     * Forwards the end of horizontal column scrolling to the host listener found in initChildData,
     * if there is one.
     */
    override fun onScrollStop(layout: QuoteRowOtherCellLayout?, scrollX: Int, scrollY: Int) {
        super.onScrollStop(layout, scrollX, scrollY)
        mOnBasicScrollListener?.onScrollStop()
    }

    /**
     * Forwards the horizontal scroll direction, and whether the scroll reached its end, to the
     * host listener.
     */
    override fun onScrollLeftRightChanged(
        layout: QuoteRowOtherCellLayout?,
        toLeft: Boolean,
        isEnd: Boolean
    ) {
        super.onScrollLeftRightChanged(layout, toLeft, isEnd)
        mOnBasicScrollListener?.onScrollChanged(toLeft, isEnd)
    }

    open fun isHeaderDividersEnabled(): Boolean {
        return false
    }

    /**
     * Evaluated when initChildData runs, so the footer divider depends on the row count at that
     * moment.
     */
    open fun isFooterDividersEnabled(): Boolean {
        return count > 0
    }

    /**
     * Copies each SimpleStock with only its exchange, market, code and trade code, and drops
     * elements of any other type. A null input gives an empty list.
     */
    override fun createPushStockList(stocks: List<*>?): MutableList<*> {
        val pushList: MutableList<SimpleStock> = mutableListOf()
        stocks?.let { list ->
            list.forEach {
                if (it is SimpleStock) {
                    pushList.add(SimpleStock(it.exchangeId, it.marketId, it.code, it.tradeCode))
                }
            }
        }
        return pushList
    }

    override fun registerPushing(list: MutableList<*>?) {
    }

    override fun requestSymbolDetail(stockList: MutableList<*>) {
    }

    override fun initPushHelper() {
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        timerFragmentHelper?.onFragmentShown()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        timerFragmentHelper?.onFragmentHidden()
    }

    override fun onResume() {
        super.onResume()
        timerFragmentHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        timerFragmentHelper?.onPause()
    }

    /**
     * Unregisters the head broadcast receiver and destroys the timer helper, then drops the helper
     * so later lifecycle forwards do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
        timerFragmentHelper?.onDestroy()
        timerFragmentHelper = null
    }

    /**
     * Taken from the host context or parent fragment in initChildData. It stays null when neither
     * implements OnBasicScrollListener.
     */
    private var mOnBasicScrollListener: OnBasicScrollListener? = null

    open fun updatePushListImpl(list: List<Symbol>) {
    }

    // A subclass's updatePushListImpl copies the pushed values into its rows and then sends
    // MSG_PUSH_TYPE: the rows are redrawn with them here, on the main thread.
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_PUSH_TYPE) mAdapter?.notifyDataSetChanged()
        return super.handleMessage(msg)
    }

    /**
     * If the fragment is not initialised yet, it retries every 500 ms until isInitDone is true.
     * Once it runs, it empties the cells and the adapter, sets the list height to 0 and shows the
     * success state rather than the empty view.
     */
    open fun clear() {
        if(isInitDone){
            if (mCells == null) mCells = ArrayList<T>()
            else mCells.clear()
            mAdapter.updateList(emptyList<T>(), false)
            setListViewHeight(mListView, 0)
            mLoadingHelper.setSuccessState()
        } else {
            postDelayed({ clear() }, 500)
        }
    }

    /**
     * Hook for subclasses to supply a cell's text when no sort type applies; the default null
     * supplies nothing.
     */
    open fun getValueIfNoSortType(vq: Symbol?, row: Int, position: Int, newSortType: Int, units: Array<String>?, isUsingHKUnit: Boolean, isUSMarket: Boolean): String? {
        return null
    }

    /**
     * Fills one cell of the given row and column from the row data, with the header title and sort
     * type of that column.
     */
    abstract override fun handleConvertQuoteCell(cell: ViewCell?, data: T, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int)

    open fun onItemViewVisibilityImpl(titleView: TextView?, subtitleView: TextView?, rootView: View?, position: Int) = Unit

    open fun onFirstItemViewVisibilityImpl(data: Any?, nameView: TextView?, codeView: TextView?, markView: ImageView?, delayMarkView: ImageView?, rootView: View?) = Unit //股名、标签、股票码

    open fun onFirstItemViewVisibilityImpl(sortLayout: FrameLayout?, sortView: ImageView?) = Unit

    interface OnBasicScrollListener {
        fun onScrollStop()
        fun onScrollChanged(toLeft: Boolean, isEnd: Boolean)
    }

    /**
     * Hook for subclasses to give a sort type for a cell that has none; the default is -1.
     */
    open fun getNewSortTypeIfNo(row: Int, position: Int): Int {
        return -1
    }

    open protected fun getTitlePaddingTop(): Int {
        return -1
    }

    /**
     * Runs from the ITimer Runnable. The default only logs, so subclasses override it to do
     * periodic work.
     */
    open protected fun onScheduled(): Unit {
        LogUtils.DEBUG.d(javaClass.simpleName, "onScheduled()")
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            onScheduled()
        }
    }

    open protected fun isLeftRightTopRound(): Boolean = false

    open fun getRankingIndexResId(row: Int): Int = -1

    /**
     * 是否显示加载更多QuoteTableView
     */
    protected open fun isLoadingMoreEnable(): Boolean = true

    /**
     * Key used to store and look up saved columns and to match head broadcasts; subclasses
     * override it to give each list its own column set.
     */
    protected open fun getHeadTag(): String = ""

    open fun needShowStockMark(): Boolean  = true

    /**
     * The footer branches in setGettingMore, handleMoreEmptyList, handleMoreErrorList and
     * onUpdateDataList apply only when a subclass returns true here.
     */
    override fun isAlwaysShowingFooter(): Boolean = false

    /**
     * This helper and the three below look up the column index from its title with getIndexByTitle
     * and hand the cell to DataCellHelper.
     */
    protected fun handleBullishStockSubjectDataCell(targetDataCell: DataCell, title: String?, bean: BullishStockSubject) {
        DataCellHelper.handleBullishStockSubjectDataCell(context, getIndexByTitle(title), targetDataCell, bean)
    }

    protected fun handleSubjectQuotationDataCell(targetDataCell: DataCell, title: String?, bean: GddQuotation) {
        DataCellHelper.handleSubjectQuotationDataCell(context, getIndexByTitle(title), targetDataCell, bean)
    }

    protected fun handleHsSubjectQuotationDataCell(targetDataCell: DataCell, title: String?, bean: GddQuotation, allData: List<GddQuotation>) {
        DataCellHelper.handleHsRankingSubjectQuotationDataCell(context, getIndexByTitle(title), targetDataCell, bean, allData)
    }

    protected fun handleLimUpBoardDataCell(targetDataCell: DataCell, title: String?, bean: LimUpBean, allData: MutableList<LimUpBean>) {
        DataCellHelper.handleLimUpBoardDataCell(context, getIndexByTitle(title), targetDataCell, bean, allData)
    }

    /**
     * Returns false for every list.
     */
    override fun copyData(list: MutableList<*>): Boolean {
        return false
    }

    open fun getItemGravity(): Int = Gravity.END or Gravity.CENTER_VERTICAL

    /**
     * Posts to the view's queue and shows the footer content view again, even if initChildData hid
     * it, before setting the "loading done" text.
     */
    fun setLoadingEnd() {
        post {
            mListView.mFooterCell.showFooterContentView()
            setListViewFooterText(getString(com.cyvivio.R.string.loading_more_done))
        }
    }

    /**
     * Fixes the font scale at 1 whatever context is passed, so list text sizes stay as set here.
     */
    override fun getFontScale(context: Context?) = 1f

    override fun getSortDown(): Int {
        return UIUtils.getResourceIdByAttr(this.context, com.cyvivio.R.attr.sort_down)
    }

    override fun getSortNone(): Int {
        return UIUtils.getResourceIdByAttr(this.context, com.cyvivio.R.attr.sort_none)
    }

    override fun getSortUp(): Int {
        return UIUtils.getResourceIdByAttr(this.context, com.cyvivio.R.attr.sort_up)
    }

    /**
     * Clicks on the first title are guarded by AvoidDoubleClickListener. If no items are saved
     * under the tag, the click builds the list from the current headerCells, each marked checked
     * with its index as position. The cell view is created with the fragment context before it is
     * returned.
     */
    override fun createFirstTitle(c: Context?, name: String?, sortType: Int): ViewCell {
        return QuoteFirstTitleViewCell({
            it.setOnClickListener(object : AvoidDoubleClickListener(){
                override fun onAvoidDoubleClick(v: View?) {
                    val tag = getHeadTag()
                    val collect = sortHeadExt.getSortHeadItemByTag(this@AbsBasicListStockQuoteFragment.context, tag).toMutableList()
                    if (collect.isEmpty()) {
                        for (i in 0 until headerCells.size) {
                            collect.add(
                                SortHeadItem(i, headerCells[i].text, true, headerCells[i].sortType)
                            )
                        }
                    }
                }
            })
        }, name ?: "", sortType, sortType).also {
            it.createCellView(context)
        }
    }

    /**
     * Centres the title, auto-sizes its text between 10 and 15 and limits it to one line. If the
     * base cell is not a QuoteTitleCell, an empty QuoteTitleCell is returned instead.
     */
    override fun createOtherTitle(context: Context?, title: String?, sortType: Int): ViewCell {
        val titleCell = super.createOtherTitle(context, title, sortType) as? QuoteTitleCell
        titleCell?.run {
            mTitleLayout?.gravity = Gravity.CENTER
            mTitleView?.setMaxAutoSize(10, 15)
        }
        titleCell?.mTitleView?.maxLines = 1
        getTitleGravity(sortType)?.let { gravity ->
            when (gravity) {
                Gravity.START -> {
                    titleCell?.setTitleGravity(this.context, false)
                }
                Gravity.END -> {
                    titleCell?.setTitleGravity(this.context, true)
                }
                else -> Unit

            }
        }
        return titleCell ?: QuoteTitleCell()
    }

    override fun createTitleLayout(context: Context?, dataList: MutableList<HeaderCell>?): QuoteRow {
        val row = super.createTitleLayout(context, dataList)
        row.tag = "sticky"
        return row
    }

    /**
     * Wraps the default first-column cell in a ViewCellProxy. A subclass that returns null gets
     * the adapter's own first-column cell.
     */
    open fun createFirstColumnDataViewCell(context: Context): ViewCell? {
        return ViewCellProxy(context, QuoteFirstViewCell(context, null))
    }

    /**
     * Same as the first column: the cell is wrapped in a ViewCellProxy, and returning null falls
     * back to the adapter's other-column cell.
     */
    open fun createOtherColumnDataViewCell(rect: Rect, position: Int): ViewCell? {
        return ViewCellProxy(context, QuoteOtherViewCell(context, null))
    }
}
