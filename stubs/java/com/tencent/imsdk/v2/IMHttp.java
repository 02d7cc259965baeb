// Part of the Tencent IM stand-in (com.tencent.imsdk.v2): JSON calls to the IM backend, callbacks on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class IMHttp {
    interface Work<T> {
        T run() throws Exception;
    }

    static final class IMException extends Exception {
        final int code;

        IMException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-request");
        t.setDaemon(true);
        return t;
    });

    private IMHttp() {
    }

    /** Runs work off the main thread and reports its result to callback on the main thread. */
    static <T> void call(Work<T> work, V2TIMValueCallback<? super T> callback) {
        WORKER.execute(() -> {
            try {
                T result = work.run();
                if (callback != null) MAIN.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                int code = e instanceof IMException ? ((IMException) e).code : -1;
                if (callback != null) MAIN.post(() -> callback.onError(code, String.valueOf(e.getMessage())));
            }
        });
    }

    static void call(Work<?> work, V2TIMCallback callback) {
        call(work, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    static String q(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    static JSONObject get(String pathAndQuery) throws Exception {
        return request("GET", pathAndQuery, null);
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        return request("POST", path, body);
    }

    private static JSONObject request(String method, String path, JSONObject body) throws Exception {
        // IM calls go as JSON over HTTP to the address in the app.baseUrl system property, which
        // TestSupport.start sets, whereas the Tencent IM SDK talks to Tencent's own servers.
        String base = System.getProperty("app.baseUrl");
        if (base == null) throw new IMException(-1, "app.baseUrl is not set");
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        String text = read(status == 200 ? c.getInputStream() : c.getErrorStream());
        c.disconnect();
        if (status != 200) throw new IMException(status, text);
        return new JSONObject(text);
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = s.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }

    /** A string member, or null when it is absent or JSON null. */
    static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
