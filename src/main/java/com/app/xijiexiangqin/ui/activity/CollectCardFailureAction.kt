package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.utils.ToastUtil

/** Shows an error toast when collecting the love card fails. */
internal object CollectCardFailureAction : () -> Unit {
    override fun invoke() {
        ToastUtil.show("收藏相亲卡失败")
    }
}
