/*
 * Each property is an extension on any Fragment that calls requireView() and searches its view
 * tree on every read, so it may be read only between onCreateView and onDestroyView; outside that
 * span requireView() throws.
 */
package kotlinx.android.synthetic.main.fragment_bvp_video

/** The views of layout fragment_bvp_video that BigViewPointFragment reads by id. */

import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.rg_bvp_video: RadioGroup get() = requireView().findViewById<RadioGroup>(dz.astock.gdd.R.id.rg_bvp_video)
val Fragment.rv_bvp_video: RecyclerView get() = requireView().findViewById<RecyclerView>(dz.astock.gdd.R.id.rv_bvp_video)
val Fragment.tv_bvp_no_data: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.tv_bvp_no_data)
