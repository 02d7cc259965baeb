/*
 * Handles the chat page's more-menu choice: index 1 opens the report page for the current love
 * card, and any other index asks to block that card's user and then closes the chat.
 */
package com.app.xijiexiangqin.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.ui.dialog.BlockDialog
import com.app.xijiexiangqin.utils.ToastUtil

/** Handles the report / block menu actions on the chat page. */
internal class ChatMoreActionHandler(private val activity: NewChatActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which == 1) {
            val card = activity.loveCard
            // A missing card is treated like one not yet communicated, so a toast is shown instead
            // of the report page.
            if (card == null || !card.isCommunicated) {
                ToastUtil.show("您还未与对方联系过")
            } else {
                ARouter.getInstance().build("/app/report")
                    .withInt("id", activity.loveCard!!.id!!)
                    .navigation(activity)
            }
        } else {
            BlockDialog(activity) {
                activity.loveCardViewModel.blockUser(activity.loveCard?.userId ?: 0) {
                    ToastUtil.show("已屏蔽")
                    activity.finish()
                }
            }.show()
        }
    }
}
