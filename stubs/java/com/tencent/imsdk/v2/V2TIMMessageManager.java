// Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk.v2): messages kept by the IM backend, and listeners.
package com.tencent.imsdk.v2;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Hands a polled message to every listener on the main thread. */
    void dispatch(V2TIMMessage msg) {
        IMHttp.MAIN.post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners) {
                if (msg.modified) l.onRecvMessageModified(msg);
                else l.onRecvNewMessage(msg);
            }
        });
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        m.sender = V2TIMManager.getInstance().getLoginUser();
        m.timestamp = System.currentTimeMillis() / 1000;
        return m;
    }

    /** Stores msg in the conversation with userID as sent by sender, without delivering it to anyone. */
    public void insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
                                               V2TIMValueCallback<V2TIMMessage> callback) {
        msg.sender = sender;
        msg.receiver = userID;
        IMHttp.call(() -> V2TIMMessage.fromJson(IMHttp.post("/im/insert", msg.toJson())), callback);
    }

    /** Newest first, at most count messages older than lastMsg (or the newest when lastMsg is null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        String before = lastMsg == null ? null : lastMsg.msgID;
        IMHttp.call(() -> {
            JSONArray list = IMHttp.get("/im/messages?user=" + IMHttp.q(user) + "&peer=" + IMHttp.q(userID)
                    + "&count=" + count + (before == null ? "" : "&before=" + IMHttp.q(before)))
                    .getJSONArray("messages");
            List<V2TIMMessage> result = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) result.add(V2TIMMessage.fromJson(list.getJSONObject(i)));
            return result;
        }, callback);
    }
}
