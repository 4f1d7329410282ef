/*
 * Shows two vertical product lists for one teacher id and a full-screen popup with one product's
 * details. The teacher id arrives through the arguments built by create or through setTeacherId,
 * and list requests go to a fragment-scoped BvpProductViewModel on every resume. initLayout builds
 * one adapter per list, and initData observes the view model's product list and product detail.
 * Tapping a row or its button requests a detail, and the detail observer then opens
 * showProductDetailDialog. The list observer writes into the lateinit adapters, so initLayout must
 * have run before any list data is delivered.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseContainerActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.viewmodel.BvpProductViewModel
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.remote.entity.Product
import com.cyvivio.common.remote.entity.ProductData
import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class BigViewProductFragment : BaseFragment() {

    /**
     * Stays 0 when no argument was supplied, and that 0 is still sent to requestProductList.
     */
    private var teacherId: Int = 0
    /**
     * Created on first use and scoped to this fragment, so the requests and both observers share
     * one instance.
     */
    private val productViewModel by lazy { ViewModelProvider(this).get(BvpProductViewModel::class.java) }

    companion object {
        /**
         * The id is stored under the key "what", which readBundle must read back with the same
         * key.
         */
        fun create(teacherId: Int): BigViewProductFragment {
            val fragment = BigViewProductFragment()
            val bundle = Bundle()
            bundle.putInt("what", teacherId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A null bundle leaves teacherId unchanged rather than resetting it.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            teacherId = bundle.getInt("what", 0)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_big_view_product

    /**
     * Both adapters are lateinit, so touching them before initLayout throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendAdapter: AbsRecyclerAdapterKt<Product>
    private lateinit var selectedAdapter: AbsRecyclerAdapterKt<Product>
    /**
     * Views are looked up through requireView, which throws if the fragment's view does not exist
     * yet.
     */
    override fun initLayout(layout: View?) {
        requireView().findViewById<RecyclerView>(R.id.rvRecommend)
            .setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        // Fills the first list from privateProductListList: name, prefixed brief, a title icon
        // from the theme attribute, image and action button.
        recommendAdapter = object : AbsRecyclerAdapterKt<Product>(
            requireContext(),
            R.layout.item_hy_product_buy,
            mutableListOf<Product>(),
            {holder, item, pos ->
                val itemView = holder
                val productImage = itemView.findViewById<ImageView>(R.id.ivProductImgPath)
                val productName = itemView.findViewById<TextView>(dz.astock.gdd.R.id.tvProductName)
                val productBrief = itemView.findViewById<TextView>(R.id.tvBrief)
                val productButton = itemView.findViewById<Button>(R.id.btnOrder)
                productName.setText(item.productName)
                productBrief.setText("产品简介:" + item.brief)

                //new title right icon
                productName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    UIUtils.getResourceIdByAttr(
                        mActivity,
                        R.attr.hy_big_view_product_new_title_icon
                    ),
                    0
                )
                ImageUtils.displayImageFitCenter(
                    getContext(),
                    item.productImgPath,
                    productImage
                ) {
                    productImage.setImageDrawable(it)
                    true
                }
                // Only effectStatus "3" gives the view label; every other value, null included,
                // gives the order label. The detail popup reads this same label back.
                if (item.effectStatus != "3") {
                    productButton.setText("立即订购")
                } else {
                    productButton.setText("去查看")
                }
                // The listener is replaced on every bind, so a recycled row always acts on the
                // item it currently shows.
                productButton.setOnClickListener {
                    // A permission value of 0 shows the subscription dialog instead of loading the
                    // detail.
                    if (SubscribeUtils.getFunPermission(getContext(), "dkcp") == 0) {
                        SubscribeUtils.showSubscribeDialog(getContext(), itemView)
                    } else {
                        productViewModel.requestProductDetail(item.id)
                    }
                }
            }) {}

        // A tap on the row itself requests the detail directly, with no permission check. It uses
        // !!, so a null item from getItem throws.
        recommendAdapter.setOnItemClickListener { items, view, position, itemViewType ->
            val item = recommendAdapter.getItem(position)
            productViewModel.requestProductDetail(item!!.id)
        }
        requireView().findViewById<RecyclerView>(R.id.rvRecommend)
            .setAdapter(recommendAdapter)

        requireView().findViewById<RecyclerView>(R.id.rvSelected)
            .setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        // Binds rows in the same way as the first adapter, but shows the hot title icon and is fed
        // from publicProductList.
        selectedAdapter = object : AbsRecyclerAdapterKt<Product>(
            requireContext(),
            R.layout.item_hy_product_buy,
            mutableListOf<Product>(),
            { holder, item, pos ->
                val itemView = holder
                val productImage = itemView.findViewById<ImageView>(R.id.ivProductImgPath)
                val productName = itemView.findViewById<TextView>(dz.astock.gdd.R.id.tvProductName)
                val productBrief = itemView.findViewById<TextView>(R.id.tvBrief)
                val productButton = itemView.findViewById<Button>(R.id.btnOrder)
                productName.setText(item.productName)
                //hot title right icon
                productName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    UIUtils.getResourceIdByAttr(
                        mActivity,
                        R.attr.hy_big_view_product_hot_title_icon
                    ),
                    0
                )

                productBrief.setText("产品简介:" + item.brief)
                ImageUtils.displayImageFitCenter(
                    getContext(),
                    item.productImgPath,
                    productImage
                ) {
                    productImage.setImageDrawable(it)
                    true
                }
                if (item.effectStatus != "3") {
                    productButton.setText("立即订购")
                } else {
                    productButton.setText("去查看")
                }
                productButton.setOnClickListener {
                    if (SubscribeUtils.getFunPermission(getContext(), "dkcp") == 0) {
                        SubscribeUtils.showSubscribeDialog(getContext(), itemView)
                    } else {
                        productViewModel.requestProductDetail(item.id)
                    }
                }
            }) {}

        selectedAdapter.setOnItemClickListener { items, view, position, itemViewType ->
            val item = selectedAdapter.getItem(position)
            productViewModel.requestProductDetail(item!!.id)
        }
        requireView().findViewById<RecyclerView>(R.id.rvSelected)
            .setAdapter(selectedAdapter)

    }

    override fun onResume() {
        super.onResume()
        // Requests the list on every resume, so the lists are reloaded when the user comes back
        // from a screen opened by the popup.
        productViewModel.requestProductList(teacherId)
    }

    override fun initData() {
        // An empty list never replaces an adapter's rows. For example, if the private list is
        // empty and the public list has 2 items, the first list keeps its old rows and the second
        // shows the 2 items.
        productViewModel.productData.observe(this, Observer<ProductData?> {
            if (it != null) {
                if (it.privateProductListList.isNotEmpty()) {
                    recommendAdapter.setList(it.privateProductListList)
                }

                if (it.publicProductList.isNotEmpty()) {
                    selectedAdapter.setList(it.publicProductList)
                }
            }
            // Runs even when the data is null, so a null result is still logged.
            LogUtils.DEBUG.i("产品列表：" + JsonUtil.beanToJson(it))
        })
        // Only a non-null detail opens the popup, and it is opened through post rather than
        // directly inside the observer callback.
        productViewModel.productDetail.observe(this, Observer {
            if (it != null) {
                post {
                    showProductDetailDialog(mActivity, getView(), it)
                }
            }
        })
    }

    /**
     * Requests the list immediately instead of waiting for the next onResume; the first access
     * also creates the view model.
     */
    fun setTeacherId(teacherId: Int) {
        this.teacherId = teacherId
        productViewModel.requestProductList(this.teacherId)
    }

    /**
     * Inflates and builds a new popup on each call, reading no state from earlier popups.
     */
    fun showProductDetailDialog(
        context: Context,
        parent: View?,
        bean: Product
    ) {
        val inflate: View = LayoutInflater.from(context).inflate(
            R.layout.dialog_product_detail, null
        )
        // Both sizes are -1, which is MATCH_PARENT, so the popup covers the whole window.
        val popupWindow = PopupWindow(inflate, -1, -1)
        val ivDetailsImgPath = inflate.findViewById<ImageView>(R.id.ivDetailsImgPath)
        val tvProductName = inflate.findViewById<TextView>(dz.astock.gdd.R.id.tvProductName)
        val tvBrief = inflate.findViewById<TextView>(R.id.tvBrief)
        val tvContent = inflate.findViewById<TextView>(R.id.tvContent)
        val btn_reg = inflate.findViewById<TextView>(R.id.tvOrder)
        val tv_close = inflate.findViewById<ImageView>(R.id.ivClose)
        // The click handler below branches on this label text, so the strings here must match the
        // one compared there.
        if (bean.effectStatus != "3") {
            btn_reg.setText("立即订购")
        } else {
            btn_reg.setText("去查看")
        }
        ImageUtils.displayImageFitCenter(
            context,
            bean.detailsImgPath,
            ivDetailsImgPath
        ) {
            ivDetailsImgPath.setImageDrawable(it)
            true
        }
        tvProductName.text = bean.productName
        tvBrief.text = bean.brief
        tvContent.text = bean.content
        tv_close.setOnClickListener {
            popupWindow.dismiss()
        }
        // Dismisses first, then picks one route in order. Permission 0 shows the subscription
        // dialog. Otherwise the view label opens the path: a path ending ".pdf" goes to
        // PdfActivity, and anything else, a null path included, goes to WebActivity. Any other
        // label opens the order screen.
        btn_reg.setOnClickListener {
            popupWindow.dismiss()
            //点击去订购
            if (SubscribeUtils.getFunPermission(context, "dkcp") == 0) {
                SubscribeUtils.showSubscribeDialog(
                    context,
                    getView()
                )
            } else if (btn_reg.text == "去查看") {
                if (bean.path?.endsWith(".pdf") == true) {
                    PdfActivity.start(context, bean.path, bean.productName, 0)
                } else {
                    WebActivity.startWebActivity(context, bean.path, bean.productName)
                }
            } else {
                // The product id, name and agreement file path are handed to the
                // "product_order_fragment" container under the keys "arg", "arg_two" and "url".
                val bundle = Bundle()
                bundle.putInt("arg", bean.id)
                bundle.putString("arg_two", bean.productName)
                bundle.putString("url", bean.agreementFilePath)
                BaseContainerActivity.start(mActivity, "product_order_fragment", bundle)
            }
        }
        popupWindow.isFocusable = true // 取得焦点
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        val dw = ColorDrawable(0)
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw)
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.isOutsideTouchable = true
        // Calls dismiss again only if the window still reports itself as showing.
        popupWindow.setOnDismissListener {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
        // Centres the popup in the window of parent, which is this fragment's view and may be
        // null.
        popupWindow.showAtLocation(
            parent, Gravity.CENTER,
            0, 0
        )
    }
}
