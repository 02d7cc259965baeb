/*
 * Rebuilds every outgoing request before it is sent. It adds a bearer token when a user is logged
 * in, then appends device and version parameters, as query parameters for GET or as extra fields
 * for form-encoded bodies. It hands the result to SignUtil.sign, logs the headers with the token
 * masked, and proceeds with the signed request. Only the URL, method, body and cache control of
 * the original are copied, so headers set earlier are not carried over.
 */
package com.app.xijiexiangqin.api

import android.os.Build
import android.util.Base64

import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.constant.Channel
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.utils.DeviceUtil
import com.app.xijiexiangqin.utils.LogUtil
import com.app.xijiexiangqin.utils.SignUtil

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor :Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val newRequestBuilder =  Request.Builder().url(oldRequest.url.toUrl())
            .method(oldRequest.method, oldRequest.body)
            .cacheControl(oldRequest.cacheControl)
        if(UserManager.isLogin()){
            newRequestBuilder.addHeader("Authorization", "Bearer ${UserManager.getCurrentUser()?.accessToken}")
        }
        val deviceId = Base64.encodeToString(DeviceUtil.getDeviceId(MyApplication.application).toByteArray(),Base64.DEFAULT)
        // GET requests receive the device and version parameters in the query; the source field is
        // added only to form bodies.
        if (oldRequest.method == "GET") {
            newRequestBuilder.url(oldRequest.url.newBuilder()
                .addQueryParameter("device[name]","${Build.BRAND}")//设备名称
                .addQueryParameter("device[platform]", "1") //android值为1
                .addQueryParameter("device[identifier]", deviceId) //设备标识
                .addQueryParameter("version", "v1.1.2") //项目版本号
                .scheme(oldRequest.url.scheme)
                .host(oldRequest.url.host)
                .build().toUrl())
        } else {
            val oldBody = oldRequest.body
            // Multipart bodies, such as image uploads, and requests without a body keep their
            // original body unchanged.
            if(oldBody is FormBody){
                val formBuilder = FormBody.Builder()
                for (i in 0 until oldBody.size) {
                    formBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i))
                }
                // addEncoded takes values verbatim, so these must not contain characters such as &
                // or =. The Base64 identifier (with +, = and a newline) goes through add, which
                // encodes it.
                formBuilder.addEncoded("source", Channel.getName())
                formBuilder.addEncoded("device[name]", "${Build.BRAND}")//设备名称
                    .addEncoded("device[platform]", "1") //android值为1
                    .add("device[identifier]", deviceId) //设备标识
                    .addEncoded("version", "v1.1.2") //项目版本号
                newRequestBuilder.method(oldRequest.method, formBuilder.build())
            }
        }
        // Signing sees the request with the token and the added parameters already in place.
        val request = SignUtil.sign(newRequestBuilder.build())
        for (pair in request.headers) {
            // 不输出登录令牌
            val value = if (pair.first.equals("Authorization", ignoreCase = true)) "***" else pair.second
            LogUtil.http("header:${pair.first}=$value")
        }
        return chain.proceed(request)
    }
}
