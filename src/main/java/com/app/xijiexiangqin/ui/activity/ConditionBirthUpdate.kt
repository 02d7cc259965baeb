/*
 * Saves a chosen birth range into the current user's love card, sends the profile update, then
 * calls showConditionEdit; with no current user or card the writes are silently skipped.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

class ConditionBirthUpdate(private val start: String, private val end: String, private val activity: NewCardDetailActivity) :
    () -> Unit {
    override fun invoke() {
        UserManager.getCurrentUser()?.account?.loveCard?.demandStartBirth = start
        UserManager.getCurrentUser()?.account?.loveCard?.demandEndBirth = end
        var flag = false
        // Status flips 0 to 1 only if height end and degree types are already set, so the list
        // redraws once.
        if (UserManager.getCurrentUser()?.account?.loveCard?.demandFillStatus == 0 && !UserManager.getCurrentUser()?.account?.loveCard?.demandEndHeight.isNullOrEmpty() && !UserManager.getCurrentUser()?.account?.loveCard?.demandDegreeTypes.isNullOrEmpty()) {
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
