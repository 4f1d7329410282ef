/*
 * Runs the order page for one product: it loads the product's shelf options into a horizontal
 * list, lets the user pick one, and submits a password-confirmed order through
 * BvpProductViewModel. The pay button first checks the agreement box, then asks the view model for
 * the user's coin data. The leCoinData observer then opens the password popup or sends the user to
 * MobileCheckActivity. The order result comes back through productOrderAddStatus: success opens
 * the result page and finishes the activity, while failure stores payErrorCode, which later
 * decides where the popup's secondary link leads.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseContainerActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.viewmodel.BvpProductViewModel
import com.cyvivio.app.main.user.activity.MobileCheckActivity
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.remote.entity.ProductShelf
import com.cyvivio.util.ServerManager
import java.io.Serializable
import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.UIUtils

/**
 * 产品订单页
 */
class BvpProductOrderFragment : BaseFragment() {

    /**
     * Filled from the bundle key "arg" in readBundle and sent to requestProductShelves in
     * initData, so it must hold the bundle value by then; it stays 0 when no bundle arrives.
     */
    var productId: Int = 0
    /**
     * 产品规格的集合
     */
    var productShelfList: List<ProductShelf>? = null
    /**
     * 当前选中的规格
     */
    var productShelf: ProductShelf? = null
    /**
     * Created in initLayout with an empty list, then refilled by setList from the shelf observer
     * and from each item click.
     */
    var productShelfAdapter: AbsRecyclerAdapterKt<ProductShelf>? = null

    /**
     * 密码弹窗
     */
    var windowDialog: PopupWindow? = null

    /**
     * 展示的错误描述文本
     */
    var tvError: TextView? = null
    /**
     * Bound together with tvError in showProductDetailDialog; its label and click target both
     * follow payErrorCode.
     */
    var tvForget: TextView? = null
    /**
     * 上次下单失败时返回的错误码
     */
    var payErrorCode = 0


    //用户是否设置密码
    var existsPwd = 0
    /**
     * Read from the bundle key "url" (empty by default) and opened in PdfActivity when the
     * agreement link is tapped.
     */
    var agreementFilePath = ""

    /**
     * Scoped to this fragment and created on first use, so all observers and requests share one
     * instance.
     */
    private val productViewModel by lazy {
        ViewModelProvider(this).get(BvpProductViewModel::class.java)
    }

