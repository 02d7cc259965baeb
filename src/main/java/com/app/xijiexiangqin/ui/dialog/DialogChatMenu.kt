package com.app.xijiexiangqin.ui.dialog

import android.content.Context

/** The chat page's menu: report (1) or block (2). */
class DialogChatMenu(context: Context, onAction: (Int) -> Unit) : BaseTipDialog(context) {
    init {
        texts("更多", null, "举报", "屏蔽")
        setCanceledOnTouchOutside(true)
        buttons({ onAction(1) }) { onAction(2) }
    }
}
