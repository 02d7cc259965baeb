package com.app.xijiexiangqin.ui.activity

/** Request-wechat dialog callback; no-op. */
internal object WechatRequestListener : (Int) -> Unit {
    /**
     * Ignores the dialog id; nothing runs after the request.
     */
    override fun invoke(dialogId: Int) {}
}
