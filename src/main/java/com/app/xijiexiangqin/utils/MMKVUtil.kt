/*
 * Records in one boolean that the card detail guide was shown; once set it stays true.
 */
package com.app.xijiexiangqin.utils

import android.content.Context
import com.app.xijiexiangqin.MyApplication

/** Small flags kept in SharedPreferences. */
object MMKVUtil {
    /**
     * A getter, so the preferences are fetched on every access.
     */
    private val prefs get() = MyApplication.application.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun cardDetailGuideIsShow(): Boolean = prefs.getBoolean("card_detail_guide_show", false)

    fun saveCardDetailGuideIsShow() {
        prefs.edit().putBoolean("card_detail_guide_show", true).apply()
    }
}
