package net.valvarex.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The widget library's text view; a typeface is given to it with View.inTypeFace.
 */
class TypefaceTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
