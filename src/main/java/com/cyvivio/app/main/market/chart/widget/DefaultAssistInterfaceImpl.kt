/*
 * Chooses how assist layers of the quote chart are drawn for each index name: icons on icon lines,
 * circle colours, zero-point skipping, line width, fixed-text layout, and whether an index is
 * drawn in front of the K-line. getBitmapResource first asks getSpecialIndexIcon for an icon keyed
 * by skill type, and only falls back to the bean's draw direction and its Kind/DStyle codes when
 * that returns null. Several methods also change the passed layer objects, so an icon line's draw
 * direction and dStyle come from whichever branch produced the icon.
 */
package com.cyvivio.app.main.market.chart.widget

import android.graphics.Color

import com.cyvivio.R

import net.valvarex.quote.chart.IndexCellBean
import net.valvarex.quote.chart.entity.CyvivioIndexElement
import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.DefaultAssistInterface
import net.valvarex.quote.chart.layer.FixTextType
import net.valvarex.quote.chart.layer.Histogram
import net.valvarex.quote.chart.layer.IconLine
import net.valvarex.quote.chart.layer.PointLine
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

class DefaultAssistInterfaceImpl : DefaultAssistInterface {
    override fun getSpaceMultipleBy(skillType: String?, style: String?): Float {
        // Returns 1 only for "主力操盘" with style "10" or "10.00". Every other combination throws
        // IllegalStateException, so a caller must either limit itself to that case or catch the
        // exception.
        return if (skillType=="主力操盘"&&("10"==style ||"10.00"==style)){
            1f
        }else{
            throw IllegalStateException("指标[${skillType}]不需要特殊设置间隙。")
        }
    }

    override fun handleIconLineMessage(
        bean: IndexCellBean?,
        line: IconLine?,
        skillType: String?
    ) {
        //TREND 指标的点需要画圈并按方向变色
        if (bean?.skill == "TREND") {
            // The check uses bean.skill, not the skillType parameter. Any EData other than "1",
            // null included, gives a red circle.
            if ("1" == bean?.EData) {
                //将点绘制为 绿色
                line?.setCircleColor(Color.GREEN)
            } else {
                //将点绘制为 红色
                line?.setCircleColor(Color.RED)
            }
            line?.setNeedDrawCircle(true)
        }
    }

    override fun getBitmapResource(
        il: IconLine?,
        bean: IndexCellBean?,
        skillType: String?
    ): Int {
        // A non-null special icon wins outright. This includes -1 from the "金盾指标" branch, so that
        // index never reaches the Kind/DStyle table below.
        getSpecialIndexIcon(il, bean, skillType)?.let {
            return it
        }
        var bitmapResource = -1
        // Without a line or a bean there is nothing to configure, so -1 is returned as the no-icon
        // value.
        if (il == null || bean == null) {
            return bitmapResource
        }
        val drawUp = bean.isDrawUp
        il.setDrawUp(drawUp)
        il.dStyle = bean.DStyle

        // The default is a direction arrow: drawUp true picks icon_red_down, false picks
        // icon_green_up.
        bitmapResource = if (drawUp) {
            R.mipmap.icon_red_down
        } else {
            R.mipmap.icon_green_up
        }
        // Kind "6" replaces the arrow with an icon keyed by DStyle; several codes share one image,
        // e.g. DStyle "60" gives index_17. A DStyle not listed keeps the arrow.
        if ("6" == bean.Kind) {
            when (bean.DStyle) {
                "9","60","120","17" ->  bitmapResource = R.mipmap.index_17
                "18","121" ->           bitmapResource = R.mipmap.index_18
                "30" ->                 bitmapResource = R.mipmap.index_30
                "28" ->                 bitmapResource = R.mipmap.index_28
                "31" ->                 bitmapResource = R.mipmap.index_31
                "29" ->                 bitmapResource = R.mipmap.index_29
                "88"->                  bitmapResource=R.mipmap.index_88
                "103" ->                bitmapResource=R.mipmap.index_103
                "111" ->                bitmapResource=R.mipmap.index_111
                "112" ->                bitmapResource=R.mipmap.index_112
                "124" ->                bitmapResource=R.mipmap.index_124
                "113" ->                bitmapResource=R.mipmap.index_113
                "114" ->                bitmapResource=R.mipmap.index_114
                "115" -> {
                    LogUtils.DEBUG.i("展示游资图标115")
                    bitmapResource = R.mipmap.icon_youzi_buy
                }
                "116"-> {
                    LogUtils.DEBUG.i("展示游资图标116")
                    bitmapResource = R.mipmap.icon_youzi_sell
                }
                "122","1","101"->                bitmapResource=R.mipmap.index_cyvivio_nsu
                "123","2"->                bitmapResource=R.mipmap.index_cyvivio_nsd
                "108"->                bitmapResource=R.mipmap.index_108
                "109"->                bitmapResource=R.mipmap.index_109
                "110"->                bitmapResource=R.mipmap.index_110
                "188"->                bitmapResource=R.mipmap.index_188
            }
        }
        return bitmapResource
    }

