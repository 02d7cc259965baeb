package com.app.xijiexiangqin.ui.activity

/** View-info dialog callback; no-op. */
internal object ViewInfoListener : (Int) -> Unit {
    /**
     * Ignores the value passed by the view-info dialog.
     */
    override fun invoke(which: Int) {}
}
