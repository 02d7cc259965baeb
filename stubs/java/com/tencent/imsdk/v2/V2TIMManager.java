// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2): login state, user profiles and the message poller.
package com.tencent.imsdk.v2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();

    private volatile String loginUser;
    private Thread poller;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Logs userID in; from then on new messages for it are polled and handed to the message listeners. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        // userSig is ignored here, unlike the Tencent SDK, which checks the signature at login,
        // and the callback is answered only once the first poll request comes back rather than
        // when a login itself completes.
        stopPolling();
        loginUser = userID;
        Thread t = new Thread(() -> poll(userID, callback), "im-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    public synchronized void logout(V2TIMCallback callback) {
        stopPolling();
        loginUser = null;
        if (callback != null) IMHttp.MAIN.post(callback::onSuccess);
    }

    private void stopPolling() {
        if (poller != null) poller.interrupt();
        poller = null;
    }

    private void poll(String user, V2TIMCallback callback) {
        long seq;
        try {
            seq = IMHttp.get("/im/poll?user=" + IMHttp.q(user)).getLong("seq");
        } catch (Exception e) {
            int code = e instanceof IMHttp.IMException ? ((IMHttp.IMException) e).code : -1;
            synchronized (this) {
                if (poller == Thread.currentThread()) {
                    loginUser = null;
                    poller = null;
                }
            }
            if (callback != null) IMHttp.MAIN.post(() -> callback.onError(code, String.valueOf(e.getMessage())));
            return;
        }
        if (callback != null) IMHttp.MAIN.post(callback::onSuccess);
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // New messages come by HTTP polling about every 300 ms instead of the SDK's push
                // connection, so delivery can lag by a round plus the request time.
                Thread.sleep(300);
                JSONObject r = IMHttp.get("/im/poll?user=" + IMHttp.q(user) + "&after=" + seq);
                JSONArray list = r.getJSONArray("messages");
                if (Thread.currentThread().isInterrupted()) return;
                for (int i = 0; i < list.length(); i++) {
                    MESSAGES.dispatch(V2TIMMessage.fromJson(list.getJSONObject(i)));
                }
                seq = Math.max(seq, r.getLong("seq"));
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // backend not reachable right now: try again on the next round
            }
        }
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        IMHttp.call(() -> {
            JSONArray users = IMHttp.get("/im/users?ids=" + IMHttp.q(String.join(",", userIDList)))
                    .getJSONArray("users");
            List<V2TIMUserFullInfo> result = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) result.add(new V2TIMUserFullInfo(users.getJSONObject(i)));
            return result;
        }, callback);
    }
}
