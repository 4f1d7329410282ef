/*
 * Attaches signal drawing to a candlestick chart item. Construction registers a bottom container
 * and a signal container, both drawing over the item's candleLine, builds the icon renderers, and
 * fills a map of special renderers keyed by setting type. Callers then push data through
 * setIconRenderData and setSpecialRenderData and toggle display with the setIsShow methods. Icon
 * data also gets a tier for each date, so markers on the same date stack in a fixed order. After
 * onDestroy, the toggles and data setters do nothing.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import com.cyvivio.app.main.api.entity.ListDateBean
import com.cyvivio.app.main.market.chart.widget.RenderDataProvider
import com.cyvivio.app.main.market.chart.widget.RenderTotalInterface
import com.cyvivio.app.main.market.chart.widget.chartview.SignalRenderContainer
import com.cyvivio.app.main.market.chart.widget.render.ExplodePierceBoardRender
import com.cyvivio.app.main.market.chart.widget.render.IconRender
import com.cyvivio.app.main.market.chart.widget.render.KlineGapRender
import com.cyvivio.app.main.market.chart.widget.render.KlineGapTextRender
import com.cyvivio.app.main.market.chart.widget.render.LimitUpDownRender
import com.cyvivio.app.main.market.chart.widget.render.ListDateSignalRender
import com.cyvivio.common.ext.KlineSettingsType
import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.CanvasRender
import net.valvarex.quote.chart.layer.CanvasRenderHelper
import net.valvarex.quote.chart.view.KlineChartViewItem
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

/**
 * 信号界面辅助类
 */
class SignalHelper(context: Context, private val klineChartViewItem: KlineChartViewItem) {

    companion object {
        /**
         * Reserved name kept at index 0 of each date's tier list while isEnableGap is true, so no
         * renderer name ever gets tier 0.
         */
        private const val GAP_NAME = "gap"
    }

    /**
     * Holds only the GAP renderer; getSignalRenderContainer routes that one type here.
     */
    private var bottomRenderContainer: SignalRenderContainer? = null
    private var signalRenderContainer: SignalRenderContainer? = null
    /**
     * Filled by initSpecialRender with four entries; any other type looked up here yields null and
     * is ignored.
     */
    private val specialRenderMap: MutableMap<KlineSettingsType, CanvasRender> = mutableMapOf()

    //所有icon render渲染器
    private var iconRenders: MutableList<IconRender>? = null
    /**
     * Maps a date to an ordered list of renderer class names; a name's index in that list is its
     * tier on that date.
     */
    private var bottomTierMap: MutableMap<String, MutableList<String>>? = mutableMapOf()
    private var isEnableGap = true

    /**
     * This block sits after the property declarations, and Kotlin runs initializers in textual
     * order. Moving it above them would let iconRenders = null overwrite the list built by
     * initSignal.
     */
    init {
        initBottomRenderContainer()
        initSignalRenderContainer()
        initSignal(context)
        initSpecialRender(context)
    }

    /**
     * 创建底部容器
     */
    private fun initBottomRenderContainer() {
        val renderContainer: SignalRenderContainer = createSignalRenderContainer()
        bottomRenderContainer = renderContainer
        klineChartViewItem.addBottomContainer("bottom", renderContainer)
    }

    /**
     * 创建信号层容器
     */
    private fun initSignalRenderContainer() {
        val signalRenderContainer: SignalRenderContainer = createSignalRenderContainer()
        this.signalRenderContainer = signalRenderContainer
        klineChartViewItem.addOtherContainer("signal", signalRenderContainer)
    }

    /**
     * 创建信号渲染容器
     */
    private fun createSignalRenderContainer(): SignalRenderContainer {
        val container = SignalRenderContainer()
        container.setShow(true)
        // Both containers draw against candleLine, so their renderers share its coordinate space.
        container.setViewContainer(klineChartViewItem.candleLine)
        container.canvasRenderHelper = CanvasRenderHelper()
        return container
    }

