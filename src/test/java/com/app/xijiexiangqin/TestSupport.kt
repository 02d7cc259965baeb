package com.app.xijiexiangqin

import android.os.Looper
import backend.Backend
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.UserBean
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts a fresh backend replacement and logs in through the app's own Api, as the login screen would. */
object TestSupport {
    var backend: Backend? = null

    fun start(): Backend {
        stop()
        // Robolectric keeps statics across tests: a fresh EventBus (earlier tests' activities stay registered) and
        // ARouter's context pointed at this test's application.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        return Backend.start(0).also { backend = it; System.setProperty("app.baseUrl", it.url()) }
    }

    fun stop() {
        shadowOf(Looper.getMainLooper()).idle() // work this test posted (toasts) runs in it, not in the next test's setup
        V2TIMManager.getInstance().logout(null)
        backend?.stop()
        backend = null
    }

    fun login(phone: String = "13800000001"): UserBean = runBlocking {
        RetrofitUtil.apiService.sendSmsCode(phone)
        RetrofitUtil.apiService.codeLogin(phone, "123456").data!!.also { UserManager.login(it) }
    }

    /** Idles the main looper until [cond] holds (network answers arrive on other threads). */
    fun waitFor(cond: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        return false
    }
}
