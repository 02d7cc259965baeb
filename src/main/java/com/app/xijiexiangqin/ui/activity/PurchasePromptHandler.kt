package com.app.xijiexiangqin.ui.activity

/** Opens the purchase page when the user confirms the phone request dialog. */
internal class PurchasePromptHandler(private val activity: NewChatActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // Only a value of 1 opens the purchase page; anything else does nothing.
        if (which == 1) {
            PurchaseActivity.toActivity(activity, 17)
        }
    }
}
