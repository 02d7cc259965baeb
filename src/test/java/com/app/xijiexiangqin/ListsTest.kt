/*
 * Tests the collected-cards list, the contacted list and the visitors page under Robolectric, each
 * opened by route with a user logged in through TestSupport. Tests tap rows or row buttons and
 * check the card or payFor of the next intent. They pull to refresh or to load more and read the
 * activity's private page counter by reflection. They also check empty states, toasts and the
 * refresh button's coin and free-use accounting. atNoon changes the default time zone, so the zone
 * saved when the instance is created is restored after each test.
 */
package com.app.xijiexiangqin

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.Paid
import backend.addUsersLike
import backend.tokenOf
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.ui.activity.CandyBuyDialogActivity
import com.app.xijiexiangqin.ui.activity.CollectListActivity
import com.app.xijiexiangqin.ui.activity.ContactedListActivity
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.NewChatActivity
import com.app.xijiexiangqin.ui.activity.ViewMeActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.TimeZone

/**
 * The backend is restarted for each test, so item counts below assume its seed data plus what each
 * test adds.
 */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * Captured when the instance is created, which is before any test body can move the zone.
     */
    private val zone = TimeZone.getDefault()

    /**
     * getDeclaredField looks only at the activity's own class, so the counter must be declared
     * there, not in a superclass.
     */
    private fun page(a: Any) = a.javaClass.getDeclaredField("currentPage").apply { isAccessible = true }.getInt(a)

    @Before fun setUp() { TestSupport.start() }
    /**
     * Restores the zone even when the test failed after atNoon.
     */
    @After fun tearDown() { TestSupport.stop(); TimeZone.setDefault(zone) }

    /** A zone where it is now about noon, so "collected now" lies inside the day window (07:00 to 07:00). */
    private fun atNoon() {
        // Example: at 15:00 UTC this gives GMT-3 and local noon; at 09:00 it gives GMT+3; at 00:00
        // it gives GMT+12.
        val h = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (if (h <= 12) "+" else "-") + Math.abs(12 - h)))
    }

    private fun collect(phone: String, cardId: Int) {
        val b = TestSupport.backend!!
        // Collects through the backend with a fresh login for that phone, without touching the
        // app's logged-in user.
        b.call("POST", "v2/card/collect/operate", b.login(phone), "id", "$cardId")
    }

    @Test fun collectListOpensRecentCardsAndSellsOldOnes() {
        atNoon()
        // The card collected now joins an older seeded collect, which gives the two rows below.
        collect("13800000001", 20005)
        TestSupport.login()
        val a = open("/app/collect", CollectListActivity::class.java)
        until { a.binding.rlvList.adapter!!.itemCount == 2 }
        // The recent collect at row 0 opens its card directly.
        tap(a.binding.rlvList, 0)
        assertEquals(20005, cardOf(next())?.id)
        tap(a.binding.rlvList, 1)
        // The old collect at row 1 is blurred and sells access with payFor 14, both on the row and
        // on its VIP button.
        assertEquals(14, payFor(next()))
        assertEquals(View.VISIBLE, item(a.binding.rlvList, 1, R.id.blurView).visibility)
        tap(a.binding.rlvList, 1, R.id.btn_vip)
        assertEquals(14, payFor(next()))
    }

    @Test fun vipOpensOldCollectsAndUsersWithoutPhotosAreSentToUpload() {
        // The membership flag is set only on the local account, yet the old collect then opens its
        // card directly.
        TestSupport.login().account!!.isMemberVip = 1
        val a = open("/app/collect", CollectListActivity::class.java)
        until { a.binding.rlvList.adapter!!.itemCount == 1 }
        tap(a.binding.rlvList, 0)
        assertEquals(20004, cardOf(next())?.id)
        atNoon()
        collect("13800000003", 20002)
        // Switches the app to the other user after the collect was made on the server.
        relogin("13800000003")
        val b = open("/app/collect", CollectListActivity::class.java)
        until { b.binding.rlvList.adapter!!.itemCount == 1 }
        tap(b.binding.rlvList, 0, R.id.blurView)
        // This user is sent to the photo upload route instead of the card, and no card intent is
        // checked for that tap.
        assertEquals(listOf("/app/card_detail/photo_upload"), lostRoutes)
        tap(b.binding.rlvList, 0, R.id.btn_vip)
        assertEquals(20002, cardOf(next())?.id)
    }

    @Test fun failedPagesRollBackAndKeepTheList() {
        val user = TestSupport.login()
        val a = open("/app/collect", CollectListActivity::class.java)
        until { a.binding.rlvList.adapter!!.itemCount == 1 }
        val token = user.accessToken
        // A bad token makes the next requests fail, which shows the rollback.
        user.accessToken = "expired"
        pull(a.binding.refreshLayout, more = true)
        until { ShadowToast.getTextOfLatestToast() == "token invalid" }
        // A failed load-more leaves the page counter at 1 instead of advancing it.
        assertEquals(1, page(a))
        pull(a.binding.refreshLayout, more = false)
        until { ShadowToast.shownToastCount() == 2 }
        assertEquals(1, page(a))
        // A failed refresh keeps the one row already shown.
        assertEquals(1, a.binding.rlvList.adapter!!.itemCount)
        user.accessToken = token
        pull(a.binding.refreshLayout, more = true)
        // With the token back, load-more advances to page 2, but the count stays at 1 because that
        // page adds nothing.
        until { page(a) == 2 }
        assertEquals(1, a.binding.rlvList.adapter!!.itemCount)
    }

    @Test fun emptyListsShowTheirEmptyState() {
        TestSupport.login("13800000003")
        val a = open("/app/collect", CollectListActivity::class.java)
        // With no collects, the list is hidden and the empty layout shown.
        until { a.binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals("快去收藏吧", a.binding.tvEmpty.text.toString())
        assertEquals(View.GONE, a.binding.refreshLayout.visibility)
        a.binding.btnHome.performClick()
        // The home button opens the main screen on tab 0 and finishes the list.
        next()!!.let { assertEquals(MainActivity::class.java.name, it.component?.className); assertEquals(0, it.getIntExtra("pos", -1)) }
        assertTrue(a.isFinishing)
        TestSupport.login("13800000002") // 10003 has an old chat (ChatTest's expired relation); 10002 has none
        val c = open("/app/contacted", ContactedListActivity::class.java)
        until { c.binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, c.binding.refreshLayout.visibility)
    }

    @Test fun contactedRowOpensTheChat() {
        TestSupport.login()
        val a = open("/app/contacted", ContactedListActivity::class.java)
        until { a.binding.rlvList.adapter!!.itemCount == 1 }
        assertEquals("思思", (item(a.binding.rlvList, 0, R.id.tv_name) as TextView).text.toString())
        tap(a.binding.rlvList, 0)
        next()!!.let {
            assertEquals(NewChatActivity::class.java.name, it.component?.className)
            // The contacted row routes to the chat by card id.
            assertEquals(20004, it.getIntExtra("cardId", 0))
        }
    }

    @Test fun visitorsCountBadgeAndVipGate() {
        TestSupport.login()
        val a = open("/app/view_me", ViewMeActivity::class.java)
        until { a.binding.rvList.adapter!!.itemCount == 3 }
        // Idles the main looper for a second so delayed work runs before the counters are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("3", a.binding.tvCount.text.toString())
        // All three visits are new on first view, and the "+3" badge shows.
        assertEquals("+3", a.binding.tvNewCount.text.toString())
        assertEquals(View.VISIBLE, a.binding.tvNewCount.visibility)
        assertEquals(View.VISIBLE, item(a.binding.rvList, 0, R.id.blurView).visibility)
        tap(a.binding.rvList, 0)
        // Without membership, rows are blurred and both tapping a row and its VIP button sell
        // access with payFor 6.
        assertEquals(6, payFor(next()))
        tap(a.binding.rvList, 1, R.id.btn_vip)
        assertEquals(6, payFor(next()))
        val again = open("/app/view_me", ViewMeActivity::class.java)
        until { again.binding.rvList.adapter!!.itemCount == 3 }
        // On a second opening the visits are no longer new, so the badge is hidden.
        assertEquals(View.GONE, again.binding.tvNewCount.visibility)
    }

    @Test fun visitorsComeInPagesOfSixAndAFailedFirstPageEndsTheSpinner() {
        val b = TestSupport.backend!!
        // Five extra users view card 20001, which with the three seeded visits makes 8: a first
        // page of 6, then 2 more.
        b.addUsersLike(10004, 5).forEach { b.call("POST", "v2/card/details", b.tokenOf(it), "id", "20001") }
        TestSupport.login()
        val a = open("/app/view_me", ViewMeActivity::class.java)
        until { a.binding.rvList.adapter!!.itemCount == 6 }
        pull(a.binding.refreshLayout, more = true)
        until { a.binding.rvList.adapter!!.itemCount == 8 }
        UserManager.saveUser(null) // refused (401)
        val failed = open("/app/view_me", ViewMeActivity::class.java)
        // The spinner must stop even when the first page is refused.
        until { failed.binding.loadingView.visibility == View.GONE }
    }

    @Test fun vipOpensVisitorsAndNobodyShowsTheEmptyView() {
        val b = TestSupport.backend!!
        Paid.vip(b, 10002)
        TestSupport.login("13800000002")
        val empty = open("/app/view_me", ViewMeActivity::class.java)
        until { empty.binding.loadingView.visibility == View.GONE }
        // A member with no visitors sees the empty view's hint.
        val info = (empty.binding.rvList.adapter as BaseQuickAdapter<*, *>).emptyLayout!!.findViewById<TextView>(R.id.tv_info)
        assertEquals("使用[一键刷新]给相亲卡加点热度吧", info.text.toString())
        // Two views from the same user count as one row and one new visit.
        repeat(2) { b.call("POST", "v2/card/details", b.login("13800000001"), "id", "20002") } // one viewer, twice
        val a = open("/app/view_me", ViewMeActivity::class.java)
        until { a.binding.rvList.adapter!!.itemCount == 1 }
        assertEquals("+1", a.binding.tvNewCount.text.toString())
        tap(a.binding.rvList, 0)
        assertEquals(20001, cardOf(next())?.id)
        tap(a.binding.rvList, 0, R.id.btn_view)
        assertEquals(20001, cardOf(next())?.id)
    }

    @Test fun refreshUsesTheFreeRefreshThenDisablesTheButton() {
        val b = TestSupport.backend!!
        Paid.coins(b, 10001, 15)
        TestSupport.login()
        val a = open("/app/view_me", ViewMeActivity::class.java)
        assertTrue(a.binding.btnRefresh.isEnabled)
        // One free refresh is left, so the confirm dialog offers it for free.
        assertEquals("剩余1次", a.binding.tvRefreshCount.text.toString())
        a.binding.btnRefresh.performClick()
        assertEquals("本次免费（剩余1次）", confirmDialog())
        until { !a.binding.btnRefresh.isEnabled }
        assertEquals("今日您已刷新相亲卡", a.binding.btnRefresh.text.toString())
        assertEquals(View.GONE, a.binding.tvRefreshCount.visibility)
        assertEquals("刷新成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        val server = b.call("GET", "v2/account", b.login("13800000001")).getAsJsonObject("data")
        val local = UserManager.currentUser!!.account!!
        // The free use is spent, the coins stay at 15 and the status marks today as refreshed,
        // both locally and on the server.
        assertEquals(listOf(0, 15, 1), listOf(local.freeKeyRefreshTimes, local.coins, local.cardRefreshStatus))
        assertEquals(listOf(0, 15, 1), listOf("free_key_refresh_times", "coins", "card_refresh_status").map { server.get(it).asInt })
    }

    @Test fun refreshWithoutFreeTimesPaysCoinsOrAsksForThem() {
        val b = TestSupport.backend!!
        Paid.coins(b, 10002, 100)
        val tok = b.login("13800000002")
        // Three refreshes through the backend leave no free use, so the button starts disabled.
        repeat(3) { b.call("POST", "v2/card/refresh", tok) }
        TestSupport.login("13800000002")
        // Loads the config the refresh cost is read from before the page opens.
        AppConfig.config = runBlocking { RetrofitUtil.apiService.getConfig(null).data }
        val a = open("/app/view_me", ViewMeActivity::class.java)
        until { a.binding.loadingView.visibility == View.GONE }
        assertTrue(!a.binding.btnRefresh.isEnabled)
        val empty = (a.binding.rvList.adapter as BaseQuickAdapter<*, *>).emptyLayout!!
        // The empty layout's own refresh button still works when the header button is disabled.
        empty.findViewById<View>(R.id.btn_to_refresh).performClick()
        assertEquals("将消耗5喜币", confirmDialog())
        // 100 coins minus the refresh cost of 5 leaves 95, locally and on the server.
        until { UserManager.currentUser!!.account!!.coins == 95 }
        assertEquals(95, b.call("GET", "v2/account", tok).getAsJsonObject("data").get("coins").asInt)
        relogin("13800000003")
        val poor = open("/app/view_me", ViewMeActivity::class.java)
        poor.binding.btnRefresh.performClick()
        assertEquals("将消耗5喜币", confirmDialog())
        // A user with too few coins gets a toast and the purchase screen with payFor 11.
        until { ShadowToast.getTextOfLatestToast() == "喜币不足，请先充值" }
        next()!!.let {
            assertEquals(CandyBuyDialogActivity::class.java.name, it.component?.className)
            assertEquals(11, it.getIntExtra("payFor", 0))
        }
        // A refused refresh leaves the button enabled.
        assertTrue(poor.binding.btnRefresh.isEnabled)
    }
}
