/*
 * Shows a fixed success notice, and both button callbacks are empty.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context

class RefreshSuccessDialog(context: Context) : BaseTipDialog(context) {
    init {
        texts("刷新成功", "你的相亲卡已刷新，将被更多人看到", null, "知道了")
        buttons({}, {})
    }
}
