/*
 * Hosts a single BaseFragment, picked by a destination name, under a shared title bar. start
 * stores the name under "to", and readBundle reads it back. initView then gets the fragment from
 * AppManager, passes it the whole bundle as arguments, adds it and applies its title and title-bar
 * flags. A ViewModel's rightText drives the right title button, and back presses, activity results
 * and permission results go to the current fragment.
 */
package com.cyvivio.app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.util.AppManager

/**
 * 基础Activity，用于只需要有一个Fragment作为界面的地方。
 * 启动方式参照start接口
 * */
class BaseContainerActivity : BaseActivity() {
    companion object {
        const val KEY_HIDE_TITLE_DIVIDER = "key_hide_title_divider"
        /**
         * The caller's bundle is changed here because "to" is written into it, and NEW_TASK lets a
         * non-Activity context start the activity.
         */
        fun start(context: Context, destination: String, bundle: Bundle) {
            val intent = Intent(context, BaseContainerActivity::class.java)
            bundle.putString("to", destination)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val bcViewModel: BaseContainerViewModel by lazy {
        ViewModelProvider(this).get(BaseContainerViewModel::class.java)
    }

    private var mCurrentFragment: BaseFragment? = null
    private var extra: Bundle? = null
    private var mDestination = ""

    override fun getLayoutResource(): Int =
        R.layout.activity_app_base

    override fun initView() {
        // This depends on readBundle having set mDestination first; an unknown name gives null,
        // which leaves the content area empty while the title bar still works.
        val fragment = createFragment()
        if (fragment != null) {
            extra?.let { fragment.arguments = extra }
            mCurrentFragment = fragment as BaseFragment
            supportFragmentManager.beginTransaction().add(R.id.app_base_content_layout_id, fragment).commitAllowingStateLoss()
        }
        val title = fragment?.pageTitle
        if (title != null) {
            findViewById<TextView>(R.id.title_id).text = title
        }
        if (fragment != null && fragment.isIgnoreActivityTitle) {
            findViewById<FrameLayout>(R.id.app_base_title_layout_id).visibility = View.GONE
        }
        extra?.let {
            if (it.getBoolean(KEY_HIDE_TITLE_DIVIDER, false)) {
                findViewById<View>(R.id.base_title_divider).visibility = View.GONE
            }
        }
        findViewById<FrameLayout>(R.id.back_icon_layout_id).setOnClickListener {
            // The fragment can consume the back tap by returning true from onBackClick; otherwise
            // the activity finishes.
            if (fragment == null || !fragment.onBackClick()) {
                finish()
            }
        }
        findViewById<TextView>(R.id.right_text_id).setOnClickListener {
            fragment?.onRightClick()
        }
    }

    override fun initData() {
        bcViewModel.rightText.observe(this, Observer {
            // Null or empty text hides the right button, so a page removes it by setting an empty
            // string.
            if (!TextUtils.isEmpty(it)) {
                findViewById<TextView>(R.id.right_text_id).text = it
                findViewById<TextView>(R.id.right_text_id).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.right_text_id).visibility = View.GONE
            }
        })
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    override fun readBundle(bundle: Bundle?) {
        extra = bundle
        extra?.let {
            // A bundle without "to" gives an empty name.
            mDestination = it.getString("to", "")
        }
    }

    fun createFragment(): BaseFragment? {
        return AppManager.getFragmentByName(mDestination)
    }


    override fun onBackPressed() {
        // The default back action runs only when a fragment is present and its onBackClick returns
        // false.
        if (mCurrentFragment != null && !mCurrentFragment!!.onBackClick()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mCurrentFragment?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A result code of 0 means granted, so every entry must be 0, and an empty array counts as
        // granted; for example, [0, -1] gives false.
        val isPermissionGranted = !(grantResults.any { it != 0 })
        afterRequestPermission(requestCode, isPermissionGranted)
    }

    private fun afterRequestPermission(requestCode: Int, isAllGranted: Boolean) {
        mCurrentFragment?.let {
            // Permission outcomes reuse onActivityResult with the same request code, RESULT_OK or
            // RESULT_CANCELED, and null data, so a fragment handles both through one method.
            it.onActivityResult(requestCode, if (isAllGranted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }
}
