/*
 * Rewrites an MA index header by swapping its five labels MA5, MA10, MA20, MA60 and MA120 for the
 * titles of the cached index looked up by skillType, keeping all text before, between and after
 * the labels. Any failure, from the cache lookup or from slicing the text, falls back to returning
 * the header unchanged.
 */
package com.cyvivio.app.main.market.chart.widget.index

import com.cyvivio.app.main.index.IndexCacheUtils
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler
import net.valvarex.toolkit.log.LogUtils

/**
 * MA指标，格式化头部的描述内容
 */
class MovingAverageIndexTitleHandler : IndexSpecialTitleHandler {

    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult
    ): String {
        var result: String
        try {
            // A failed lookup is logged and turned into null, which leads to the original header
            // being returned.
            val indexBy: Index? = try {
                IndexCacheUtils.getCacheIndexBy(indexResult.skillType)
            } catch (e: Exception) {
                LogUtils.DEBUG.e(
                    javaClass.simpleName,
                    "格式化MA指标头部描述内容异常。"
                )
                null
            }
            // 将各MA标签依次替换为缓存指标对应的头部标题，标签之后的内容保留
            result = if (indexBy != null) {
                // All labels must be present and in ascending order. A missing label gives -1 and
                // a reversed pair gives a negative range, so substring throws and the outer catch
                // returns the input. Example: in "MA5:1.0 MA10:2.0 MA20:3.0 MA60:4.0 MA120:5.0"
                // each ":x.x " segment is kept and each label is replaced by getTitle2 of 0 to 4.
                val ma5Index = otherTitleContent.indexOf("MA5")
                val ma10Index = otherTitleContent.indexOf("MA10")
                val ma20Index = otherTitleContent.indexOf("MA20")
                val ma60Index = otherTitleContent.indexOf("MA60")
                val ma120Index = otherTitleContent.indexOf("MA120");

                "${otherTitleContent.substring(0, ma5Index)}${
                indexBy.getTitle2(
                    0
                )
                }${otherTitleContent.substring(ma5Index + "MA5".length, ma10Index)}${
                indexBy.getTitle2(
                    1
                )
                }${otherTitleContent.substring(ma10Index + "MA10".length, ma20Index)}${
                indexBy.getTitle2(
                    2
                )
                }${otherTitleContent.substring(ma20Index + "MA20".length, ma60Index)}${
                indexBy.getTitle2(
                    3
                )
                }${otherTitleContent.substring(ma60Index + "MA60".length, ma120Index)}${
                indexBy.getTitle2(
                    4
                )
                }${
                otherTitleContent.substring(
                    ma120Index + "MA120".length
                )
                }"

            } else {
                ""
            }
            if (result.isEmpty()) {
                result = otherTitleContent
            }
        } catch (e: Exception) {
            result = otherTitleContent
            LogUtils.DEBUG.e(
                javaClass.simpleName,
                "格式化MA指标头部描述内容异常。"
            )
        }
        return result
    }
}
