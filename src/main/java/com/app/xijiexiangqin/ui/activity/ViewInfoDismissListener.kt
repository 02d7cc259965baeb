package com.app.xijiexiangqin.ui.activity

/** View-info dialog callback; no-op. */
internal object ViewInfoDismissListener : (Int) -> Unit {
    override fun invoke(code: Int) {}
}
