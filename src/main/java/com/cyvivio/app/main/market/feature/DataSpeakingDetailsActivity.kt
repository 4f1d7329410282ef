/*
 * Shows a stock earnings screen with two bar-chart lists, one for stocks with a positive yearly
 * earn rate and one for stocks with zero or negative rates, plus a stock list fragment at the
 * bottom. The DataShow read from the launching intent fills the headline text and decides whether
 * the presenter requests a flat stock list or an object list that carries both preList and
 * sufList. Presenter callbacks are posted onto a main-looper Handler. There they split the stocks
 * by sign, store the scale maximums in rateJustPublic and rateNegativePublic, rebuild both tick
 * rows, refresh both adapters and forward the full list to the fragment. The tabs set
 * pre_suf_switch and call switchData, which re-reads the stored object list. The outer scroll view
 * hands touch scrolling to the fragment once it reaches the bottom and takes it back on the next
 * scroll change.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.feature.entity.DataShow
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBeanObj
import com.cyvivio.app.main.market.feature.fragment.DataSpeakStockListFrament
import com.cyvivio.app.main.market.feature.presenter.DataSpeckingDetailsContract
import com.cyvivio.app.main.market.feature.presenter.DataSpeckingDetailsPresenter
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.app.widget.UnderlineTextView

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * Implements the presenter contract for the callbacks and Handler.Callback so that the activity
 * itself can serve as its main-looper handler's callback.
 */
class DataSpeakingDetailsActivity : AppBaseActivity(), DataSpeckingDetailsContract, Handler.Callback {

    /**
     * Both adapters are built in initContentView and later receive the partitioned lists through
     * setList. Their bind lambdas read rateJustPublic and rateNegativePublic at bind time, so
     * those fields must be set before notifyDataSetChanged.
     */
    internal lateinit var justProfitAdapter: AbsRecyclerAdapterKt<DataSpeakingStockBean>
    internal lateinit var negativeProfitAdapter: AbsRecyclerAdapterKt<DataSpeakingStockBean>

    private var dataShow: DataShow? = null

    private var tvChooseTime: TextView? = null
    private var tvEarnRateYear: TextView? = null
    private var tvStockNum: TextView? = null

    /**
     * Scale maximums, truncated to Int. The positive one comes from the first positive item, and
     * the negative one is the magnitude of the last non-positive item. Both divide the bar widths
     * and the tick spacing.
     */
    var rateJustPublic: Int = 0
    var rateNegativePublic: Int = 0

    private lateinit var rvJustProfit: RecyclerView
    private lateinit var rvNegativeProfit: RecyclerView

    private lateinit var tvStockTitle: TextView
    private lateinit var nestedScrollViewId: NewNestedScrollView

    private lateinit var sgm_tab_layout_id: LinearLayout
    private lateinit var sgm_tab1_id: UnderlineTextView
    private lateinit var sgm_tab2_id: UnderlineTextView
    private lateinit var ll_just: LinearLayout
    private lateinit var ll_negative: LinearLayout
    private lateinit var ll_just_scale: LinearLayout
    private lateinit var ll_negative_scale: LinearLayout

    private lateinit var stockQuoteRootLayoutId: FrameLayout
    var dm: DisplayMetrics?   = null
    private lateinit var mDataSpeakStockListFrament: DataSpeakStockListFrament
    /**
     * Set only by onUpdateStockObjList. switchData reads list[0], so it may only run after that
     * callback has delivered a non-empty list.
     */
    private lateinit var list: List<DataSpeakingStockBeanObj>
    private var mHandler : Handler? = Handler(Looper.getMainLooper(), this)

    private var presenter: DataSpeckingDetailsPresenter? = null

    /**
     * Written by the two tab click listeners and read only by switchData to choose preList or
     * sufList.
     */
    var pre_suf_switch = 1 //1.前复权 2.后复权

