package com.app.xijiexiangqin.ui.dialog

import android.content.Context

/** Chatting needs VIP: close (callback 0) or open VIP (callback 1). */
class ExpiredVipDialog(context: Context, callback: (Int) -> Unit) : BaseTipDialog(context) {
    init {
        texts("提示", "该聊天已超时，开通会员后可继续聊天", "关闭", "开通会员")
        setCancelable(false)
        buttons({ callback(0) }) { callback(1) }
    }
}
