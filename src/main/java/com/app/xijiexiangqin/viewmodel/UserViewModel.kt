/*
 * Mirrors UserManager's current user in a LiveData: each update calls updateLocalUser and then
 * publishes getCurrentUser again.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.Account
import com.app.xijiexiangqin.models.entity.UserBean

/** The app-wide user state (one instance, held by MyApplication). */
class UserViewModel : ViewModel() {
    val userData = MutableLiveData<UserBean?>(UserManager.getCurrentUser())

    fun updateUserInfo() {
        UserManager.updateLocalUser()
        userData.value = UserManager.getCurrentUser()
    }

    fun updateUserInfo(account: Account?) {
        // With no current user the account is dropped, but the LiveData is still republished.
        UserManager.getCurrentUser()?.account = account
        updateUserInfo()
    }
}
