package com.app.xijiexiangqin.ui.dialog

import android.content.Context

/** Out of greetings: collect the card (callback 0, only if not collected) or open VIP (callback 1). */
class SayHiVipDialog(context: Context, isCollect: Boolean, callback: (Int) -> Unit) : BaseTipDialog(context) {
    init {
        texts("提示", "今日打招呼次数已用完，开通会员可继续打招呼", if (isCollect) "取消" else "先收藏", "开通会员")
        buttons({ if (!isCollect) callback(0) }) { callback(1) }
    }
}
