package com.app.xijiexiangqin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Paid
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.activity.CandyBuyDialogActivity
import com.app.xijiexiangqin.ui.activity.CollectListActivity
import com.app.xijiexiangqin.ui.activity.ContactedListActivity
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.NewChatActivity
import com.app.xijiexiangqin.ui.activity.PurchaseDialogActivity
import com.app.xijiexiangqin.ui.activity.ViewMeActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.TimeZone

/** Routes that ARouter could not match (screens of the rest of the app), as its logger reports them. */
val lostRoutes = mutableListOf<String>()

/**
 * Per test: records unmatched routes.
 */
fun isolate() {
    lostRoutes.clear()
    ARouter.setLogger(object : ILogger {
        override fun warning(tag: String?, message: String?) {
            Regex("no route match the path \\[([^]]+)]").find(message ?: "")?.let { lostRoutes += it.groupValues[1] }
        }
        override fun showLog(isShowLog: Boolean) {}
        override fun showStackTrace(isShowStackTrace: Boolean) {}
        override fun debug(tag: String?, message: String?) {}
        override fun info(tag: String?, message: String?) {}
        override fun error(tag: String?, message: String?) {}
        override fun error(tag: String?, message: String?, e: Throwable?) {}
        override fun monitor(message: String?) {}
        override fun isMonitorMode() = false
        override fun getDefaultTag() = "ARouter"
    })
}

/** Logs in as another user within a test and lets the app-wide user view model publish that user. */
fun relogin(phone: String) = TestSupport.login(phone).also { (RuntimeEnvironment.getApplication() as MyApplication).getUserViewModel().updateUserInfo() }

/** The next activity the app started (through ARouter or not). */
fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Opens [path] as the app's callers do and builds the activity it started. */
fun <T : android.app.Activity> open(path: String, cls: Class<T>): T {
    ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication())
    val intent = next()!!
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Item [pos] of [rv] (or its child view [id]) once the list has laid out. */
fun item(rv: RecyclerView, pos: Int, id: Int = 0): View {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    val view = rv.findViewHolderForAdapterPosition(pos)!!.itemView
    return if (id == 0) view else view.findViewById(id)
}

fun tap(rv: RecyclerView, pos: Int, id: Int = 0) = item(rv, pos, id).performClick()

/** payFor of a started purchase dialog, -1 for anything else. */
fun payFor(intent: Intent?) =
    intent?.takeIf { it.component?.className == PurchaseDialogActivity::class.java.name }?.getIntExtra("payFor", 0) ?: -1

/** Pulls down ([more] false) or up as the user would, through the listener the screen gave the layout. */
fun pull(layout: SmartRefreshLayout, more: Boolean) {
    val f = SmartRefreshLayout::class.java.getDeclaredField(if (more) "mLoadMoreListener" else "mRefreshListener").apply { isAccessible = true }
    if (more) (f.get(layout) as OnLoadMoreListener).onLoadMore(layout) else (f.get(layout) as OnRefreshListener).onRefresh(layout)
}

