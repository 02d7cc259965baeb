/*
 * Copies the chosen degree ids onto the love card as a list and may mark the demand section
 * filled. It then calls updateUserInfo and moves the editor to step 11.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

class DemandDegreeSaveAction(private val ids: String, private val editCardActivity: EditCardActivity) : Function0<Unit> {
    override fun invoke() {
        // Splits on commas, so "2,5" becomes ["2", "5"].
        UserManager.currentUser?.account?.loveCard?.demandDegreeTypes = ids.split(",")
        // The status becomes 1 only when it was 0 and birth end and height end are both non-empty.
        if (UserManager.currentUser?.account?.loveCard?.demandFillStatus == 0){
            if (!UserManager.currentUser?.account?.loveCard?.demandEndBirth.isNullOrEmpty() && !UserManager.currentUser?.account?.loveCard?.demandEndHeight.isNullOrEmpty()){
                UserManager.currentUser?.account?.loveCard?.demandFillStatus = 1
            }
        }
        editCardActivity.userViewModel.updateUserInfo()
        editCardActivity.next(11)
    }
}
