/*
 * Stores comma-separated degree ids in the love card and sends the profile update, without calling
 * showConditionEdit.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

class ConditionDegreeUpdate(private val ids: String, private val activity: NewCardDetailActivity) : () -> Unit {
    override fun invoke() {
        // "1,3" becomes ["1","3"]; an empty string yields [""], which still counts as non-empty.
        UserManager.getCurrentUser()?.account?.loveCard?.demandDegreeTypes = ids.split(",")
        var flag = false
        // Status flips 0 to 1 only if birth and height ends are already set.
        if (UserManager.getCurrentUser()?.account?.loveCard?.demandFillStatus == 0 && !UserManager.getCurrentUser()?.account?.loveCard?.demandEndBirth.isNullOrEmpty() && !UserManager.getCurrentUser()?.account?.loveCard?.demandEndHeight.isNullOrEmpty()) {
            flag = true
            UserManager.getCurrentUser()?.account?.loveCard?.demandFillStatus = 1
        }
        activity.userViewModel.updateUserInfo()
        if (flag) {
            activity.notifyDataSetChanged()
        }
    }
}
