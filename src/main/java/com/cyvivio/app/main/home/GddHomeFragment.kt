/*
 * initLayout binds the views, builds the banner and function-entry helpers, wires the clicks and
 * pull-to-refresh, and registers a local broadcast receiver. initData shows the unread point from
 * the ViewModel's LiveData. lazyLoad issues the first banner, unread and article requests, which
 * pull-to-refresh repeats. requestInfoList chains a category request into a content request and
 * posts the result into infoAdapter. onDestroy unregisters the receiver.
 */
package com.cyvivio.app.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.recycler.IViewHolder
import com.cyvivio.app.base.recycler.SimpleRecyclerViewAdapter
import com.cyvivio.app.base.recycler.SimpleViewHolder
import com.cyvivio.app.main.info.activity.HKInfoContentActivity
import com.cyvivio.app.main.info.activity.InfoActivity
import com.cyvivio.app.main.info.bean.InfoTabItemBean
import com.cyvivio.app.main.info.bean.InfoTitlesBean
import com.cyvivio.app.main.info.model.InfoModel
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.activity.LoginActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.ThemeUtil
import com.cyvivio.common.listener.OnItemClickListener
import com.cyvivio.databinding.FragmentGddHomeBinding
import com.cyvivio.databinding.ItemGddHomeSelectInfomationBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.FlutterArgumentConfig
import com.cyvivio.util.FlutterManager
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.UpdatableAdapter

/**
 * The Home tab (fragment_gdd_home): the search box, the message icon with its unread point, the
 * avatar to the user page, the banner (BannerHelper), the function entries
 * (HomeFunctionEntryHelper), the 资讯 list (the newest articles of the news screen's first category, each
 * opening as in the news screen) with 更多 to the news screen; pulling down loads the banner and the
 * list again.
 */
class GddHomeFragment : BaseLazyFragment() {

    companion object {
        /** The category type the news screen's list asks for (HKInfoFragment's default). */
        private const val INFO_TYPE = 4
        /**
         * Page size of the article request. Load-more is disabled, so only this many articles ever
         * appear.
         */
        private const val INFO_COUNT = 5
    }

    /**
     * Set in initLayout and read later by the unread observer; it is null before then, hence the
     * safe calls.
     */
    private var binding: FragmentGddHomeBinding? = null
    private var bannerHelper: BannerHelper? = null
    private var mRegister: BroadcastRegister? = null
    private var infoAdapter: SimpleRecyclerViewAdapter<InfoTabItemBean>? = null
    private val infoModel = InfoModel()

