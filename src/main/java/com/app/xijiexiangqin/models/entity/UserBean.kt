/*
 * Holds the tokens plus the Account; the account getter is renamed accountValue so that the
 * hand-written getAccount() compiles.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class UserBean(
    @SerializedName("access_token") var accessToken: String? = null,
    var token: String? = null,
    @get:JvmName("accountValue") var account: Account? = null,
) {
    fun getAccount() = account
}