    companion object {
        /**
         * Packs the DataShow as a Parcelable under the key "object", which readBundle reads back.
         */
        fun start(context: Context, dataShow: DataShow) {
            val intent = Intent(context, DataSpeakingDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("object", dataShow)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_data_speaking_details
    }

    override fun initContentView(contentView: View?) {
        dm = resources.displayMetrics
        setTitle("数据说话(" + dataShow?.orgVersionName + ")")
        tvChooseTime = findViewById(R.id.tv_choose_time)
        tvEarnRateYear = findViewById(R.id.tv_earn_rate_year)
        tvStockNum = findViewById(R.id.tv_stock_num)
        rvJustProfit = findViewById(R.id.rv_just_profit)
        rvNegativeProfit = findViewById(R.id.rv_negative_profit)

        tvStockTitle = findViewById(R.id.tv_stock_title)

        nestedScrollViewId = findViewById(R.id.nested_scroll_view_id)
        sgm_tab_layout_id = findViewById(R.id.sgm_tab_layout_id)
        sgm_tab1_id = findViewById(R.id.sgm_tab1_id)
        sgm_tab2_id = findViewById(R.id.sgm_tab2_id)
        ll_just = findViewById(R.id.ll_just)
        ll_negative = findViewById(R.id.ll_negative)
        ll_just_scale = findViewById(R.id.ll_just_scale)
        ll_negative_scale = findViewById(R.id.ll_negative_scale)
        stockQuoteRootLayoutId = findViewById(R.id.stock_quote_root_layout_id)
        tvChooseTime?.text = dataShow?.tradeDayLastYear

        // Only orgVersionId == 1 selects the first summary entry. Every other id, including null,
        // uses the second entry, so orgVersionEarnRateVoItemList must hold at least one or two
        // items respectively, or the !! and get calls throw.
        val isHuShen = if (dataShow != null && dataShow?.orgVersionId != null && dataShow!!.orgVersionId == 1){
            true
        }else{
            false
        }

        if(isHuShen){
            tvStockNum?.text = dataShow?.orgVersionEarnRateVoItemList?.get(0)!!.stockNum.toString() + "支股票"
            tvEarnRateYear?.text = dataShow?.orgVersionEarnRateVoItemList?.get(0)!!.earnRateYear.toString() + "%"
        }else{
            tvStockNum?.text = dataShow?.orgVersionEarnRateVoItemList?.get(1)!!.stockNum.toString() + "支股票"
            tvEarnRateYear?.text = dataShow?.orgVersionEarnRateVoItemList?.get(1)!!.earnRateYear.toString() + "%"
        }

        val stockListJust = ArrayList<DataSpeakingStockBean>()
        // Binds one row of the positive list: a red bar whose width is proportional to the item's
        // rate relative to rateJustPublic, labelled with the raw earnRateYear string plus "%".
        justProfitAdapter = object :
            AbsRecyclerAdapterKt<DataSpeakingStockBean>(
                mActivity, R.layout.item_data_speaking_ear, stockListJust,
                { view, data, _ ->
                    var tv_progress = view.findViewById<View>(R.id.tv_progress)
                    var tv_stock_name = view.findViewById<View>(R.id.tv_stock_name)
                    var tv_stock_code = view.findViewById<View>(R.id.tv_stock_code)
                    tv_progress as TextView
                    tv_progress.setBackgroundResource(R.drawable.bg_data_speak_progress_red)
                    (tv_stock_name as TextView).setText(data.stockName)
                    (tv_stock_code as TextView).setText(data.stockCode)
                    // The width given here is replaced below by either the computed bar width or
                    // the 39dp minimum.
                    var params = LinearLayout.LayoutParams(
                        UIUtils.dp2px(
                            mActivity,
                            14F
                        ), LinearLayout.LayoutParams.WRAP_CONTENT
                    ) //比较容易错的时候这里，UIUtils.dp2px获取的是int型
                    // earnRateYear is a string parsed here; a null value throws through !!, and a
                    // non-numeric value throws NumberFormatException.
                    val param = data.earnRateYear!!.toDouble()
                    // The available bar width is the screen width minus 26dp and 47dp. For
                    // example, on a 1080px screen at density 3, this is 1080 - 78 - 141 = 861px.
                    val countLayoutWid =
                        UIUtils.getDisplayMetrics(mActivity).widthPixels - UIUtils.dp2px(
                            mActivity, 26f
                        ) - UIUtils.dp2px(
                            mActivity, 47f
                        )
                    // Double divided by Int gives a fractional result. With a rate of 45.5,
                    // rateJustPublic 90 and 861px, the bar is 45.5 / 90 * 861 ≈ 435px.
                    var progress = (param / rateJustPublic * countLayoutWid)
                    // Bars shorter than 39dp are widened to 39dp (117px at density 3), so the
                    // percentage label always has room.
                    if (progress <= UIUtils.dp2px(mActivity, 39F)) {
                        params.width = UIUtils.dp2px(mActivity, 39F)
                    } else {
                        params.width = progress.toInt()
                    }
                    tv_progress.setLayoutParams(params)
                    tv_progress.setText(data.earnRateYear + "%")
                }
            ) {}

        val stockListNegative = ArrayList<DataSpeakingStockBean>()
        // Binds one row of the non-positive list: a green bar sized by the item's absolute rate
        // relative to rateNegativePublic, labelled without a minus sign.
        negativeProfitAdapter = object :
            AbsRecyclerAdapterKt<DataSpeakingStockBean>(
                mActivity, R.layout.item_data_speaking_ear, stockListNegative,
                { view, data, _ ->
                    var tv_progress = view.findViewById<View>(R.id.tv_progress)
                    var tv_stock_name = view.findViewById<View>(R.id.tv_stock_name)
                    var tv_stock_code = view.findViewById<View>(R.id.tv_stock_code)
                    tv_progress as TextView
                    tv_progress.setBackgroundResource(R.drawable.bg_data_speak_progress_green)
                    (tv_stock_name as TextView).setText(data.stockName)
                    (tv_stock_code as TextView).setText(data.stockCode)
                    // Here the width starts as WRAP_CONTENT and the height as 14dp, but the width
                    // is overwritten below just as in the positive adapter.
                    var params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        UIUtils.dp2px(mActivity, 14F)
                    ) //比较容易错的时候这里，UIUtils.dp2px获取的是int型
                    // The negative bars subtract 58dp rather than 47dp from the width, so their
                    // full length is 11dp shorter than the positive bars.
                    val countLayoutWid =
                        UIUtils.getDisplayMetrics(mActivity).widthPixels - UIUtils.dp2px(
                            mActivity, 26f
                        ) - UIUtils.dp2px(
                            mActivity, 58f
                        )
                    // Negative rates are negated so that the width is positive. For example,
                    // "-12.5" becomes 12.5, and with rateNegativePublic 25 on 1080 - 78 - 174 =
                    // 828px the bar is 414px.
                    var param = data.earnRateYear!!.toDouble()
                    if (param < 0) {
                        param = turnJustNum(param)
                    }
                    var progress = (param / rateNegativePublic * countLayoutWid)
                    if (progress <= UIUtils.dp2px(mActivity, 39F)) {
                        params.width = UIUtils.dp2px(mActivity, 39F)
                    } else {
                        params.width = progress.toInt()
                    }
                    tv_progress.setLayoutParams(params)
                    // The label is the absolute value formatted by Double.toString, so "-12.5"
                    // shows as "12.5%" and "0" shows as "0.0%".
                    var param2 = data.earnRateYear!!.toDouble()
                    if (param2 < 0) {
                        param2 = turnJustNum(param2)
                    }
                    tv_progress.setText(param2.toString() + "%")
                }
            ) {}

        rvJustProfit.run {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = justProfitAdapter
        }
        rvNegativeProfit.run {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = negativeProfitAdapter
        }

        //监听滑到底部的事件
        nestedScrollViewId.setOnScrollBottomListener(object : NewNestedScrollView.OnScrollBottomListener{
            // At the bottom of the outer scroll, if the fragment's list can still scroll, the
            // fragment is allowed to slide and the outer view stops intercepting touches, so drags
            // reach the inner list.
            override fun onScrollBottom(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                LogUtils.DEBUG.i("滚动到底部了")
                if(mDataSpeakStockListFrament.canScroll()){
                    mDataSpeakStockListFrament.setSlide(true,nestedScrollViewId.touchInterceptHelper!!, nestedScrollViewId)
                    nestedScrollViewId.touchInterceptHelper!!.setNeedIntercept(false)
                }
            }

            override fun onScrollStopped(v: View?, scrollY: Int) {
            }

            // Any further outer scroll reverses the bottom handoff: sliding is disabled in the
            // fragment and interception is turned back on. Both handlers dereference
            // touchInterceptHelper with !!.
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                LogUtils.DEBUG.i("再次滚动:"+scrollY)
                mDataSpeakStockListFrament.setSlide(false,nestedScrollViewId.touchInterceptHelper!!, nestedScrollViewId)
                nestedScrollViewId.touchInterceptHelper!!.setNeedIntercept(true)
            }
        })

        // The fragment container is the screen height minus 132dp tall. For example, 2340px -
        // 396px = 1944px at density 3.
        val heightLayout: Int = dm!!.heightPixels - UIUtils.dp2px(mActivity, 132f)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightLayout)
        stockQuoteRootLayoutId.layoutParams = layoutParams

