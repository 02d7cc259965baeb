/*
 * Tests exact search: choosing and saving conditions in SearchActivity, then loading, unlocking
 * and paging cards in SearchResultActivity. login keeps the access token for direct backend calls
 * and loads AppConfig, because the condition grids are built from it. saved() reads the stored
 * conditions straight from the backend, so assertions check what the server keeps, not what the
 * screen shows. Activities are built through open, which also adds them to TestSupport.opened.
 */
package com.app.xijiexiangqin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import backend.Paid
import backend.addUsersLike
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.activity.CandyBuyDialogActivity
import com.app.xijiexiangqin.ui.activity.NewCardDetailActivity
import com.app.xijiexiangqin.ui.activity.SearchActivity
import com.app.xijiexiangqin.ui.activity.SearchResultActivity
import com.app.xijiexiangqin.ui.adapter.SearchResultAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var token: String

    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    private fun login(phone: String = "13800000001") {
        token = TestSupport.login(phone).accessToken!!
        // AppConfig must hold the server config before a search screen is built, because the grids
        // read their options from it.
        AppConfig.config = runBlocking { RetrofitUtil.apiService.getConfig(null).data }
    }

    /**
     * Builds and sets up the activity with the optional intent, and records it in
     * TestSupport.opened.
     */
    private fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().also { TestSupport.opened += it }.get()
    /**
     * The backend's stored exact-search conditions for the signed-in user.
     */
    private fun saved() = TestSupport.backend!!.call("GET", "v2/card/exact-search", token).getAsJsonObject("data")

    private val SearchResultActivity.cards get() = (binding.rvList.adapter as SearchResultAdapter).data

    private fun SearchResultActivity.loadMore() {
        // Reads private SmartRefreshLayout fields by reflection; it first asserts that the footer
        // is not in the no-more-data state, then calls the load-more listener as a pull would.
        val f = { n: String -> SmartRefreshLayout::class.java.getDeclaredField(n).apply { isAccessible = true } }
        assertFalse("no more data", f("mFooterNoMoreData").getBoolean(binding.refreshLayout))
        (f("mLoadMoreListener").get(binding.refreshLayout) as OnLoadMoreListener).onLoadMore(binding.refreshLayout)
    }

    @Test fun conditionsLoadAndSaveThenResultsOpen() {
        login()
        val a = open(SearchActivity::class.java)
        val b = a.binding
        // The degree grid has four options; the other counts come from the config.
        until { b.rvDegree.adapter?.itemCount == 4 }
        // nothing saved yet: the grids come from the config, degree preselected from the own card's demand (3, 4)
        assertEquals(listOf(3, 2, 2, 2, 2), listOf(b.rvRevenue, b.rvHouse, b.rvCar, b.rvMarriage, b.rvChild).map { it.adapter!!.itemCount })
        assertEquals("请选择", b.tvHeight.text.toString())
        tap(b.rvDegree, 1) // 本科 (3) off
        tap(b.rvHouse, 0) // 已购房 (1) on
        b.layoutHeight.performClick()
        confirmDialog() // the dialog opens on the profile's 158-172
        assertEquals("158-172cm", b.tvHeight.text.toString())
        b.layoutAge.performClick()
        // The confirm dialog gets the start and end years.
        confirmDialog("1990", "1996")
        assertEquals("1990-1996年", b.tvAge.text.toString())
        // Searching saves the conditions, finishes with RESULT_OK and starts the results screen.
        b.btnSearch.performClick()
        until { a.isFinishing }
        val s = saved()
        // Only degree 4 is left after 3 was switched off.
        assertEquals("[4]", s["degree_type"].toString())
        assertEquals("[1]", s["house_type"].toString())
        assertEquals("[]", s["car_type"].toString())
        assertEquals(listOf("158", "172", "1990", "1996"), listOf("start_height", "end_height", "start_birth", "end_birth").map { s[it].asString })
        assertEquals(SearchResultActivity::class.java.name, next()!!.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // opened again, the saved conditions are shown
        val again = open(SearchActivity::class.java).binding
        until { again.tvHeight.text.toString() == "158-172cm" }
        assertEquals("1990-1996年", again.tvAge.text.toString())
        until { again.rvDegree.adapter?.itemCount == 4 }
        // A selected label is drawn white; adding 2 turns a position into its degree value, so
        // position 2 means degree 4, which is the only one selected.
        assertEquals(listOf(4), (0..3).filter { item(again.rvDegree, it).findViewById<TextView>(R.id.tv_label).currentTextColor == Color.WHITE }.map { it + 2 })
    }

    @Test fun withoutBirthYearTheAgeIsAskedForAndTypeOneOnlyReturns() {
        login("13800000003")
        // Clears the birthday on the server, and the second login loads the account without it.
        TestSupport.backend!!.call("POST", "v2/account/info", token, "birthday", "null")
        login("13800000003")
        // With type 1 the screen saves and returns RESULT_OK but starts no results screen.
        val a = open(SearchActivity::class.java, Intent().putExtra("type", 1))
        until { a.binding.rvDegree.adapter != null }
        a.binding.btnSearch.performClick()
        idle()
        // Without a birth year there is no default age range, so searching first asks for one.
        assertTrue(ShadowToast.showedToast("请选择年龄要求"))
        assertFalse(a.isFinishing)
        a.binding.layoutAge.performClick()
        // Years picked in reverse order, 1995 then 1990, are shown and saved low to high.
        confirmDialog("1995", "1990")
        assertEquals("1990-1995年", a.binding.tvAge.text.toString())
        a.binding.btnSearch.performClick()
        until { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertNull(next())
        // a man with no height demand: 160 is the default for both ends
        assertEquals(listOf("160", "160", "1990"), listOf("start_height", "end_height", "start_birth").map { saved()[it].asString })
    }

    @Test fun resultsShowUpdateFooterAndOpenAnUnlockedCard() {
        login()
        val a = open(SearchResultActivity::class.java)
        // The first page holds six cards, and its load shows the updated toast.
        until { a.cards.size == 6 }
        assertTrue(ShadowToast.showedToast("精准查找已更新"))
        assertEquals(View.VISIBLE, a.binding.btnNotify.visibility)
        assertEquals(View.GONE, a.binding.viewEmpty.visibility)
        val footer = (a.binding.rvList.adapter as SearchResultAdapter).footerLayout!!.getChildAt(0) as android.view.ViewGroup
        // The footer states today's update time as hours and minutes.
        assertTrue((footer.getChildAt(0) as TextView).text.matches(Regex("今天\\d\\d点\\d\\d分已更新")))
        assertEquals("剩余1次解锁机会", a.binding.layoutTip.tvCount.text.toString())
        tap(a.binding.rvList, 0)
        val i = next()!!
        assertEquals(NewCardDetailActivity::class.java.name, i.component!!.className)
        // The card detail screen opens with type 4, the search title and the tapped card.
        assertEquals(4, i.getIntExtra("type", 0))
        assertEquals("精准查找", i.getStringExtra("title"))
        assertEquals(a.cards[0].id, i.getParcelableExtra<LoveCard>("card")!!.id)
    }

    @Test fun lockedCardsUnlockFreeFirstThenWithCoins() {
        // Coins are added before login, so the loaded account already has 15.
        Paid.coins(TestSupport.backend!!, 10001, 15)
        login()
        val a = open(SearchResultActivity::class.java)
        until { a.cards.size == 6 }
        val first = a.cards.indexOfFirst { it.id == 20007 }
        assertEquals(1, a.cards[first].lockStatus)
        tap(a.binding.rvList, first)
        // The first locked card uses the single free unlock: free times go from 1 to 0 and coins
        // stay at 15.
        assertEquals("本次免费（剩余1次）", confirmDialog())
        until { a.cards[first].lockStatus == 0 }
        assertTrue(ShadowToast.showedToast("解锁成功"))
        val account = { UserManager.currentUser!!.account!! }
        assertEquals(listOf(0, 15), listOf(account().freeExactUnlockTimes, account().coins))
        // With no free unlocks left, the count line in the tip is hidden.
        assertEquals(View.GONE, a.binding.layoutTip.layoutCount.visibility)
        val second = a.cards.indexOfFirst { it.id == 20008 }
        // Tapping the blurred cover of the next locked card asks for coins.
        tap(a.binding.rvList, second, R.id.blurView)
        // Ten coins are charged: 15 becomes 5, both in the cached account and on the server.
        assertEquals("将消耗10喜币", confirmDialog())
        until { a.cards[second].lockStatus == 0 }
        assertEquals(listOf(0, 5), listOf(account().freeExactUnlockTimes, account().coins))
        assertEquals(5, TestSupport.backend!!.call("GET", "v2/account", token).getAsJsonObject("data")["coins"].asInt)
    }

    @Test fun withoutOwnPhotosCardsRouteToUploadAndShortCoinsOpenTheCoinDialog() {
        // This user has no own photos.
        login("13800000003")
        val a = open(SearchResultActivity::class.java)
        until { a.cards.size == 6 }
        val open = a.cards.indexOfFirst { it.lockStatus == 0 }
        // Even an unlocked card, tapped on its cover, leads to the photo upload route instead of
        // the card.
        tap(a.binding.rvList, open, R.id.blurView)
        assertTrue("/app/card_detail/photo_upload" in lostRoutes)
        val locked = a.cards.indexOfFirst { it.lockStatus == 1 }
        tap(a.binding.rvList, locked, R.id.blurView)
        // This user has fewer than 10 coins, so after confirming, the coin dialog opens with
        // payFor 12 and the card stays locked.
        assertEquals("将消耗10喜币", confirmDialog())
        val i = awaitNext()
        assertEquals(CandyBuyDialogActivity::class.java.name, i.component!!.className)
        assertEquals(12, i.getIntExtra("payFor", 0))
        assertTrue(ShadowToast.showedToast("喜币不足，请先充值"))
        assertEquals(1, a.cards[locked].lockStatus)
    }

    @Test fun emptyResultsThenResearchThroughRequest1001Reloads() {
        login("13800000002")
        // Saves a 200-210 cm height range that no card matches, so the first load is empty.
        TestSupport.backend!!.call("POST", "v2/card/exact-search/info", token, "start_height", "200", "end_height", "210")
        val a = open(SearchResultActivity::class.java)
        until { a.binding.viewEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.binding.refreshLayout.visibility)
        assertEquals(View.GONE, a.binding.btnNotify.visibility) // card_tj_notify 1
        a.binding.layoutTip.btnSearch.performClick()
        // The research button starts SearchActivity for request 1001 with type 1.
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(1001, req.requestCode)
        assertEquals(1, req.intent.getIntExtra("type", 0))
        // Opened with that intent, the screen shows the saved 200-210 range.
        val s = open(SearchActivity::class.java, req.intent)
        until { s.binding.tvHeight.text.toString() == "200-210cm" }
        s.binding.layoutHeight.performClick()
        confirmDialog("170", "185")
        s.binding.btnSearch.performClick()
        until { s.isFinishing }
        // Handing SearchActivity's result back to the result screen makes it reload with the new
        // conditions.
        shadowOf(a).receiveResult(req.intent, shadowOf(s).resultCode, null)
        // her degree demand (3, 4), birth years 1988-1995 and 170-185 cm leave 20001
        until { a.cards.map { it.id } == listOf(20001) }
        assertEquals(View.GONE, a.binding.viewEmpty.visibility)
        assertEquals(View.VISIBLE, a.binding.refreshLayout.visibility)
    }

    @Test fun loadMoreAppendsAndAFailedPageIsAskedForAgain() {
        login()
        // Nine more users like 10004 make 15 results, more than the first page of 10.
        TestSupport.backend!!.addUsersLike(10004, 9)
        val a = open(SearchResultActivity::class.java)
        // After a full first page, no footer is shown yet.
        until { a.cards.size == 10 }
        assertFalse((a.binding.rvList.adapter as SearchResultAdapter).hasFooterLayout())
        val url = System.getProperty("app.baseUrl")
        // Pointing app.baseUrl at a closed local port makes the next page request fail, which
        // shows a toast.
        System.setProperty("app.baseUrl", "http://127.0.0.1:1")
        val toasts = ShadowToast.shownToastCount()
        a.loadMore()
        until { ShadowToast.shownToastCount() > toasts }
        System.setProperty("app.baseUrl", url)
        // The failed page added nothing, so the next load asks for the same page again.
        assertEquals(10, a.cards.size)
        a.loadMore()
        // The retry adds the last five cards, the footer appears, and all 15 ids are distinct.
        until { a.cards.size == 15 }
        assertTrue((a.binding.rvList.adapter as SearchResultAdapter).hasFooterLayout())
        assertEquals(15, a.cards.map { it.id }.toSet().size)
    }
}
