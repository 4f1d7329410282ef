/*
 * Shows a horizontal strip of blocks related to one stock. The fragment arguments carry an eid and
 * a code, which readBundle turns into a SimpleStock. initLayout builds the row adapter, and
 * initData observes HSViewModel.relatedBlocks before asking the view model to load blocks for that
 * stock. Each emission sorts the blocks by rise and puts coreType 1 first, then 2, then the rest,
 * before handing them to the adapter. Tapping a row opens StockDetailActivity with the adapter's
 * list turned into BaseStock entries.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.StockBlock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import com.cyvivio.app.main.market.quotation.SimpleStock
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class GddRelatedBlockFragment : BaseFragment() {

    private var rootView: View? = null
    private var rvContent: RecyclerView? = null

    /**
     * Assigned only when readBundle gets a non-null bundle, so initData's request would throw if
     * the fragment has no arguments.
     */
    private lateinit var stock: SimpleStock
    /**
     * Replaced on every relatedBlocks emission, while the adapter keeps the empty list it was
     * built with; rows are pushed through setList instead.
     */
    private var list: MutableList<StockBlock> = mutableListOf()
    var adapter: AbsRecyclerAdapterKt<StockBlock>? = null

    companion object {
        /**
         * The keys "arg" and "arg_two" must match the ones read in readBundle.
         */
        fun start(eid: Int, code: String) = GddRelatedBlockFragment().apply {
            val b = Bundle().apply {
                putInt("arg", eid)
                putString("arg_two", code)
            }
            arguments = b
        }
    }

    private val viewModel: HSViewModel by lazy {
        ViewModelProvider(this).get(HSViewModel::class.java)
    }
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let { b ->
            val eid = b.getInt("arg", 0)
            // A missing eid becomes 0 and a missing code an empty string.
            val code = b.getString("arg_two", "")
            stock = SimpleStock(eid, code)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_related_block
    }

    override fun initLayout(view: View?) {
        rootView = view?.findViewById(R.id.gdd_related_block_root_layout_id)
        rvContent = view?.findViewById(R.id.rv_content)
        rvContent?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter = AbsRecyclerAdapterKt<StockBlock>(requireContext(), R.layout.item_stock_detail_block, list) { v, data, pos ->
            val tvName: TextView = v.findViewById(R.id.tv_block_name)
            val tvRise: TextView = v.findViewById(R.id.tv_block_rise)
            val ivCore: ImageView = v.findViewById(R.id.iv_core_tuyere)
            // A null indexRise counts as 0.0, so it gets the up color and shows as a zero
            // percentage below.
            if ((data.indexRise ?: 0.0) >= 0.0) {
                tvRise.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
            } else {
                tvRise.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
            }
            // coreType 1 picks the core icon and any other value the ordinary one, but the next
            // step hides the icon unless coreType is 1 or 2, so the ordinary icon appears only for
            // 2.
            ivCore.setImageResource(if (data.coreType == 1) {
                UIUtils.getResourceIdByAttr(context, R.attr.market_stock_detail_related_core_tuyere_icon)
            } else {
                UIUtils.getResourceIdByAttr(context, R.attr.market_stock_detail_related_core_ordinary_tuyere_icon)
            })
            ivCore.visibility = if (data.coreType == 1 || data.coreType == 2) View.VISIBLE else View.GONE
            tvName.text = data.blockName
            tvRise.text = QuoteUtils.getPercentWithSign(data.indexRise ?: 0.0, 2)
        }.apply {
            setOnItemClickListener { parent, view, position, id ->
                val simpleList = this.list.map {
                    BaseStock(it.blockMarket ?: 0, it.blockCode).apply {
                        blockId = it.blockId ?: 0
                    }
                } as MutableList<BaseStock>
                StockDetailActivity.start(mActivity, Bundle(), simpleList, position, "")
            }
        }
        rvContent?.adapter = adapter
    }

    override fun initData() {
        viewModel.relatedBlocks.observe(this) {
            val upTuyere: MutableList<StockBlock> = mutableListOf()
            val subTuyere: MutableList<StockBlock> = mutableListOf()
            val normalTuyere: MutableList<StockBlock> = mutableListOf()

            // Only the first element's blocks are used; a null or empty emission clears the strip.
            list = if (!it.isNullOrEmpty()) {
                it[0].blocks.toMutableList()
            } else {
                mutableListOf()
            }

            // Hides the whole root view when there are no blocks.
            rootView?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            if (list.size > 1) {
                // Swapping o2 and o1 gives descending order, and compareValues ranks null below
                // any number, so rises 1.2, null, 3.5 become 3.5, 1.2, null.
                list.sortWith { o1, o2 -> compareValues(o2.indexRise, o1.indexRise) }
            }
            // forEach keeps the sorted order, so each group stays in descending rise order.
            list.forEach {
                when (it.coreType) {
                    1 -> upTuyere.add(it)
                    2 -> subTuyere.add(it)
                    else -> normalTuyere.add(it)
                }
            }
            // Concatenates the groups so coreType 1 comes first, then 2, then the rest; for
            // example, types 0, 2, 1 end up as 1, 2, 0.
            upTuyere.addAll(subTuyere)
            upTuyere.addAll(normalTuyere)
            adapter?.setList(upTuyere)
        }

        // 请求接口
        viewModel.requestRelatedBlock(stock)

    }
}
