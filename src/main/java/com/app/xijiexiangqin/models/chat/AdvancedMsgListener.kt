/*
 * Receives new and modified IM messages; either argument may be null.
 */
package com.app.xijiexiangqin.models.chat

import com.tencent.imsdk.v2.V2TIMMessage

interface AdvancedMsgListener {
    fun onRecvNewMessage(msg: V2TIMMessage?)
    fun onRecvMessageModified(msg: V2TIMMessage?)
}
