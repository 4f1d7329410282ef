/*
 * Hosts a two-pane screen in which a block list fragment for the given type fills one container
 * and a ConstituentStockListFragment fills the other. The two panes are linked through local
 * broadcasts: a "bullish_stock_subject_select" action carries the chosen block's market, code and
 * id, which are forwarded to the constituent list, and a "bullish_stock_subject_empty" action
 * swaps the main layout for a no-data message. The receiver is registered in initLayout and
 * removed in onDestroy. The block pane's height is switched between fixed-weight and wrap-content
 * according to how many blocks are listed.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.common.BroadcastRegister
import net.valvarex.quote.sdk.entity.BullishStockSubject

class BullishStockSubjectSubFragment : BaseFragment(),
    BullishStockSubjectListFragment.Interaction {

    companion object {
        /**
         * Stores the type string under "arg", where readBundle reads it back.
         */
        fun create(type: String): BullishStockSubjectSubFragment {
            val fragment = BullishStockSubjectSubFragment()
            val bundle = Bundle()
            bundle.putString("arg", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to "BULLISH_STOCK_SUBJECT_ALL" when no bundle is given or the key is missing.
     */
    var type: String = "BULLISH_STOCK_SUBJECT_ALL"
    private var constituentStockListFragment: ConstituentStockListFragment? = null
    private var mRegister: BroadcastRegister? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_bullish_stock_subject_sub
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            type = it.getString("arg", "BULLISH_STOCK_SUBJECT_ALL")
        }
    }

    override fun initLayout(view: View) {
        // The receiver is registered before the child fragments are added, so a selection
        // broadcast can reach constituentStockListFragment once it exists; a null fragment makes
        // the call a no-op.
        mRegister = BroadcastRegister.registerLocal(context, {
            context, intent ->
            when (intent.action) {
                "bullish_stock_subject_select" -> {
                    requireView().findViewById<TextView>(R.id.tv_block_no_data).visibility = View.GONE
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_main).visibility = View.VISIBLE
                    // A missing int extra reads as 0, so market and blockId become 0 rather than
                    // null whenever the extras bundle itself exists.
                    val market = intent.extras?.getInt("arg")
                    val code = intent.extras?.getString("arg_two")
                    val blockId = intent.extras?.getInt("flag")
                    constituentStockListFragment
                        ?.switchSelectBlock(
                            BullishStockSubject().apply {
                                this.blockMarket = market
                                this.blockCode = code
                                this.blockId = blockId
                            }
                    )

                }
                "bullish_stock_subject_empty" -> {
                    requireView().findViewById<TextView>(R.id.tv_block_no_data).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_main).visibility = View.GONE
                }
            }
        }, "bullish_stock_subject_select",
            "bullish_stock_subject_empty"
        )
        constituentStockListFragment = ConstituentStockListFragment.create()
        // Each known type adds the list fragment built with that same type; any other type string
        // adds no child fragments.
        when (type) {
            "BULLISH_STOCK_SUBJECT_ALL" -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.frame_block,
                        BullishStockSubjectListFragment.create("BULLISH_STOCK_SUBJECT_ALL")
                    )
                    .add(R.id.frame_constituent_stock, constituentStockListFragment!!)
                    .commitAllowingStateLoss()
            }

            "BULLISH_STOCK_SUBJECT_MAIN" -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.frame_block,
                        BullishStockSubjectListFragment.create("BULLISH_STOCK_SUBJECT_MAIN")
                    )
                    .add(R.id.frame_constituent_stock, constituentStockListFragment!!)
                    .commitAllowingStateLoss()
            }
            "BULLISH_STOCK_SUBJECT_COMMON" -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.frame_block,
                        BullishStockSubjectListFragment.create("BULLISH_STOCK_SUBJECT_COMMON")
                    )
                    .add(R.id.frame_constituent_stock, constituentStockListFragment!!)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun initData() {

    }


    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
    }

    override fun onUpdateBlockList(count: Int) {
        // Posting defers the layout change until the view is available. With more than six blocks
        // (for example 7), the pane gets height 0 and weight 4 and takes a weighted share. With
        // six or fewer, it wraps its content and has no weight.
        post {
            val lp = requireView().findViewById<LinearLayoutCompat>(R.id.rl_block).layoutParams as LinearLayoutCompat.LayoutParams
            if (count > 6) {
                lp.height = 0;
                lp.weight = 4.0f
            } else {
                lp.height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT;
                lp.weight = 0.0f
            }
            requireView().findViewById<LinearLayoutCompat>(R.id.rl_block).layoutParams = lp

        }
    }
}