        sgm_tab1_id.setShader(Color.parseColor("#F75C00"), Color.parseColor("#FFA500"));
        sgm_tab1_id.setSelected(true)
        sgm_tab2_id.setShader(Color.parseColor("#F75C00"), Color.parseColor("#FFA500"));

        // Both tab listeners update the selection and underline state of both tabs before setting
        // pre_suf_switch, and switchData then redraws from the stored object list.
        sgm_tab1_id.setOnClickListener {
            sgm_tab1_id.setSelected(true)
            sgm_tab2_id.setSelected(false)
            sgm_tab1_id.setUnderlineVisible(true)
            sgm_tab2_id.setUnderlineVisible(false)
            pre_suf_switch =  1
            switchData()
        }
        sgm_tab2_id.setOnClickListener {
            sgm_tab2_id.setSelected(true)
            sgm_tab1_id.setSelected(false)
            sgm_tab1_id.setUnderlineVisible(false)
            sgm_tab2_id.setUnderlineVisible(true)
            pre_suf_switch = 2
            switchData()
        }

        // The fragment is created here and later used by setBottomStockListAdapter, so a presenter
        // callback must not reach that method before initContentView has run.
        mDataSpeakStockListFrament = DataSpeakStockListFrament()
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the cost of possibly losing it on restore.
        trans.add(R.id.stock_quote_root_layout_id, mDataSpeakStockListFrament).commitAllowingStateLoss()

    }

    //切换数据
    fun switchData(){
        // Tab 1 shows the second summary entry and preList, and tab 2 shows the third summary
        // entry and sufList, so tab 2 needs at least three summary entries. Apart from the summary
        // colour and which section may be hidden, both branches run the same partition and refresh
        // steps.
        if(pre_suf_switch == 1){
            if(dataShow != null){
                tvStockNum?.text = dataShow?.orgVersionEarnRateVoItemList?.get(1)!!.stockNum.toString() + "支股票"
                tvEarnRateYear?.text = dataShow?.orgVersionEarnRateVoItemList?.get(1)!!.earnRateYear.toString() + "%"
                tvEarnRateYear?.setTextColor(Color.parseColor("#F74141"))
            }
            val stockListJust = ArrayList<DataSpeakingStockBean>()
            val stockListNegative = ArrayList<DataSpeakingStockBean>()
            // A rate greater than 0 counts as positive. Zero and negative rates both go to the
            // negative list while keeping their incoming order.
            for (data in list.get(0).preList){
                if(data.earnRateYear!!.toDouble() > 0){
                    stockListJust.add(data)
                }else{
                    stockListNegative.add(data)
                }
            }

            if(stockListJust.size > 0){
                // The first positive item becomes the full-scale value. A bar reaches the full
                // width only for a rate equal to it, and higher rates would be drawn wider.
                rateJustPublic = stockListJust.get(0).earnRateYear!!.toDouble().toInt()
                setJustScale(rateJustPublic)
            }
            if(stockListNegative.size > 0){
                // The last non-positive item's magnitude becomes the negative full-scale value. If
                // either group is empty, its previous maximum and tick row are left unchanged.
                rateNegativePublic = turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt()
                setNegativeScale(turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt())
            }

            justProfitAdapter.setList(stockListJust)
            justProfitAdapter.notifyDataSetChanged()

            negativeProfitAdapter.setList(stockListNegative)
            negativeProfitAdapter.notifyDataSetChanged()

            setBottomStockListAdapter(list.get(0).preList)
            ll_just.visibility = View.VISIBLE
            // Under tab 1 the positive section is always shown, and the negative section is hidden
            // when there are no non-positive items. Tab 2 below mirrors this the other way round.
            if(stockListNegative.size == 0){
                ll_negative.visibility = View.GONE
            }else{
                ll_negative.visibility = View.VISIBLE
            }

        }else {
            if(dataShow != null){
                tvStockNum?.text = dataShow?.orgVersionEarnRateVoItemList?.get(2)!!.stockNum.toString() + "支股票"
                tvEarnRateYear?.text = dataShow?.orgVersionEarnRateVoItemList?.get(2)!!.earnRateYear.toString() + "%"
                tvEarnRateYear?.setTextColor(Color.parseColor("#28C828"))
            }
            val stockListJust = ArrayList<DataSpeakingStockBean>()
            val stockListNegative = ArrayList<DataSpeakingStockBean>()
            for (data in list.get(0).sufList){
                if(data.earnRateYear!!.toDouble() > 0){
                    stockListJust.add(data)
                }else{
                    stockListNegative.add(data)
                }
            }

            if(stockListJust.size > 0){
                rateJustPublic = stockListJust.get(0).earnRateYear!!.toDouble().toInt()
                setJustScale(rateJustPublic)
            }

            if(stockListNegative.size > 0){
                rateNegativePublic = turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt()
                setNegativeScale(turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt())
            }

            justProfitAdapter.setList(stockListJust)
            justProfitAdapter.notifyDataSetChanged()

            negativeProfitAdapter.setList(stockListNegative)
            negativeProfitAdapter.notifyDataSetChanged()

            setBottomStockListAdapter(list.get(0).sufList)

            ll_negative.visibility = View.VISIBLE
            if(stockListJust.size == 0){
                ll_just.visibility = View.GONE
            }else{
                ll_just.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Rebuilds ten tick labels, values 0 through 9 steps, under the positive bars. The step is
     * rate / 9 in integer division, and each label after the first is one ninth of the bar area
     * wide.
     */
    fun setJustScale(rate: Int){
        ll_just_scale.removeAllViews()
        // For example, a rate of 90 gives a step of 10 and labels 0, 10%, …, 90%. A rate below 9
        // gives a step of 0, so every label reads "0".
        var rate_scale = rate / 9
        var scale = 0
        val countLayoutWid =
            (UIUtils.getDisplayMetrics(mActivity).widthPixels
                    - UIUtils.dp2px(mActivity, 26f) - UIUtils.dp2px(mActivity, 47f)) / 9
        for(index in 0..9){
           var scale_text = TextView(mActivity)
            var params = LinearLayout.LayoutParams(
                countLayoutWid,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // The first label is fixed at 21dp wide instead of one ninth of the area.
            if(index == 0){
                params.width = UIUtils.dp2px(mActivity, 21f)
            }
            // The check uses the value about to be shown, so any label of 100 or more gets 8dp of
            // extra width.
            if(scale >= 100){
                params.width = countLayoutWid + UIUtils.dp2px(mActivity, 8f)
            }

            scale_text.setLayoutParams(params)
            scale_text.gravity = Gravity.LEFT
            scale_text.setTextSize(11f)

            if(scale == 0){
                scale_text.text = scale.toString()
            }else{
                scale_text.text = scale.toString() + "%"
            }
            scale += rate_scale
           scale_text.setTextColor(Color.parseColor("#666666"))
           ll_just_scale.addView(scale_text);
        }

    }

    /**
     * Works like setJustScale for the negative bars but prefixes a minus sign. Its tick spacing
     * subtracts 53dp, whereas the negative bar width subtracts 58dp.
     */
    fun setNegativeScale(rate: Int){
        ll_negative_scale.removeAllViews()
        var rate_scale = rate / 9
        var scale = 0
        val countLayoutWid =
            (UIUtils.getDisplayMetrics(mActivity).widthPixels
                    - UIUtils.dp2px(mActivity, 26f) - UIUtils.dp2px(mActivity, 53f)) / 9
        for(index in 0..9){
            var scale_text = TextView(mActivity)
            var params = LinearLayout.LayoutParams(
                countLayoutWid,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            if(index == 0){
                params.width = UIUtils.dp2px(mActivity, 21f)
            }
            if(scale >= 100){
                params.width = countLayoutWid + UIUtils.dp2px(mActivity, 8f)
            }

            scale_text.setLayoutParams(params)
            scale_text.gravity = Gravity.LEFT
            scale_text.setTextSize(11f)

            if(scale == 0){
                scale_text.text = scale.toString()
            }else{
                scale_text.text = "-" + scale.toString() + "%"
            }
            scale += rate_scale
            scale_text.setTextColor(Color.parseColor("#666666"))
            ll_negative_scale.addView(scale_text);
        }

    }
    /**
     * Starts the data load. Nothing else is requested until the presenter calls back.
     */
    override fun initContentData() {
        initPresenter()
    }

    private fun initPresenter() {
        presenter = DataSpeckingDetailsPresenter(this)
        // The same orgVersionId == 1 test as in initContentView: id 1 asks for a flat stock list
        // and any other id asks for the object list. A null orgVersionId throws at the !!.
        var isHuShen = if (dataShow != null && dataShow?.orgVersionId != null && dataShow!!.orgVersionId == 1){
            true
        }else{
            false
        }

        if(isHuShen){
            presenter?.requestStockList(dataShow?.orgVersionId!!)
        }else{
            presenter?.requestStockObject(dataShow?.orgVersionId!!)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle or key yields an empty DataShow, so dataShow is non-null afterwards
        // even though its fields may be null.
        dataShow = bundle?.getParcelable<DataShow>("object") ?: DataShow()
    }

    override fun getContext(): Context {
        return mActivity
    }

    /**
     * Returning false means this callback consumes no messages. The handler is used only for post.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Handles the flat-list case without tabs. It runs the same partition, scale and adapter
     * refresh as switchData, but always sends the whole list to the bottom fragment and leaves
     * section visibility unchanged.
     */
    override fun onUpdateStockList(list: List<DataSpeakingStockBean>, code: Int, message: String?) {
        LogUtils.DEBUG.i("数据量View：" + list.size )
        // The work is posted to the main-looper handler, so the view updates run on the main
        // thread whichever thread the presenter calls from.
        post {
            val stockListJust = ArrayList<DataSpeakingStockBean>()
            val stockListNegative = ArrayList<DataSpeakingStockBean>()
            for (data in list){

                if(data.earnRateYear!!.toDouble() > 0){
                    stockListJust.add(data)
                }else{
                    stockListNegative.add(data)
                }
            }

            if(stockListJust.size > 0){
                rateJustPublic = stockListJust.get(0).earnRateYear!!.toDouble().toInt()
                setJustScale(rateJustPublic)
            }

            if(stockListNegative.size > 0){
                rateNegativePublic = turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt()
                setNegativeScale(turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt())
            }

            justProfitAdapter.setList(stockListJust)
            justProfitAdapter.notifyDataSetChanged()

            negativeProfitAdapter.setList(stockListNegative)
            negativeProfitAdapter.notifyDataSetChanged()

            setBottomStockListAdapter(list)
        }
    }

    /**
     * Handles the object-list case. The list is stored before posting so switchData can reuse it,
     * then the first element's preList is shown as the default tab 1 view.
     */
    override fun onUpdateStockObjList(list: List<DataSpeakingStockBeanObj>, code: Int, message: String?) {

        this.list = list
        post {
            // An empty result leaves the tabs hidden and the lists untouched, but the empty list
            // has already been stored, so a later switchData would fail on list[0].
            if(list.size == 0){
                return@post
            }
            sgm_tab_layout_id.visibility = View.VISIBLE
            val stockListJust = ArrayList<DataSpeakingStockBean>()
            val stockListNegative = ArrayList<DataSpeakingStockBean>()
            for (data in list.get(0).preList){
                if(data.earnRateYear!!.toDouble() > 0){
                    stockListJust.add(data)
                }else{
                    stockListNegative.add(data)
                }
            }

            if(stockListJust.size > 0){
                rateJustPublic = stockListJust.get(0).earnRateYear!!.toDouble().toInt()
                setJustScale(rateJustPublic)
            }

            if(stockListNegative.size > 0){
                rateNegativePublic = turnJustNum(stockListNegative.get(stockListNegative.size -1).earnRateYear!!.toDouble()).toInt()
                setNegativeScale(rateNegativePublic)
            }

            justProfitAdapter.setList(stockListJust)
            justProfitAdapter.notifyDataSetChanged()

            negativeProfitAdapter.setList(stockListNegative)
            negativeProfitAdapter.notifyDataSetChanged()
            // Only hides the negative section. Unlike switchData, it never re-shows it and never
            // touches the positive section.
            if(stockListNegative.size == 0){
                ll_negative.visibility = View.GONE
            }

            setBottomStockListAdapter(list.get(0).preList)

        }
    }

    //底部股票列表
    fun setBottomStockListAdapter(list: List<DataSpeakingStockBean>){
        // Hands the unsplit list, in its incoming order, to the fragment.
        mDataSpeakStockListFrament.switchData(list)
    }

    /**
     * Negates its argument, for example -12.5 becomes 12.5 and 3.0 becomes -3.0. Callers apply it
     * only to rates they have checked to be at most zero.
     */
    fun turnJustNum(justProfit: Double):Double{
        return 0 - justProfit
    }

    /**
     * Returns the main-looper handler, recreating it with this activity as its callback if the
     * field has been cleared.
     */
    fun getHandler(): Handler {
        if (this.mHandler == null) {
            this.mHandler = Handler(Looper.getMainLooper(), this)
        }

        return this.mHandler!!
    }

    /**
     * Wraps the Kotlin lambda in a Runnable and queues it on the main looper, so it runs after the
     * current main-thread work finishes.
     */
    fun post(r: () -> Unit) {
        this.getHandler().post { r() }
    }
}
