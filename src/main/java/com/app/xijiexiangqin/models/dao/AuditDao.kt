/*
 * Marks the interface as a Room DAO so that Room generates its implementation.
 */
package com.app.xijiexiangqin.models.dao

import androidx.room.Dao

@Dao
interface AuditDao
