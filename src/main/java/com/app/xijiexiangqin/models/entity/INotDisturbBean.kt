/*
 * Gives read-only access to a begin string and an end string, each with an Int type.
 */
package com.app.xijiexiangqin.models.entity

interface INotDisturbBean {
    fun getBegin(): String?
    fun getBeginType(): Int?
    fun getEnd(): String?
    fun getEndType(): Int?
}
