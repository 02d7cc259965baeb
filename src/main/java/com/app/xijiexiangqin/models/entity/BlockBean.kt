/*
 * Pairs the limited user's Account with the server's updated_at string.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class BlockBean(
    @SerializedName("limit_user") var limitUser: Account? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
)
