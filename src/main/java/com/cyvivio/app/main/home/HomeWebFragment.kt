/*
 * Shows a home-page H5 page whose URL AppManager resolves from a key passed in through create.
 * Layout setup adds a top spacer, shows a title on the VIP page and registers a local receiver
 * that reloads the page on login. onResume loads the page if no URL is set yet, and onDestroy
 * unregisters the receiver.
 */
package com.cyvivio.app.main.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cyvivio.R
import com.cyvivio.app.base.AbsWebFragment
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.Constant
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IGetWrapData
import net.valvarex.toolkit.log.LogUtils

class HomeWebFragment : AbsWebFragment() {

    companion object {
        /**
         * The key is stored under "arg", and readBundle reads it back.
         */
        fun create(urlKey: String): HomeWebFragment {
            return HomeWebFragment().apply {
                val bundle = Bundle()
                bundle.putString("arg", urlKey)
                arguments = bundle
            }
        }
    }

    private var mRegister: BroadcastRegister? = null
    private var urlKey = ""

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            // A missing key becomes an empty string before the URL lookup.
            urlKey = bundle.getString("arg") ?: ""
            url = AppManager.getH5Url(urlKey)
        }
    }

    override fun initChildLayout() {
        webRootLayout?.apply {
            val view = View(context)
            view.setBackgroundColor(Color.TRANSPARENT)
            // The spacer takes the larger of the status-bar dimension and Constant.iNotchHeight:
            // 60 and 80 give 80.
            val max = Math.max(resources.getDimension(R.dimen.status_height).toInt(), Constant.iNotchHeight)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, max)
            // Index 0 places the spacer above all existing children of the root layout.
            addView(view, 0)
            if ("vipConsultation" == urlKey) { // vip咨询页显示标题
                webTitleLayout!!.visibility = View.VISIBLE
                tv_center_title!!.text = UIUtils.getString(mActivity, R.string.nav_menu_vip)
            }
        }
        // On "login.success" the URL is resolved again from the same key and the page is reloaded.
        mRegister = BroadcastRegister.registerLocal(context, { _, intent ->
            when (intent.action) {
                "login.success" -> {
                    url = AppManager.getH5Url(urlKey)
                    loadUrl(url)
                }
            }
        }, "login.success")
    }

    override fun onResume() {
        super.onResume()
        // The page loads here only while url is still empty, for example when readBundle got no
        // bundle.
        if (url == "") {
            url = AppManager.getH5Url(urlKey)
            LogUtils.DEBUG.e("home_web", "url=$url")
            loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        UIUtils.hideSoftKeyboard(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in initChildLayout, which is null if that method never
        // ran.
        mRegister?.unregisterLocal()
    }

    override fun getWrapDataCallback(): IGetWrapData? {
        return null
    }

    override fun initChildData() {
    }
}
