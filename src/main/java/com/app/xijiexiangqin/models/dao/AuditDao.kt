package com.app.xijiexiangqin.models.dao

import androidx.room.Dao
import androidx.room.Query
import com.app.xijiexiangqin.models.entity.Audit

@Dao
interface AuditDao {
    @Query("SELECT * FROM Audit WHERE itemId = :itemId")
    fun queryByItemId(itemId: Int): Audit?
}
