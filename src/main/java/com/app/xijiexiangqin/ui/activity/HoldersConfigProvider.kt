/*
 * Builds a new holder configuration for the chat message list where received and sent text
 * messages both use TextMsgHolder, each inflated from its own receiver or sender layout.
 */
package com.app.xijiexiangqin.ui.activity

import cn.priredor.imui.messages.MsgListAdapter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.ui.adapter.chat.TextMsgHolder

/** Builds MsgListAdapter holder configuration for text messages. */
internal object HoldersConfigProvider : () -> MsgListAdapter.HoldersConfig {
    override fun invoke(): MsgListAdapter.HoldersConfig {
        return MsgListAdapter.HoldersConfig().apply {
            setReceiverTxtMsg(TextMsgHolder::class.java, R.layout.chat_text_receiver_holder)
            setSenderTxtMsg(TextMsgHolder::class.java, R.layout.chat_text_sender_holder)
        }
    }
}
