package kotlinx.android.synthetic.main.activity_pdf

/** The views of layout activity_pdf that PdfActivity reads by id. */

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvivio.R
import com.github.barteksc.pdfviewer.PDFView

val Activity.pdf_error_id: TextView get() = findViewById<TextView>(R.id.pdf_error_id)
val Activity.pdf_view_id: PDFView get() = findViewById<PDFView>(R.id.pdf_view_id)
val Activity.progress_bar_id: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar_id)
