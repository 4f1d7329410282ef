/*
 * Loads each block of the home page from a separate model or presenter and hands every result to a
 * matching callback on HomePagerContract. requestAll issues the seven block requests together, and
 * requestGettingTypeLives, requestRecentlyMessage and requestToolDataList can also be called alone
 * to refresh one block. Each request builds a fresh model, reads the session code or context from
 * contract, and shapes the response by sorting, truncating or filling in defaults before
 * forwarding it with its status code and message. Most empty or error paths forward an empty list
 * or null with a status code rather than skipping the callback. The class keeps no state other
 * than contract.
 */
package com.cyvivio.app.main.home

import android.util.Pair
import com.cyvivio.app.main.info.bean.ArticleInfo
import com.cyvivio.app.main.info.bean.InfoTabItemBean
import com.cyvivio.app.main.info.bean.InfoTitlesBean
import com.cyvivio.app.main.info.model.InfoModel
import com.cyvivio.app.main.market.feature.entity.DataShow
import com.cyvivio.app.main.market.feature.entity.LivingFlow
import com.cyvivio.app.main.market.feature.presenter.FutureIndexPresenter
import com.cyvivio.app.main.market.feature.presenter.LiveClassModel
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.user.bean.GetGiftInfo
import com.cyvivio.app.main.user.presenter.ConfigPresenter
import com.cyvivio.common.AccountUtil
import net.valvarex.toolkit.CallbackAdapter
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable

class HomePagerPresenter(val contract: HomePagerContract) {

    /**
     * 请求所有条块数据
     */
    fun requestAll() {
        // All seven requests are issued inside one ThreadUtils.requestSync block; this sequence
        // only sets the order they are started, and each contract callback fires whenever its own
        // model answers.
        ThreadUtils.requestSync {
            requestGettingTypes()
            requestLiving()
            requestDataShowList()
            requestRecentlyMessage()
            requestToolTab()
            requestLivingCourseList()
            requestGetGift()
        }
    }

    private fun requestGettingTypes() {
        val liveClassModel = LiveClassModel()
        val sessionCode = AccountUtil.getSessionCode(contract.context)
        // The comparator checks o2 against o1, so the order is by weight, descending: weights 1,
        // 5, 3 come out as 5, 3, 1. sortedWith returns a new list and leaves the response as it
        // is.
        liveClassModel.requestGettingTypes(sessionCode) { `object`, iStatusCode, sMsg ->
            val sortedList = `object`.sortedWith(Comparator { o1, o2 ->
                o2.weight.compareTo(o1.weight)
            })
            contract.onUpdateLcTypes(sortedList, iStatusCode, sMsg)
        }
    }

    fun requestGettingTypeLives(type: Int) {
        val liveClassModel = LiveClassModel()
        val sessionCode = AccountUtil.getSessionCode(contract.context)
        // take(4) keeps at most the first four lives, and a shorter list passes through whole.
        // lcTypeId is passed on so the contract can tell which type this answer belongs to.
        liveClassModel.requestGettingTypeLives(sessionCode, type) { `object`, lcTypeId, iStatusCode, sMsg ->
            contract.onUpdateLcTypeLives(`object`.take(4), lcTypeId, iStatusCode, sMsg)
        }
    }

    fun requestRecentlyMessage() {
        val p = FutureIndexPresenter()
        val sessionCode = AccountUtil.getSessionCode(contract.context)
        p.requestRecentlyMessage(sessionCode, object : CallbackAdapter<Pair<String?, String?>>() {
            override fun callback(`object`: MutableList<Pair<String?, String?>>?, iStatusCode: Int, sMsg: String?) {
                // When the response is null or empty, the default pair holds the current time and
                // an empty text. Otherwise only the first pair is used.
                var pair: Pair<String?, String?> = Pair(DateTimeUtils.getTimeBy("yyyy-MM-dd HH:mm:ss"), "")
                if (!`object`.isNullOrEmpty()) {
                    pair = `object`[0]
                }
                contract.onUpdateRecentlyMessage(pair)
            }
        })
    }

    private fun requestLiving() {
        val presenter = LivingPresenter()
        // A null result becomes an empty list, so onUpdateLiving is never handed null.
        presenter.requestLivingTop6(contract.context) { `object`, iStatusCode, sMsg ->
            contract.onUpdateLiving(`object` ?: listOf(), iStatusCode, sMsg)
        }
    }

