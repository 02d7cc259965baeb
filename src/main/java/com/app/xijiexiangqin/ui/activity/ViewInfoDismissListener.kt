package com.app.xijiexiangqin.ui.activity

/** View-info dialog callback; no-op. */
internal object ViewInfoDismissListener : (Int) -> Unit {
    /**
     * Ignores the code passed by the view-info dialog.
     */
    override fun invoke(code: Int) {}
}
