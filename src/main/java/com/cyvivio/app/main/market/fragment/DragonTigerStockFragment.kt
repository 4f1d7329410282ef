/*
 * Shows one stock's dragon-tiger list entry: the buying and selling branches with their amounts, a
 * K-line chart with the listing day marked, the listing reason, and a button that adds or removes
 * the stock from the optional list. readBundle fills currentStock and onListDate from the
 * arguments, and initLayout and initData both read them. initLayout binds the views and builds the
 * two branch adapters, the refresh and optional-list handlers, and the presenter. initData
 * subscribes to DragonTigerStockViewModel's LiveData and starts the first requests, so the data
 * reaches the adapters, chart and labels only through those observers.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.chart.entity.TransactionBean
import com.cyvivio.app.main.market.entity.LhbDepartment
import com.cyvivio.app.main.market.entity.LhbStock
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.viewmodel.DragonTigerStockViewModel
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.common.BUtils
import com.cyvivio.common.Constant
import com.cyvivio.databinding.FragmentHyDragonTigerStockBinding
import com.cyvivio.util.toPrice
import net.valvarex.toolkit.UIUtils

/**
 * 龙虎榜单
 */
class DragonTigerStockFragment : BaseFragment() {

    /**
     * Scoped to this fragment and created on first use, either in initData or when the user pulls
     * to refresh.
     */
    private val dtsViewModel by lazy {
        ViewModelProvider(this)
            .get(DragonTigerStockViewModel::class.java)
    }

    /**
     * Null until initLayout binds it; every view access uses a safe call, so an observer or
     * callback that fires without a binding does nothing.
     */
    private var binding: FragmentHyDragonTigerStockBinding? = null

    private var currentStock: LhbStock? = null

    private var buyDeptAdapter: AbsRecyclerAdapterKt<LhbDepartment>? = null

    private var sellDeptAdapter: AbsRecyclerAdapterKt<LhbDepartment>? = null

    /**
     * Compared with each K-line bean's date to mark the listing day; it starts from the "arg"
     * string and is replaced by any "on_list_date" in updateMap.
     */
    private var onListDate = ""

    override fun readBundle(bundle: Bundle?) {
        // With no arguments, currentStock stays null and onListDate stays empty, so initData sends
        // no request and the labels keep their layout text.
        bundle ?: return
        currentStock = bundle.getParcelable("object")
        onListDate = bundle.getString("arg") ?: ""
    }

