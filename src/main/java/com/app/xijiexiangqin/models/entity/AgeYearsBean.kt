package com.app.xijiexiangqin.models.entity

/** A decade ("1990") and its years, newest first. */
data class AgeYearsBean(var decade: String, var years: MutableList<Int>)
