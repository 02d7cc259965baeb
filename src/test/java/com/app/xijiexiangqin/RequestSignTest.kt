/*
 * Checks what CommonInterceptor adds to each request and that the backend accepts its sign. send
 * builds a plain OkHttp client with CommonInterceptor first and a test interceptor after it, so
 * [after] sees the fully signed request and can capture it or change it before it goes out.
 * Requests also go through RetrofitUtil.apiService with values that the sign must encode. Changing
 * the sign or the body after signing gets code 402, and a request without a token gets 401.
 */
package com.app.xijiexiangqin

import android.os.Build
import android.util.Base64
import com.app.xijiexiangqin.api.CommonInterceptor
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.utils.DeviceUtil
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSignTest {
    /**
     * A getter, so the service is read only after setUp has started the backend.
     */
    private val api get() = RetrofitUtil.apiService

    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    /** Sends [body] to [path] through the app's CommonInterceptor; [after] sees (and may change) the request it made. */
    private fun send(path: String, body: FormBody? = null, after: (Request) -> Request = { it }) = OkHttpClient.Builder()
        .addInterceptor(CommonInterceptor()).addInterceptor { it.proceed(after(it.request())) }.build()
        .newCall(Request.Builder().url(TestSupport.backend!!.url() + path).apply { if (body != null) post(body) }.build())
        .execute().body!!.string().let { JsonParser.parseString(it).asJsonObject }

    @Test fun aLoggedInRequestCarriesTheTokenAndTheDeviceFieldsUnderASignTheServerAccepts() {
        TestSupport.login()
        var sent: Request? = null
        // Captures the outgoing request while reading the account's ug_no from the response.
        assertEquals("ug10001", send("/v2/account") { it.also { sent = it } }["data"].asJsonObject["ug_no"].asString)
        val device = listOf("device[name]", "device[platform]", "version").map { sent!!.url.queryParameter(it) }
        assertEquals(listOf(Build.BRAND, "1", "v1.1.2"), device)
        // The device identifier travels Base64-encoded in the query, and decodes back to
        // DeviceUtil's id.
        assertEquals(DeviceUtil.getDeviceId(app), String(Base64.decode(sent!!.url.queryParameter("device[identifier]"), Base64.DEFAULT)))
        // values that the sign must encode, in a form body and in a query
        val name = " 阿 杰*~+&=/ "
        // A nickname with spaces, CJK characters and URL-reserved characters is saved and then
        // read back unchanged, so the sign over the form body matched.
        assertEquals(200, runBlocking { api.updateAccountInfo(mapOf("nickname" to name)) }.code)
        assertEquals(name, runBlocking { api.getAccountInfo() }.data?.nickname)
        assertEquals("该手机号未注册", runBlocking { api.sendSmsCode(" 138 *~+ ") }.msg) // past the sign check
        assertEquals(200, send("/v2/account?flag")["code"].asInt) // a query parameter without a value
    }

    @Test fun aRequestWithATamperedSignOrBodyOrWithoutTokenIsRefused() {
        TestSupport.login()
        fun post(after: (Request) -> Request) = send("/v2/account/info", FormBody.Builder().add("nickname", "小杰").build(), after)["code"].asInt
        assertEquals(200, post { it })
        // Replacing the sign after signing gets code 402.
        assertEquals(402, post { it.newBuilder().header("sign", "0".repeat(32)).build() })
        // Swapping the body after signing also gets 402, because the sign no longer matches the
        // new nickname.
        assertEquals(402, post { it.newBuilder().post(FormBody.Builder().add("nickname", "小明").build()).build() })
        // Clearing the saved user removes the token, and the server answers 401.
        UserManager.saveUser(null)
        assertEquals(401, runBlocking { api.getAccountInfo() }.code)
    }
}
