// Stand-in for ByteDance AppLog (com.bytedance.applog): a device id that stays the same for this process.
package com.bytedance.applog;

import java.util.UUID;

public class AppLog {
    private static final String DID = UUID.nameUUIDFromBytes(
            (System.getProperty("user.name", "") + "@" + System.getProperty("os.name", "")).getBytes()).toString();

    public static String getDid() {
        return DID;
    }
}
