// Stand-in for Tencent IM's V2TIMUserFullInfo (com.tencent.imsdk.v2): a user's profile as the IM backend returns it.
package com.tencent.imsdk.v2;

import org.json.JSONObject;

public class V2TIMUserFullInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMUserFullInfo(JSONObject o) {
        userID = IMHttp.str(o, "userID");
        nickName = IMHttp.str(o, "nickName");
        faceUrl = IMHttp.str(o, "faceUrl");
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
