/*
 * Serves a fixed list of fragments to a ViewPager by position, and builds each page title by
 * passing the matching entry of the parallel titles list to the subclass's getPagerTitle.
 */
package com.cyvivio.app.widget.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class AbsFragmentAdapter<T : Any>(fragmentManager: FragmentManager, fragments: List<Fragment>, titles: List<T>) : FragmentStatePagerAdapter(fragmentManager) {
    var fragments: List<Fragment> = fragments
    var titles: List<T> = titles

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Final, so every title goes through getPagerTitle; titles needs at least as many entries as
     * fragments, or the lookup here throws for the extra positions.
     */
    final override fun getPageTitle(position: Int): CharSequence? {
        return getPagerTitle(titles[position])
    }

    abstract fun getPagerTitle(data: T): CharSequence?

}
