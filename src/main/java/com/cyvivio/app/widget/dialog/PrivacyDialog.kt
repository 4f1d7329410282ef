/*
 * Builds a privacy consent dialog that cannot be cancelled. Texts set through the chained setters
 * are kept in fields and also pushed into the views once they exist. initView then applies the
 * stored values, so setters work whether they are called before or after the views are found. One
 * text view is assembled from plain strings and two clickable protocol links; link taps report "0"
 * or "1", and the agree and refuse buttons notify the listener and then dismiss.
 */
package com.cyvivio.app.widget.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.cyvivio.R

class PrivacyDialog(context: Context) : BaseDialog(context) {
    private var mTitleView: TextView? = null
    private var mSubmitView: TextView? = null
    private var mCancelView: TextView? = null
    private var mContentView: TextView? = null
    private var mContentFunctionView: TextView? = null
    /**
     * Stored copies of the texts; the views may still be null when a setter runs.
     */
    private var mTitle: CharSequence? = null
    private var mSubmit: CharSequence? = null
    private var mCancel: CharSequence? = null
    private var mContent: CharSequence? = null
    private var mContentFuction: CharSequence? = null
    private var mSubmitListener: PrivacyClickListener? = null

    override fun getLayoutResource(): Int {
        return R.layout.dialog_privacy
    }

    override fun getWidthScale(): Float {
        return 0.85f
    }

    override fun initView() {
        mTitleView = findViewById<TextView>(R.id.privacy_title_id)
        mContentView = findViewById<TextView>(R.id.privacy_content_id)
        mContentFunctionView = findViewById<TextView>(R.id.privacy_content_function_id)
        mSubmitView = findViewById<TextView>(R.id.privacy_confirm)
        mCancelView = findViewById<TextView>(R.id.privacy_cancel)
        // Applies texts stored before the views were found, then wires the buttons.
        setData()
        setOnClickListener()
        val msg1 = getString(R.string.service_protocol)
        val mSpan1 = SpannableString(msg1)
        // Both links are drawn in btn_blue without an underline.
        val mClick1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // "0" marks the service protocol and "1" the privacy protocol.
                mSubmitListener?.onClickProtocol("0")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.btn_blue)
                ds.isUnderlineText = false
            }
        }
        val msg2 = getString(R.string.privacy_protocol)
        val mSpan2 = SpannableString(msg2)
        val mClick2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mSubmitListener?.onClickProtocol("1")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.btn_blue)
                ds.isUnderlineText = false
            }
        }
        // Each span covers its whole string, so the entire link text is clickable.
        mSpan1.setSpan(mClick1, 0, msg1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpan2.setSpan(mClick2, 0, msg2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Append order builds the sentence: content2, service link, content3, privacy link,
        // content4.
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content2))
        mContentFunctionView?.append(mSpan1)
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content3))
        mContentFunctionView?.append(mSpan2)
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content4))
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        mContentFunctionView?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setData() {
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView?.text = mTitle
        }
        if (!TextUtils.isEmpty(mSubmit)) {
            mSubmitView?.text = mSubmit
        }
        if (!TextUtils.isEmpty(mCancel)) {
            mCancelView?.text = mCancel
        }
        if (!TextUtils.isEmpty(mContent)) {
            mContentView?.text = mContent
        }
    }

    /**
     * Each button calls the listener, if one is set, and then closes the dialog; with no listener
     * it only closes.
     */
    private fun setOnClickListener() {
        mSubmitView?.setOnClickListener(View.OnClickListener {
            mSubmitListener?.onAgree()
            dismiss()
        })
        mCancelView?.setOnClickListener(View.OnClickListener {
            mSubmitListener?.onRefuse()
            dismiss()
        })
    }

    /**
     * An empty title is stored but does not overwrite the view's current text.
     */
    fun setTitle(title: String): PrivacyDialog {
        super.setTitle(title)
        mTitle = title
        if (!TextUtils.isEmpty(title)) {
            mTitleView?.text = title
        }
        return this
    }

    fun setSubmit(submit: CharSequence): PrivacyDialog {
        mSubmit = submit
        if (!TextUtils.isEmpty(submit)) {
            mSubmitView?.text = mSubmit
        }
        return this
    }

    /**
     * The color is not stored, so calling this before initView has found the title view has no
     * effect.
     */
    fun setTitleColor(color: Int): PrivacyDialog {
        mTitleView?.setTextColor(color)
        return this
    }

    fun setOnPrivacyClickListener(listener: PrivacyClickListener): PrivacyDialog {
        mSubmitListener = listener
        return this
    }

    interface PrivacyClickListener {
        fun onAgree()
        fun onRefuse()
        fun onClickProtocol(name: String?)
    }

    /**
     * Not cancelable: the back key does not close it, so the user must pick one of the two
     * buttons.
     */
    init {
        setCancelable(false)
    }
}
