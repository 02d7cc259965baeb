/*
 * Robolectric tests for the interested tab and the mine tab of the main screen, run against the
 * test backend that TestSupport starts for each test. Each test logs in an account and opens
 * MainActivity at a tab position. It then waits for asynchronous loads with until or
 * TestSupport.waitFor and checks view-binding state and the intents that clicks produce, read
 * through next(). Some tests first change server state through the backend (VIP status, intent
 * reports, audited photos) and then make the screen reload. The main helper has to route the "pos"
 * extra through ARouter before it builds the activity from next(), or the activity would get no
 * tab position.
 */
package com.app.xijiexiangqin

import android.view.View
import android.widget.ImageView
import backend.Paid
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.event.PhotoReviewEvent
import com.app.xijiexiangqin.ui.activity.AboutUsActivity
import com.app.xijiexiangqin.ui.activity.AuthenticateActivity
import com.app.xijiexiangqin.ui.activity.CandyBuyActivity
import com.app.xijiexiangqin.ui.activity.CollectListActivity
import com.app.xijiexiangqin.ui.activity.ContactedListActivity
import com.app.xijiexiangqin.ui.activity.EditCardActivity
import com.app.xijiexiangqin.ui.activity.EditPicViewerActivity
import com.app.xijiexiangqin.ui.activity.EditUserInfoActivity
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.PurchaseActivity
import com.app.xijiexiangqin.ui.fragment.ConversationFragment
import com.app.xijiexiangqin.ui.fragment.HomeFragment
import com.app.xijiexiangqin.ui.fragment.InterestedFragment
import com.app.xijiexiangqin.ui.fragment.MineFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    /**
     * Navigates to the main route with the tab index in "pos", then builds and sets up
     * MainActivity from the intent next() yields, so the activity starts with that extra. These
     * tests pass 1 for the interested tab and 3 for the mine tab.
     */
    private fun main(pos: Int): MainActivity {
        ARouter.getInstance().build("/app/main").withInt("pos", pos).navigation(app)
        return Robolectric.buildActivity(MainActivity::class.java, next()).setup().get()
    }

    /**
     * Reads only the first fragment in the manager; the safe cast gives null when there is no
     * fragment or it is another type, so callers can poll it after a tab switch.
     */
    private inline fun <reified F> MainActivity.tab(): F? = supportFragmentManager.fragments.firstOrNull() as? F

    /**
     * Compares class names, so a null intent from next() fails the assertion instead of throwing.
     */
    private fun started(cls: Class<*>) = assertEquals(cls.name, next()?.component?.className)

    /**
     * The default account is not VIP: the two interested entries are blurred, and tapping an entry
     * and pressing the unlock button must both lead to the same payFor value.
     */
    @Test fun interestedListForNonVipSellsTheUnlock() {
        TestSupport.login()
        val f = main(1).tab<InterestedFragment>()!!
        until { f.binding.rvInterested.adapter!!.itemCount == 2 }
        assertEquals("2人对我有意向", f.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, f.binding.refreshLayout.visibility)
        assertEquals(View.VISIBLE, f.binding.ivInterestedAnim.visibility)
        assertEquals(View.VISIBLE, item(f.binding.rvInterested, 0, R.id.blurView).visibility)
        tap(f.binding.rvInterested, 1)
        assertEquals(16, payFor(next()))
        assertEquals("解锁全部有意向的人", f.binding.btnLockAndImprove.text.toString())
        f.binding.btnLockAndImprove.performClick()
        assertEquals(16, payFor(next()))
    }

    /**
     * This account's card is incomplete, so the tab shows three placeholder cards and the improve
     * prompt instead of the list.
     */
    @Test fun incompleteCardShowsPlaceholdersAndLeadsToEditCard() {
        TestSupport.login("13800000003")
        val f = main(1).tab<InterestedFragment>()!!
        // Waits for both conditions together, because the prompt and the three cards are filled in
        // asynchronously.
        until { f.binding.constraintToImprove.visibility == View.VISIBLE && f.binding.cardLayout.childCount == 3 }
        assertTrue(f.binding.tvInfo.text.contains("40%"))
        val women = setOf(R.mipmap.ic_women1, R.mipmap.ic_women2, R.mipmap.ic_women3)
        // Each of the three card images must have been created from one of the three women
        // mipmaps, in any order.
        assertTrue((0..2).all { shadowOf(f.binding.cardLayout.getChildAt(it).findViewById<ImageView>(R.id.card_image).drawable).createdFromResId in women })
        with(f.binding.cardLayout) { // centred in its row, the cards fill it in its own coordinates
            // Widths stay 0 until a layout pass runs, so the bounds below are only meaningful
            // after this wait.
            until { getChildAt(0).width > 0 }
            assertTrue(left > 0)
            // A positive left puts the container at an offset in its parent, while the first card
            // spans exactly 0,0 to the container's own width and height.
            assertEquals(listOf(0, 0, width, height), getChildAt(0).run { listOf(left, top, right, bottom) })
        }
        assertEquals(View.GONE, f.binding.refreshLayout.visibility)
        f.binding.btnLockAndImprove.performClick()
        started(EditCardActivity::class.java)
    }

    /**
     * Account 10002 is made VIP first, so once someone shows interest it sees the entries
     * unblurred and gets no unlock button.
     */
    @Test fun nobodyYetSendsHomeThenVipSeesWhoIsInterested() {
        val b = TestSupport.backend!!
        Paid.vip(b, 10002)
        TestSupport.login("13800000002")
        val m = main(1)
        val f = m.tab<InterestedFragment>()!!
        until { f.binding.constraintToSayHi.visibility == View.VISIBLE }
        assertEquals("啊哦~ 还没有人对你有意向", f.binding.tvInfo.text.toString())
        // Another account reports interest in card 20002 directly on the backend, and refreshData
        // makes the tab fetch it.
        b.call("POST", "v2/card/intent-report", b.login("13800000001"), "other_love_card_id", "20002")
        f.refreshData()
        until { f.binding.rvInterested.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, f.binding.constraintToSayHi.visibility)
        assertEquals(View.GONE, f.binding.btnLockAndImprove.visibility)
        tap(f.binding.rvInterested, 0)
        // The tapped entry has to open card 20001, the card of the account that sent the report.
        assertEquals(20001, cardOf(next())?.id)
        f.binding.btnToSayHi.performClick()
        // The say-hi button of the empty state switches the main screen to the home tab.
        until { m.tab<HomeFragment>() != null }
        // A second report arrives while the tab is hidden, so the count of 2 proves that
        // reselecting the tab reloads it.
        b.call("POST", "v2/card/intent-report", b.login("13800000003"), "other_love_card_id", "20002")
        m.binding.btnInterested.performClick() // shown again, the tab loads as the first time
        until { m.tab<InterestedFragment>()?.binding?.rvInterested?.adapter?.itemCount == 2 }
    }

    /**
     * The mine tab for the default account: profile fields, counters, verification state and the
     * photo strip.
     */
    @Test fun mineShowsAccountCardAndCounts() {
        TestSupport.login()
        val f = main(3).tab<MineFragment>()!!
        TestSupport.waitFor { true }
        with(f.binding) {
            // Expected texts follow the order of the views in the list below them.
            assertEquals(listOf("阿杰", "男生", "92年", "178cm", "1", "1", "2", "已实名认证", "开通会员, 查看更多相亲卡", "开通会员"),
                listOf(tvName, tvGender, tvYear, tvHeight, tvCommunicated, tvCollect, tvAwaitReply, tvVerifyState, tvVipCardTitle, btnVip)
                    .map { it.text.toString() })
            assertEquals(View.VISIBLE, tvPicTip.visibility)
            // A single item with the tip visible; tapping it opens EditCardActivity to add a
            // photo.
            assertEquals(1, rvPic.adapter!!.itemCount)
            tap(rvPic, 0)
        }
        val add = next()!!
        assertEquals(EditCardActivity::class.java.name, add.component?.className)
        pickImage(Robolectric.buildActivity(EditCardActivity::class.java, add).setup().get()) // showUpload: pick, upload, audit
        // After the picked image is uploaded and audited, the strip has to hold two items and hide
        // the tip.
        until { f.binding.rvPic.adapter!!.itemCount == 2 && f.binding.tvPicTip.visibility == View.GONE }
    }

    @Test fun vipAndUnverifiedAccountsShowTheirState() {
        // The third argument is an expiry in seconds; the assertion below multiplies it by 1000
        // and formats it in the default time zone, as the screen is expected to do.
        Paid.vip(TestSupport.backend!!, 10002, 4102444800L)
        TestSupport.login("13800000002")
        val vip = main(3).tab<MineFragment>()!!
        TestSupport.waitFor { true }
        assertEquals("您好，尊贵的VIP会员", vip.binding.tvVipCardTitle.text.toString())
        assertEquals(SimpleDateFormat("yyyy年MM月dd日").format(4102444800L * 1000) + "到期", vip.binding.tvVipCardDesc.text.toString())
        assertEquals("查看会员", vip.binding.btnVip.text.toString())
        // The second half checks an unverified, non-VIP account on a fresh main screen.
        relogin("13800000003")
        val f = main(3).tab<MineFragment>()!!
        TestSupport.waitFor { true }
        assertEquals("认证后更容易被联系哦", f.binding.tvVerifyState.text.toString())
        assertEquals("未实名认证", f.binding.tvVerifyTag.text.toString())
        assertEquals("开通会员", f.binding.btnVip.text.toString())
        assertEquals(View.VISIBLE, f.binding.layoutInfoProgress.visibility)
        f.binding.btnVerify.performClick()
        // Accepts either outcome: the authenticate route is recorded in lostRoutes, or
        // AuthenticateActivity is started.
        assertTrue(lostRoutes == listOf("/app/setting/authenticate") || next()?.component?.className == AuthenticateActivity::class.java.name)
    }

    /**
     * One audited photo is added on the server before login, so the strip starts with two items.
     */
    @Test fun photoStripOpensTheEditorAndKeepsAtMostThreeWithoutASlot() {
        val b = TestSupport.backend!!
        val tok = b.login("13800000001")
        b.call("POST", "v2/audit/info", tok, "field", "other_images", "value", "${b.url()}/img/p1a.png")
        TestSupport.login()
        val m = main(3)
        val f = m.tab<MineFragment>()!!
        TestSupport.waitFor { true }
        assertEquals(2, f.binding.rvPic.adapter!!.itemCount)
        assertEquals(View.GONE, f.binding.tvPicTip.visibility)
        tap(f.binding.rvPic, 0)
        next()!!.let {
            assertEquals(EditPicViewerActivity::class.java.name, it.component?.className)
            // The editor must open at position 0 and receive a two-entry audit list.
            assertEquals(0, it.getIntExtra("pos", -1))
            assertEquals(2, it.getParcelableArrayListExtra<AuditBean>("audit")!!.size)
        }
        // Two more photos are posted, then PhotoReviewEvent makes the fragment reload; the strip
        // must stop at three items.
        repeat(2) { b.call("POST", "v2/audit/info", tok, "field", "other_images", "value", "${b.url()}/img/p1b.png") }
        EventBus.getDefault().post(PhotoReviewEvent(1))
        until { f.binding.rvPic.adapter!!.itemCount == 3 }
        // At three items the last entry is a photo, so tapping it opens the editor instead of an
        // add action.
        tap(f.binding.rvPic, 2)
        started(EditPicViewerActivity::class.java)
    }

    /**
     * Clicks every entry of the mine tab and checks where each one leads.
     */
    @Test fun everyButtonLeadsToItsPlace() {
        TestSupport.login()
        val m = main(3)
        val f = m.tab<MineFragment>()!!
        with(f.binding) {
            val screens = listOf(
                layoutCollect to CollectListActivity::class.java, layoutChatted to ContactedListActivity::class.java,
                btnVip to PurchaseActivity::class.java, btnCandyBuy to CandyBuyActivity::class.java,
                btnAboutUs to AboutUsActivity::class.java, layoutCard to EditCardActivity::class.java,
                btnEdit to EditCardActivity::class.java, layoutUserInfo to EditUserInfoActivity::class.java)
            // Each click has to start exactly its paired activity; started consumes one intent per
            // click, in list order.
            for ((v, cls) in screens) { v.performClick(); started(cls) }
            btnVip.performClick()
            // The VIP button's intent has to carry 1 in "payFor".
            assertEquals(1, next()!!.getIntExtra("payFor", 0))
            // None of these five clicks starts an activity; four of them leave their routes in
            // lostRoutes, in this order, and btnService adds none.
            for (v in listOf(layoutViewed, btnSetting, btnVerify, btnCardSetting, btnService)) v.performClick()
            assertNull(next())
            assertEquals(listOf("/app/me_viewed", "/app/setting", "/app/authenticate_info", "/app/card_setting"), lostRoutes)
            btnRefresh.performClick()
            // Refreshing the card asks for confirmation first, so the latest dialog's confirm
            // button has to be pressed.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            // After the refresh, the account's refresh status becomes 1 and its free refresh count
            // drops to 0.
            until { UserManager.currentUser!!.account!!.cardRefreshStatus == 1 }
            assertEquals(0, UserManager.currentUser!!.account!!.freeKeyRefreshTimes)
            layoutAwaitReply.performClick()
        }
        // The await-reply entry switches the main screen to the conversation tab.
        until { m.tab<ConversationFragment>() != null }
    }
}
