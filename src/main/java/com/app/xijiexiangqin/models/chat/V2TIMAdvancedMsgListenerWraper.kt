/*
 * Lets code hand an AdvancedMsgListener to the SDK, which expects its own listener class; new and
 * modified messages pass through unchanged, and other SDK callbacks are not overridden.
 */
package com.app.xijiexiangqin.models.chat

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage

/** Forwards the IM SDK's message callbacks to an AdvancedMsgListener. */
class V2TIMAdvancedMsgListenerWraper(private val listener: AdvancedMsgListener) : V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(msg: V2TIMMessage?) = listener.onRecvNewMessage(msg)
    override fun onRecvMessageModified(msg: V2TIMMessage?) = listener.onRecvMessageModified(msg)
}