    /**
     * 获取选股数据展示列表，无日期时使用当天日期
     */
    private fun requestDataShowList() {
        ThreadUtils.requestSync {
            // Today's date is read once and used as the fallback date in all three callbacks
            // below.
            val tradeDayLastYear = DateTimeUtils.getTimeBy("yyyy-MM-dd")
            ConfigPresenter().requestChooseStockList(contract.context, object : IUpdatable<DataShow> {
                override fun onUpdateDataList(newList: MutableList<DataShow>?, iStatusCode: Int, sMsg: String?) {
                    // A null list returns without calling the contract, so this block is left
                    // unchanged.
                    newList ?: return
                    // The date of the first item wins when it is present; an empty list or a null
                    // date falls back to today. The elvis on the next line only satisfies the
                    // nullable type of this expression.
                    val showDate = if (newList.isNotEmpty() && newList[0].tradeDayLastYear != null) {
                        newList[0].tradeDayLastYear
                    } else tradeDayLastYear
                    contract.onUpdateDataShowList(newList, showDate ?: tradeDayLastYear, iStatusCode, sMsg)
                }

                override fun onUpdateEmptyList(sMsg: String?) {
                    // An empty result is reported with status 2018 and an empty list.
                    contract.onUpdateDataShowList(listOf(), tradeDayLastYear, 2018, sMsg)
                }

                override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                    contract.onUpdateDataShowList(listOf(), tradeDayLastYear, iStatusCode, sMsg)
                }
            })
        }
    }


    private fun requestToolTab() {
        val model = InfoModel()
        // Tabs come from category 11.
        model.requestCategory(11, object : IUpdatable<InfoTitlesBean> {
            override fun onUpdateDataList(newList: MutableList<InfoTitlesBean>?, iStatusCode: Int, sMsg: String?) {
                // A non-zero status counts as empty even when items came back, and it is reported
                // as 2018 with an empty list.
                if (newList.isNullOrEmpty() || iStatusCode != 0) {
                    contract.onUpdateToolTabList(listOf(), 2018, sMsg)
                    return
                }
                // Sorts in place by weight, descending.
                if (newList.size > 1) // 按权重降序排序
                    newList.sortByDescending { it.weight }

                val special = InfoModel.createSpecialTitleBean() //特殊样式
                // The special bean is added after sorting, so it always ends up as the last tab.
                newList.add(special)
                contract.onUpdateToolTabList(newList, iStatusCode, sMsg)
            }

            override fun onUpdateEmptyList(sMsg: String?) {
                contract.onUpdateToolTabList(listOf(), 2018, sMsg)
            }

            override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                contract.onUpdateToolTabList(listOf(), iStatusCode, sMsg)
            }

        })
    }

    /**
     *  获取 tab Content 内容
     */
    fun requestToolDataList(indexType: Int) {
        val model = InfoModel()
        // Index type 2021 takes the special-list path, and every other value loads normal category
        // content.
        if (indexType == 2021) { // 特殊类型
            model.requestSpecialInfoList(1, 5, object : IUpdatable<ArticleInfo> {
                override fun onUpdateDataList(newList: MutableList<ArticleInfo>?, iStatusCode: Int, sMsg: String?) {
                    // A null list returns without calling the contract.
                    newList ?: return
                    // At least five items gives a count of 3, and fewer gives all of them: 5 or 7
                    // items yield 3, 4 items yield 4, and 2 yield 2.
                    val count = if (newList.size >= 5) 3 else newList.size
                    val toolList = ArrayList<InfoTabItemBean>()
                    (0 until count).forEach {
                        val item = newList[it]
                        val tabBean = item.toTabBean() // 特殊样式转换
                        // The id is overwritten with indexType, so every converted item carries
                        // the id of the tab that asked for it.
                        tabBean.id = indexType //修改id
                        toolList.add(tabBean)
                    }
                    contract.onUpdateToolsList(toolList, indexType, iStatusCode, sMsg)
                }

                override fun onUpdateEmptyList(sMsg: String?) {
                    contract.onUpdateToolsList(listOf(), indexType, 2018, sMsg)
                }

                override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                    contract.onUpdateToolsList(listOf(), indexType, iStatusCode, sMsg)
                }
            })
        } else {
            model.requestCategoryContentList(indexType, 1, 3, 0, object : IUpdatable<InfoTabItemBean> {
                override fun onUpdateDataList(newList: MutableList<InfoTabItemBean>?, iStatusCode: Int, sMsg: String?) {
                    // An empty list is forwarded with the model's own status. A non-empty list
                    // below is always reported with status 0.
                    if (newList.isNullOrEmpty()) {
                        contract.onUpdateToolsList(listOf(), indexType, iStatusCode, sMsg)
                        return
                    }
                    contract.onUpdateToolsList(newList, indexType, 0, sMsg)
                }

                override fun onUpdateEmptyList(sMsg: String?) {
                    contract.onUpdateToolsList(listOf(), indexType, 2018, sMsg)
                }

                override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                    contract.onUpdateToolsList(listOf(), indexType, iStatusCode, sMsg)
                }
            })
        }
    }


    private fun requestLivingCourseList() {
        val livingPresenter = LivingPresenter()
        livingPresenter.requestLivingCourseList(contract.context, object : IUpdatable<LivingFlow> {
            override fun onUpdateDataList(newList: MutableList<LivingFlow>?, iStatusCode: Int, sMsg: String?) {
                // A null list is replaced by an empty one.
                contract.onUpdateCourseList(newList ?: listOf(), iStatusCode, sMsg)
            }

            override fun onUpdateEmptyList(sMsg: String?) {
                contract.onUpdateCourseList(listOf(), 2018, sMsg)
            }

            override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                contract.onUpdateCourseList(listOf(), iStatusCode, sMsg)
            }
        })
    }

    private fun requestGetGift() {
        val presenter = ConfigPresenter()
        presenter.requestGettingGift(contract.context, object : IUpdatable<GetGiftInfo> {
            override fun onUpdateDataList(newList: MutableList<GetGiftInfo>?, iStatusCode: Int, sMsg: String?) {
                // Only the first gift is forwarded, and null is sent when there is none.
                if (newList.isNullOrEmpty()) {
                    contract.onGettingGift(null, iStatusCode, sMsg)
                } else {
                    contract.onGettingGift(newList[0], iStatusCode, sMsg)
                }
            }

            override fun onUpdateEmptyList(sMsg: String?) {
                contract.onGettingGift(null, 2018, sMsg)
            }

            override fun onUpdateError(iStatusCode: Int, sMsg: String?) {
                contract.onGettingGift(null, iStatusCode, sMsg)
            }

        })
    }
}
