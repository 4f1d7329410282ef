package com.cyvivio.app.main.home

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.activity.LoginActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.databinding.FragmentGddHomeBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.FlutterArgumentConfig
import com.cyvivio.util.FlutterManager

/**
 * The Home tab (fragment_gdd_home): the search box, the message icon with its unread point, the
 * avatar to the user page, the banner (BannerHelper), the function entries
 * (HomeFunctionEntryHelper); pulling down loads the banner again.
 */
class GddHomeFragment : BaseLazyFragment() {

    private var binding: FragmentGddHomeBinding? = null
    private var bannerHelper: BannerHelper? = null
    private var mRegister: BroadcastRegister? = null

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
        HomeFunctionEntryHelper(requireContext(), binding.functionPagerGuideId, binding.rvFunction)
        binding.searchEtInputId.setOnClickListener { SearchActivity.start(context) }
        binding.ivMessage.setOnClickListener {
            if (AccountUtil.isLogin(context)) {
                val config = FlutterArgumentConfig.getMessageCenterPageConfig(requireContext())
                FlutterManager.openFlutterPage(requireContext(), config.first, config.second)
            } else {
                LoginActivity.startActivity(requireContext())
            }
        }
        binding.ivAvatar.setOnClickListener { BaseFragmentActivity.start(requireContext(), AppManager.FLAG_USER) }
        binding.srlGddHome.setOnRefreshListener {
            bannerHelper?.requestBannerBy(BannerHelper.HOME)
            homeViewModel.requestUnreadMessage()
            binding.srlGddHome.isRefreshing = false
        }
        // A new push or a login change updates the unread point.
        mRegister = BroadcastRegister.registerLocal(context, { _, _ ->
            homeViewModel.requestUnreadMessage()
        }, "action.new_push_msg", "login.success")
    }

    override fun initData() {
        super.initData()
        homeViewModel.hasUnreadMsg.observe(this) { hasUnread ->
            binding?.ivMessageRedPoint?.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }
    }

    override fun lazyLoad() {
        bannerHelper?.requestBannerBy(BannerHelper.HOME)
        homeViewModel.requestUnreadMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
    }
}
