/*
 * Extensions on View, read on the inflated root or an ancestor, each searching that subtree for
 * its dz.astock.gdd.R id on every access without keeping a reference.
 */
package kotlinx.android.synthetic.main.fragment_rise_limit_observe_view.view

/** The views of layout fragment_rise_limit_observe_view that RiseLimitObserveViewFragment reads by id. */

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.app.main.market.widget.EvenTextView
import com.github.mikephil.charting.charts.BarChart

val View.bar_chart_distribution: BarChart get() = findViewById<BarChart>(dz.astock.gdd.R.id.bar_chart_distribution)
/**
 * hy_rlo_down_bar and hy_rlo_up_bar are typed plain View, so any view class may sit under those
 * ids, while hy_rlo_even_bar has to be an EvenTextView.
 */
val View.hy_rlo_down_bar: View get() = findViewById<View>(dz.astock.gdd.R.id.hy_rlo_down_bar)
val View.hy_rlo_even_bar: EvenTextView get() = findViewById<EvenTextView>(dz.astock.gdd.R.id.hy_rlo_even_bar)
val View.hy_rlo_up_bar: View get() = findViewById<View>(dz.astock.gdd.R.id.hy_rlo_up_bar)
val View.ll_hy_rlo_up_down: LinearLayout get() = findViewById<LinearLayout>(dz.astock.gdd.R.id.ll_hy_rlo_up_down)
val View.tv_hy_rlo_down: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hy_rlo_down)
val View.tv_hy_rlo_up: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hy_rlo_up)
