/*
 * Extensions on Fragment, each searching requireView() for its dz.astock.gdd.R id on every read
 * and keeping nothing, so reading one before onCreateView or after onDestroyView throws.
 */
package kotlinx.android.synthetic.main.fragment_radar_short_line_setting

/** The views of layout fragment_radar_short_line_setting that RadarShortLineSettingFragment reads by id. */

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Most bt_ properties are typed TextView, so the layout may hold a TextView or any subclass such
 * as Button under these ids, and callers get only the TextView API.
 */
val Fragment.bt_bigBuyAmt: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_bigBuyAmt)
val Fragment.bt_bigBuyVol: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_bigBuyVol)
val Fragment.bt_bigSellAmt: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_bigSellAmt)
val Fragment.bt_bigSellVol: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_bigSellVol)
val Fragment.bt_closeDown: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_closeDown)
val Fragment.bt_closeUp: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_closeUp)
/**
 * bt_confirm, bt_select_all and bt_select_invert are typed Button, so the views under these ids
 * have to be Buttons or subclasses; a plain TextView there makes the read throw
 * ClassCastException.
 */
val Fragment.bt_confirm: Button get() = requireView().findViewById<Button>(dz.astock.gdd.R.id.bt_confirm)
val Fragment.bt_down: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_down)
val Fragment.bt_hight: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_hight)
val Fragment.bt_openDown: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_openDown)
val Fragment.bt_openUp: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_openUp)
val Fragment.bt_select_all: Button get() = requireView().findViewById<Button>(dz.astock.gdd.R.id.bt_select_all)
val Fragment.bt_select_invert: Button get() = requireView().findViewById<Button>(dz.astock.gdd.R.id.bt_select_invert)
val Fragment.bt_sendRocket: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_sendRocket)
val Fragment.bt_up: TextView get() = requireView().findViewById<TextView>(dz.astock.gdd.R.id.bt_up)
