// Stand-in for Tencent IM's V2TIMAdvancedMsgListener (com.tencent.imsdk.v2): receives new and modified messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }
}
