package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.utils.ToastUtil

/** Marks the love card as collected and shows the success toast. */
internal class CollectCardSuccessAction(private val activity: NewChatActivity) : () -> Unit {
    override fun invoke() {
        // The flag is set only if a card is loaded; the toast shows either way.
        activity.loveCard?.collect = true
        ToastUtil.show("收藏相亲卡成功")
    }
}
