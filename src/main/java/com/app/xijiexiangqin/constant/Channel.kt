package com.app.xijiexiangqin.constant

import com.app.xijiexiangqin.BuildConfig

/** The store channel sent with every request. */
object Channel {
    const val id = "1"

    val name: String
        @JvmName("nameValue") get() = BuildConfig.FLAVOR

    fun getName() = name
}
