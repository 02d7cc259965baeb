package com.app.xijiexiangqin.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.utils.ToastUtil

/**
 * Shows the other side's phone number (type 0) or WeChat id (type 1). Confirm dials or copies it,
 * then calls back 1. With [showHi] the content is a notice (the card detail's "sent" message): confirm only
 * calls back 1, and the other button says hi and calls back 0.
 */
class CallPhoneDialog(
    context: Context,
    content: String,
    card: LoveCard?,
    type: Int,
    showHi: Boolean,
    callback: (Int) -> Unit
) : BaseTipDialog(context) {
    init {
        val what = if (type == 0) "手机号" else "微信号"
        if (showHi) texts("提示", content, "打招呼", "知道了")
        else texts("${card?.user?.nickname ?: "对方"}的$what", content, "关闭", if (type == 0) "拨打" else "复制")
        buttons({ if (showHi) callback(0) }) {
            if (showHi) {
                // a notice: nothing to dial or copy
            } else if (type == 0) {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$content")))
            } else {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(what, content))
                ToastUtil.show("已复制")
            }
            callback(1)
        }
    }
}
