/*
 * Serves a fixed list of fragments to a ViewPager; only the current page is resumed, and titles
 * are optional.
 */
package com.cyvivio.app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BaseViewPagerAdapter : FragmentStatePagerAdapter {
    var fragmentList: List<Fragment>
    private val fragmentManager : FragmentManager
    var titleList: MutableList<String>? = null

    constructor(fragmentManager: FragmentManager, fragmentList: List<Fragment>) : super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        this.fragmentManager = fragmentManager
        this.fragmentList = fragmentList
    }
    override fun getItem(position: Int): Fragment {
        return  fragmentList[position]
    }

    override fun getCount(): Int {
        return  fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null when no titles are set; otherwise titleList must cover every position.
        return titleList?.run { this[position] }
    }
}
