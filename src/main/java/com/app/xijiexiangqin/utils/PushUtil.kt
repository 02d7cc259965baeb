package com.app.xijiexiangqin.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.models.entity.PushExtras

object PushUtil {
    /** Opens the push's route with its params ("int" params as Int, others as String). */
    fun handlePush(context: Context, extras: PushExtras) {
        val url = extras.url ?: return
        val postcard = ARouter.getInstance().build(url)
        extras.params?.forEach {
            if (it.type == "int") postcard.withInt(it.key, it.value?.toIntOrNull() ?: 0)
            else postcard.withString(it.key, it.value)
        }
        postcard.navigation(context)
    }
}
