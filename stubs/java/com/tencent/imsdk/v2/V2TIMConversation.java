// Stand-in for Tencent IM's V2TIMConversation (com.tencent.imsdk.v2): a C2C conversation as the IM backend reports it.
package com.tencent.imsdk.v2;

import org.json.JSONObject;

import java.io.Serializable;

public class V2TIMConversation implements Serializable {
    private final String conversationID;
    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(JSONObject o) {
        conversationID = IMHttp.str(o, "conversationID");
        userID = IMHttp.str(o, "userID");
        showName = IMHttp.str(o, "showName");
        faceUrl = IMHttp.str(o, "faceUrl");
        unreadCount = o.optInt("unreadCount");
        JSONObject last = o.optJSONObject("lastMessage");
        lastMessage = last == null ? null : V2TIMMessage.fromJson(last);
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
