/*
 * Starts with the title and content hidden; each setter returns the dialog, so calls can chain.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import androidx.core.view.isVisible

/** A tip with a cancel button and one action, filled by chained setters. */
class CommonTipDialog(context: Context) : BaseTipDialog(context) {
    /**
     * Read when confirm is clicked, not when the buttons are wired, so setBtnClickListener can be
     * called at any time before the click.
     */
    private var onClick: () -> Unit = {}

    init {
        texts(null, null, "取消", "确定")
        buttons({}) { onClick() }
    }

    /**
     * Shows the view again, since texts(null, ...) hid it.
     */
    fun setTitle(title: String): CommonTipDialog = apply { tvTitle.text = title; tvTitle.isVisible = true }

    fun setContent(content: String): CommonTipDialog = apply { tvContent.text = content; tvContent.isVisible = true }

    fun setCancelBtnText(text: String): CommonTipDialog = apply { btnCancel.text = text }

    fun setBtnText(text: String): CommonTipDialog = apply { btnConfirm.text = text }

    fun setBtnClickListener(listener: () -> Unit): CommonTipDialog = apply { onClick = listener }
}
