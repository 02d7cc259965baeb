package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.entity.ChatRespBean

/** Receives per-message operation callbacks; no-op. */
internal object OperateMessageListener : (ChatRespBean?) -> Unit {
    /**
     * Does nothing for any item, including null.
     */
    override fun invoke(item: ChatRespBean?) {}
}
