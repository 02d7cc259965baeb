// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2): one C2C message as stored by the IM backend.
package com.tencent.imsdk.v2;

import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    String sender;
    String receiver;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String cloudCustomData;
    long timestamp;
    String nickName;
    String faceUrl;
    boolean modified;

    V2TIMMessage() {
    }

    static V2TIMMessage fromJson(JSONObject o) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = IMHttp.str(o, "msgID");
        m.sender = IMHttp.str(o, "sender");
        m.receiver = IMHttp.str(o, "receiver");
        m.elemType = o.optInt("elemType");
        if (m.elemType == V2TIM_ELEM_TYPE_TEXT) {
            m.textElem = new V2TIMTextElem(IMHttp.str(o, "text"));
        } else if (m.elemType == V2TIM_ELEM_TYPE_CUSTOM) {
            String data = IMHttp.str(o, "customData");
            // Custom data travels as a UTF-8 string, so bytes that are not valid UTF-8 are
            // replaced on the way and don't come back as sent, unlike the Tencent SDK, which keeps
            // the byte array as given.
            m.customElem = new V2TIMCustomElem((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        }
        m.cloudCustomData = IMHttp.str(o, "cloudCustomData");
        m.timestamp = o.optLong("timestamp");
        m.nickName = IMHttp.str(o, "nickName");
        m.faceUrl = IMHttp.str(o, "faceUrl");
        m.modified = o.optBoolean("modified");
        return m;
    }

    JSONObject toJson() throws Exception {
        JSONObject o = new JSONObject();
        o.put("sender", sender);
        o.put("receiver", receiver);
        o.put("elemType", elemType);
        o.put("text", textElem == null ? null : textElem.getText());
        o.put("customData", customElem == null ? null : new String(customElem.getData(), StandardCharsets.UTF_8));
        o.put("cloudCustomData", cloudCustomData);
        return o;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The C2C peer: the receiver of an own message, else the sender. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }
}
