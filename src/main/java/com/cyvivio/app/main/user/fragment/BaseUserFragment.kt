/*
 * Shared parent of the user home fragments. initData registers with EventBus, runs the subclass's
 * initChildData, and then forwards every userInfo value to updateUserInfo(user) for subclasses to
 * draw. User info is reloaded from AccountUtil into the view model on each resume and on message
 * events of type 2 or 3. Subclasses therefore only react to the LiveData. The registration made in
 * initData is paired with unregistration in onDestroy.
 */
package com.cyvivio.app.main.user.fragment

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.activity.UserInfoActivity
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.app.main.userset.activity.SetActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.event.MessageEvent
import com.cyvivio.util.AppManager

import net.valvarex.toolkit.PreferencesUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//user主页面的几个fragment继承的父Fragment
abstract class BaseUserFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so each subclass instance gets its own view model.
     */
    protected val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // Subclass setup runs before the observer is attached, so its views are prepared before
        // the first user value arrives.
        initChildData()
        userViewModel.userInfo.observe(this) {
            updateUserInfo(it)
        }
    }

    abstract fun initChildData()

    open fun updateUserInfo(user: UserInfoBean) {}

    /**
     * 跳转到用户中心
     */
    fun toUserCenter() {
        UserInfoActivity.startActivity(context!!)
    }

    fun toSettingPage() {
        SetActivity.startActivity(requireContext())
    }

    fun toFeedbackPage(){
        val url = AppManager.getH5Url("proposal")
        WebActivity.startWebActivity(context, url, getString(R.string.user_fragment_tv_feedback))
    }

    fun toCustomerService(){
        // Any exception thrown while starting the customer-service call is turned into a toast
        // instead of crashing the page.
        try {
            AppUtil.callCustomerServiceTel(requireActivity())
        } catch (e: Exception) {
            toast("无拨号功能")
        }
    }

    /**
     * Not the open updateUserInfo(user). postValue delivers to observers on the main thread, which
     * then call the open overload.
     */
    private fun updateUserInfo() {
        userViewModel.userInfo.postValue(AccountUtil.getUserInfo(requireContext()))
    }

    /**
     * 消息事件回调，刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Type 2 reloads the user info and also calls SubscribeUtils.isLevel2. For non-guests
            // it also reads the new-message preference flags.
            2 -> {
                updateUserInfo()
                SubscribeUtils.isLevel2(mActivity)

                if (!AccountUtil.isGuest(mActivity)) {
                    if (!PreferencesUtils.getBoolean(activity, "new_msg", Constant.getSPKeyHasNewMsg())) {
                        PreferencesUtils.getBoolean(activity, "new_msg", Constant.getSPKeyHasFiwNewMsg())
                    }
                }
            }
            3 -> {
                updateUserInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateUserInfo()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
