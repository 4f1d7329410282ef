/*
 * Extensions on View that search the receiver and its descendants for a dz.astock.gdd.R id on each
 * read and keep nothing, so they are read on the inflated root once inflation is done.
 */
package kotlinx.android.synthetic.main.fragment_south_fund.view

/** The views of layout fragment_south_fund that SouthFundFragment reads by id. */

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cyvivio.app.main.market.chart.widget.MultipleTrendChartView
import com.cyvivio.app.widget.WrapContentHeightViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Three CheckBox views; each read returns the view itself, so checked state and listeners live on
 * the view, not in these properties.
 */
val View.cb_hy_home_chart_hgt: CheckBox get() = findViewById<CheckBox>(dz.astock.gdd.R.id.cb_hy_home_chart_hgt)
val View.cb_hy_home_chart_north: CheckBox get() = findViewById<CheckBox>(dz.astock.gdd.R.id.cb_hy_home_chart_north)
val View.cb_hy_home_chart_sgt: CheckBox get() = findViewById<CheckBox>(dz.astock.gdd.R.id.cb_hy_home_chart_sgt)
val View.chart_home_north_fund: MultipleTrendChartView get() = findViewById<MultipleTrendChartView>(dz.astock.gdd.R.id.chart_home_north_fund)
/**
 * A ConstraintLayout Group: setting its visibility applies to all the views it references at once.
 */
val View.group_north_inflow_extra: Group get() = findViewById<Group>(dz.astock.gdd.R.id.group_north_inflow_extra)
val View.iv_hy_home_flow_in: ImageView get() = findViewById<ImageView>(dz.astock.gdd.R.id.iv_hy_home_flow_in)
val View.tab_hy_north_inflow: TabLayout get() = findViewById<TabLayout>(dz.astock.gdd.R.id.tab_hy_north_inflow)
val View.tv_hy_home_net_inflow: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hy_home_net_inflow)
val View.vp_hy_ni_rank: WrapContentHeightViewPager get() = findViewById<WrapContentHeightViewPager>(dz.astock.gdd.R.id.vp_hy_ni_rank)
