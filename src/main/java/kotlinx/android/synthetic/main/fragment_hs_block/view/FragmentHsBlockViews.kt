/*
 * Each property extends View rather than Fragment, so it is read on the inflated root or an
 * ancestor of these views, and it searches that view and its descendants on every access without
 * keeping a reference.
 */
package kotlinx.android.synthetic.main.fragment_hs_block.view

/** The views of layout fragment_hs_block that HSBlockFragment reads by id. */

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvivio.R

val View.rv_hs_area: RecyclerView get() = findViewById<RecyclerView>(dz.astock.gdd.R.id.rv_hs_area)
val View.rv_hs_concept: RecyclerView get() = findViewById<RecyclerView>(dz.astock.gdd.R.id.rv_hs_concept)
val View.rv_hs_industry: RecyclerView get() = findViewById<RecyclerView>(dz.astock.gdd.R.id.rv_hs_industry)
val View.tv_hs_area_more: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hs_area_more)
val View.tv_hs_concept_more: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hs_concept_more)
val View.tv_hs_industry_more: TextView get() = findViewById<TextView>(dz.astock.gdd.R.id.tv_hs_industry_more)
/**
 * This id comes from com.cyvivio.R while the properties above use dz.astock.gdd.R, so each id has
 * to exist in its own R class.
 */
val View.srl_hs_block: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.srl_hs_block)
