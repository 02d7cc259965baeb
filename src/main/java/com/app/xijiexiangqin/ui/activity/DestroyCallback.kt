/*
 * Empty IM SDK callback that ignores both the success and error results.
 */
package com.app.xijiexiangqin.ui.activity

import com.tencent.imsdk.v2.V2TIMCallback

class DestroyCallback : V2TIMCallback {
    override fun onSuccess() {
    }

    override fun onError(code: Int, desc: String?) {
    }
}
