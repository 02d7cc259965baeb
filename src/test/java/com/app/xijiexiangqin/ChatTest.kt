/*
 * Drives the chat screens end to end under Robolectric against a backend that TestSupport starts
 * before each test and stops after it. Each test logs a phone in to both the app and the IM SDK,
 * then sets up state through backend calls made with tokens cached per phone. It opens
 * NewChatActivity from the conversation tab, from a card or from an IM conversation, and checks
 * the adapter's rows, toasts, dialogs and the next started intent. Rows are read newest first:
 * index 0 is the latest message, and the tip row with msgId "system_0" sits at the end.
 */
package com.app.xijiexiangqin

import android.content.Intent
import android.widget.TextView
import androidx.core.view.isVisible
import backend.Backend
import backend.Paid
import backend.imMessage
import cn.priredor.imui.commons.models.IMessage.MessageStatus
import cn.priredor.imui.commons.models.IMessage.MessageType
import cn.priredor.imui.messages.MsgListRefactorAdapter
import cn.priredor.imui.messages.MyMessage
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.event.FinishChatActivityEvent
import com.app.xijiexiangqin.models.event.RefreshConversationListEvent
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.NewChatActivity
import com.app.xijiexiangqin.ui.activity.PurchaseDialogActivity
import com.app.xijiexiangqin.ui.fragment.ConversationFragment
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog

/**
 * Every test starts from a freshly started backend, so counts such as 103 rows or 2 conversations
 * assume only that backend's seed data plus what the test itself posts.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Set anew in setUp for each test, because the previous backend is stopped in tearDown.
     */
    private lateinit var b: Backend
    /**
     * Caches one token per phone number. JUnit makes a new instance for each test, so the cache
     * never outlives the backend it was filled from.
     */
    private val tokens = HashMap<String, String>()

    @Before fun setUp() { b = TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    /**
     * getOrPut calls b.login only the first time a phone is seen in a test, and later calls reuse
     * that token.
     */
    private fun token(phone: String) = tokens.getOrPut(phone) { b.login(phone) }

    /** Sends a text from the account of [phone] through the chat endpoint, as another device would. */
    private fun say(phone: String, to: Int, text: String) =
        b.call("POST", "v2/chat/send-msg", token(phone), "to_user_id", "$to", "msg", text, "payload", "")

    /**
     * Posts an interactive message of the given type with empty text and payload. The 9001, 9002
     * and 9003 types come back as rows whose extras carry the type under "action".
     */
    private fun request(phone: String, to: Int, type: Int) =
        b.call("POST", "v2/chat/interactive-msg", token(phone), "interactive_type", "$type", "to_user_id", "$to", "msg", "", "payload", "")

    /** The app's login plus the IM login MainActivity makes. */
    private fun login(phone: String) {
        // The app login returns the user whose account ugNo and token are reused as the IM
        // credentials.
        val user = TestSupport.login(phone)
        // Only onSuccess flips the flag; an IM login error leaves it false, so the wait below does
        // not pass on failure.
        var done = false
        V2TIMManager.getInstance().login(user.account?.ugNo, user.token, object : V2TIMCallback {
            override fun onSuccess() { done = true }
            override fun onError(code: Int, desc: String?) {}
        })
        until { done }
    }

    /** Starts the chat the way [navigate] routes to it; waits until the history (with the tip last) shows. */
    private fun openChat(navigate: () -> Unit): NewChatActivity {
        // navigate must start an activity; next() picks up that intent, and the assertion rejects
        // any route other than NewChatActivity.
        navigate()
        val intent = next()!!
        assertEquals(NewChatActivity::class.java.name, intent.component?.className)
        // setup() runs the activity through its full lifecycle with the captured intent, so it
        // loads exactly what the navigation passed.
        val chat = Robolectric.buildActivity(NewChatActivity::class.java, intent).setup().get()
        // The history is treated as loaded once the tip row is last, since it marks the oldest end
        // of the list.
        until { chat.rows().lastOrNull()?.msgId == "system_0" }
        return chat
    }

    /**
     * Only the id is set on the LoveCard, so the activity must resolve the rest of the card
     * itself.
     */
    private fun openCard(cardId: Int) = openChat { NewChatActivity.toActivity(app, LoveCard(id = cardId)) }

    /**
     * Copies the adapter's list, and returns an empty list while no adapter is attached, so wait
     * conditions can run before the list exists.
     */
    private fun NewChatActivity.rows(): List<MyMessage> =
        (binding.msgList.adapter as MsgListRefactorAdapter?)?.messageList?.toList() ?: emptyList()

    /**
     * Goes through the text field and the send button, so validation (empty text, the send limit,
     * banned words) runs as it would for a user.
     */
    private fun NewChatActivity.send(text: String) {
        binding.etText.setText(text)
        binding.btnSend.performClick()
    }

    /** Waits for the latest dialog to show [content] in its text view. */
    private fun dialogShows(content: String) = TestSupport.waitFor {
        // Only a dialog that is still showing counts, so a dismissed dialog with the same text
        // does not satisfy a later check.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_content)?.text == content
    }

    /**
     * Looks the button up in the latest dialog, whichever one that is, so calls must follow the
     * dialog they mean to press.
     */
    private fun clickDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()


    @Test fun conversationTabListsConversationsAndOpensOne() {
        Paid.vip(b, 10002) // the peer's requests need a member
        login("13800000001")
        say("13800000001", 10002, "在吗")
        // 100 messages numbered 0 to 99: the unread badge shows its capped form and the preview is
        // the last one, numbered 99.
        repeat(100) { say("13800000002", 10001, "第${it}条") }
        // The "pos" extra of 2 opens the conversation tab, whose fragment is the first one in the
        // manager.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("pos", 2)).setup().get()
        val rv = (main.supportFragmentManager.fragments.first() as ConversationFragment).binding.rvList
        // Returns null while the row is not laid out, which lets wait conditions poll it.
        fun cell(row: Int, id: Int) = rv.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        // Waiting on the second row's name ensures both rows are bound before the first row's
        // cells are read.
        until { rv.adapter?.itemCount == 2 && cell(1, R.id.tv_name) == "思思" }
        assertEquals(listOf("小雨", "99+", "第99条", "刚刚"), listOf(R.id.tv_name, R.id.tv_unread, R.id.tv_msg, R.id.tv_time).map { cell(0, it) })
        assertEquals(listOf("1", "你好，看了你的资料很感兴趣"), listOf(R.id.tv_unread, R.id.tv_msg).map { cell(1, it) })
        // Posts the refresh event and then waits for the top row's preview, because the list only
        // picks up new messages when told to reload.
        fun reloadShows(preview: String) {
            EventBus.getDefault().post(RefreshConversationListEvent())
            until { cell(0, R.id.tv_msg) == preview }
        }
        // a custom message (the peer's WeChat request) previews its text once the list is told to reload
        request("13800000002", 10001, 9002)
        reloadShows("我想和你交换微信")
        // the row opens that conversation (type 1); its history comes in pages of 100
        val chat = openChat { rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        // 103 rows = own message + 100 peer texts + the 9002 request + the tip, which is more than
        // one page of 100, so the second page must load too.
        until { chat.rows().size == 103 }
        assertEquals("小雨", chat.binding.tvTitle.text.toString())
        // The request row (type 1000) is newest, followed by the last peer text.
        assertEquals(listOf(1000, MessageType.RECEIVE_TEXT.ordinal), chat.rows().take(2).map { it.type })
        // The tip row (type 918) is matched by its msgId and every other row by its text.
        assertEquals(listOf("在吗", "system_0"), chat.rows().takeLast(2).map { if (it.type == 918) it.msgId else it.text })
        // the list again: a custom message without data shows no preview, nor does an image after a text
        b.imMessage(10002, 10001, 2, "")
        reloadShows("")
        say("13800000002", 10001, "你好")
        reloadShows("你好")
        b.imMessage(10002, 10001, 3)
        reloadShows("")
    }

    @Test fun chatByCardSendsTextAndClosesOnFinishEvent() {
        login("13800000001")
        // Clears the peer's birthday, so the chat header has no year to show.
        b.call("POST", "v2/account/info", token("13900000004"), "birthday", "")
        val chat = openCard(20004)
        assertEquals("思思", chat.binding.tvTitle.text.toString())
        assertFalse(chat.binding.tvYear.isVisible) // no birthday: no year
        // A fresh card chat holds the seeded greeting and then the tip.
        assertEquals(listOf("你好，看了你的资料很感兴趣", 918), listOf(chat.rows()[0].text, chat.rows()[1].type))
        chat.send("")
        assertTrue(toastIs("发送内容不能为空"))
        // The empty send only raises a toast and adds no row, so the count stays at 2.
        assertEquals(2, chat.rows().size)
        chat.send("你好呀")
        // The new bubble appears at once, still pending, before the IM has confirmed it.
        assertEquals(MessageStatus.SEND_GOING, chat.rows()[0].messageStatus)
        // the sent bubble is replaced by the IM's own copy of the message (its id comes from the IM)
        until { chat.rows()[0].msgId.startsWith("m") && chat.rows()[0].text == "你好呀" }
        assertEquals(MessageType.SEND_TEXT.ordinal, chat.rows()[0].type)
        // 3 rows = greeting + the sent text + tip, so the IM's copy replaced the bubble instead of
        // adding to it.
        until { chat.rows().size == 3 }
        // a banned word: the bubble fails and the violation notice follows
        chat.send("加我QQ吧")
        until { chat.rows()[0].text == "您发送的消息可能包含违规内容，请停止发送" }
        // The failed bubble moves to index 1 under the notice, and the tip stays last.
        assertEquals(listOf(MessageStatus.SEND_FAILED, "system_0"), listOf(chat.rows()[1].messageStatus, chat.rows().last().msgId))
        EventBus.getDefault().post(FinishChatActivityEvent())
        until { chat.isFinishing }
        // Asks the IM side directly, with no token, for ug10001's conversations and expects none
        // with ug10004 once the chat has closed.
        val convs = b.call("GET", "im/conversations", null, "user", "ug10001").getAsJsonArray("conversations")
        assertTrue(convs.none { it.asJsonObject.get("userID").asString == "ug10004" })
    }

    @Test fun sendLimitBeforeReplyLiftsWhenThePeerWritesAndPeerRequestIsAgreedByTap() {
        Paid.vip(b, 10002)
        login("13800000001")
        // Three unanswered messages reach the limit before the chat is even opened.
        repeat(3) { say("13800000001", 10002, "消息$it") }
        var conv: V2TIMConversation? = null
        // An error leaves conv null, so the wait below holds the test until the IM returns the
        // conversation.
        V2TIMManager.getConversationManager().getConversation("c2c_ug10002", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation) { conv = t }
            override fun onError(code: Int, desc: String?) {}
        })
        until { conv != null }
        val chat = openChat { NewChatActivity.toActivity(app, conv!!) }
        // 4 rows = the three sent messages + tip.
        until { chat.rows().size == 4 }
        chat.send("还在吗")
        assertTrue(toastIs("对方回复前，最多可发送3条消息"))
        // The blocked send adds no row.
        assertEquals(4, chat.rows().size)
        say("13800000002", 10001, "在的")
        until { chat.rows()[0].text == "在的" }
        assertEquals(MessageType.RECEIVE_TEXT.ordinal, chat.rows()[0].type)
        // the listener refreshes msgStatus, which lifts the limit
        until { chat.binding.btnSend.performClick(); chat.rows()[0].text == "还在吗" }
        until { chat.rows()[0].run { text == "还在吗" && msgId.startsWith("m") } } // the IM's copy
        // the peer's WeChat request arrives as an interactive row; a tap agrees and the IM changes it
        request("13800000002", 10001, 9002)
        until { chat.rows()[0].type == 1000 }
        // A newly arrived request is pending, with status "0".
        assertEquals("0", chat.rows()[0].extras["status"])
        chat.binding.msgList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { chat.rows()[0].extras["status"] == "1" }
        // a greeting agreed before the IM's next poll still arrives (as new, already agreed)
        request("13800000002", 10001, 9001)
        // The request is agreed on the server before the IM has delivered it, so the row must
        // arrive with status "1" already.
        b.call("POST", "v2/chat/operate", token("13800000001"), "user_id", "10002", "status", "1")
        until { chat.rows()[0].extras["action"] == "9001" && chat.rows()[0].extras["status"] == "1" }
    }

    @Test fun requestsWithoutVipOrWechatNumber() {
        login("13800000001")
        // The own greeting's tip row is at index 0 of the card chat.
        request("13800000001", 10002, 9001) // own greeting: its tip row opens the peer's card by ugNo (type 2)
        var chat = openCard(20002)
        chat.binding.msgList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the tip row starts an intent carrying type 2 and the peer's ugNo.
        assertEquals(listOf(2, "ug10002"), awaitNext().run { listOf(getIntExtra("type", 0), getStringExtra("ugNo")) })
        chat.binding.btnWechat.performClick()
        val next = awaitNext()
        // Without membership the request button goes to the purchase screen with payFor 17.
        assertEquals(listOf(PurchaseDialogActivity::class.java.name, 17), listOf(next.component?.className, next.getIntExtra("payFor", 0)))
        chat.finish()
        // The IM session switches to another account, which has no number filled in.
        login("13800000003")
        chat = openCard(20002)
        val noWechat = "您还没有填写微信号，是否去填写？"
        chat.binding.btnWechat.performClick()
        assertTrue(dialogShows(noWechat))
        ShadowDialog.getLatestDialog().dismiss()
        chat.binding.btnCallPhone.performClick()
        assertTrue(dialogShows(noWechat)) // code 110 from the server
        ShadowDialog.getLatestDialog().dismiss()
        // with a WeChat number an expired VIP meets the expired-VIP dialog (90003)
        b.call("POST", "v2/account/info", token("13800000003"), "wechat_no", "lin_wx")
        // Logs in to the app again after the account update, so the local user carries the new
        // number.
        TestSupport.login("13800000003")
        chat.binding.btnWechat.performClick()
        assertTrue(dialogShows("该聊天已超时，开通会员后可继续聊天"))
    }

    @Test fun vipRequestsSucceedAreViewedOnceAgreedAndHitTheirLimits() {
        Paid.vip(b, 10002)
        login("13800000002")
        var chat = openCard(20001)
        chat.binding.btnWechat.performClick()
        assertTrue(dialogShows("申请已发送，等待对方同意"))
        ShadowDialog.getLatestDialog().dismiss()
        // own request: a sent bubble and a tip row carrying the action
        until { chat.rows()[0].msgId.endsWith("tip") }
        assertEquals(listOf("9002", "0"), listOf(chat.rows()[0].extras["action"], chat.rows()[0].extras["status"]))
        assertEquals("我想和你交换微信", chat.rows()[1].text)
        // The peer agrees on the server, and the open chat must update the tip row's status on its
        // own.
        b.call("POST", "v2/chat/operate", token("13800000001"), "user_id", "10002", "status", "1")
        until { chat.rows()[0].extras["status"] == "1" }
        chat.binding.msgList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Once agreed, tapping the row shows the peer's number in a dialog.
        assertTrue(dialogShows("ajie_wx"))
        ShadowDialog.getLatestDialog().dismiss()
        // These two requests, posted through the backend, bring the day's requests to the point
        // where the call button meets the limit dialog.
        repeat(2) { request("13800000002", 10001, 9003) }
        chat.binding.btnCallPhone.performClick()
        assertTrue(dialogShows("今日申请次数已达上限（3次），开通会员可获得更多次数"))
        clickDialog(R.id.btn_confirm) // 开通会员: the VIP page
        assertEquals(17, awaitNext().getIntExtra("payFor", 0))
        chat.finish()
        // a peer in do-not-disturb hours (1220): the dialog offers to collect the card
        chat = openCard(20005)
        chat.binding.btnCallPhone.performClick()
        assertTrue(dialogShows("免打扰时段：22:00-08:00，请稍后再联系"))
        clickDialog(R.id.btn_cancel)
        assertTrue(toastIs("收藏相亲卡成功"))
        assertTrue(chat.loveCard!!.isCollect())
        // The server's collect list starts with the card just collected.
        val list = b.call("GET", "v2/card/collect/list", token("13800000002"), "page", "1", "pageSize", "20").getAsJsonArray("data")
        assertEquals(20005, list[0].asJsonObject.get("id").asInt)
    }

    @Test fun menuReportNeedsContactAndBlockClosesTheChat() {
        login("13800000001")
        val chat = openCard(20006)
        // In the menu dialog, cancel reports and confirm leads to the block dialog; a report needs
        // earlier contact, which this fresh chat lacks.
        chat.binding.btnMenu.performClick()
        clickDialog(R.id.btn_cancel)
        assertTrue(toastIs("您还未与对方联系过"))
        chat.binding.btnMenu.performClick()
        clickDialog(R.id.btn_confirm)
        clickDialog(R.id.btn_confirm) // BlockDialog
        until { chat.isFinishing }
        assertTrue(toastIs("已屏蔽"))
        // After blocking, the card no longer appears in this user's home cards.
        assertFalse(b.call("GET", "v2/card/home", token("13800000001")).toString().contains("\"id\":20006")) // shown before
    }

    @Test fun expiredRelationShowsExpiredVipDialogForNonVip() {
        login("13800000003")
        val chat = openCard(20004)
        // The expired dialog appears on opening, with no user action.
        assertTrue(dialogShows("该聊天已超时，开通会员后可继续聊天"))
        clickDialog(R.id.btn_cancel)
        assertTrue(chat.isFinishing)
        // Cancelling only finishes the chat and starts no other screen.
        assertNull(next())
    }
}
