package com.app.xijiexiangqin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.UserBean
import com.app.xijiexiangqin.ui.activity.PurchaseDialogActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.time.Duration

/** Starts a fresh backend replacement and logs in through the app's own Api, as the login screen would. */
object TestSupport {
    var backend: Backend? = null
    /** Activities the test built, destroyed when it ends. */
    val opened = mutableListOf<ActivityController<*>>()

    fun start(): Backend {
        stop()
        // Robolectric keeps statics across tests: a fresh EventBus (earlier tests' activities stay registered) and
        // ARouter's context pointed at this test's application.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        lostRoutes.clear()
        ARouter.setLogger(object : ILogger by DefaultLogger() {
            override fun warning(tag: String?, message: String?) {
                Regex("no route match the path \\[([^]]+)]").find(message ?: "")?.let { lostRoutes += it.groupValues[1] }
            }
        })
        return Backend.start(0).also { backend = it; System.setProperty("app.baseUrl", it.url()) }
    }

    fun stop() {
        opened.forEach { runCatching { it.destroy() } }
        opened.clear()
        idle() // work this test posted (toasts) runs in it, not in the next test's setup
        V2TIMManager.getInstance().logout(null)
        backend?.stop()
        backend = null
    }

    fun login(phone: String = "13800000001"): UserBean = runBlocking {
        RetrofitUtil.apiService.sendSmsCode(phone)
        RetrofitUtil.apiService.codeLogin(phone, "123456").data!!.also { UserManager.login(it) }
    }

    /** Runs the main looper until [cond] holds (network answers arrive on other threads; its clock keeps pace, as
     *  NewCardDetailLoader waits 100 ms). */
    fun waitFor(cond: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return true
            Thread.sleep(20)
        }
        return false
    }
}

val app: Application get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun until(cond: () -> Boolean) = assertTrue(TestSupport.waitFor(cond))

/** Lets answers from other threads arrive for a while. */
fun settle(times: Int = 15) = repeat(times) { idle(); Thread.sleep(20) }

/** Routes that ARouter could not match (screens of the rest of the app), as its logger reports them. */
val lostRoutes = mutableListOf<String>()

/** Logs in as another user within a test and lets the app-wide user view model publish that user. */
fun relogin(phone: String) = TestSupport.login(phone).also { (app as MyApplication).getUserViewModel().updateUserInfo() }

/** The next activity the app started (through ARouter or not). */
fun next(): Intent? = shadowOf(app).nextStartedActivity

/** The next activity started, once it is. */
fun awaitNext(): Intent {
    var i: Intent? = null
    until { next().also { i = it } != null }
    return i!!
}

/** Builds the activity the app started next, which must be a [cls]. */
fun <T : Activity> openNext(cls: Class<T>): T {
    val intent = next()
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().also { TestSupport.opened += it }.get()
}

/** Opens [path] as the app's callers do and builds the activity it started. */
fun <T : Activity> open(path: String, cls: Class<T>, extras: Postcard.() -> Postcard = { this }): T {
    ARouter.getInstance().build(path).extras().navigation(app)
    return openNext(cls)
}

/** Item [pos] of [rv] (or its child view [id]), laid out. */
fun item(rv: RecyclerView, pos: Int, id: Int = 0): View {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    val view = rv.findViewHolderForAdapterPosition(pos)!!.itemView
    return if (id == 0) view else view.findViewById(id)
}

fun tap(rv: RecyclerView, pos: Int, id: Int = 0) = item(rv, pos, id).performClick()

/** Answers [a]'s request for an image with a picked one; returns the request. */
fun pickImage(a: Activity): Intent {
    val pick = shadowOf(a).nextStartedActivityForResult.intent
    val uri = Uri.parse("content://photos/new.png")
    shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
    return pick
}

fun toastIs(text: String) = TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == text }

/** Confirms the latest dialog, first moving its pickers (if any) to [values]; answers its text. */
fun confirmDialog(vararg values: String): String? {
    val d = ShadowDialog.getLatestDialog()
    val row = d.findViewById<FrameLayout>(R.id.fl_body)?.getChildAt(0) as? LinearLayout
    values.forEachIndexed { i, v -> (row!!.getChildAt(i * 2) as NumberPicker).apply { value = displayedValues.indexOf(v) } }
    val text = d.findViewById<TextView>(R.id.tv_content)?.text?.toString()
    d.findViewById<View>(R.id.btn_confirm).performClick()
    idle()
    return text
}

/** payFor of a started purchase dialog, -1 for anything else. */
fun payFor(intent: Intent?) =
    intent?.takeIf { it.component?.className == PurchaseDialogActivity::class.java.name }?.getIntExtra("payFor", 0) ?: -1

/** Pulls down ([more] false) or up as the user would, through the listener the screen gave the layout, which must allow it. */
fun pull(layout: SmartRefreshLayout, more: Boolean) {
    fun field(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }
    assertTrue(field(if (more) "mEnableLoadMore" else "mEnableRefresh").getBoolean(layout))
    val f = field(if (more) "mLoadMoreListener" else "mRefreshListener")
    if (more) (f.get(layout) as OnLoadMoreListener).onLoadMore(layout) else (f.get(layout) as OnRefreshListener).onRefresh(layout)
}

fun cardOf(intent: Intent?): LoveCard? = intent?.getParcelableExtra("card")