    /**
     * 初始化特殊渲染器，如：GAP_TEXT、GAP、LIMIT_UP_OR_DOWN、BLAST_BOARD_SKID_BOARD
     */
    private fun initSpecialRender(context: Context) {
        // GAP_TEXT must be stored first, because the GAP setup reads it back from the map to bind
        // it. Reversing the order would bind null through the safe cast.
        specialRenderMap[KlineSettingsType.GAP_TEXT] = KlineGapTextRender(context)
        specialRenderMap[KlineSettingsType.GAP] = KlineGapRender(context).apply {
            setViewContainer(klineChartViewItem.candleLine)
            bindKlineGapTextRender(specialRenderMap[KlineSettingsType.GAP_TEXT] as? KlineGapTextRender)
        }
        specialRenderMap[KlineSettingsType.LIMIT_UP_OR_DOWN] = LimitUpDownRender().apply {
            setViewContainer(klineChartViewItem.candleLine)
        }
        specialRenderMap[KlineSettingsType.BLAST_BOARD_SKID_BOARD] =
            ExplodePierceBoardRender().apply { setViewContainer(klineChartViewItem.candleLine) }
    }

    /**
     * 初始化图标类渲染器，目前只有列表信号
     * @param context
     */
    private fun initIconRenders(context: Context) {
        val renderTypes: List<IconRenderType> = listOf(
            IconRenderType.LIST_DATE,
        )
        // Rebuilds the container if it has been nulled, for example by onDestroy before a later
        // initSignal call.
        if (null == signalRenderContainer) {
            initSignalRenderContainer()
        }
        val iconRenderFactory = IconRenderFactory(context)
        val list = iconRenderFactory.handlerIconRenders(
            renderTypes,
            klineChartViewItem.candleLine,
            signalRenderContainer?.canvasRenderHelper!!
        )

        // The list is cleared and refilled rather than replaced, so repeated calls keep the same
        // list instance.
        if (null == iconRenders) {
            iconRenders = mutableListOf()
        }
        iconRenders?.clear()
        iconRenders?.addAll(list)

    }

    /**
     * 更新层级数据
     */
    private fun <T> addTierByList(list: List<T>?, c: Any?) {
        // Null input returns before any tier is assigned or anything is logged.
        if (null == list || c == null) {
            return
        }
        for (t in list) {
            if (t is RenderTotalInterface) {
                // The tier key is the class simple name of c, so all renderers of one class share
                // a single slot per date.
                val simpleName = c.javaClass.simpleName
                addBottomTier(simpleName , (t).getRenderDate() ) {
                    t.setRenderTier(it)
                    LogUtils.DEBUG.e( c.javaClass.simpleName + "addBottomTier", "日期是=" + t.getRenderDate() + "；层级是：" + it)

                }
            }
        }
        LogUtils.DEBUG.e( c.javaClass.simpleName + "addBottomTier", JsonUtil.bean2JsonArray(list))
    }

    /**
     * 底部层级添加方法
     * 按日期在属性中存储各模块的层级
     */
    private fun addBottomTier(renderName: String ,date: String, onNext: (Int)-> Unit) {
        // Gets or creates the list for this date; tier is null only when bottomTierMap is null.
        val tier: MutableList<String>? = bottomTierMap?.let {
            it[date] ?: run {
                val list1 = mutableListOf<String>()
                it[date] = list1
                list1
            }
        }
        //当前模块在当前日期下是否已经存在
        val existNameIndex = tier?.indexOf(renderName) ?: -1
        //gap标识置于首位
        if (isEnableGap) {
            if (tier.isNullOrEmpty() || tier.first() != GAP_NAME) {
                tier?.add(0, GAP_NAME)
            }
        }
        // Example: the first call for date D finds an empty list (index -1), inserts gap to give
        // [gap], and addTier returns 1. A repeat call with the same name returns 1 again; a new
        // name returns 2.
        if (existNameIndex == -1) {
            addTier(renderName ,tier).apply { onNext(this) }
        } else {
            existNameIndex.apply { onNext(this) }
        }
    }

    /**
     * 添加当前模块层级
     */
    private fun addTier(renderName: String, icons: MutableList<String>?): Int {
        // The size before the add equals the index the new name will occupy.
        val bottom = icons?.size ?: 0
        icons?.add(renderName)
        return bottom
    }

    /**
     * 根据图层类型返回对应的容器
     */
    private fun getSignalRenderContainer(klineSettings: KlineSettingsType): BaseViewContainer? {
        // Only GAP uses the bottom container; every other type, GAP_TEXT included, goes to the
        // signal container.
        return if (klineSettings == KlineSettingsType.GAP) {
            bottomRenderContainer
        } else {
            signalRenderContainer
        }
    }

