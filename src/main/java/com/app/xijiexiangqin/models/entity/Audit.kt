/*
 * Holds a Room row of a server record. An id of 0 lets Room generate the key on insert. The unique
 * index names the column itemId, which keeps its field name, while user_id and updated_at are
 * renamed.
 */
package com.app.xijiexiangqin.models.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(indices = [Index(value = ["itemId"], unique = true)])
data class Audit(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @SerializedName("item_id") var itemId: Int? = null,
    @ColumnInfo(name = "user_id") @SerializedName("user_id") var userId: Int? = null,
    @ColumnInfo(name = "updated_at") @SerializedName("updated_at") var updatedAt: String? = null,
)