fun cardOf(intent: Intent?): LoveCard? = intent?.getParcelableExtra("card")

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val zone = TimeZone.getDefault()

    private fun page(a: Any) = a.javaClass.getDeclaredField("currentPage").apply { isAccessible = true }.getInt(a)

    @Before fun setUp() { TestSupport.start(); isolate() }
    @After fun tearDown() { TestSupport.stop(); TimeZone.setDefault(zone) }

    /** A zone where it is now about noon, so "collected now" lies inside the day window (07:00 to 07:00). */
    private fun atNoon() {
        val h = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (if (h <= 12) "+" else "-") + Math.abs(12 - h)))
    }

    private fun collect(phone: String, cardId: Int) {
        val b = TestSupport.backend!!
        b.call("POST", "v2/card/collect/operate", b.login(phone), "id", "$cardId")
    }

    @Test fun collectListOpensRecentCardsAndSellsOldOnes() {
        atNoon()
        collect("13800000001", 20005)
        TestSupport.login()
        val a = open("/app/collect", CollectListActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rlvList.adapter!!.itemCount == 2 })
        tap(a.binding.rlvList, 0)
        assertEquals(20005, cardOf(next())?.id)
        tap(a.binding.rlvList, 1)
        assertEquals(14, payFor(next()))
        assertEquals(View.VISIBLE, item(a.binding.rlvList, 1, R.id.blurView).visibility)
        tap(a.binding.rlvList, 1, R.id.btn_vip)
        assertEquals(14, payFor(next()))
    }

    @Test fun vipOpensOldCollectsAndUsersWithoutPhotosAreSentToUpload() {
        TestSupport.login().account!!.isMemberVip = 1
        val a = open("/app/collect", CollectListActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rlvList.adapter!!.itemCount == 1 })
        tap(a.binding.rlvList, 0)
        assertEquals(20004, cardOf(next())?.id)
        atNoon()
        collect("13800000003", 20002)
        relogin("13800000003")
        val b = open("/app/collect", CollectListActivity::class.java)
        assertTrue(TestSupport.waitFor { b.binding.rlvList.adapter!!.itemCount == 1 })
        tap(b.binding.rlvList, 0, R.id.blurView)
        assertEquals(listOf("/app/card_detail/photo_upload"), lostRoutes)
        tap(b.binding.rlvList, 0, R.id.btn_vip)
        assertEquals(20002, cardOf(next())?.id)
    }

    @Test fun failedPagesRollBackAndKeepTheList() {
        val user = TestSupport.login()
        val a = open("/app/collect", CollectListActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rlvList.adapter!!.itemCount == 1 })
        val token = user.accessToken
        user.accessToken = "expired"
        pull(a.binding.refreshLayout, more = true)
        assertTrue(TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "token invalid" })
        assertEquals(1, page(a))
        pull(a.binding.refreshLayout, more = false)
        assertTrue(TestSupport.waitFor { ShadowToast.shownToastCount() == 2 })
        assertEquals(1, page(a))
        assertEquals(1, a.binding.rlvList.adapter!!.itemCount)
        user.accessToken = token
        pull(a.binding.refreshLayout, more = true)
        assertTrue(TestSupport.waitFor { page(a) == 2 })
        assertEquals(1, a.binding.rlvList.adapter!!.itemCount)
    }

    @Test fun emptyListsShowTheirEmptyState() {
        TestSupport.login("13800000003")
        val a = open("/app/collect", CollectListActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.layoutEmpty.visibility == View.VISIBLE })
        assertEquals("快去收藏吧", a.binding.tvEmpty.text.toString())
        assertEquals(View.GONE, a.binding.refreshLayout.visibility)
        a.binding.btnHome.performClick()
        next()!!.let { assertEquals(MainActivity::class.java.name, it.component?.className); assertEquals(0, it.getIntExtra("pos", -1)) }
        assertTrue(a.isFinishing)
        TestSupport.login("13800000002") // 10003 has an old chat (ChatTest's expired relation); 10002 has none
        val c = open("/app/contacted", ContactedListActivity::class.java)
        assertTrue(TestSupport.waitFor { c.binding.layoutEmpty.visibility == View.VISIBLE })
        assertEquals(View.GONE, c.binding.refreshLayout.visibility)
    }

    @Test fun contactedRowOpensTheChat() {
        TestSupport.login()
        val a = open("/app/contacted", ContactedListActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rlvList.adapter!!.itemCount == 1 })
        assertEquals("思思", (item(a.binding.rlvList, 0, R.id.tv_name) as TextView).text.toString())
        tap(a.binding.rlvList, 0)
        next()!!.let {
            assertEquals(NewChatActivity::class.java.name, it.component?.className)
            assertEquals(20004, it.getIntExtra("cardId", 0))
        }
    }

    @Test fun visitorsCountBadgeAndVipGate() {
        TestSupport.login()
        val a = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rvList.adapter!!.itemCount == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("3", a.binding.tvCount.text.toString())
        assertEquals("+3", a.binding.tvNewCount.text.toString())
        assertEquals(View.VISIBLE, a.binding.tvNewCount.visibility)
        assertEquals(View.VISIBLE, item(a.binding.rvList, 0, R.id.blurView).visibility)
        tap(a.binding.rvList, 0)
        assertEquals(6, payFor(next()))
        tap(a.binding.rvList, 1, R.id.btn_vip)
        assertEquals(6, payFor(next()))
        val again = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(TestSupport.waitFor { again.binding.rvList.adapter!!.itemCount == 3 })
        assertEquals(View.GONE, again.binding.tvNewCount.visibility)
    }

    @Test fun vipOpensVisitorsAndNobodyShowsTheEmptyView() {
        val b = TestSupport.backend!!
        Paid.vip(b, 10002)
        TestSupport.login("13800000002")
        val empty = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(TestSupport.waitFor { empty.binding.loadingView.visibility == View.GONE })
        val info = (empty.binding.rvList.adapter as BaseQuickAdapter<*, *>).emptyLayout!!.findViewById<TextView>(R.id.tv_info)
        assertEquals("使用[一键刷新]给相亲卡加点热度吧", info.text.toString())
        repeat(2) { b.call("POST", "v2/card/details", b.login("13800000001"), "id", "20002") } // one viewer, twice
        val a = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.rvList.adapter!!.itemCount == 1 })
        assertEquals("+1", a.binding.tvNewCount.text.toString())
        tap(a.binding.rvList, 0)
        assertEquals(20001, cardOf(next())?.id)
        tap(a.binding.rvList, 0, R.id.btn_view)
        assertEquals(20001, cardOf(next())?.id)
    }

    private fun confirmDialog(): String {
        val d = ShadowDialog.getLatestDialog()
        val text = d.findViewById<TextView>(R.id.tv_content).text.toString()
        d.findViewById<View>(R.id.btn_confirm).performClick()
        return text
    }

    @Test fun refreshUsesTheFreeRefreshThenDisablesTheButton() {
        val b = TestSupport.backend!!
        Paid.coins(b, 10001, 15)
        TestSupport.login()
        val a = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(a.binding.btnRefresh.isEnabled)
        assertEquals("剩余1次", a.binding.tvRefreshCount.text.toString())
        a.binding.btnRefresh.performClick()
        assertEquals("本次免费（剩余1次）", confirmDialog())
        assertTrue(TestSupport.waitFor { !a.binding.btnRefresh.isEnabled })
        assertEquals("今日您已刷新相亲卡", a.binding.btnRefresh.text.toString())
        assertEquals(View.GONE, a.binding.tvRefreshCount.visibility)
        assertEquals("刷新成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        val server = b.call("GET", "v2/account", b.login("13800000001")).getAsJsonObject("data")
        val local = UserManager.currentUser!!.account!!
        assertEquals(listOf(0, 15, 1), listOf(local.freeKeyRefreshTimes, local.coins, local.cardRefreshStatus))
        assertEquals(listOf(0, 15, 1), listOf("free_key_refresh_times", "coins", "card_refresh_status").map { server.get(it).asInt })
    }

    @Test fun refreshWithoutFreeTimesPaysCoinsOrAsksForThem() {
        val b = TestSupport.backend!!
        Paid.coins(b, 10002, 100)
        val tok = b.login("13800000002")
        repeat(3) { b.call("POST", "v2/card/refresh", tok) }
        TestSupport.login("13800000002")
        AppConfig.config = runBlocking { RetrofitUtil.apiService.getConfig(null).data }
        val a = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(TestSupport.waitFor { a.binding.loadingView.visibility == View.GONE })
        assertTrue(!a.binding.btnRefresh.isEnabled)
        val empty = (a.binding.rvList.adapter as BaseQuickAdapter<*, *>).emptyLayout!!
        empty.findViewById<View>(R.id.btn_to_refresh).performClick()
        assertEquals("将消耗5喜糖", confirmDialog())
        assertTrue(TestSupport.waitFor { UserManager.currentUser!!.account!!.coins == 95 })
        assertEquals(95, b.call("GET", "v2/account", tok).getAsJsonObject("data").get("coins").asInt)
        relogin("13800000003")
        val poor = open("/app/view_me", ViewMeActivity::class.java)
        poor.binding.btnRefresh.performClick()
        assertEquals("将消耗5喜糖", confirmDialog())
        assertTrue(TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "喜币不足，请先充值" })
        next()!!.let {
            assertEquals(CandyBuyDialogActivity::class.java.name, it.component?.className)
            assertEquals(11, it.getIntExtra("payFor", 0))
        }
        assertTrue(poor.binding.btnRefresh.isEnabled)
    }
}
