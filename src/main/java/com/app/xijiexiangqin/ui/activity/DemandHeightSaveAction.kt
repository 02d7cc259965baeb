/*
 * Copies the chosen height range onto the current user's love card and marks the demand section
 * filled once birth and degree are also set. It then calls updateUserInfo and moves the editor to
 * step 10.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager

class DemandHeightSaveAction(private val start: String, private val end: String, private val editCardActivity: EditCardActivity) : Function0<Unit> {
    override fun invoke() {
        UserManager.currentUser?.account?.loveCard?.demandStartHeight = start
        UserManager.currentUser?.account?.loveCard?.demandEndHeight = end
        // The status becomes 1 only when it was 0 and birth end and degree types are both
        // non-empty.
        if (UserManager.currentUser?.account?.loveCard?.demandFillStatus == 0){
            if (!UserManager.currentUser?.account?.loveCard?.demandEndBirth.isNullOrEmpty() && !UserManager.currentUser?.account?.loveCard?.demandDegreeTypes.isNullOrEmpty()){
                UserManager.currentUser?.account?.loveCard?.demandFillStatus = 1
            }
        }
        editCardActivity.userViewModel.updateUserInfo()
        editCardActivity.next(10)
    }
}
