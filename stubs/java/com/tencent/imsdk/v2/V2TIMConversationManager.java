// Stand-in for Tencent IM's V2TIMConversationManager (com.tencent.imsdk.v2): C2C conversations kept by the IM backend.
package com.tencent.imsdk.v2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private static final String C2C = "c2c_";

    V2TIMConversationManager() {
    }

    private static String peer(String conversationID) {
        if (conversationID == null) return null;
        return conversationID.startsWith(C2C) ? conversationID.substring(C2C.length()) : conversationID;
    }

    private static String user() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String user = user();
        IMHttp.call(() -> new V2TIMConversation(IMHttp.get("/im/conversation?user=" + IMHttp.q(user)
                + "&peer=" + IMHttp.q(peer(conversationID))).getJSONObject("conversation")), callback);
    }

    /** Pages the conversation list: nextSeq is the index to start at, count the page size. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = user();
        IMHttp.call(() -> {
            JSONArray all = IMHttp.get("/im/conversations?user=" + IMHttp.q(user)).getJSONArray("conversations");
            List<V2TIMConversation> page = new ArrayList<>();
            long end = Math.min(all.length(), nextSeq + count);
            for (long i = nextSeq; i < end; i++) page.add(new V2TIMConversation(all.getJSONObject((int) i)));
            return new V2TIMConversationResult(page);
        }, callback);
    }

    /** Marks the conversation read (a null conversationID marks all of them read). */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        // cleanTimestamp and cleanSequence are ignored in this stub, so the whole conversation is
        // always marked read, whereas in the Tencent SDK a non-zero cleanTimestamp clears the
        // unread count only up to that time.
        String user = user();
        IMHttp.call(() -> IMHttp.post("/im/read",
                new JSONObject().put("user", user).put("peer", peer(conversationID))), callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String user = user();
        IMHttp.call(() -> IMHttp.post("/im/delete_conversation",
                new JSONObject().put("user", user).put("peer", peer(conversationID))), callback);
    }
}
