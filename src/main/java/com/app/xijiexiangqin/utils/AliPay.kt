// Stand-in for Alipay billing: it charges nothing and always answers UNPAID ("6001").
package com.app.xijiexiangqin.utils

import android.app.Activity

object AliPay {
    fun pay(activity: Activity, orderInfo: String, callback: (status: String, msg: String) -> Unit) {
        LogUtil.e("AliPay stand-in: pay answers unpaid")
        activity.runOnUiThread { callback("6001", "unpaid") }
    }
}
