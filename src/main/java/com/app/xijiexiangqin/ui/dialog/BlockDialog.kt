/*
 * Confirms blocking; cancel only closes, while confirm closes and then runs onConfirm.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context

class BlockDialog(context: Context, onConfirm: () -> Unit) : BaseTipDialog(context) {
    init {
        texts("屏蔽", "屏蔽后你们将不会再看到对方，确定屏蔽吗？", "取消", "确定屏蔽")
        buttons({}, onConfirm)
    }
}
