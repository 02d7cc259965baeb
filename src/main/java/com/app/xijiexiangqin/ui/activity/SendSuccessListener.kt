package com.app.xijiexiangqin.ui.activity

/** Called after a message send completes; no action needed. */
internal object SendSuccessListener : (Int) -> Unit {
    /**
     * The result code is ignored; nothing runs after a send.
     */
    override fun invoke(code: Int) {}
}
