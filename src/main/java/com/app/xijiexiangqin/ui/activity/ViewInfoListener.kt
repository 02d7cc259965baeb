package com.app.xijiexiangqin.ui.activity

/** View-info dialog callback; no-op. */
internal object ViewInfoListener : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
