/*
 * Opens the last-name editing page from the chat activity through ARouter, passing type 1 in the
 * extras.
 */
package com.app.xijiexiangqin.ui.activity

import com.alibaba.android.arouter.launcher.ARouter

/** Routes to the "edit last name" page. */
internal class EditLastNameNavigator(private val activity: NewChatActivity) : () -> Unit {
    override fun invoke() {
        ARouter.getInstance()
            .build("/app/edit_card/last_name")
            .withInt("type", 1)
            .navigation(activity)
    }
}
