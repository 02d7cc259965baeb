/*
 * Declares the Room database holding the Audit table at schema version 3 and builds it once,
 * lazily. Older files are upgraded through the listed migrations, and every SQL statement is
 * logged.
 */
package com.app.xijiexiangqin.models

import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.models.dao.AuditDao
import com.app.xijiexiangqin.models.entity.Audit

import java.util.concurrent.Executors

@Database(entities = [Audit::class], version = 3, exportSchema = true)
abstract class AppDatabase: RoomDatabase() {

    abstract fun auditDao(): AuditDao

    companion object {

        // 将数据库迁移升级到第2版
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Room names a unique index on Audit.itemId index_Audit_itemId by default. The index
            // must use exactly this name, or schema validation fails after the migration.
            override fun migrate(db: SupportSQLiteDatabase) {
                Log.d("RoomMigration", "Migrating from 1 to 2...")
                db.execSQL("ALTER TABLE AUDIT ADD COLUMN user_id INTEGER")
                db.execSQL("CREATE UNIQUE INDEX index_Audit_itemId ON AUDIT(itemId)") // 需要数据不能重复，否则报错
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The new column is nullable, so rows carried over from version 2 hold null here.
                db.execSQL("ALTER TABLE AUDIT ADD COLUMN updated_at varchar") // 添加字段
            }
        }

        /**
         * SYNCHRONIZED makes concurrent first calls share one database instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(MyApplication.application, AppDatabase::class.java, "xijiexiangqin")
                .apply {
                    // The callback runs on its own single thread, so logging does not block the
                    // thread running the query.
                    setQueryCallback({ sqlQuery, bindArgs ->
                        Log.d("RoomSQL","SQL: $sqlQuery SQLArgs: $bindArgs")
                    }, Executors.newSingleThreadExecutor())
                }
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .fallbackToDestructiveMigration() //如果没有迁移策略 会清除已有数据 重新执行 createAllTables()
                .build()
        }

    }

}
