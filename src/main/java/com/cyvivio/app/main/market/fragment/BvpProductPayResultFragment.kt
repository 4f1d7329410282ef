/*
 * Shows the result of placing an order: it displays the order id and creation time from the
 * OrderAddResult passed under "object". It also offers two exits: opening the web order list, or
 * simply closing the host activity.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.remote.entity.OrderAddResult
import com.cyvivio.util.AppManager

/**
 * 支付结果页面
 */
class BvpProductPayResultFragment : BaseFragment() {
    var orderAddResult: OrderAddResult? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_bvp_product_pay_result
    }

    override fun getPageTitle(): String {
        return "支付结果"
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // The nullable cast leaves orderAddResult null when the key is absent.
            orderAddResult = it.getSerializable("object") as OrderAddResult?
        }
    }

    override fun initLayout(view: View) {
        setListener()
    }

    fun setListener() {
        // Opens the "myOrder" web page and then finishes the current activity, so going back does
        // not return to this result page.
        requireView().findViewById<TextView>(R.id.tvSearchOrder).setOnClickListener {
            val h5Url = AppManager.getH5Url("myOrder")
            WebActivity.startWebActivity(context,h5Url, R.string.user_fragment_tv_order)
            mActivity.finish()
        }
        requireView().findViewById<TextView>(R.id.tvBackHome).setOnClickListener {
            mActivity.finish()
        }
    }

    override fun initData() {
        // Without a result, both text views keep whatever the layout defines.
        orderAddResult?.let {
            requireView().findViewById<TextView>(R.id.tvOrderId).text = it.id
            requireView().findViewById<TextView>(R.id.tvOrderTime).text = it.createTime
        }
    }

}
