/*
 * Activity base that always shows the empty layout and fills its root container with one fragment
 * the subclass builds in createFragment. Layout choice and content setup are final, so subclasses
 * only supply the fragment and may override initContentData.
 */
package com.cyvivio.app.base

import android.view.View
import android.widget.FrameLayout
import com.cyvivio.R

/**
 * 空的BaseActivity，在BaseActivity里加入了一个BaseFragment,
 *
 */
abstract class AbsBaseFragmentActivity : AppBaseActivity() {
    var childRootView: FrameLayout? = null
        private set

    /**
     * 初始化BaseActivity中的view, 加入BaseFragment
     *
     */
    final override fun initContentView(contentView: View?) {
        // Stays null when contentView is null.
        childRootView = contentView?.findViewById(R.id.empty_root_layout_id)
        val baseFragment = createFragment()
        // commitAllowingStateLoss lets the add go through even after state is saved; a null
        // fragment leaves the container empty.
        if (baseFragment != null) supportFragmentManager.beginTransaction().add(R.id.empty_root_layout_id, baseFragment).commitAllowingStateLoss()
    }

    /**
     * 返回嵌入的fragment
     *
     */
    abstract fun createFragment(): BaseFragment?

    /**
     * 设置BaseActivity的布局文件
     *
     */
    final override fun getContentLayoutResource(): Int {
        return R.layout.activity_empty
    }

    /**
     * 初始化BaseActivity中的数据
     *
     */
    override fun initContentData() {}
}
