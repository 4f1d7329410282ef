/*
 * Hosts a single BaseFragment, picked by an integer flag, in the empty-page layout. start stores
 * the flag under "type", and readBundle reads it back. initView reuses a fragment the
 * FragmentManager restored in the container, or else builds one from AppManager with the bundle as
 * arguments. onResume and onStop tell the fragment when it is shown or hidden.
 */
package com.cyvivio.app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.util.AppManager

/**
 * 基础Activity，用于只需要有一个Fragment作为界面的地方。
 * 启动方式参照start接口
 * */
class BaseFragmentActivity : BaseActivity() {
    companion object {
        const val KEY_HIDE_TITLE_DIVIDER = "key_hide_title_divider"
        @Suppress("UNUSED")
        fun start(context: Context, flag: Int, bd: Bundle? = null) {
            val intent = Intent(context, BaseFragmentActivity::class.java)
            val bundle = bd ?: Bundle()
            bundle.putInt("type", flag)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    private var mPageFlag = 0
    private var mCurrentFragment: BaseFragment? = null
    private var extra: Bundle? = null

    override fun getLayoutResource(): Int =
        R.layout.activity_empty

    override fun initView() {
        findViewById<View>(R.id.empty_page_title).visibility = View.VISIBLE
        // After a configuration change the restored fragment is kept instead of adding a second one.
        val restored = supportFragmentManager.findFragmentById(R.id.empty_root_layout_id) as? BaseFragment
        val fragment = restored ?: createFragment()
        if (fragment != null) {
            // Arguments and the add transaction apply only to a newly created fragment; a restored
            // one keeps its own arguments.
            if (restored == null) extra?.let { fragment.arguments = extra }
            mCurrentFragment = fragment
            if (restored == null) supportFragmentManager.beginTransaction().add(R.id.empty_root_layout_id, fragment).commitAllowingStateLoss()
        }
        val title = fragment?.pageTitle
        if (title != null) {
            setTitle(title)
        }
        if (fragment != null && fragment.isIgnoreActivityTitle) {
            findViewById<View>(R.id.empty_page_title).visibility = View.GONE
        }
        extra?.let {
            if (it.getBoolean(KEY_HIDE_TITLE_DIVIDER, false)) {
                findViewById<View>(R.id.title_divide_id).visibility = View.GONE
            }
        }
        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener {
            // The return value of onBackClick is not checked, and the activity finishes either
            // way.
            fragment?.onBackClick()
            finish()
        }
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    override fun readBundle(bundle: Bundle?) {
        extra = bundle
        extra?.let {
            // A missing "type" reads as 0.
            mPageFlag = it.getInt("type")
        }

    }

    override fun onResume() {
        super.onResume()
        // onFragmentShown is called only when the fragment reports it is not shown yet, so
        // repeated resumes don't repeat it.
        if (mCurrentFragment?.isFragmentShown == false) {
            mCurrentFragment?.onFragmentShown()
        }
    }

    override fun onStop() {
        super.onStop()
        mCurrentFragment?.onFragmentHidden()
    }

    fun createFragment(): BaseFragment? {
        return AppManager.getFragmentByFlag(mPageFlag)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_center_title).text = title
    }

    override fun initData() {}
}
