/*
 * Empty IM SDK value callback for a message result; both the success and error results are
 * ignored.
 */
package com.app.xijiexiangqin.ui.activity

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class FailedMessageCallback : V2TIMValueCallback<V2TIMMessage> {
    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
    }

    override fun onError(code: Int, desc: String?) {
    }
}
