package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import com.app.xijiexiangqin.models.entity.INotDisturbBean

/**
 * The other side is in do-not-disturb hours. With [showCollect] one button collects the card
 * (callback 0); from the card detail (type 0) the other says hi (callback 1).
 */
class CallPhoneNotDisturbDialog(
    context: Context,
    bean: INotDisturbBean?,
    type: Int,
    showCollect: Boolean,
    callback: (Int) -> Unit
) : BaseTipDialog(context) {
    init {
        texts(
            "对方设置了免打扰",
            "免打扰时段：${bean?.getBegin().orEmpty()}-${bean?.getEnd().orEmpty()}，请稍后再联系",
            if (showCollect) "收藏" else "取消",
            if (type == 0) "打招呼" else "知道了"
        )
        buttons({ if (showCollect) callback(0) }) { if (type == 0) callback(1) }
    }
}
