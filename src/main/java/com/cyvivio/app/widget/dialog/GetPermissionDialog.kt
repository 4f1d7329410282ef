/*
 * Shows a permission prompt whose close and submit buttons both just dismiss it. Non-empty content
 * replaces the layout's text. After the layout is set, the window is stretched to the screen width
 * on a transparent background.
 */
package com.cyvivio.app.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cyvivio.R

class GetPermissionDialog(context: Context, var content: String) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_permission)

        findViewById<View>(R.id.dialog_close_id).setOnClickListener { v->
            dismiss()
        }
        findViewById<View>(R.id.dialog_submit_id).setOnClickListener { v->
            dismiss()
        }
        // An empty content string leaves the layout's default text in place.
        if (content.length > 0) {
            var contentView = findViewById<View>(R.id.dialog_content_id) as TextView
            contentView.text = content
        }
        setSize()
    }

    /**
     * Only the width is changed, to the full display width. The transparent decor lets the
     * layout's own background show.
     */
    private fun setSize() {
        window?.run {
            val displayMetrics = context.resources.displayMetrics
            val params = attributes
            params.width = displayMetrics.widthPixels

            attributes = params
            decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
