package kotlinx.android.synthetic.main.item_recycler_view

/** The views of layout item_recycler_view that BigViewPointFragment reads by id. */

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.recycle_view_id: RecyclerView get() = requireView().findViewById<RecyclerView>(dz.astock.gdd.R.id.recycle_view_id)
val Fragment.tv_result_id: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.tv_result_id)
