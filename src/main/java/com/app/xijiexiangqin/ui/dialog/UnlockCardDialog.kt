/*
 * Builds a confirm dialog whose message depends on the current user's free uses left and the
 * configured coin price, for either refreshing (type 0) or unlocking; the two callbacks go
 * straight to the buttons.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager

/** Confirms refreshing the own card (type 0) or unlocking a card (type 1): free times first, then coins. */
class UnlockCardDialog(context: Context, type: Int, confirmClick: () -> Unit, cancelClick: () -> Unit) :
    BaseTipDialog(context) {
    init {
        val account = UserManager.getCurrentUser()?.account
        // Every type other than 0 counts as unlock, and a missing user or account counts as zero
        // free uses.
        val free = (if (type == 0) account?.freeKeyRefreshTimes else account?.freeExactUnlockTimes) ?: 0
        val cost = (if (type == 0) AppConfig.getConfig()?.cardRefreshCostCoins else AppConfig.getConfig()?.exactUnlockCostCoins) ?: 0
        texts(
            if (type == 0) "刷新相亲卡" else "解锁相亲卡",
            if (free > 0) "本次免费（剩余${free}次）" else "将消耗${cost}喜币",
            "取消",
            "确定"
        )
        buttons(cancelClick, confirmClick)
    }
}
