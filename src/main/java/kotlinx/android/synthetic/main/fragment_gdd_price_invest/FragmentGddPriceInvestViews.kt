package kotlinx.android.synthetic.main.fragment_gdd_price_invest

/** The views of layout fragment_gdd_price_invest that GddPriceInvestFragment reads by id. */

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

val Fragment.tab_all_hs_block: TabLayout get() = requireView().findViewById<TabLayout>(dz.astock.gdd.R.id.tab_all_hs_block)
