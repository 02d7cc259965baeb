/*
 * Asks before rejecting; only the confirm button runs onConfirm, after closing.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context

class CardDetailRejectDialog(context: Context, onConfirm: () -> Unit) : BaseTipDialog(context) {
    init {
        texts("提示", "确定拒绝对方吗？", "再想想", "确定拒绝")
        buttons({}, onConfirm)
    }
}
