/*
 * Returns a device identifier and falls back to a generated one when the system gives none.
 */
package com.app.xijiexiangqin.utils

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtil {
    /** ANDROID_ID, or else a random id kept in the preferences. */
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank()) return androidId
        val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        // The UUID is created and stored only on the first miss, and later calls read the same
        // value back.
        return prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }
}