    /**
     * 初始化信号，加入到K线图主体当中。
     */
    fun initSignal(context: Context) {
        initIconRenders(context)
    }

    /**
     * 更新IconRender的数据，目前只处理列表信号
     */
    fun setIconRenderData(list: List<*>) {
        // The kind of data is judged by the first element alone; an empty list changes nothing.
        if (list.isEmpty()) return
        if (list.first() is ListDateBean) {
            //列表信号
            var iconRender: ListDateSignalRender? = null
            // The first ListDateSignalRender found is used; if none exists, the data is dropped.
            iconRenders?.let {
                for (render in it) {
                    if (render is ListDateSignalRender) {
                        iconRender = render
                        break
                    }
                }
            }
            iconRender?.let {
                // Tiers are written onto each item before the list is handed to the renderer.
                addTierByList(list, it)
                it.setDataList(list)
            }
        }
    }

    /**
     * 为所有k线图的iconRender设置是否可显示
     */
    fun setIconRendersVisible(isVisible: Boolean) {
        iconRenders?.let {
            for (iconRender in it) {
                iconRender.setVisible(isVisible)
            }
        }
    }

    /**
     * 设置列表信号是否显示
     */
    fun setIsShowListDateSignalRender(isVisible: Boolean) {
        if (null == iconRenders) return
        // The predicate guarantees the type, so the plain cast below cannot fail.
        val iconRender: IconRender? = iconRenders?.firstOrNull { it is ListDateSignalRender }
        iconRender?.let {
            (it as ListDateSignalRender).isShow = isVisible
        }
    }

    /**
     * 设置列表信号是否显示Bang标识
     */
    fun setIsShowBang(isShow: Boolean) {
        if (null == iconRenders) return
        val iconRender: IconRender? = iconRenders?.firstOrNull { it is ListDateSignalRender }
        iconRender?.let {
            (it as? ListDateSignalRender)?.let {
                it.isShowBang = isShow
            }
        }
    }

    /**
     * 设置列表信号是否显示YZMX指标
     */
    fun setIsShowYZMXIndex(isShow: Boolean) {
        if (null == iconRenders) return
        val iconRender: IconRender? = iconRenders?.firstOrNull { it is ListDateSignalRender }
        iconRender?.let {
            (it as? ListDateSignalRender)?.let {
                it.isShowOther = isShow
            }
        }
    }

    /**
     * 设置特殊渲染器的展示是否显示
     */
    fun setIsShowSpecialRender(type: KlineSettingsType, isShow: Boolean) {
        // Types with no entry in specialRenderMap, including all of them after onDestroy, are
        // ignored.
        val render: CanvasRender? = specialRenderMap.get(type)
        render?.let {
            val signalRenderContainer: BaseViewContainer? = getSignalRenderContainer(type)
            val helper: CanvasRenderHelper? = signalRenderContainer?.canvasRenderHelper
            // Supplies a helper when the container has none, so the add below has a target.
            if (null == helper && signalRenderContainer != null) {
                signalRenderContainer.canvasRenderHelper = CanvasRenderHelper()
            }
            if (isShow) {
                //渲染器是否已经添加，避免重复添加
                val existRender: Boolean = signalRenderContainer?.canvasRenderHelper?.isConstant(render) ?: false
                if (!existRender && signalRenderContainer != null) {
                    signalRenderContainer.canvasRenderHelper?.add(render)
                }
            } else {
                // Hiding removes the renderer from the helper; showing again re-adds the same
                // instance from the map.
                signalRenderContainer?.canvasRenderHelper?.remove(render)
            }
        }
    }

    /**
     * 设置各特殊渲染器的数据
     */
    fun setSpecialRenderData(type: KlineSettingsType, data: List<Any>) {
        val render: CanvasRender? = specialRenderMap.get(type)
        // A type whose renderer is not a RenderDataProvider ignores the data.
        if (render is RenderDataProvider<*>) {
            render.setDataList(data)
        }
    }

    /**
     * 销毁时执行数据清理
     */
    fun onDestroy() {
        // Clearing before nulling also empties the list for any holder of the same instance.
        iconRenders?.clear()
        iconRenders = null
        signalRenderContainer = null
        bottomRenderContainer = null
        specialRenderMap.clear()
    }

}
