/*
 * Reports that today's request limit is used up; only the membership button calls back, with 1.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context

class CallWXLimitReachedDialog(context: Context, limit: Int, callback: (Int) -> Unit) : BaseTipDialog(context) {
    init {
        texts("提示", "今日申请次数已达上限（${limit}次），开通会员可获得更多次数", "知道了", "开通会员")
        buttons({}) { callback(1) } // 1: 开通会员
    }
}
