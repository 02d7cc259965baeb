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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestSignTest {
    private val api get() = RetrofitUtil.apiService

    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    @Test fun aLoggedInRequestCarriesTheTokenAndTheDeviceFieldsUnderASignTheServerAccepts() {
        val token = TestSupport.login().accessToken
        assertEquals("ug10001", runBlocking { api.getAccountInfo() }.data?.ugNo)
        val device = TestSupport.backend!!.call("GET", "v2/account", token).getAsJsonObject("data").getAsJsonObject("device")
        assertEquals(listOf(Build.BRAND, "1", "v1.1.2"), listOf("name", "platform", "version").map { device[it].asString })
        assertEquals(DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication()), String(Base64.decode(device["identifier"].asString, Base64.DEFAULT)))
        // values that the sign must encode, in a form body and in a query
        val name = " 阿 杰*~+&=/ "
        assertEquals(200, runBlocking { api.updateAccountInfo(mapOf("nickname" to name)) }.code)
        assertEquals(name, runBlocking { api.getAccountInfo() }.data?.nickname)
        assertEquals(200, runBlocking { api.update(currentVersion = " v1.0 *~+ ") }.code)
    }

    @Test fun aRequestWithATamperedSignOrBodyOrWithoutTokenIsRefused() {
        TestSupport.login()
        fun post(after: (Request) -> Request) = OkHttpClient.Builder().addInterceptor(CommonInterceptor())
            .addInterceptor { it.proceed(after(it.request())) }.build()
            .newCall(Request.Builder().url(TestSupport.backend!!.url() + "/v2/account/info").post(FormBody.Builder().add("nickname", "小杰").build()).build())
            .execute().body!!.string().let { JsonParser.parseString(it).asJsonObject["code"].asInt }
        assertEquals(200, post { it })
        assertEquals(402, post { it.newBuilder().header("sign", "0".repeat(32)).build() })
        assertEquals(402, post { it.newBuilder().post(FormBody.Builder().add("nickname", "小明").build()).build() })
        UserManager.saveUser(null)
        assertEquals(401, runBlocking { api.getAccountInfo() }.code)
    }
}
