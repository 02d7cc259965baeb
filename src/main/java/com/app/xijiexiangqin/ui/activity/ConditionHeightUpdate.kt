/*
 * Saves a chosen height range into the current user's love card, sends the profile update, then
 * calls showConditionEdit.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

class ConditionHeightUpdate(private val start: String, private val end: String, private val activity: NewCardDetailActivity) :
    () -> Unit {
    override fun invoke() {
        UserManager.getCurrentUser()?.account?.loveCard?.demandStartHeight = start
        UserManager.getCurrentUser()?.account?.loveCard?.demandEndHeight = end
        var flag = false
        // Fill status flips from 0 to 1 only when birth end and degree types are already set, so
        // height was the last demand; only then is the card list redrawn.
        if (UserManager.getCurrentUser()?.account?.loveCard?.demandFillStatus == 0 && !UserManager.getCurrentUser()?.account?.loveCard?.demandEndBirth.isNullOrEmpty() && !UserManager.getCurrentUser()?.account?.loveCard?.demandDegreeTypes.isNullOrEmpty()) {
            flag = true
            UserManager.getCurrentUser()?.account?.loveCard?.demandFillStatus = 1
        }
        activity.userViewModel.updateUserInfo()
        if (flag) {
            activity.notifyDataSetChanged()
        }
        activity.showConditionEdit()
    }
}
