/*
 * Signs outgoing OkHttp requests. sign collects the query parameters of a GET or the fields of a
 * FormBody, percent-encodes them with encode, sorts them by name, and MD5-hashes the joined string
 * together with a seconds timestamp and the key constant. The hex digest and that same timestamp
 * are added as headers alongside device and channel headers, and a new request is returned.
 */
package com.app.xijiexiangqin.utils

import android.os.Build
import com.app.xijiexiangqin.constant.Channel
import com.bytedance.applog.AppLog
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.FormBody
import okhttp3.Request

/**
 *
 * Describe:  请求签名工具类
 */
object SignUtil {

    private const val key = "YOUR_SIGN_KEY"

    private const val TAG = "SignUtil"

    fun encode(string: String?): String {
        // Converts form-style URLEncoder output to RFC 3986 style: spaces become %20, * is escaped
        // and ~ stays literal. The single-argument encode uses the platform default charset.
        return URLEncoder.encode(string).replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sign(request: Request): Request {
        val map = mutableMapOf<String, String>()
        LogUtil.http(request.url.toString())
        if (request.method == "GET") {
            //GET处理
            //获取请求参数
            for (i in 0 until request.url.querySize) {
                val name = request.url.queryParameterName(i)
                val value = request.url.queryParameterValue(i)
                val newValue = encode(value?.trim().orEmpty())
                // A repeated name keeps one map entry whose value reads v1&name=v2, so both pairs
                // appear together in the signed string after sorting.
                if (map.containsKey(name)) {
                    map[name] = map[name] + "&" + encode(name) + "=" + newValue
                } else {
                    map[name] = newValue
                }
            }

        } else {
            //POST处理
            val requestBody = request.body
            if (requestBody is FormBody) {
                for (i in 0 until requestBody.size) {
                    val name = requestBody.name(i)
                    if (map.containsKey(name)) {
                        map[name] =
                            map[name] + "&" + encode(name) + "=" + encode(requestBody.value(i).trim())
                    } else {
                        map[name] = encode(requestBody.value(i).trim())
                    }
                }
                LogUtil.http(map.toString())

            }
        }
        val nameList = map.keys.toMutableList()
        nameList.sort()
        var signStr = ""
        for (i in 0 until nameList.size) {
            signStr += "${encode(nameList[i])}=${map[nameList[i]]}&"
        }
        val timestamp = System.currentTimeMillis() / 1000
        // Pairs are joined as a=1&b=2, then the timestamp and key are appended directly, with no
        // separator.
        signStr = signStr.removeSuffix("&") + timestamp + key
        val md5 = MessageDigest.getInstance("MD5").digest(signStr.toByteArray())
        val sb = StringBuffer()
        for (byte in md5) {
            // Masking with 0xFF makes each byte unsigned, and padding gives two lowercase hex
            // digits per byte (for example, 10 becomes "0a"), for 32 characters in all.
            var result = (byte.toInt() and 0xFF).toString(radix = 16)
            if (result.length < 2) {
                result = "0$result"
            }
            sb.append(result)
        }
        val headers = request.headers.newBuilder()
            .add("device-type", "2")
            .add("device-version", "${Build.VERSION.SDK_INT}")
            .add("device-band", Build.BRAND)
            .add("bd-did", AppLog.getDid())
            .add("app-version", "v1.1.2")
            .add("channel", Channel.id)
            .add("source", Channel.name)
            .add("sign", sb.toString())
            .add("timestamp", timestamp.toString())
            .add("device-name", "android").build()
        return request.newBuilder().headers(headers).build()
    }

}