    /**
     * Scoped to this fragment, so the unread flag lives as long as the fragment's ViewModelStore.
     */
    private val homeViewModel: GddHomeViewModel by lazy {
        ViewModelProvider(this).get(GddHomeViewModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_home
    }

    override fun initLayout(view: View?) {
        val binding = FragmentGddHomeBinding.bind(view ?: requireView())
        this.binding = binding
        bannerHelper = BannerHelper(requireContext(), this, binding.homeGddBannerPager, binding.imagePagerGuideId)
        // The function-entry helper is not kept in a field, so nothing here calls it again on
        // refresh.
        HomeFunctionEntryHelper(requireContext(), binding.functionPagerGuideId, binding.rvFunction)
        binding.searchEtInputId.setOnClickListener { SearchActivity.start(context) }
        binding.ivMessage.setOnClickListener {
            // Login is checked at click time, so a login made after layout takes effect without
            // rebuilding the screen.
            if (AccountUtil.isLogin(context)) {
                val config = FlutterArgumentConfig.getMessageCenterPageConfig(requireContext())
                FlutterManager.openFlutterPage(requireContext(), config.first, config.second)
            } else {
                LoginActivity.startActivity(requireContext())
            }
        }
        binding.ivAvatar.setOnClickListener { BaseFragmentActivity.start(requireContext(), AppManager.FLAG_USER) }
        binding.homeInfoCheckMoreId.setOnClickListener { InfoActivity.start(context) }
        initInfoList(binding)
        binding.srlGddHome.setOnRefreshListener {
            bannerHelper?.requestBannerBy(BannerHelper.HOME)
            requestInfoList()
            homeViewModel.requestUnreadMessage()
            // isRefreshing is cleared as soon as the three requests are issued, without waiting
            // for any of their results.
            binding.srlGddHome.isRefreshing = false
        }
        // A new push or a login change updates the unread point.
        mRegister = BroadcastRegister.registerLocal(context, { _, _ ->
            homeViewModel.requestUnreadMessage()
        }, "action.new_push_msg", "login.success")
    }

    override fun initData() {
        super.initData()
        // The fragment itself is the lifecycle owner, so the red point updates only while the
        // fragment is at least started.
        homeViewModel.hasUnreadMsg.observe(this) { hasUnread ->
            binding?.ivMessageRedPoint?.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }
    }

    /**
     * The first visible load issues the same three requests as pull-to-refresh.
     */
    override fun lazyLoad() {
        bannerHelper?.requestBannerBy(BannerHelper.HOME)
        homeViewModel.requestUnreadMessage()
        requestInfoList()
    }

    private fun initInfoList(binding: FragmentGddHomeBinding) {
        val adapter = SimpleRecyclerViewAdapter<InfoTabItemBean>(context, null, object : IViewHolder<InfoTabItemBean> {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View =
                ItemGddHomeSelectInfomationBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

            override fun onBindViewHolder(holder: SimpleViewHolder, data: InfoTabItemBean, position: Int) {
                // The item binding is recreated from itemView on each bind rather than kept in the
                // holder.
                val item = ItemGddHomeSelectInfomationBinding.bind(holder.itemView)
                item.tvTitle.text = data.title
                item.tvTime.text = data.time
            }
        })
        // With load-more off, the list stays at the single page of INFO_COUNT items.
        adapter.setLoadMoreEnable(false)
        adapter.setOnItemClickListener(OnItemClickListener { _, item, _ ->
            HKInfoContentActivity.startActivity(context, item)
        })
        binding.rvRealTimeInfo.layoutManager = LinearLayoutManager(context)
        // The list takes no part in nested scrolling, leaving scrolling to the enclosing page.
        binding.rvRealTimeInfo.isNestedScrollingEnabled = false
        binding.rvRealTimeInfo.adapter = adapter
        infoAdapter = adapter
    }

    /** The categories, then the first page of the first one, as the news screen's first tab asks. */
    private fun requestInfoList() {
        // Two chained requests: first the categories, then the content of the first category,
        // whose id is converted to an int by NumberUtils.toInt.
        infoModel.requestCategory(INFO_TYPE, object : UpdatableAdapter<InfoTitlesBean>() {
            override fun onUpdateDataList(list: List<InfoTitlesBean>, code: Int, msg: String?) {
                // getLanguageNameFor picks "1" or "0" according to the current language, and that
                // choice becomes the int font type of the request.
                val fontType = NumberUtils.toInt(ThemeUtil.getLanguageNameFor(context, "1", "0"))
                // Needs at least one category, since list[0] throws on an empty list. Asks for
                // page 1 with INFO_COUNT items.
                infoModel.requestCategoryContentList(NumberUtils.toInt(list[0].id), 1, INFO_COUNT, fontType,
                    object : UpdatableAdapter<InfoTabItemBean>() {
                        override fun onUpdateDataList(items: List<InfoTabItemBean>, code: Int, msg: String?) {
                            // The adapter is updated through post rather than inside the request
                            // callback, and only once initInfoList has set it.
                            post { infoAdapter?.update(items) }
                        }
                    })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the local receiver registered in initLayout, so pushes and logins no longer
        // reach a destroyed fragment.
        mRegister?.unregisterLocal()
    }
}