    override fun initLayout(view: View?) {
        // requireView throws if the fragment has no view yet.
        val contentView = view ?: requireView()
        binding = FragmentHyDragonTigerStockBinding.bind(contentView)

        // 买入部门
        binding?.rvDtsBuyDept?.layoutManager = LinearLayoutManager(context)
        // Starts with an empty list that the buy-list observer fills through setList. Amounts are
        // shown in units of 万: a buy of 2,500,000 becomes 250 before toPrice formats it, and the
        // colour follows the sign of the raw value.
        buyDeptAdapter = object : AbsRecyclerAdapterKt<LhbDepartment>(
            requireContext(),
            R.layout.item_hy_dragon_tiger,
            arrayListOf(),
            { view, info, position ->
                val tvDept = view.findViewById<TextView>(R.id.tv_hdt_dept_name)
                val tvBuy = view.findViewById<TextView>(R.id.tv_hdt_buy)
                val tvSell = view.findViewById<TextView>(R.id.tv_hdt_sell)
                val tvNet = view.findViewById<TextView>(R.id.tv_hdt_net_fund)
                tvDept.text = info.branchName
                tvBuy.text = "${(info.buy / AMOUNT_UNIT).toPrice()}万"
                tvBuy.setTextColor(BUtils.getColor(context, info.buy))
                // Sell is shown negated, and its colour is picked from a fixed -1.0 or 0.0 rather
                // than from the amount, so any positive sell gets the negative colour and zero
                // gets the neutral one.
                tvSell.text = "${(-info.sell / AMOUNT_UNIT).toPrice()}万"
                tvSell.setTextColor(BUtils.getColor(context, if (info.sell > 0) -1.0 else 0.0))
                tvNet.text = "${(info.net / AMOUNT_UNIT).toPrice()}万"
                tvNet.setTextColor(BUtils.getColor(context, info.net))
            }
        ) { }
        binding?.rvDtsBuyDept?.adapter = buyDeptAdapter
        // 卖出部门
        binding?.rvDtsSellDept?.layoutManager = LinearLayoutManager(context)
        // The row binder is identical to the buy adapter's, so any change to the row format must
        // be made in both.
        sellDeptAdapter = object : AbsRecyclerAdapterKt<LhbDepartment>(
            requireContext(),
            R.layout.item_hy_dragon_tiger,
            arrayListOf(),
            { view, info, position ->
                val tvDept = view.findViewById<TextView>(R.id.tv_hdt_dept_name)
                val tvBuy = view.findViewById<TextView>(R.id.tv_hdt_buy)
                val tvSell = view.findViewById<TextView>(R.id.tv_hdt_sell)
                val tvNet = view.findViewById<TextView>(R.id.tv_hdt_net_fund)
                tvDept.text = info.branchName
                tvBuy.text = "${(info.buy / AMOUNT_UNIT).toPrice()}万"
                tvBuy.setTextColor(BUtils.getColor(context, info.buy))
                tvSell.text = "${(-info.sell / AMOUNT_UNIT).toPrice()}万"
                tvSell.setTextColor(BUtils.getColor(context, if (info.sell > 0) -1.0 else 0.0))
                tvNet.text = "${(info.net / AMOUNT_UNIT).toPrice()}万"
                tvNet.setTextColor(BUtils.getColor(context, info.net))
            }
        ) { }
        binding?.rvDtsSellDept?.adapter = sellDeptAdapter

        // 刷新
        binding?.srlHyDts?.setOnRefreshListener {
            val stock = currentStock
            // A zero lhbId means no department request is sent.
            if (stock != null && stock.lhbId != 0) {
                dtsViewModel.requestDepartmentList(stock.lhbId)
            }
            // Stops the spinner after 5 seconds even if no list arrives; when a list does arrive,
            // its observer stops it sooner.
            post({
                binding?.srlHyDts?.isRefreshing = false
            }, 5 * 1000)
        }
        // 数据初始化
        val stock = currentStock
        if (stock != null) {
            // A null code is checked as an empty string.
            switchOptionalStatusIcon(isInOptional(stock.market, stock.code ?: ""))
            binding?.tvDtsDate?.text = stock.onListDate
            binding?.tvDtsReason?.text = getOnListReason(stock.type)
        }
        // 自选
        binding?.tvDtsAddOptional?.setOnClickListener {
            val stock = currentStock
            if (stock != null) {
                if (isInOptional(stock.market, stock.code ?: "")) {
                    // The icon is not switched here; onDeleteStock switches it when errorCode is
                    // 0. optionalPresenter is assigned further down in initLayout, before any
                    // click can run.
                    optionalPresenter?.deleteStock(requireContext(), 0, SimpleStock(stock.market, stock.code))
                } else {
                    val defGroup = NewOptionalPresenter.helper.findDefaultGroupId()
                    // Adds the stock to the default group; the callback is moved to the UI thread,
                    // and only a result of 0 switches the icon to remove.
                    NewOptionalPresenter.helper.addOptionalDialog(requireContext(), arrayListOf(SimpleStock(stock.market, stock.code)), defGroup) { result, _ ->
                        requireActivity().runOnUiThread {
                            if (result == 0) {
                                switchOptionalStatusIcon(true)
                            }
                        }
                    }
                }
            }
        }
        optionalPresenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
            override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, errorCode: Int, message: String?) {
                requireActivity().runOnUiThread {
                    if (errorCode == 0) {
                        switchOptionalStatusIcon(false)
                    }
                    // A code that maps to a message (anything but -1) is shown before the server
                    // message. If neither exists, nothing is shown, even on success.
                    val err = Constant.checkErrorMessageByCode(errorCode)
                    when {
                        err != -1 -> {
                            toast(err)
                        }
                        message != null -> {
                            toast(message)
                        }
                    }
                }
            }
        })
    }

    private var optionalPresenter: NewOptionalPresenter? = null

    /**
     * The remove icon means the stock is already in the optional list; the add icon means it is
     * not.
     */
    private fun switchOptionalStatusIcon(isInOptional: Boolean) {
        val drawable = if (isInOptional) {
            UIUtils.getDrawable(getContext(), R.drawable.ic_baseline_remove_10)
        } else {
            UIUtils.getDrawable(getContext(), R.drawable.ic_baseline_add_10)
        }
        binding?.tvDtsAddOptional?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    private fun isInOptional(market: Int, code: String): Boolean {
        return NewOptionalPresenter.helper.exist(market, code)
    }

    override fun initData() {
        dtsViewModel.symbol.observe(this) {
            binding?.tvDtsStockName?.text = it.name
            binding?.tvDtsStockCode?.text = it.code

        }
        dtsViewModel.buyDepartmentList.observe(this) {
            // Whichever department list arrives first stops the refresh spinner.
            binding?.srlHyDts?.isRefreshing = false
            buyDeptAdapter?.setList(it)
        }
        dtsViewModel.sellDepartmentList.observe(this) {
            binding?.srlHyDts?.isRefreshing = false
            sellDeptAdapter?.setList(it)
        }
        // k线
        dtsViewModel.klineList.observe(this) {
            // Marks the bean whose date matches onListDate with TransactionBean(2). The match uses
            // onListDate at the moment the list arrives, so a later date from updateMap does not
            // re-mark beans already drawn. A null or empty list goes to the chart unchanged.
            if (!it.isNullOrEmpty()) {
                it.forEach { bean ->
                    if (bean.date == onListDate) {
                        bean.record = arrayListOf(TransactionBean(2))
                    }
                }
            }
            binding?.chartKlineDts?.setKLineData(it)
        }
        dtsViewModel.updateMap.observe(this) {
            if (it != null) {
                // Missing keys leave the current labels as they are.
                val date = it["on_list_date"] as String?
                if (date != null) {
                    onListDate = date
                    binding?.tvDtsDate?.text = date
                }
                val reason = it["on_list_reason"] as String?
                if (reason != null) {
                    // toInt throws NumberFormatException if the reason string is not an integer.
                    binding?.tvDtsReason?.text = getOnListReason(reason.toInt())
                }
            }
        }
        dtsViewModel.resultError.observe(this, Observer {
            toast(it)
        })
        // 初始化请求数据
        currentStock?.let {
            if (it.lhbId != 0) {
                dtsViewModel.requestDepartmentList(it.lhbId)
                dtsViewModel.requestStockInfo(SimpleStock(it.market, it.code ?: ""))
            }
        }
    }

    /**
     * Maps the listing type code to its reason text; any code not listed, such as 0, 12 or 31,
     * gives "--".
     */
    private fun getOnListReason(type: Int) = when (type) {
        3 -> "日涨幅偏离值达7%的证券"
        4 -> "日跌幅偏离值达7%的证券"
        5 -> "日振幅值达15%的证券"
        6 -> "日换手率达20%的证券"
        7 -> "连续三个交易日内,涨幅偏离值累计达20%的证券"
        8 -> "连续三个交易日内,跌幅偏离值累计达20%的证券"
        9 -> "连续三个交易日内,涨幅偏离值累计达15%的ST和*ST证券"
        10 -> "连续三个交易日内,跌幅偏离值累计达15%的ST和*ST证券"
        11 -> "连续三个交易日内,日均换手率与前五个交易日的日均换手率的比值达到30倍"
        13 -> "无价格涨跌幅限制的证券"
        16 -> "当日无价格涨跌幅限制,其盘中交易价格较当日开盘价上涨30%以上的证券"
        17 -> "当日无价格涨跌幅限制,其盘中交易价格较当日开盘价下跌30%以上的证券"
        18 -> "连续2个交易日触及涨幅限制,这2日同一营业部净买入股数占当日总成交股数30%以上,且未有重大事项公告"
        19 -> "连续2个交易日触及跌幅限制,这2日同一营业部净卖出股数占当日总成交股数30%以上,且未有重大事项公告"
        20 -> "连续三个交易日内,触及涨幅限制的ST、*ST和S证券"
        21 -> "连续三个交易日内,触及跌幅限制的ST、*ST和S证券"
        22 -> "单只标的证券的当日融资买入数量达到当日该证券总交易量的50%以上的证券"
        24 -> "连续三个交易日内,收盘价达到涨幅限制的ST、*ST和S证券"
        25 -> "连续三个交易日内,收盘价达到跌幅限制的ST、*ST和S证券"
        26 -> "连续三个交易日内,涨幅偏离值累计达12%的ST、*ST证券和S证券"
        27 -> "连续三个交易日内,跌幅偏离值累计达12%的ST、*ST证券和S证券"
        28 -> "无价格涨跌幅限制的A股,异常波动停牌的证券"
        29 -> "无价格涨跌幅限制的B股,异常波动停牌的证券"
        30 -> "风险警示股票盘中换手率达到或超过30%的证券"
        33 -> "风险警示期交易"
        32 -> "退市整理的证券"
        51 -> "有价格涨跌幅限制的日收盘价格涨幅达到15%的证券"
        52 -> "有价格涨跌幅限制的日收盘价格跌幅达到15%的证券"
        53 -> "有价格涨跌幅限制的日价格振幅达到30%的证券"
        54 -> "有价格涨跌幅限制的日换手率达到30%的证券"
        else -> "--"
    }

    override fun getLayoutResource() = R.layout.fragment_hy_dragon_tiger_stock

    override fun getPageTitle() = getString(R.string.hy_stock_dragon_tiger)

    companion object {
        // Divisor that turns raw branch amounts into the 万 units shown in each row.
        private const val AMOUNT_UNIT = 10_000 // 10000
    }
}
