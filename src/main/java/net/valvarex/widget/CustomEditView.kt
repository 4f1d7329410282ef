/*
 * A numeric input view built on a horizontal LinearLayout. It shows either one full-width field
 * when type is 0, or a row of single-digit cells separated by weighted spacers. XML attributes and
 * setEditViewParams both fill shared fields, and each path ends in setupViews, which rebuilds
 * every child EditText from them. Each cell's text watcher switches the typeface and size between
 * the empty and filled styles, moves focus forward, and reports the joined text to onWatcher.
 * Delete-key releases move focus back, guided by iFocusEmptyBeforeDel, which the focus listener
 * sets and the watcher clears.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.inTypeFace
import kotlin.math.roundToInt

class CustomEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Whether the focused cell was already empty when it gained focus
    private var iFocusEmptyBeforeDel = false

    @ColorInt
    private var textColor: Int = Color.BLACK
    /**
     * Size in sp applied to empty cells; 0 leaves the EditText's own default size.
     */
    private var textSize: Int = 16
    /**
     * Size in sp applied once a cell holds text; 0 likewise leaves the size unchanged.
     */
    private var textSizeSelect: Int = 16
    @ColorInt
    private var hintColor: Int = Color.GRAY
    private var hintText: String = ""
    private var backgroundResId: Int = 0
    private var textCursorDrawableId: Int = 0
    /**
     * Height shared by every cell and every spacer.
     */
    private var itemHeight: Int = LayoutParams.MATCH_PARENT
    private var itemWidth: Int = LayoutParams.MATCH_PARENT
    /**
     * Number of cells in multi-cell mode; 0 or less builds no cells at all.
     */
    private var itemSize: Int = 1
    private var typeFace: String? = null
    private var typeFaceSelect: String? = null
    // 0: a single input field, otherwise one single-character cell per item
    private var type: Int = 0
    /**
     * Receives the length of the joined text and the text itself after every change in any cell.
     */
    private var onWatcher: ((Int, String) -> Unit)? = null

    /**
     * Holds only the EditTexts, in display order without spacers, so list indexes match cell
     * positions for focus moves.
     */
    private val editTextList: MutableList<EditText> = mutableListOf()


    init {
        var ta: TypedArray? = null
        try {
            // With no attrs, ta stays null and every field below keeps its default.
            ta = attrs?.let { context.obtainStyledAttributes(it, R.styleable.CustomEditView) }
            this.textColor = ta?.getColor(R.styleable.CustomEditView_cevTextColor, this.textColor) ?: Color.BLACK
            val scaledDensity = resources.displayMetrics.scaledDensity
            // getDimension returns pixels, so dividing by scaledDensity turns it back into sp;
            // e.g. scaledDensity 2 and 32px give 16. The default is passed in pixels so a missing
            // attribute round-trips to the same value.
            this.textSize = ta?.getDimension(R.styleable.CustomEditView_cevTextSize, this.textSize * scaledDensity)?.let { (it / scaledDensity).roundToInt() } ?: this.textSize
            this.textSizeSelect = ta?.getDimension(R.styleable.CustomEditView_cevTextSelectSize, this.textSizeSelect * scaledDensity)?.let { (it / scaledDensity).roundToInt() } ?: this.textSizeSelect
            this.hintColor = ta?.getColor(R.styleable.CustomEditView_cevHintColor, this.hintColor) ?: Color.GRAY
            this.hintText = ta?.getString(R.styleable.CustomEditView_cevHint) ?: ""
            this.backgroundResId = ta?.getResourceId(R.styleable.CustomEditView_cevBackgroundResId, 0) ?: 0
            this.textCursorDrawableId = ta?.getResourceId(R.styleable.CustomEditView_cevTextCursorDrawableId, 0) ?: 0
            // A missing attribute returns the MATCH_PARENT default unchanged.
            this.itemHeight = ta?.getDimensionPixelOffset(R.styleable.CustomEditView_cevItemHeight, this.itemHeight) ?: this.itemHeight
            this.itemWidth = ta?.getDimensionPixelOffset(R.styleable.CustomEditView_cevItemWidth, this.itemWidth) ?: this.itemWidth
            this.itemSize = ta?.getInt(R.styleable.CustomEditView_cevItemSize, this.itemSize) ?: this.itemSize
            this.typeFace = ta?.getString(R.styleable.CustomEditView_cevTypefaceNormal)
            this.typeFaceSelect = ta?.getString(R.styleable.CustomEditView_cevTypefaceSelect)
            this.type = ta?.getInt(R.styleable.CustomEditView_cevType, 0) ?: 0

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            ta?.recycle()
        }
        setupViews()
    }

    /**
     * Only non-null arguments replace fields, so onWatcher cannot be cleared here. The rebuild
     * recreates all cells, so any typed text is lost.
     */
    fun setEditViewParams(
        @ColorInt textColor: Int? = null,
        textSize: Int? = null,
        textSizeSelect: Int? = null,
        @ColorInt hintColor: Int? = null,
        hintText: String? = null,
        textCursorDrawableId: Int? = null,
        backgroundResId: Int? = null,
        itemHeight: Int? = null,
        itemWidth: Int? = null,
        itemSize: Int? = null,
        typeFace: String? = null,
        typeFaceSelect: String? = null,
        type: Int? = null,
        onWatcher: ((Int, String) -> Unit)? = null
    ) {
        textColor?.let { this.textColor = textColor }
        textSize?.let { this.textSize = textSize }
        textSizeSelect?.let { this.textSizeSelect = textSizeSelect }
        hintColor?.let { this.hintColor = hintColor }
        hintText?.let { this.hintText = hintText }
        textCursorDrawableId?.let { this.textCursorDrawableId = textCursorDrawableId }
        backgroundResId?.let { this.backgroundResId = backgroundResId }
        itemHeight?.let { this.itemHeight = itemHeight }
        itemWidth?.let { this.itemWidth = itemWidth }
        itemSize?.let { this.itemSize = itemSize }
        typeFace?.let { this.typeFace = typeFace }
        typeFaceSelect?.let { this.typeFaceSelect = typeFaceSelect }
        type?.let { this.type = type }
        onWatcher?.let { this.onWatcher = onWatcher }
        setupViews()
    }

    private fun setupViews() {
        // Clearing the list and removing the children together keeps editTextList in step with the
        // views shown.
        editTextList.clear()
        orientation = LinearLayout.HORIZONTAL
        removeAllViews()

        if (type == 0) {
            // The single field gets a hint but no key or focus listener and no length limit; with
            // one list entry toNextCell finds no next cell.
            val editText = createEditText(LayoutParams.MATCH_PARENT)
            editText.hint = hintText
            editText.setHintTextColor(hintColor)
            setWatcher(editText)
            addView(editText)
            editTextList.add(editText)
        } else {
            for (index in 0 until itemSize) {
                val editText = createEditText(itemWidth, isSelectAllOnFocus = true)
                setWatcher(editText)
                setKeyListener(editText)
                setOnFocusChange(editText)
                addView(editText)
                editTextList.add(editText)
                // Weighted spacer between cells, none after the last one
                if (index >= 0 && index < itemSize - 1) {
                    val space = View(context)
                    // Zero width with weight 1 makes spacers split the leftover width evenly;
                    // three cells get two spacers.
                    space.layoutParams = LayoutParams(0, itemHeight)
                    (space.layoutParams as LayoutParams).weight = 1f
                    addView(space)
                }
            }
        }
    }

    private fun createEditText(width: Int, isSelectAllOnFocus: Boolean = false): EditText {
        val editText = EditText(context)
        editText.setBackgroundResource(backgroundResId)
        editText.gravity = Gravity.CENTER
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.setTextColor(textColor)
        typeFace?.let { editText.inTypeFace(it) }
        if (textSize != 0) {
            editText.textSize = textSize.toFloat()
        }
        if (textCursorDrawableId != 0) {
            // The textCursorDrawable setter exists only from API 29, so older devices keep the
            // default cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editText.textCursorDrawable = UIUtils.getDrawable(context, textCursorDrawableId)
            }
        }
        if (isSelectAllOnFocus) {
            // One character per cell; selecting all on focus lets a new digit replace the existing
            // one.
            editText.filters = arrayOf(InputFilter.LengthFilter(1))
            editText.setSelectAllOnFocus(true)
        }
        editText.layoutParams = LayoutParams(width, itemHeight)
        return editText
    }

    private fun setWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A filled cell gets the select style and passes focus on; an emptied cell goes
                // back to the normal style.
                if (s != null && s.isNotEmpty()) {
                    typeFaceSelect?.let { editText.inTypeFace(it) }
                    if (textSizeSelect != 0) {
                        editText.textSize = textSizeSelect.toFloat()
                    }
                    toNextCell()
                    // requestFocus inside toNextCell runs the focus listener first, so this
                    // assignment overrides the value it stored for the newly focused cell.
                    iFocusEmptyBeforeDel = false
                } else {
                    typeFace?.let { editText.inTypeFace(it) }
                    if (textSize != 0) {
                        editText.textSize = textSize.toFloat()
                    }
                }
                // Also fires when toPreviousCell clears a cell with setText, so onWatcher sees
                // deletions too.
                val result = getText()
                onWatcher?.invoke(result.length, result)
            }
        })
    }

    private fun setKeyListener(editText: EditText) {
        editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
                toPreviousCell()
            }
            false
        }
    }

    private fun setOnFocusChange(editText: EditText) {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Records whether the cell was empty at the moment it gained focus.
                iFocusEmptyBeforeDel = editText.text.toString() == ""
            }
        }
    }

    private fun toNextCell() {
        for (index in editTextList.indices) {
            val editText = editTextList[index]
            // The loop keeps going after moving focus, so the newly focused cell is checked in
            // turn and focus moves past it if it already holds text.
            if (editText.isFocused && index < editTextList.size - 1) {
                val currentText = editText.text
                if (currentText.isEmpty()) return
                val nextEditText = editTextList[index + 1]
                nextEditText.requestFocus()
            }
        }
    }

    private fun toPreviousCell() {
        // Falls back to the first cell when no cell is focused
        val index = editTextList.indexOfFirst { it.isFocused }.coerceAtLeast(0)
        val currentEditText = editTextList[index]
        if (index > 0) {
            val preEditText = editTextList[index - 1]
            // If the cell had text when focused, it is cleared before focus goes back. If it was
            // already empty, focus simply moves to the previous cell.
            if (!iFocusEmptyBeforeDel) {
                if (currentEditText.text.isNotEmpty()) {
                    currentEditText.setText("")
                }
                preEditText.requestFocus()
            } else {
                preEditText.requestFocus()
            }
        } else {
            // In the first cell there is nowhere to go back to, so delete only clears it.
            currentEditText.setText("")
        }
    }

    /**
     * Joins the cells in order, and empty cells add nothing. Cells "1", "" and "3" give "13" with
     * length 2, which can be less than itemSize.
     */
    private fun getText(): String {
        var text = ""
        for (editText in editTextList) {
            text += editText.text
        }
        return text
    }
}