    override fun isFrontOfKlineBy(skillType: String?): Boolean {
        // A null skill type is never drawn in front of the K-line.
        return skillType!=null && ("主力操盘"==skillType||"四季牛熊"==skillType ||"游资模型"==skillType)
    }

    /**
     * 折线配置：部分指标跳过 0 值点，主力成本加粗线宽
     */
    override fun handleBrokenLineMessage(bean: IndexCellBean, line: BrokenLine, skillType: String?){
        // These six index types drop zero-valued points from their broken lines. Every other type
        // sets the flag to false, so a reused line object does not keep an earlier setting.
        val needFilterSkip = when(skillType){
            "济安线","主力吸筹","风警线","主力成本","主力操盘","金盾指标"->true
            else-> false
        }
        line.setSkipZeroPoint(needFilterSkip)
        when(skillType){
            "主力成本"->{
                // Only "主力成本" gets the thicker 2.5 stroke; other types keep the line's existing
                // width.
                line.setLineStrokeWidth(2.5f)
            }
        }
    }

    /**
     *  柱形图形(竖线图)配置
     */
    override fun handleHistogramMessage(bean: IndexCellBean, histogram: Histogram, skillType: String?) {
        // Only "共振追涨" and "主力吸筹" skip zero bars; every other type sets the flag to false.
        histogram.setSkipZeroPoint(skillType=="共振追涨"||skillType=="主力吸筹")
    }

    override fun getFixTextType(skillType: String?): FixTextType {
        return if (skillType=="机构分时"){
            FixTextType.ONE_LINE
        }else{
            // "决策解盘" is also the type whose coordinate scale adapter is cleared in
            // handleFixTextMessage.
            if (skillType=="决策解盘") FixTextType.AVERAGE_HEIGHT
            else FixTextType.SEQUENCE_HEIGHT
        }
    }

    override fun handleFixTextMessage(skillType: String?, viewContainer: BaseViewContainer) {
        if (skillType == "决策解盘") {
            viewContainer.getCoordinates()?.setCoordinateScaleAdapter(null)
        }
    }

    /**
     * 按指标类型获取特殊图标，没有特殊图标时返回 null
     */
    private fun getSpecialIndexIcon(il: IconLine?,bean:IndexCellBean?,skillType:String?): Int? {
        if (skillType == "TREND") {
            // EData "1" means a green downward icon with drawUp false; anything else gives a red
            // upward icon with drawUp true.
            if ("1" == bean!!.EData) {
                il?.setDrawUp(false)
                return R.mipmap.icon_green_down
            } else {
                il?.setDrawUp(true)
                return R.mipmap.icon_red_up
            }
        } else if (skillType == "主战系统") {
            val eData = bean?.EData
            // EData "101" and "102" both set drawUp true and differ only in the image. Other
            // values are parsed as numbers 1001–1006 for the numbered icons, and anything else
            // returns null so the generic lookup runs.
            return if (eData == "101") {
                il?.setDrawUp(true)
                R.mipmap.zzxt_up
            } else if (eData == "102") {
                il?.setDrawUp(true)
                R.mipmap.zzxt_down
            } else {
                when(NumberUtils.toInt(bean?.EData)){
                    1001-> R.mipmap.n1g
                    1002-> R.mipmap.n2
                    1003-> R.mipmap.n3
                    1004-> R.mipmap.n4
                    1005-> R.mipmap.n5
                    1006-> R.mipmap.n1r
                    else-> null
                }
            }
        } else if (skillType == "金盾指标") {
            val lName = bean?.LName
            // LName is matched against the names of the IndexState constants. The first three
            // matches draw upward and the last three downward.
            return if (lName == CyvivioIndexElement.IndexState.ESISKTOC.name) {
                il?.setDrawUp(true)
                R.mipmap.index_cyvivio_ktoc
            } else if (lName == CyvivioIndexElement.IndexState.ESISDCKO.name) {
                il?.setDrawUp(true)
                R.mipmap.index_cyvivio_dcko
            } else if (lName == CyvivioIndexElement.IndexState.ESISDTCC.name) {
                il?.setDrawUp(true)
                R.mipmap.index_cyvivio_dtcc
            } else if (lName == CyvivioIndexElement.IndexState.ESISDTOC.name) {
                il?.setDrawUp(false)
                R.mipmap.index_cyvivio_dtoc
            } else if (lName == CyvivioIndexElement.IndexState.ESISKCDO.name) {
                il?.setDrawUp(false)
                R.mipmap.index_cyvivio_kcdo
            } else if (lName == CyvivioIndexElement.IndexState.ESISKTCC.name) {
                il?.setDrawUp(false)
                R.mipmap.index_cyvivio_ktcc
            } else {
                -1
            }
        }
        // Any skill type other than the three handled above has no special icon.
        return null
    }

    override fun handlePointLineDivideScale(pl: PointLine, skillType: String?) {

    }

}
