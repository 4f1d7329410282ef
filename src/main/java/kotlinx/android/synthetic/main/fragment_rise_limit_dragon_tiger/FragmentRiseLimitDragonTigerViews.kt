package kotlinx.android.synthetic.main.fragment_rise_limit_dragon_tiger

/** The views of layout fragment_rise_limit_dragon_tiger that RiseLimitDragonTigerFragment reads by id. */

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

val Fragment.tab_rlo: TabLayout get() = requireView().findViewById<TabLayout>(dz.astock.gdd.R.id.tab_rlo)
val Fragment.vp_rlo: ViewPager get() = requireView().findViewById<ViewPager>(dz.astock.gdd.R.id.vp_rlo)
