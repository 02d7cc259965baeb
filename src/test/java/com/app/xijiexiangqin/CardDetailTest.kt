/*
 * Runs HomeFragment and NewCardDetailActivity under Robolectric against a backend that is started
 * before each test and stopped after it, logged in as the default user. Helpers open the detail
 * the way the app does (from a home row, from a single card or from an id string) and find the
 * current page, the newest dialog or the next started intent. Assertions check both the views and
 * the backend's JSON, and asynchronous loads are awaited with until.
 */
package com.app.xijiexiangqin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Paid
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.Account
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.event.FinishChatActivityEvent
import com.app.xijiexiangqin.ui.activity.HiAuthenticateActivity
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.NewCardDetailActivity
import com.app.xijiexiangqin.ui.activity.PicViewerActivity
import com.app.xijiexiangqin.ui.activity.PurchaseDialogActivity
import com.app.xijiexiangqin.ui.dialog.AgeSelectDialog
import com.app.xijiexiangqin.ui.dialog.BaseTipDialog
import com.app.xijiexiangqin.ui.dialog.CallPhoneNotDisturbDialog
import com.app.xijiexiangqin.ui.dialog.CallWXLimitReachedDialog
import com.app.xijiexiangqin.ui.dialog.CardDetailRejectDialog
import com.app.xijiexiangqin.ui.dialog.CommonTipDialog
import com.app.xijiexiangqin.ui.dialog.DegreeSelectDialog
import com.app.xijiexiangqin.ui.dialog.HeightSelectDialog
import com.app.xijiexiangqin.ui.dialog.SayHiVipDialog
import com.app.xijiexiangqin.ui.fragment.HomeFragment
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home tab, card detail entries (types 0, 2, 3/4, preview) and its actions, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class CardDetailTest {
    /**
     * Tests that log in as another user reassign this, so server() acts as that user.
     */
    private lateinit var token: String
    private val b get() = TestSupport.backend!!

    @Before fun setUp() {
        TestSupport.start()
        token = TestSupport.login().token!!
    }

    @After fun tearDown() = TestSupport.stop()

    /**
     * Paths containing "list" are sent as GET and all others as POST; the JSON comes back as a
     * string for contains checks.
     */
    private fun server(path: String, vararg kv: String, tok: String = token) = b.call(if (path.contains("list")) "GET" else "POST", path, tok, *kv).toString()

    private fun home(): HomeFragment {
        // The first fragment of a freshly built MainActivity is taken as the home tab.
        val f = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.fragments[0] as HomeFragment
        // Waiting for the seed's five rows ensures the shared home list has arrived.
        until { f.binding.rvList.adapter?.itemCount == 5 }
        return f
    }

    /** Opens the detail from the home row at [pos], as a tap there does. */
    private fun fromHome(pos: Int): NewCardDetailActivity {
        val rv = home().binding.rvList
        // Scrolling first gets the row bound so that it can be clicked.
        rv.scrollToPosition(pos)
        until { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        val d = detail(awaitNext())
        // There are six pages: the five home cards plus one more, which is the tip page (-99) for
        // a non-VIP user or a VIP card for a VIP user.
        until { d.dataList.size == 6 }
        return d
    }

    private fun detail(i: Intent) = Robolectric.buildActivity(NewCardDetailActivity::class.java, i).setup().get()

    /** Opens one card as the lists (type 4), the chat (type 3) or the preview (other types) do. */
    private fun single(card: LoveCard, type: Int): NewCardDetailActivity {
        NewCardDetailActivity.toThis(Robolectric.buildActivity(Activity::class.java).setup().get(), card, type = type)
        // Types 3 and 4 fetch the card, so the wait is for its user; other types keep the passed
        // card as it is.
        return detail(awaitNext()).also { d -> if (type in 3..4) until { d.dataList.firstOrNull()?.user != null } }
    }

    private fun page(d: NewCardDetailActivity, pos: Int = d.position): View {
        var v: View? = null
        // Child 0 of the ViewPager2 is its RecyclerView, and a page view exists only once its
        // position is bound.
        until { v = (d.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pos)?.itemView; v != null }
        return v!!
    }

    /**
     * Clicks a view by id inside the current page, not in the activity's fixed bars.
     */
    private fun click(d: NewCardDetailActivity, id: Int) = page(d).findViewById<View>(id).performClick()

    private inline fun <reified T : BaseTipDialog> dialog(): T {
        // Dialogs open after server answers, so this waits until the newest one has the wanted
        // type and is showing.
        until { ShadowDialog.getLatestDialog() is T && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as T
    }

    /**
     * tv_content holds the message text of a BaseTipDialog.
     */
    private fun BaseTipDialog.text() = findViewById<TextView>(R.id.tv_content).text.toString()
    private fun BaseTipDialog.press(id: Int) = findViewById<View>(id).performClick()


    /** The intents the owner of [phone] received (ids of the senders' cards). */
    private fun intentsOf(phone: String) = server("v2/card/intent/list", "page", "1", "pageSize", "20", tok = b.login(phone))

    /**
     * Sends an interactive message of the given type straight to the server, which spends daily
     * quotas without going through the UI.
     */
    private fun hiVia(to: Int, type: Int) =
        server("v2/chat/interactive-msg", "interactive_type", "$type", "to_user_id", "$to", "msg", "", "payload", "")

    /**
     * The current user's collected cards, as raw JSON.
     */
    private fun collected() = server("v2/card/collect/list", "page", "1", "pageSize", "20")

    /**
     * Checks the home rows, a collect round trip on the server and the extras of the detail
     * intent.
     */
    @Test fun homeTabListsCardsCollectsAndOpensDetail() {
        val f = home()
        val rv = f.binding.rvList
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("小雨", row.findViewById<TextView>(R.id.tv_name).text)
        assertTrue(rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.cb_collect).isChecked)
        row.findViewById<View>(R.id.cb_collect).performClick()
        // Waits on the server rather than the checkbox, so the request itself is checked.
        until { collected().contains("\"id\":20002") }
        row.findViewById<View>(R.id.cb_collect).performClick()
        until { !collected().contains("\"id\":20002") }
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val i = awaitNext()
        assertEquals(NewCardDetailActivity::class.java.name, i.component?.className)
        assertEquals(0, i.getIntExtra("type", -1))
        assertEquals(2, i.getIntExtra("postion", -1))
        // Shown again, the tab draws the earlier list's rows first; a toggle there still reaches the next showing.
        val main = f.requireActivity() as MainActivity
        val live = (app as MyApplication).getHomeDataViewModel().homeListDataLiveData
        // Switching tabs and back yields a new list object. The helper waits for it and returns
        // the checkbox of row 1, which is card 20004 and collected in the seed.
        fun reshow() = live.value.let { old ->
            main.binding.btnInterested.performClick(); main.binding.btnHome.performClick(); until { live.value !== old }
            item((main.supportFragmentManager.fragments[0] as HomeFragment).binding.rvList, 1, R.id.cb_collect) as CheckBox
        }
        reshow().performClick()
        // the app has its answer (not only the server) before the tab is shown again
        until { !collected().contains("\"id\":20004") && live.value!!.none { it.id == 20004 && it.isCollect } }
        // The reshown row is unchecked, so the toggle reached the list that the next showing uses.
        assertFalse(reshow().isChecked)
    }

    /**
     * Opening from row 1 starts the pager there, and the subtitle's rank counts from 1.
     */
    @Test fun homeDetailPagesTheHomeListWithTipPageHeaderAndIntentReport() {
        val d = fromHome(1)
        // -99 is the tip page appended after the home cards for a non-VIP user.
        assertEquals(listOf(20002, 20004, 20005, 20006, 20007, -99), d.dataList.map { it.id })
        assertEquals(1, d.binding.viewPager.currentItem)
        assertEquals("今日推荐", d.binding.tvTitle.text)
        assertEquals("/ 第2位", d.binding.tvSubTitle.text)
        // 20 s on 20004 (left early: no report), then 30 s on 20005
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        d.binding.viewPager.setCurrentItem(2, false)
        assertEquals("/ 第3位", d.binding.tvSubTitle.text)
        // 31 seconds passes the 30-second stay, so the server records an intent naming card 20001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        until { intentsOf("13900000005").contains("\"id\":20001") }
        assertFalse(intentsOf("13900000004").contains("\"id\":20001"))
        // the tip page closes the list for a non-VIP user: no header, no buttons
        d.binding.viewPager.setCurrentItem(5, false)
        assertEquals(View.GONE, d.binding.layoutBtn.visibility)
        assertEquals(View.GONE, d.binding.tvTitle.visibility)
        assertTrue(page(d).findViewById<View>(R.id.btn_pay) != null)
        // a new home list: its summaries take the pages again, and the shown page fetches its full card anew
        d.binding.viewPager.setCurrentItem(1, false)
        // Waiting until page 1 has fetched its full card lets the next step see a refetch.
        until { 1 in d.requestedPositions }
        val full = d.dataList[1]
        val live = (app as MyApplication).getHomeDataViewModel().homeListDataLiveData
        // A changed copy of the home list acts as a new list. The page must get a new full card
        // and must neither keep the old object nor show the summary text.
        live.value = live.value!!.map { it.copy(occupation = "摘要") }
        until { d.dataList[1].let { it !== full && it.occupation != "摘要" } }
    }

    /**
     * A left swipe moves to the next page and keeps the guide, while a right swipe moves back and
     * hides it. It then stays hidden for the next detail that opens.
     */
    @Test fun swipeGuideShowsOnceUntilSwipedBack() {
        val d = fromHome(1)
        val g = d.binding.layoutGuide
        assertEquals(View.VISIBLE, g.visibility)
        // A down/up pair at y 100 is enough here, and only x differs between the two swipes.
        fun swipe(from: Float, to: Float) = listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_UP to to)
            .forEach { (a, x) -> g.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), a, x, 100f, 0)) }
        swipe(400f, 100f) // left: next page, the guide stays
        assertEquals(2, d.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, g.visibility)
        swipe(100f, 400f) // right: back one page, the guide goes for good
        assertEquals(1, d.binding.viewPager.currentItem)
        assertEquals(View.GONE, g.visibility)
        assertEquals(View.GONE, fromHome(0).binding.layoutGuide.visibility)
    }

    /**
     * A VIP user gets card 20008 in place of the tip page, with its own header.
     */
    @Test fun vipUserGetsTheVipCardsFlaggedWithTheVipHeader() {
        // The flag is set only on the local user, because the detail checks it on the client.
        UserManager.currentUser!!.account!!.isMemberVip = 1
        val d = fromHome(4)
        assertEquals(listOf(20002, 20004, 20005, 20006, 20007, 20008), d.dataList.map { it.id })
        assertTrue(d.dataList.last().isVipRecommend)
        d.binding.viewPager.setCurrentItem(5, false)
        // On the VIP card the title switches to the VIP header and the rank restarts at 1.
        assertEquals("多看3张", d.binding.tvTitle.text)
        assertEquals("/ 第1位", d.binding.tvSubTitle.text)
        assertEquals(View.VISIBLE, page(d).findViewById<View>(R.id.iv_photo_vip_tag).visibility)
        // Back on a home card the regular title returns, and item 4 shows rank 5.
        d.binding.viewPager.setCurrentItem(4, false)
        assertEquals("今日推荐", d.binding.tvTitle.text)
        assertEquals("/ 第5位", d.binding.tvSubTitle.text)
    }

    /**
     * RESULT_OK from the purchase screen swaps the tip page for the VIP card only once the user is
     * VIP.
     */
    @Test fun tipPagePayThenVipResultSwapsTheTipPageForVipCards() {
        val d = fromHome(4)
        d.binding.viewPager.setCurrentItem(5, false)
        click(d, R.id.btn_pay)
        val pay = awaitNext()
        assertEquals(PurchaseDialogActivity::class.java.name, pay.component?.className)
        assertEquals(1, pay.getIntExtra("payFor", -1))
        shadowOf(d).receiveResult(pay, Activity.RESULT_OK, null) // still not VIP: nothing changes
        assertEquals(-99, d.dataList.last().id)
        UserManager.currentUser!!.account!!.isMemberVip = 1 // paid (test only)
        shadowOf(d).receiveResult(pay, Activity.RESULT_OK, null)
        assertEquals(listOf(20002, 20004, 20005, 20006, 20007, 20008), d.dataList.map { it.id })
    }

    @Test fun ugNoEntryLoadsThatCard() {
        // The shared lists are filled first, so the last assert shows that this entry ignores
        // their VIP cards.
        home() // the home lists with their VIP cards
        NewCardDetailActivity.toThis(Robolectric.buildActivity(Activity::class.java).setup().get(), "ug10004", 2)
        val d = detail(awaitNext())
        until { d.dataList.singleOrNull()?.id == 20004 }
        assertEquals("思思", page(d).findViewById<TextView>(R.id.tv_contact_name).text)
        assertEquals(View.VISIBLE, d.binding.layoutChat.visibility)
        assertEquals(View.GONE, d.binding.layoutOperate.visibility)
        // VIP bought on the way to a call: the card stays alone, without the home list's VIP cards
        click(d, R.id.btn_call_phone)
        val pay = awaitNext()
        UserManager.currentUser!!.account!!.isMemberVip = 1 // paid (test only)
        shadowOf(d).receiveResult(pay, Activity.RESULT_OK, null)
        assertEquals(listOf(20004), d.dataList.map { it.id })
    }

    /**
     * With type 3 the operate bar shows once the other side has written; with type 4 the same card
     * shows the chat bar.
     */
    @Test fun singleCardButtonsFollowTheChatRelation() {
        // Only id and nickname are passed, and the detail fetches the rest.
        fun open(id: Int, type: Int) = single(LoveCard(id = id, user = Account(nickname = "思思")), type).binding
        open(20004, 3).run { // 思思 wrote first
            assertEquals(View.VISIBLE, layoutOperate.visibility)
            assertEquals(View.GONE, layoutChat.visibility)
            assertEquals("思思", tvNameTitle.text)
        }
        open(20005, 3).run { // nobody wrote: go on instead of saying hi
            assertEquals(View.VISIBLE, layoutChat.visibility)
            assertEquals(View.VISIBLE, btnContinue.visibility)
            assertEquals(View.GONE, btnSayHi.visibility)
        }
        // Messages in both directions through the server make the relation for 20005 mutual.
        server("v2/chat/send-msg", "to_user_id", "10005", "msg", "你好", "payload", "")
        server("v2/chat/send-msg", "to_user_id", "10001", "msg", "你好", "payload", "", tok = b.login("13900000005"))
        assertEquals(View.VISIBLE, open(20005, 3).layoutOperate.visibility) // both wrote
        open(20004, 4).run {
            assertEquals(View.VISIBLE, layoutChat.visibility)
            assertEquals(View.GONE, layoutOperate.visibility)
            assertEquals(View.GONE, layoutEdit.visibility)
        }
    }

    /**
     * Type 5 shows the passed object as it is, with the preview title and edit button and with no
     * chat bar or collect box; edit finishes the activity.
     */
    @Test fun previewShowsThePassedCardWithEditButton() {
        val card = LoveCard(id = 20001, gender = 1, height = "178")
        val d = single(card, 5)
        assertEquals(listOf(card), d.dataList)
        assertEquals(View.VISIBLE, d.binding.tvTitlePreview.visibility)
        assertEquals(View.VISIBLE, d.binding.layoutEdit.visibility)
        assertEquals(View.GONE, d.binding.layoutChat.visibility)
        // The stored height string is shown with a cm suffix.
        assertEquals("178cm", page(d).findViewById<TextView>(R.id.tv_height).text)
        assertEquals(View.GONE, page(d).findViewById<View>(R.id.cb_collect).visibility)
        d.binding.btnEdit.performClick()
        assertTrue(d.isFinishing)
    }

    /**
     * From row 2, with no contact yet, report is refused with a toast. Say hi then sets the
     * server's status and sends an intent, and after that report shows no toast.
     */
    @Test fun sayHiFromTheHomeDetailSendsReportsAndOpensReport() {
        val d = fromHome(2) // 佳琪: no contact yet
        click(d, R.id.btn_report)
        assertTrue(toastIs("您还未与对方联系过"))
        d.binding.btnSayHi.performClick()
        val sent = dialog<BaseTipDialog>()
        assertEquals("招呼已发送", sent.text())
        sent.press(R.id.btn_confirm) // a notice: nothing to dial
        assertNull(next())
        assertTrue(server("v2/card/details", "id", "20005", "is_browse", "0").contains("\"hi_chat_status\":1"))
        until { intentsOf("13900000005").contains("\"id\":20001") }
        // Comparing toast counts shows that the second report tap raised no toast.
        val toasts = ShadowToast.shownToastCount()
        click(d, R.id.btn_report)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /**
     * Each tap waits for the label to flip before the server is checked.
     */
    @Test fun collectToggleOnTheCard() {
        val d = single(LoveCard(id = 20004), 4)
        val cb = page(d).findViewById<CheckBox>(R.id.cb_collect)
        assertEquals("已收藏", cb.text)
        cb.performClick()
        until { cb.text == "收藏" }
        assertFalse(collected().contains("\"id\":20004"))
        cb.performClick()
        until { cb.text == "已收藏" }
        assertTrue(collected().contains("\"id\":20004"))
    }

    /**
     * Confirming block finishes the detail and drops the card from the current user's home list on
     * the server.
     */
    @Test fun blockConfirmedBlocksAndCloses() {
        val d = single(LoveCard(id = 20006), 4)
        click(d, R.id.btn_block)
        dialog<BaseTipDialog>().press(R.id.btn_confirm)
        until { d.isFinishing }
        assertFalse(b.call("GET", "v2/card/home", token).toString().contains("\"id\":20006")) // the seed shows her card to 10001
    }

    /**
     * The call checks the profile first, then verification, then VIP, and sends nothing to the
     * server on the way.
     */
    @Test fun hiChecksProfileThenVerifiedThenVipExceptForHi() {
        val me = UserManager.currentUser!!.account!!
        val d = single(LoveCard(id = 20004), 4)
        // The flags are read at click time, so changing them after opening is enough.
        me.regInfoFillStatus = 0
        click(d, R.id.btn_call_phone)
        assertTrue(toastIs("请先完善信息"))
        me.regInfoFillStatus = 1
        me.isVerified = 0
        click(d, R.id.btn_call_phone)
        assertEquals(HiAuthenticateActivity::class.java.name, awaitNext().component?.className)
        me.isVerified = 1
        click(d, R.id.btn_call_phone) // phone needs VIP
        assertEquals(17, awaitNext().getIntExtra("payFor", -1))
        assertTrue(server("v2/card/details", "id", "20004", "is_browse", "0").contains("\"phone_chat_status\":0"))
    }

    @Test fun nonVipServerRefusalsOpenTheirDialogs() {
        hiVia(10002, 9001)
        hiVia(10004, 9001) // the two free greetings are used
        val d = single(LoveCard(id = 20005), 4)
        d.binding.btnSayHi.performClick()
        // Cancel is the collect-first button here, since the card is not collected.
        dialog<SayHiVipDialog>().press(R.id.btn_cancel) // collect first
        until { collected().contains("\"id\":20005") }
        UserManager.currentUser!!.account!!.isMemberVip = 1 // VIP here only, not on the server: 90001
        click(d, R.id.btn_call_phone)
        assertEquals(17, awaitNext().getIntExtra("payFor", -1))
        token = TestSupport.login("13800000003").token!! // no WeChat id: 110
        // Local flags let the client checks pass, so the request reaches the server.
        UserManager.currentUser!!.account!!.run { regInfoFillStatus = 1; nicknameType = 1; isVerified = 1 }
        single(LoveCard(id = 20004), 4).binding.btnSayHi.performClick()
        assertEquals("您还没有填写微信号，是否去填写？", dialog<CommonTipDialog>().text())
    }

    @Test fun vipCallToAQuietUserOffersHiThenTheDailyLimitOffersVip() {
        // VIP is set on the server first, and that user then logs in so the client sees it too.
        Paid.vip(b, 10002)
        token = TestSupport.login("13800000002").token!!
        click(single(LoveCard(id = 20005), 4), R.id.btn_call_phone)
        dialog<CallPhoneNotDisturbDialog>().press(R.id.btn_confirm) // say hi instead
        until { intentsOf("13900000005").contains("\"id\":20002") }
        assertTrue(server("v2/card/details", "id", "20005", "is_browse", "0").contains("\"hi_chat_status\":1"))
        listOf(10001, 10003, 10009).forEach { hiVia(it, 9003) } // the day's three requests
        click(single(LoveCard(id = 20004), 4), R.id.btn_call_phone)
        val limit = dialog<CallWXLimitReachedDialog>()
        // The limit dialog names the count.
        assertTrue(limit.text().contains("3次"))
        limit.press(R.id.btn_confirm)
        assertEquals(17, awaitNext().getIntExtra("payFor", -1))
    }

    @Test fun agreeSaysHiAndRejectClosesTheChat() {
        // An anonymous subscriber that records whether the event arrived.
        val finished = object { var got = false; @Subscribe fun on(e: FinishChatActivityEvent) { got = true } }
        EventBus.getDefault().register(finished)
        val d = single(LoveCard(id = 20004), 3)
        d.binding.btnAgree.performClick()
        // Waits for the notice that follows the greeting.
        dialog<BaseTipDialog>()
        assertTrue(server("v2/card/details", "id", "20004", "is_browse", "0").contains("\"hi_chat_status\":1"))
        d.binding.btnReject.performClick()
        dialog<CardDetailRejectDialog>().press(R.id.btn_confirm)
        EventBus.getDefault().unregister(finished)
        assertTrue(finished.got)
        assertTrue(d.isFinishing)
    }

    @Test fun conditionEditingAsksAgeThenHeightThenDegree() {
        token = TestSupport.login("13800000003").token!!
        // The degree dialog reads its options from AppConfig, so the config must be loaded first.
        AppConfig.config = runBlocking { RetrofitUtil.apiService.getConfig(1).data } // as the splash loads it
        val d = single(LoveCard(id = 20004), 4)
        assertEquals(View.VISIBLE, page(d).findViewById<View>(R.id.layout_condition_blur).visibility)
        click(d, R.id.btn_to_condition)
        val age = dialog<AgeSelectDialog>()
        // Confirming with the initial picker values accepts the default ranges.
        age.press(R.id.btn_confirm)
        dialog<HeightSelectDialog>().press(R.id.btn_confirm)
        val degree = dialog<DegreeSelectDialog>()
        // The degree grid is the one view the dialog adds to its body.
        val rv = degree.findViewById<android.view.ViewGroup>(R.id.fl_body).getChildAt(0) as RecyclerView
        until { rv.findViewHolderForAdapterPosition(2) != null }
        // Checks the degree at position 2, which is expected to carry the value "3".
        rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_label).performClick()
        degree.press(R.id.btn_confirm)
        until { page(d).findViewById<View>(R.id.layout_condition_blur).visibility == View.GONE }
        val card = UserManager.currentUser!!.account!!.loveCard!!
        assertEquals(listOf("3"), card.demandDegreeTypes)
        assertEquals(1, card.demandFillStatus)
        val saved = b.call("GET", "v2/account", token).getAsJsonObject("data").getAsJsonObject("love_card")
        // The local card and the server's saved account must agree.
        assertEquals(card.demandEndBirth, saved.get("demand_end_birth").asString)
        assertEquals(card.demandStartHeight, saved.get("demand_start_height").asString)
        assertEquals("3", saved.getAsJsonArray("demand_degree_types")[0].asString)
    }

    @Test fun photoOpensTheViewer() {
        val d = single(LoveCard(id = 20002), 4)
        // The photo list shows once the card is loaded, and the viewer then starts at the first of
        // two pictures.
        until { page(d).findViewById<View>(R.id.rlv_pic).visibility == View.VISIBLE }
        click(d, R.id.iv_photo)
        val v = Robolectric.buildActivity(PicViewerActivity::class.java, awaitNext()).setup().get()
        assertEquals("1/2", v.binding.tvPos.text)
    }
}
