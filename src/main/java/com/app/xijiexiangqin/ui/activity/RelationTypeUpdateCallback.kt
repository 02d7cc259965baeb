package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

/** After relation_type is saved: stores pos on the local card and republishes the user, which redraws the screen. */
class RelationTypeUpdateCallback(private val pos: Int, private val activity: EditUserInfoActivity) : () -> Unit {
    override fun invoke() {
        UserManager.currentUser?.account?.loveCard?.relationType = pos
        activity.userViewModel.updateUserInfo()
    }
}
