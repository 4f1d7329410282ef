/*
 * Keeps one chosen value per unit in values and the least value each wheel shows in mins. Turning
 * wheel k sets values[k] to mins[k] plus the row index, then refresh(k + 1) recomputes every later
 * wheel's range from the values above it. show must run before confirm, because it loads values
 * from the given date and fills all wheels through refresh(0).
 */
package com.cyvivio.app.main.market.feature.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.cyvivio.databinding.DialogDatePickerBinding
import net.valvarex.toolkit.DateTimeUtils
import java.util.Calendar

/**
 * A bottom dialog of year, month, day (and, with precise time, hour and minute) wheels limited to
 * [startTimestamp, endTimestamp]; confirm hands the chosen time to [callback].
 */
class CustomDatePicker(
    activity: Activity,
    private val callback: (Long) -> Unit,
    startTimestamp: Long,
    endTimestamp: Long
) {
    /**
     * Index k of fields, values, mins and wheels names the same unit, from year (0) to minute (4).
     * This order matters, because each wheel's range depends on the wheels before it.
     */
    private val fields = intArrayOf(
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE
    )
    private val begin = Calendar.getInstance().apply { timeInMillis = startTimestamp }
    private val end = Calendar.getInstance().apply { timeInMillis = endTimestamp }
    private val values = IntArray(fields.size)
    private val mins = IntArray(fields.size)
    private var canShowPreciseTime = true

    private val binding = DialogDatePickerBinding.inflate(activity.layoutInflater)
    private val wheels = arrayOf(
        binding.dpvYear, binding.dpvMonth, binding.dpvDay, binding.dpvHour, binding.dpvMinute
    )
    private val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvConfirm.setOnClickListener {
            callback(calendarOf(fields.size).timeInMillis)
            dialog.dismiss()
        }
        // Selecting February shrinks the day wheel to 28 or 29 days and pulls a chosen 31 down to
        // fit.
        wheels.forEachIndexed { k, wheel ->
            wheel.onSelect = { index ->
                values[k] = mins[k] + index
                refresh(k + 1)
            }
        }
    }

    fun setCancelable(cancelable: Boolean) = dialog.setCancelable(cancelable)

    fun setCanShowPreciseTime(canShow: Boolean) {
        canShowPreciseTime = canShow
        val visibility = if (canShow) View.VISIBLE else View.GONE
        binding.dpvHour.visibility = visibility
        binding.dpvMinute.visibility = visibility
        binding.tvHourUnit.visibility = visibility
        binding.tvMinuteUnit.visibility = visibility
    }

    fun setScrollLoop(canLoop: Boolean) = wheels.forEach { it.canScrollLoop = canLoop }

    fun setCanShowAnim(canShowAnim: Boolean) = wheels.forEach { it.canShowAnim = canShowAnim }

    /** Opens the dialog on [dateStr] (as DateTimeUtils.long2Str writes it), kept within the range. */
    fun show(dateStr: String) {
        // coerceIn throws if startTimestamp is later than endTimestamp.
        val time = DateTimeUtils.str2Long(dateStr, canShowPreciseTime)
            .coerceIn(begin.timeInMillis, end.timeInMillis)
        val selected = Calendar.getInstance().apply { timeInMillis = time }
        fields.forEachIndexed { k, field -> values[k] = selected.get(field) }
        refresh(0)
        dialog.show()
    }

    /** The time of the first [count] wheels' values, the rest at their least. */
    private fun calendarOf(count: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(values[0], 0, 1)
        for (k in 1 until count) {
            // With precise time off, hour and minute stay cleared at zero whatever their wheels
            // hold, so confirm yields midnight.
            if (k < 3 || canShowPreciseTime) set(fields[k], values[k])
        }
    }

    /** Fills the wheels from [from] on with the values the wheels above leave in range. */
    private fun refresh(from: Int) {
        for (k in from until fields.size) {
            val above = calendarOf(k)
            // A lower wheel is bounded by the start only while every wheel above it matches the
            // start. With a start of 2020-03-15, the day runs from 15 under 2020 and March, but
            // from 1 under April.
            val atBegin = (0 until k).all { values[it] == begin.get(fields[it]) }
            val atEnd = (0 until k).all { values[it] == end.get(fields[it]) }
            // Otherwise the limits come from the date formed above, so the day wheel gets that
            // month's real length.
            val min = if (atBegin) begin.get(fields[k]) else above.getActualMinimum(fields[k])
            val max = if (atEnd) end.get(fields[k]) else above.getActualMaximum(fields[k])
            mins[k] = min
            // maxOf(min, max) keeps the range non-empty if min passes max, which coerceIn would
            // reject by throwing.
            values[k] = values[k].coerceIn(min, maxOf(min, max))
            // Calendar months start at 0, so the value 1 is shown as "02".
            val offset = if (fields[k] == Calendar.MONTH) 1 else 0
            wheels[k].setDataList((min..maxOf(min, max)).map { String.format("%02d", it + offset) })
            wheels[k].setSelected(values[k] - min)
        }
    }
}
