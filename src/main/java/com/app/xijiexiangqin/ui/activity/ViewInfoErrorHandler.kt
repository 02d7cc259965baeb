package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.utils.ToastUtil

/** Shows the error message as a toast when viewing info fails. */
internal object ViewInfoErrorHandler : (Int, String, ChatRespBean?) -> Unit {
    override fun invoke(code: Int, msg: String, item: ChatRespBean?) {
        ToastUtil.show(msg)
    }
}
