package com.app.xijiexiangqin.ui.activity

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/** The coin page as a dialog (dialog theme in the manifest), opened when coins run short; payFor says why. */
@Route(path = "/app/candy/buy_dialog")
class CandyBuyDialogActivity : CandyBuyActivity() {
    override fun payFor() = intent.getIntExtra("payFor", 0)

    companion object {
        fun toActivity(context: Context, payFor: Int) {
            ARouter.getInstance().build("/app/candy/buy_dialog").withInt("payFor", payFor).withTransition(0, 0).navigation(context)
        }
    }
}
