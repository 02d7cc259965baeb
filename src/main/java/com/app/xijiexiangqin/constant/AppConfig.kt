/*
 * Turns numeric codes in profile data into display names from the lists in config; every lookup
 * yields null while config is unset.
 */
package com.app.xijiexiangqin.constant

import com.app.xijiexiangqin.models.entity.ConfigBean
import com.app.xijiexiangqin.models.entity.NameValue

/** The server's option lists; config is set once GET v2/app/config answers. */
object AppConfig {
    /**
     * Renaming the JVM getter avoids a clash with getConfig() below.
     */
    @get:JvmName("configValue")
    var config: ConfigBean? = null

    fun getConfig() = config

    /**
     * Name of the first entry whose value equals the code; a null list or no match gives null.
     */
    private fun List<NameValue>?.nameOf(value: Int?) = this?.find { it.value == value }?.name

    fun getRelationTypeText(value: Int?) = config?.relationType.nameOf(value)
    fun getDegreeTypeText(value: Int?) = config?.degreeType.nameOf(value)
    fun getRevenueTypeText(value: Int?) = config?.incomeType.nameOf(value)
    fun getProvinceCityText(value: Int?) = config?.regions.nameOf(value)
    fun getCarTypeText(value: Int?) = config?.carType.nameOf(value)
    fun getHouseTypeText(value: Int?) = config?.houseType.nameOf(value)
    fun getHopeMarriedAtText(value: Int?) = config?.hopeMarriedAt.nameOf(value)
    fun getMaritalStatusText(value: Int?) = config?.marriageType.nameOf(value)
    fun getChildTypeText(value: Int?) = config?.childType.nameOf(value)
    /**
     * Non-numeric or unknown codes are dropped, e.g. ["1","x"] yields only the name for 1, joined
     * with "、".
     */
    fun getDegreesTypeText(values: List<String>?) =
        values?.mapNotNull { getDegreeTypeText(it.toIntOrNull()) }?.joinToString("、")
}
