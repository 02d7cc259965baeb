package com.app.xijiexiangqin.ui.activity

/** Request-phone dialog callback; no-op. */
internal object PhoneRequestListener : (Int) -> Unit {
    /**
     * Ignores the dialog id; nothing runs after the request.
     */
    override fun invoke(dialogId: Int) {}
}
