/*
 * Forwards config and market-list requests to a fresh ConfigModel on each call, with no state kept
 * between calls. The earlier methods wrap the model call in ThreadUtils.requestSync, and from
 * requestRecentlyChooseStockList on the model is called directly. Most listeners are either passed
 * through as given or wrapped in CallbackAdapter2. requestBarrichOptimizationList is the one
 * method with its own logic: it reports the model's symbol list, asks QuotationPresenter for
 * details of the same symbols, merges those into the list's elements and reports that list again.
 */
package com.cyvivio.app.main.user.presenter

import android.content.Context

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.feature.entity.DataShow
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBeanObj
import com.cyvivio.app.main.market.feature.entity.HotVideo
import com.cyvivio.app.main.market.feature.entity.InvestData
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.GetGiftInfo
import com.cyvivio.app.main.user.model.ConfigModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.SubscribeUtils

import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.listener.UpdatableAdapter

import org.json.JSONObject

class ConfigPresenter {

    fun requestBannerList(context: Context, orgCode: String?, listener: IUpdatable<BannerInfo>?) {
        ThreadUtils.requestSync {
            ConfigModel().requestBannerList(context, orgCode, listener)
        }
    }

    fun requestAddingAfsToOptional(
            context: Context,
            orgCode: String?,
            customerId: Int,
            listener: IUpdatable<String>?
    ) {
        ThreadUtils.requestSync {
            ConfigModel().requestAddingAfsToOptional(context, orgCode, customerId, listener)
        }
    }

    fun getWhatsappUrl(context: Context, callback: TCallback<String>) {
        ThreadUtils.requestSync {
            // The session code is read from AccountUtil when the block runs, not passed in by the
            // caller as in requestGettingFuncFlag and requestSignAgreement.
            ConfigModel().requestWhatsappUrl(context, AccountUtil.getSessionCode(context), callback)
        }
    }

    fun requestGettingFuncFlag(context: Context, sessionCode: String?, callback: TCallback<Int>?) {
        ThreadUtils.requestSync {
            ConfigModel().requestGettingFuncFlag(context, sessionCode, callback)
        }
    }

    fun requestSetFreeFunc(context: Context, sessionCode: String?, functions: IntArray, language: String, callback: TCallback<JSONObject>?) {
        ThreadUtils.requestSync {
            ConfigModel().requestSetFreeFunc(context, sessionCode, functions, language, callback)
        }
    }

    fun requestSignAgreement(context: Context, sessionCode: String?, callback: TCallback<String>?) {
        ThreadUtils.requestSync {
            ConfigModel().requestSignAgreement(context, sessionCode, callback)
        }
    }

    // Delivers the plain list first, then again with quote details filled in (refresh = true).
    fun requestBarrichOptimizationList(c: Context,listener:(List<Symbol>?,refresh:Boolean,code:Int,msg:String?)->Unit){
        ThreadUtils.requestSync (Runnable {
            // The model gets an empty CallbackAdapter2 subclass around this anonymous IUpdatable,
            // so the overrides below decide every value the listener receives.
            ConfigModel().requestBarrichOptimizationList(c,object : CallbackAdapter2<Symbol>(object :IUpdatable<Symbol>{
                override fun onUpdateDataList(symbols: MutableList<Symbol>?, code: Int, msg: String?) {
                    // A null or empty result is reported exactly like onUpdateEmptyList: an empty
                    // list, refresh false and code 2018.
                    if (symbols == null || symbols.isEmpty()) {
                        listener(emptyList(), false, 2018, msg)
                    } else {
                        // The listener gets the plain symbols here, before the detail request
                        // below is even made, so it may be called twice for one request.
                        listener(symbols, false, code, msg)
                        val list = arrayListOf<SimpleStock>()
                        symbols.forEach {
                            // Only market and code of each symbol go into the detail query.
                            list.add(SimpleStock(it.market, it.code))
                        }
                        // stocks refers to the same list object just delivered, so whatever copy
                        // or copySymbolDetail change on its elements is also visible in the first
                        // delivery.
                        val stocks = symbols
                        QuotationPresenter().requestSymbolDetail(list, true, object : UpdatableAdapter<Symbol>() {
                            override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
                                if (list != null && !list.isEmpty()) {
                                    // Each original symbol is looked up by its key in the detail
                                    // results; a symbol with no match is left as it was but still
                                    // included in the second delivery.
                                    val map = TransferUtils.transferListToMap(list)
                                    stocks.forEach {
                                        val symbol = map[it.key] as? Symbol // the map holds its values as KeyMarks
                                        if (symbol != null) {
                                            // The merge depends on the symbol's market: copy is
                                            // used when SubscribeUtils.needQuote is true for it,
                                            // otherwise copySymbolDetail.
                                            if (SubscribeUtils.needQuote(c, it.market)) {
                                                it.copy(symbol)
                                            } else {
                                                it.copySymbolDetail(symbol)
                                            }
                                        }
                                    }
                                    // The second delivery carries refresh true with the code and
                                    // message of the detail request, not of the list request.
                                    listener.invoke(stocks, true, code, msg)
                                } else {
                                    // An empty or failed detail request reports an empty list with
                                    // refresh false rather than resending the first list.
                                    onUpdateEmptyList(msg)
                                }
                            }

                            override fun onUpdateEmptyList(msg: String?) {
                                listener.invoke(emptyList(), false, 2018, msg)
                            }

                            override fun onUpdateError(code: Int, msg: String?) {
                                listener.invoke(emptyList(), false, code, msg)
                            }
                        })
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    listener.invoke(emptyList(), false, 2018, msg)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    listener.invoke(emptyList(), false, code, msg)
                }

            }){})
        })
    }

    fun requestRecentlyChooseStockList(c: Context, listener: IUpdatable<InvestData>?) {
        // From here on the model is called directly, without ThreadUtils.requestSync, on whatever
        // thread calls these methods.
        ConfigModel().requestRecentlyChooseStockList(c, object : CallbackAdapter2<InvestData>(listener){})
    }

    fun requestHotVideoList(c: Context, listener: IUpdatable<HotVideo>?) {
        // The org code comes from APIConfig rather than from a parameter, unlike
        // requestBannerList.
        ConfigModel().requestHotVideoList(c, APIConfig.getOrgCode(), object : CallbackAdapter2<HotVideo>(listener){})
    }

    fun requestChooseStockList(c: Context, listener: IUpdatable<DataShow>?) {
        // This method calls the model's requestChooseVersionList, while
        // requestChooseStockStockList below calls the model's requestChooseStockList with a
        // versionId.
        ConfigModel().requestChooseVersionList(c, CallbackAdapter2<DataShow>(listener))
    }

    fun requestChooseStockStockList(c: Context, versionId: Int, listener: IUpdatable<DataSpeakingStockBean>?) {
        ConfigModel().requestChooseStockList(c, versionId, CallbackAdapter2<DataSpeakingStockBean>(listener))
    }

    fun requestChooseStockObject(c: Context, versionId: Int, listener: IUpdatable<DataSpeakingStockBeanObj>) {
        // The listener is non-null here and goes to the model unwrapped, unlike its neighbours,
        // which wrap theirs in CallbackAdapter2.
        ConfigModel().requestChooseStockObject(c, versionId, listener)
    }

    fun requestGettingGift(c: Context, listener: IUpdatable<GetGiftInfo>?) {
        ConfigModel().requestGettingGift(c, CallbackAdapter2<GetGiftInfo>(listener))
    }
}
