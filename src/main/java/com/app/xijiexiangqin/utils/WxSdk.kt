// Stand-in for the WeChat SDK (customer service and WeChat Pay billing): it opens nothing, and
// wxPay always answers UNPAID.
package com.app.xijiexiangqin.utils

import com.app.xijiexiangqin.models.entity.PayResultEvent
import org.greenrobot.eventbus.EventBus

object WxSdk {
    fun wxCustomerService() {
        LogUtil.e("WxSdk stand-in: WeChat customer service is not available")
    }

    /** Posts the pay result at once: -2, never 1 (paid). */
    fun wxPay(pay: Map<String, Any?>) {
        LogUtil.e("WxSdk stand-in: wxPay answers unpaid for $pay")
        EventBus.getDefault().postSticky(PayResultEvent(-2))
    }
}
