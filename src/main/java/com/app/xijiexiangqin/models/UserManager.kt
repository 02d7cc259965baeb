/*
 * Caches the signed-in user in memory and mirrors it as Gson JSON in private SharedPreferences.
 * Storage is read lazily once and rewritten on every save, and the login and VIP checks all read
 * through currentUser.
 */
package com.app.xijiexiangqin.models

import android.content.Context
import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.models.entity.UserBean
import com.google.gson.Gson

/** The logged-in user, kept as Gson JSON in the SharedPreferences "user". */
object UserManager {
    private const val KEY = "user"
    private var user: UserBean? = null
    private var loaded = false

    private fun prefs() = MyApplication.application.getSharedPreferences(KEY, Context.MODE_PRIVATE)

    val currentUser: UserBean?
        @JvmName("currentUserValue") get() {
            if (!loaded) {
                loaded = true
                user = Gson().fromJson(prefs().getString(KEY, null), UserBean::class.java)
            }
            return user
        }

    fun getCurrentUser() = currentUser

    /** VIP when the account's is_member_vip is 1. */
    val isVip: Boolean
        @JvmName("isVipValue") get() = currentUser?.account?.isMemberVip == 1

    fun isVip() = isVip

    fun isLogin() = !currentUser?.accessToken.isNullOrEmpty()

    /** "ug10001" -> 10001 */
    fun getUserIdByUgNo(ugNo: String) = ugNo.filter { it.isDigit() }.toInt()

    fun login(user: UserBean) = saveUser(user)

    /** null logs out. */
    fun saveUser(user: UserBean?) {
        this.user = user
        loaded = true
        // A null value removes the key. apply updates the in-memory preferences at once and writes
        // to disk later.
        prefs().edit().putString(KEY, user?.let { Gson().toJson(it) }).apply()
    }

    /**
     * Writes back the cached object, so changes made on currentUser are persisted; with no user it
     * clears storage.
     */
    fun updateLocalUser() = saveUser(currentUser)
}
