/*
 * Hosts a strategy screen with two child GddStrategyListFragment lists, a date picker, strategy
 * tabs and a radio group of sub-filters. It keeps a single `type` and a day timestamp, which the
 * children read back through StrategyProvider. Setup runs once in lazyLoad: the children are
 * added, the date defaults to the latest trading day, the listeners are wired, and request()
 * checks permission and asks the lists to load. Tab, radio, date, EventBus and market-clock
 * broadcast events all change this state and then go through request(). The views come from
 * initLayout, so the listeners and request() need the view to exist.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.feature.entity.SjStrategyData
import com.cyvivio.app.main.market.feature.presenter.ISjStrategyListener
import com.cyvivio.app.main.market.feature.widget.CustomDatePicker
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.CleanUnlimitedAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.entity.BSTitle
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.AppUtil
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.event.MessageEvent
import com.cyvivio.util.AppManager
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout

import java.util.Date

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GddStrategyFragment : BaseLazyFragment(), ISjStrategyListener, StrategyProvider {

    /**
     * Starts at the value that the "all" radio button and the first tab set, so the first request
     * matches the default selection.
     */
    private var type: Long = 2251799813685248L
    private var loadingWindow: PopupWindow? = null
    /**
     * Day timestamp handed out by getTimeSeconds; init, initDatePicker and updateDate each store
     * it as a day value plus the fixed 28800000 offset.
     */
    private var mDayTime: Long = 0
    private val mPattern = "yyyy-MM-dd"
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    /**
     * Set by the first lazyLoad. Until then onFragmentShown does not request, because the children
     * and listeners are not built yet.
     */
    private var isInitFragmentDone = false

    private var gddStrategyListFragment: GddStrategyListFragment? = null
    /**
     * The second list, marked with arg_two. It only loads for the types that request() treats as
     * having monitor stocks.
     */
    private var gddStrategyMonitorListFragment: GddStrategyListFragment? = null

    private var tvUnLock: TextView? = null
    private var ivNoStrategyBg: ImageView? = null
    private var mDayView: TextView? = null
    private var mDatePicker: CustomDatePicker? = null
    private var mAiStrategyStocksListLayout: FrameLayout? = null
    private var mFaucetStartGroupHor: View? = null

    init {
        // Placeholder until lazyLoad calls initDatePicker, which replaces it with the latest
        // trading day.
        mDayTime = DateTimeUtils.getZeroTime(Date()) + 28800000
    }

    override fun onUpdateDataList(
        datas: MutableList<SjStrategyData>,
        isIncrement: Boolean,
        type: Long,
        dayTime: Long,
        errorCode: Int,
        errorMsg: String?,
    ) {
        // TODO 专门收策略列表的，此Fragment不需实现
    }

    override fun onUpdateError(type: Long, dayTime: Long, errorCode: Int, errorMsg: String?) {
        // Forwards to onUpdateEmptyList, which does nothing here, so list errors have no effect on
        // this fragment.
        onUpdateEmptyList(type, dayTime, errorMsg)
    }

    override fun onUpdateEmptyList(type: Long, dayTime: Long, errorMsg: String?) {
        // TODO 专门收策略列表的，此Fragment不需实现
    }

    override fun setTitleList(titles: List<BSTitle>?, isSuccess: Boolean) {
        // TODO 专门收策略列表的，此Fragment不需实现
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_new_cyvivio_selection
    }

    override fun initLayout(view: View) {
        mDayView = view.findViewById(R.id.tv_data)
        // The container is passed only for layout params, with attachToRoot false, and the item is
        // then added by hand. The lock button and background image live inside this inflated item,
        // not in the fragment layout.
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.item_strategy_no_authority,
            requireView().findViewById(R.id.ll_no_authority),
            false
        )
        tvUnLock = inflate.findViewById(R.id.tv_un_lock)
        ivNoStrategyBg = inflate.findViewById(R.id.iv_no_strategy_bg)
        requireView().findViewById<LinearLayout>(R.id.ll_no_authority).addView(inflate)
        mAiStrategyStocksListLayout =
            view.findViewById(R.id.ai_strategy_stocks_list_layout_id)
        mFaucetStartGroupHor =
            view.findViewById(R.id.faucet_start_group_hor_id)
        // Registered here and unregistered in onDestroyView, so the market-clock callbacks only
        // arrive while the view exists.
        mCleanRegister = CleanDataBroadcastReceiver(getCleanable())
        AppUtil.registerLocalBroadcast(mActivity, mCleanRegister, *mCleanRegister!!.actions)
    }

    private fun initFragments() {
        gddStrategyListFragment = GddStrategyListFragment()
        gddStrategyMonitorListFragment = GddStrategyListFragment()
        val bundle = Bundle()
        // Only the monitor child gets this flag; the two children are otherwise the same class.
        bundle.putBoolean("arg_two", true)
        gddStrategyMonitorListFragment?.arguments = bundle
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction
            .add(
                R.id.ai_strategy_stocks_list_layout_id,
                gddStrategyListFragment!!
            )
            .add(
                R.id.ai_strategy_stocks_list_monitor_layout_id,
                gddStrategyMonitorListFragment!!
            )
            // At once, so that the first request, right after this in lazyLoad, finds the children attached.
            .commitNowAllowingStateLoss()
    }

    /**
     * Shows either the locked or the unlocked panel for the current type, then picks the locked
     * background and the monitor title from that same type.
     */
    private fun checkTypeAuthority() {
        // 检查权限
        if (SubscribeUtils.checkPermission(
                context,
                AppManager.getFunCodeByType(type)
            )
        ) {
            requireView().findViewById<LinearLayout>(R.id.ll_no_authority)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_yes_authority)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_no_authority)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_yes_authority)?.visibility = View.GONE
        }

        // These five types are the same set for which request() shows the monitor list, so they
        // get the monitor-style locked background.
        if (type == 2251799813685248L
            || type == 35184372088832L
            || type == 70368744177664L
            || type == 140737488355328L
            || type == 8796093022208L
        ) {
            ivNoStrategyBg?.setImageResource(
                UIUtils.getResourceIdByAttr(
                    context,
                    R.attr.gdd_strategy_monitor_no_authority_bg
                )
            )
        } else {
            ivNoStrategyBg?.setImageResource(
                UIUtils.getResourceIdByAttr(
                    context,
                    R.attr.gdd_strategy_no_authority_bg
                )
            )
        }

        if (type == 8796093022208L) {
            requireView().findViewById<TextView>(R.id.tv_monitor_title)?.text =
                getString(R.string.gdd_strategy_bottom_list_main_ascending_title)
        } else {
            requireView().findViewById<TextView>(R.id.tv_monitor_title)?.text =
                getString(R.string.gdd_strategy_bottom_list_start_up_title)
        }
    }

    private fun initListener() {
        tvUnLock?.setOnClickListener {
            // Uses the function code of whatever type is current at click time, not at the time
            // the listener was set.
            AppUtil.checkPermission(
                context,
                view,
                AppManager.getFunCodeByType(type)
            )
        }

        mDayView?.setOnClickListener {
            // Rebuilds the picker so its upper bound follows the current trading day. The shown
            // date and mDayTime stay as they were, and the picker opens at the text in mDayView.
            reInitDataPicker()

            mDatePicker?.show(mDayView!!.text.toString())
        }

        requireView().findViewById<RadioGroup>(R.id.faucet_start_group_id)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.faucet_start_all_id -> {
                        type = 2251799813685248L
                    }
                    R.id.faucet_start_largesse_id -> {
                        type = 70368744177664L
                    }
                    R.id.faucet_start_oversold_id -> {
                        type = 35184372088832L
                    }
                    R.id.faucet_start_trend_id -> {
                        type = 140737488355328L
                    }
                }
                // Replaces the earlier window reference, so getLoadingWindow hands out only the
                // newest one.
                loadingWindow = NewDialogManager.showLoadingDialog(requireContext(), null)
                request()
            }

        val tabText = UIUtils.getStringArray(resources, R.array.gddStockSelectionTabs)
        val isLongTouMonitorOn = SubscribeUtils.getEntranceFunHidePermission(
            context,
            "ltjx"
        )
        tabText.forEach {
            // The tab whose text equals this literal is added only when isLongTouMonitorOn is
            // false. The type mapping below goes by the tab's place in tabText, so it holds either
            // way.
            if ("\u9f99\u5934\u56de\u8e29" != it) {
                requireView().findViewById<TabLayout>(R.id.tab_strategy)
                    .addTab(requireView().findViewById<TabLayout>(R.id.tab_strategy).newTab().setText(it))
            } else if (!isLongTouMonitorOn) {
                requireView().findViewById<TabLayout>(R.id.tab_strategy)
                    .addTab(requireView().findViewById<TabLayout>(R.id.tab_strategy).newTab().setText(it))
            }

        }

        requireView().findViewById<TabLayout>(R.id.tab_strategy).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val colorTabText =
                    UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
                requireContext().setCustomTab(tab, textColor = colorTabText)
                mFaucetStartGroupHor?.visibility = View.GONE
                // The lookup runs against the full tabText, so index 0, or -1 for a text not in
                // it, falls into the else branch. Example: selecting the tab with text tabText[3]
                // sets type 4398046511104 and hides the radio row.
                when (tabText.indexOf(tab?.text.toString())) {
                    1 -> {
                        type = 8796093022208L
                    }
                    2 -> {
                        type = 2199023255552L
                    }
                    3 -> {
                        type = 4398046511104L
                    }
                    4 -> {
                        type = 17592186044416L
                    }
                    5 -> {
                        type = 288230376151711766L
                    }
                    else -> {
                        type = 2251799813685248L
                        mFaucetStartGroupHor?.visibility = View.VISIBLE
                        val allButton =
                            requireView().findViewById<RadioButton>(R.id.faucet_start_all_id)
                        // If "all" was not checked, checking it fires the RadioGroup listener,
                        // which sets the same type, shows the loader and requests; returning here
                        // avoids a second request. If it was already checked, nothing fires, so
                        // the code below does the request.
                        if (!allButton.isChecked) {
                            allButton.isChecked = true
                            return
                        }
                    }
                }
                loadingWindow = NewDialogManager.showLoadingDialog(requireContext(), null)
                request()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view lets onTabSelected style the next selected tab from
                // scratch.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        val colorTabText = UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
        // TabLayout selects the first tab when it is added, which happens before the listener
        // exists, so that tab is styled here by hand.
        requireContext().setCustomTab(requireView().findViewById<TabLayout>(R.id.tab_strategy).getTabAt(0) , textColor = colorTabText)
    }

    private fun initDatePicker() {
        mDayTime = initDataPickerTimestamp()
        mDayView?.text = DateTimeUtils.long2Str(mDayTime, false)
    }

    private fun reInitDataPicker() {
        initDataPickerTimestamp()
    }

    /**
     * Builds the picker and returns its upper bound. Example: if MarketUtils holds info for 1008,
     * its currentTradeDay sets the upper bound and the returned default; otherwise
     * ChartUtils.getServerTime() does.
     */
    private fun initDataPickerTimestamp(): Long {
        val marketInfo = MarketUtils.get(context, 1008)
        val serverTime = if (marketInfo != null) marketInfo.currentTradeDay else ChartUtils.getServerTime()
        val mMinTime = DateTimeUtils.str2Long("2008-05-01", false)
        val mMaxTime = DateTimeUtils.getDateChina(serverTime, mPattern) + 28800000
        initDatePicker(mMinTime, mMaxTime)
        return mMaxTime
    }

    private fun initDatePicker(minTimestamp: Long, maxTimestamp: Long) {
        // The picker hands over a timestamp. It is formatted without the time part and passed to
        // updateDate, which parses the text back with mPattern.
        mDatePicker = CustomDatePicker(mActivity, {
            val time = DateTimeUtils.long2Str(it, false)
            mDayView?.text = time
            updateDate(time)
        }, minTimestamp, maxTimestamp)
        mDatePicker?.setCancelable(true)
        mDatePicker?.setCanShowPreciseTime(false)
        mDatePicker?.setScrollLoop(false)
        mDatePicker?.setCanShowAnim(false)
    }

    override fun onFragmentShown(canDoSth: Boolean) {
        super.onFragmentShown(canDoSth)

        // Before the first lazyLoad the children do not exist, so nothing is requested. After it,
        // each show reloads the lists and notifies only the main list.
        if (isInitFragmentDone) {
            request()
            gddStrategyListFragment?.onFragmentShown()
        }
    }

    override fun lazyLoad() {
        // Order matters: children first so request() can reach them, the date before request()
        // reads mDayTime, and the listeners before the first request.
        if (!isInitFragmentDone) {
            isInitFragmentDone = true
            initFragments()
            initDatePicker()
            initListener()
            checkTypeAuthority()
            request()
        }
    }

    override fun onFragmentHidden(hasBeenShown: Boolean) {
        super.onFragmentHidden(hasBeenShown)
        gddStrategyListFragment?.onFragmentHidden()
    }

    private fun updateDate(time: String) {
        // Posted, so the update runs after the picker callback has returned.
        post {
            mDayTime = DateTimeUtils.getDate(time, mPattern) + 28800000
            mDayView?.text = DateTimeUtils.getTime(mDayTime, mPattern)
            request()
        }
    }

    /**
     * The main list always loads page 0. For the four radio types and 8796093022208 the monitor
     * list also loads and its panel shows. For any other type the panel is hidden and the monitor
     * list is not asked to load.
     */
    fun request() {
        checkTypeAuthority()
        gddStrategyListFragment?.request(0)
        if (type == 140737488355328L
            || type == 70368744177664L
            ||  type == 35184372088832L
            ||  type == 2251799813685248L
            || type == 8796093022208L
        ) {
            gddStrategyMonitorListFragment?.request(0)
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_monitor_stock)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_monitor_stock)?.visibility = View.GONE
        }
    }

    private fun getCleanable(): CleanContract.Cleanable {
        // Every market-phase callback does the same thing: reload only while the fragment is shown
        // and not paused, so a hidden or paused screen sends no requests.
        return object : CleanUnlimitedAdapter(2, 8, 8, 8) {
            override fun inCleanTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String,
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String,
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inAfterCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String,
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inTradeTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String,
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only event type 2 causes a reload; other types are ignored.
        if(messageEvent.type == 2){
            request()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the last loading window shown, so it does not outlive the view.
        loadingWindow?.dismiss()
        if (mActivity != null && mCleanRegister != null) {
            AppUtil.unregisterLocalBroadcast(mActivity, mCleanRegister)
        }
    }

    override fun getType(): Long {
        return type
    }

    /**
     * Maps the current type to the monitor types for the second list. "all" gives the three types
     * that the single sub-filters use, each sub-filter gives one of them, 8796093022208 gives
     * 144115188075855872, and any other type gives an empty array. Example: type 35184372088832
     * returns [18014398509481984].
     */
    override fun getMonitorTypes(): Array<Long> {
         return if (type == 2251799813685248L) {
            arrayOf(72057594037927936L, 36028797018963968L, 18014398509481984L)
        } else if (type == 35184372088832L) {
            arrayOf(18014398509481984L)
        } else if (type == 140737488355328L) {
            arrayOf(72057594037927936L)
        } else if (type == 70368744177664L) {
            arrayOf(36028797018963968L)
        } else if (type == 8796093022208L) {
            arrayOf(144115188075855872L)
        } else {
            emptyArray()
        }
    }

    /**
     * Returns mDayTime as set by initDatePicker or updateDate, with the 28800000 offset included.
     */
    override fun getTimeSeconds(): Long {
        return mDayTime
    }

    override fun getLoadingWindow(): PopupWindow? {
        return loadingWindow
    }
}