    /**
     * A null bundle leaves productId, the name label and agreementFilePath at their defaults.
     */
    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            val id = bundle.getInt("arg", 0)
            val productName = bundle.getString("arg_two", "")
            productId = id
            // Uses requireView, so this only works once the fragment's view exists.
            requireView().findViewById<TextView>(R.id.tvProductName).text = productName
            agreementFilePath = bundle.getString("url", "")
        }
    }

    override fun initLayout(view: View) {
        // Horizontal so the shelf options sit side by side.
        requireView().findViewById<RecyclerView>(R.id.rvProductShelves).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Binds each shelf as "<day>天" and "<price>币". The selected item gets the blue background
        // and also rewrites the pay button, so after any setList the button shows the selected
        // price; for example, price 30 gives "确认支付30币".
        productShelfAdapter = object : AbsRecyclerAdapterKt<ProductShelf>(requireContext(), R.layout.item_hy_product_pay_select, ArrayList(), { itemView: View, item: ProductShelf, _: Int ->
            itemView.findViewById<TextView>(R.id.tvDay).text = item.day.toString() + "天"
            itemView.findViewById<TextView>(R.id.tvPrice).text = item.price.toString() + "币"
            val linearLayout = itemView.findViewById<LinearLayout>(R.id.llLayout)
            if (item.select) {
                linearLayout.background = UIUtils.getDrawable(context, R.drawable.bg_shape_corner_r2_blue)
                requireView().findViewById<TextView>(R.id.tvPay).text = "确认支付"+ item.price + "币"
            } else {
                linearLayout.background = null
            }
        }) {}
        // A click clears every flag, marks the item whose id matches, stores it as productShelf
        // and rebinds the whole list. If ids repeat, every match is marked and the last one
        // becomes productShelf.
        productShelfAdapter!!.setOnItemClickListener { _, _, position, _ ->
            val item = productShelfAdapter?.getItem(position)
            item?.let {
                resetSelectAll()
                // The adapter only holds items after the shelf observer has set productShelfList,
                // so the list is non-null whenever an item can be clicked.
                for (bean in productShelfList!!) {
                    if (bean.id == item.id) {
                        bean.select = true
                        productShelf = bean
                    }
                }
                productShelfAdapter!!.setList(productShelfList!!)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvProductShelves).adapter = productShelfAdapter
        setListener()
    }

    /**
     * Requires productShelfList to be set; it only clears flags and leaves productShelf unchanged.
     */
    fun resetSelectAll() {
        for (bean in productShelfList!!) {
            bean.select = false
        }
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvMobile).text = AccountUtil.getMobile(mActivity)
        // Preselects the first shelf. An empty list leaves productShelf as it was (null at start)
        // and leaves the pay button text unchanged.
        productViewModel.productShelfList.observe(this) { productShelfList ->
            productShelfList?.let { list ->
                this@BvpProductOrderFragment.productShelfList = list
                if (list.isNotEmpty()) {
                    list[0].select = true
                    productShelf = list[0]
                }
                productShelfAdapter!!.setList(list)
            }
        }
        productViewModel.productOrderAddStatus.observe(this) { it ->
            it?.let{
                // Code 0 hands the whole result object to the result page as a Serializable and
                // closes this activity. Any other code is kept for tvForget's click handler.
                if (it.code == 0) {
                    //创建订单成功
                    windowDialog!!.dismiss()
                    val arg = Bundle()
                    arg.putSerializable("object", it as Serializable)
                    BaseContainerActivity.start(mActivity, "product_pay_result_fragment", arg)
                    mActivity.finish()
                } else {
                    payErrorCode = it.code
                    // The error text and link are shown only when a popup has been created; the
                    // toast below is shown in every failure case.
                    if (windowDialog != null) {
                        //显示错误提示
                        tvError!!.text = it.message
                        tvError!!.visibility = View.VISIBLE
                        tvForget!!.visibility = View.VISIBLE
                        // Code 10002 shows the recharge label; any other non-zero code shows the
                        // forget-password label.
                        if( it.code == 10002)
                            tvForget!!.text = "前往充值"
                        else
                            tvForget!!.text = "忘记密码"
                    }
                    toast(it.message)
                }
            }
        }
        // Fires after the pay button's request. existsPwd == 1 opens the password popup for the
        // current shelf, and nothing opens if no shelf is selected. Any other value starts
        // MobileCheckActivity.
        productViewModel.leCoinData.observe(this, { leCoinData ->
            leCoinData?.let {
                existsPwd = it.existsPwd
                if (existsPwd == 1) {
                    //已经设置密码，直接弹出密码框
                    productShelf?.let { shelf ->
                        showProductDetailDialog(
                            mActivity,
                            view, shelf
                        )
                    }
                } else {
                    MobileCheckActivity.start(mActivity)
                }
            }
        })
        // Sent after all three observers are registered, so the shelf result is received by the
        // observer above.
        productViewModel.requestProductShelves(productId)
        // Restores the saved agreement state into the checkbox.
        requireView().findViewById<CheckBox>(R.id.cb_agreement).isChecked = AccountUtil.getProductAgreement(mActivity)
    }

    fun setListener() {
        // The order is two steps: the agreement check happens here, and the password popup opens
        // only later from the leCoinData observer.
        requireView().findViewById<TextView>(R.id.tvPay).setOnClickListener {
            if (!requireView().findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                toast("请勾选《付费资讯产品用户协议》")
                return@setOnClickListener
            }
            productViewModel.requestGetMyLeCoin()
        }

        // Saves every change, so the box keeps its state the next time the page opens.
        requireView().findViewById<CheckBox>(R.id.cb_agreement).setOnCheckedChangeListener { _, isChecked ->
            AccountUtil.saveProductAgreement(mActivity, isChecked)
        }
        requireView().findViewById<TextView>(R.id.btn_agreement).setOnClickListener{
            PdfActivity.start(requireContext(), agreementFilePath, "付费资讯产品用户协议", 0)
        }
    }

    /**
     * 展示确认订单 弹框
     *
     * @param context
     * @param parent
     * @param bean 产品 规格数据
     */
    fun showProductDetailDialog(context: Context, parent: View?, bean: ProductShelf) {
        // Each call builds a new full-screen popup and replaces windowDialog, tvError and
        // tvForget. Later results therefore update only the newest popup.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_product_pay, null)
        windowDialog = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvPrice = contentView.findViewById<TextView>(R.id.tvPrice)
        val etPassword = contentView.findViewById<EditText>(R.id.etPassword)
        val tvSure = contentView.findViewById<TextView>(R.id.tvSure)
        tvError = contentView.findViewById(R.id.tvError)
        tvForget = contentView.findViewById(R.id.tvForget)
        val ivClose = contentView.findViewById<ImageView>(R.id.ivClose)
        tvPrice.text = "支付"+ bean.price + "乐币"
        ivClose.setOnClickListener { windowDialog!!.dismiss() }
        // Because payErrorCode starts at 0, the link leads to MobileCheckActivity until a failure
        // sets the code to -1 or 10002, which open the recharge popup instead.
        tvForget!!.setOnClickListener {
            windowDialog!!.dismiss()

            if( payErrorCode == -1) {
                showRecharge(mActivity, view)
            }else if( payErrorCode == 10002) {
                //余额不足，提示充值
                showRecharge(mActivity, view)
            }else {
                //跳转到 乐币 设置密码的页面 
                MobileCheckActivity.start(mActivity)
            }
        }
        tvSure.setOnClickListener {
            // Only an input of exactly 6 characters is sent; any other length is ignored without a
            // message. The text goes through EncryptUtil.encryptByMd5 before it reaches the view
            // model.
            if (etPassword.text.toString().length != 6) {
                return@setOnClickListener
            } else {
                productViewModel.requestProductOrderAdd(bean.id, EncryptUtil.encryptByMd5(etPassword.text.toString()))
            }
        }
        //设置pop可聚焦
        windowDialog!!.isFocusable = true
        windowDialog!!.setBackgroundDrawable(ColorDrawable(0x00000000)) //千万不能省略，否则点击外部无论如何都无法消失
        windowDialog!!.isOutsideTouchable = true
        //设置pop关闭监听
        windowDialog!!.setOnDismissListener {
            if (windowDialog!!.isShowing) {
                windowDialog!!.dismiss()
            }
        }
        //设置显示位置
        windowDialog!!.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }


    /**
     * 充值
     */
    fun showRecharge(context: Context, parent: View?) {
        // Replaces windowDialog with this tips popup, so later dismiss calls act on this popup.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_product_tips, null)
        windowDialog = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvSure = contentView.findViewById<TextView>(R.id.tvSure)

        val tvTips = contentView.findViewById<TextView>(R.id.tvTips)
        val ivClose = contentView.findViewById<ImageView>(R.id.ivClose)
        // Puts the number from ServerManager into the tip text with an HTML font color. Tapping
        // the text calls toCustomerService.
        tvTips.text = Html.fromHtml("线上充值暂未上线，如需充值请 联系客户电话：<font color='#2F78E3'>${ServerManager.getCustomerServiceTel()}</font>进行 人工充值")
        // Close and confirm share this one listener, so both only dismiss the popup.
        val listener: View.OnClickListener = View.OnClickListener{ windowDialog!!.dismiss() }
        ivClose.setOnClickListener(listener)
        tvSure.setOnClickListener(listener)
        tvTips.setOnClickListener { toCustomerService() }
        //设置pop可聚焦
        windowDialog!!.isFocusable = true
        windowDialog!!.setBackgroundDrawable(ColorDrawable(0x00000000)) //千万不能省略，否则点击外部无论如何都无法消失
        windowDialog!!.isOutsideTouchable = true
        //设置pop关闭监听
        windowDialog!!.setOnDismissListener {
            if (windowDialog!!.isShowing) {
                windowDialog!!.dismiss()
            }
        }
        //设置显示位置
        windowDialog!!.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * 拨打客服电话
     */
    fun toCustomerService() {
        // Any exception from the dial attempt is caught and shown as the "无拨号功能" toast.
        try {
            AppUtil.callCustomerServiceTel(requireActivity())
        } catch (e: Exception) {
            toast("无拨号功能")
        }
    }
    override fun getLayoutResource() = R.layout.fragment_bvp_product_order
    override fun getPageTitle() = "订单"
}
