package com.app.xijiexiangqin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.xijiexiangqin.R

/** The look shared by the app's small dialogs (dialog_common): title, text, optional body, two buttons. */
open class BaseTipDialog(context: Context) : Dialog(context) {
    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
    protected val tvTitle: TextView = root.findViewById(R.id.tv_title)
    protected val tvContent: TextView = root.findViewById(R.id.tv_content)
    protected val body: FrameLayout = root.findViewById(R.id.fl_body)
    protected val btnCancel: TextView = root.findViewById(R.id.btn_cancel)
    protected val btnConfirm: TextView = root.findViewById(R.id.btn_confirm)

    init {
        setContentView(root)
    }

    /** Sets the texts; a null text hides its view. */
    protected fun texts(title: String?, content: String?, cancel: String?, confirm: String) {
        tvTitle.text = title
        tvTitle.isVisible = title != null
        tvContent.text = content
        tvContent.isVisible = content != null
        btnCancel.text = cancel
        btnCancel.isVisible = cancel != null
        btnConfirm.text = confirm
    }

    /** Each button closes the dialog, then runs its action. */
    protected fun buttons(cancel: () -> Unit, confirm: () -> Unit) {
        btnCancel.setOnClickListener { dismiss(); cancel() }
        btnConfirm.setOnClickListener { dismiss(); confirm() }
    }
}
