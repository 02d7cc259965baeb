/*
 * Drives the VIP and coin purchase screens and the about page under Robolectric against the
 * backend that TestSupport starts, with a user signed in before each test. A payment test taps pay
 * and waits until the view model's order query reports status 1, which keeps the screen open. It
 * then marks the newest order paid with paidByTest and expects the screen to finish and the
 * account to change. The view model is read by reflection from its delegate field, so the tests
 * can wait on orderLiveData and queryOrderData directly instead of on the views.
 */
package com.app.xijiexiangqin

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import backend.Backend
import backend.Paid
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.CoinPackageBean
import com.app.xijiexiangqin.models.entity.PayResultEvent
import com.app.xijiexiangqin.models.event.CloseChatActivityEvent
import com.app.xijiexiangqin.ui.activity.AboutUsActivity
import com.app.xijiexiangqin.ui.activity.CandyBuyActivity
import com.app.xijiexiangqin.ui.activity.CandyBuyDialogActivity
import com.app.xijiexiangqin.ui.activity.PurchaseActivity
import com.app.xijiexiangqin.ui.activity.PurchaseDialogActivity
import com.app.xijiexiangqin.ui.activity.WebActivity
import com.app.xijiexiangqin.ui.adapter.PurchasingBannerAdapter
import com.app.xijiexiangqin.viewmodel.PurchaseViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Billing stand-ins answer unpaid; a payment is made paid here only, as the provider and the WeChat SDK would. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /**
     * start runs before login, so every test begins with the backend up and a user already signed
     * in.
     */
    @Before fun setUp() { TestSupport.start(); TestSupport.login() }
    @After fun tearDown() = TestSupport.stop()

    /**
     * Reads the field that backs the purchaseViewModel delegate and takes its value, which creates
     * the view model if the screen had not yet. getDeclaredField only sees fields declared on the
     * exact class, so [c] names the class that declares it; the coin test passes CandyBuyActivity
     * so one lambda reads both the coin page and the coin dialog.
     */
    private fun vm(a: Activity, c: Class<*> = a.javaClass) = c.getDeclaredField("purchaseViewModel\$delegate").apply { isAccessible = true }
        .get(a).let { (it as Lazy<*>).value as PurchaseViewModel }

    /** The provider took the money for the newest order ([state]: what it bought), and the WeChat SDK tells the app so (result 1). */
    private fun paidByTest(state: (Backend) -> Unit) {
        // The order is marked paid and [state] grants its contents before the event is posted, so
        // whatever the screen reloads in reaction to PayResultEvent already sees the paid state.
        Paid.lastOrder(TestSupport.backend!!)
        state(TestSupport.backend!!)
        // Posted sticky, so a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(PayResultEvent(1))
    }

    /**
     * Collects every CloseChatActivityEvent delivered while it is registered on the default bus;
     * the close test counts them.
     */
    class Catcher {
        val events = mutableListOf<CloseChatActivityEvent>()
        @Subscribe fun on(e: CloseChatActivityEvent) { events += e }
    }

    @Test fun dialogShowsProductsAndStaysOpenUntilTheOrderIsPaid() {
        PurchaseDialogActivity.start(app, 7)
        val a = openNext(PurchaseDialogActivity::class.java)
        val b = a.binding
        assertEquals("更多条件精准查找", b.tvTitle.text.toString())
        assertEquals("开通会员，", b.tvVipIntro.text.toString())
        // Products load asynchronously, so the test waits for all three rows before reading the
        // pay button, which then shows the price of the package marked isMain.
        until { b.rlvList.adapter?.itemCount == 3 }
        assertEquals("支付168.00元开通会员", b.btnPay.text.toString()) // the isMain package
        assertEquals(3, b.rlvInfo.adapter!!.itemCount)
        assertEquals(2, (b.banner.adapter as PurchasingBannerAdapter).realCount)
        assertEquals("支付宝", b.tvPayType.text.toString())
        assertEquals("支付即表示已阅读并同意《会员协议》", b.tvProtocol.text.toString())
        b.btnPay.performClick() // Alipay answers unpaid: the order query says status 1
        // Status 1 from the order query means unpaid, so the dialog must stay open and the user
        // must not become VIP.
        until { vm(a).queryOrderData.value?.status == 1 }
        assertFalse(a.isFinishing)
        assertFalse(UserManager.isVip)
        // Remembers the Alipay order number, so the wait below can tell when the WeChat tap has
        // created a new order.
        val unpaid = vm(a).orderLiveData.value!!.order!!.orderSn
        // The pay-type button switches between the two methods; one tap moves from Alipay to
        // WeChat.
        b.btnPayType.performClick()
        assertEquals("微信支付", b.tvPayType.text.toString())
        Thread.sleep(550) // taps within 500 ms are ignored
        b.btnPay.performClick()
        // A different orderSn shows that paying by WeChat created its own order instead of reusing
        // the unpaid Alipay one.
        until { vm(a).orderLiveData.value!!.order!!.orderSn != unpaid }
        settle() // WeChat's stand-in answered unpaid
        assertFalse(a.isFinishing)
        // Only now is the newest order paid, so the dialog closes with a success toast.
        paidByTest { Paid.vip(it, 10001) }
        until { a.isFinishing }
        assertTrue(ShadowToast.showedToast("支付成功"))
        // VIP status is checked only after the refreshed account carries an expiredAt above 0,
        // which can arrive after the dialog has already finished.
        until { (UserManager.currentUser?.account?.expiredAt ?: 0) > 0 }
        assertTrue(UserManager.isVip)
    }

    @Test fun subscriptionByAlipayNeedsTheAgreementWhoseLinksOpenTheWebPage() {
        PurchaseDialogActivity.start(app, 1)
        val a = openNext(PurchaseDialogActivity::class.java)
        val b = a.binding
        assertEquals("多看3张相亲卡", b.tvTitle.text.toString())
        until { b.rlvList.adapter?.itemCount == 3 }
        // Row 2 is a subscription package, which shows the renewal line and the agreement
        // checkbox.
        tap(b.rlvList, 2)
        assertEquals("到期自动续费，可随时取消", b.tvSubscribeDesc.text.toString())
        assertEquals(View.VISIBLE, b.cbProtocol.visibility)
        // With the checkbox unchecked, the Alipay pay tap only shows a toast, and no order is
        // created, so orderLiveData stays null.
        b.btnPay.performClick()
        idle()
        assertTrue(ShadowToast.showedToast("请阅读并同意《会员协议》、《续费协议》"))
        assertNull(vm(a).orderLiveData.value)
        b.btnPayType.performClick() // WeChat needs no agreement box
        assertEquals(View.INVISIBLE, b.cbProtocol.visibility)
        // A second tap switches back to Alipay, and the agreement text used below is the Alipay
        // one.
        b.btnPayType.performClick()
        val text = b.tvProtocol.text as Spanned
        // Finds the clickable span whose start lies at the renewal agreement title and calls its
        // onClick, as a tap on that link would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first { text.getSpanStart(it) == text.indexOf("《续费协议》") }.onClick(b.tvProtocol)
        val web = openNext(WebActivity::class.java)
        assertEquals("续费协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://www.dating-app.example/agreement/renewal.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // With the box checked and the 500 ms tap guard past, the same tap now creates an order,
        // which Alipay leaves unpaid.
        b.cbProtocol.isChecked = true
        Thread.sleep(550)
        b.btnPay.performClick()
        until { vm(a).queryOrderData.value?.status == 1 }
        assertFalse(a.isFinishing)
    }

    @Test fun closeTellsTheChatOnlyWhenOpenedFromIt() {
        // The catcher is unregistered in finally, so a failed assertion does not leave it on the
        // process-wide default bus for later tests.
        val c = Catcher().also { EventBus.getDefault().register(it) }
        try {
            // Opened without the third argument, so closing posts no event.
            PurchaseDialogActivity.start(app, 5)
            openNext(PurchaseDialogActivity::class.java).apply { binding.btnClose.performClick(); assertTrue(isFinishing) }
            assertEquals(0, c.events.size)
            // true as the third argument marks the dialog as opened from the chat; closing it
            // posts exactly one CloseChatActivityEvent.
            PurchaseDialogActivity.start(app, 9, true)
            openNext(PurchaseDialogActivity::class.java).apply { binding.btnClose.performClick(); assertTrue(isFinishing) }
            assertEquals(1, c.events.size)
        } finally {
            EventBus.getDefault().unregister(c)
        }
    }

    @Test fun vipPagePaysLikeTheDialog() {
        PurchaseActivity.toActivity(app, 1)
        val a = openNext(PurchaseActivity::class.java)
        until { a.binding.rlvList.adapter?.itemCount == 3 }
        assertEquals("支付168.00元开通会员", a.binding.btnPay.text.toString())
        a.binding.btnPay.performClick()
        until { vm(a).queryOrderData.value?.status == 1 }
        assertFalse(a.isFinishing)
        a.binding.btnPayType.performClick()
        a.binding.btnPay.performClick()
        // The new order differs from the one the last query returned, which shows the WeChat tap
        // made its own order.
        until { vm(a).orderLiveData.value!!.order!!.orderSn != vm(a).queryOrderData.value?.orderSn }
        settle()
        assertFalse(UserManager.isVip)
        // Paying that newest order closes the page and makes the user VIP, as it does in the
        // dialog.
        paidByTest { Paid.vip(it, 10001) }
        until { a.isFinishing }
        assertTrue(UserManager.isVip)
    }

    @Test fun coinPagesBuyAPackageAndOnlyAPaidOrderAddsItsCoins() {
        // Reads each screen's current order number through the field declared on CandyBuyActivity.
        val orderSn = { a: Activity -> vm(a, CandyBuyActivity::class.java).orderLiveData.value?.order?.orderSn }
        CandyBuyActivity.toActivity(app)
        val page = openNext(CandyBuyActivity::class.java)
        until { page.binding.rlvList.adapter?.itemCount == 3 }
        assertEquals("支付6.00元", page.binding.btnPay.text.toString()) // the first package until a row is tapped
        ((page.binding.rlvList.adapter as BaseQuickAdapter<*, *>).data[0] as CoinPackageBean).id = 0 // one the server does not sell
        // The package with id 0 is refused by the server, and the failure is shown as a toast.
        page.binding.btnPay.performClick()
        until { ShadowToast.showedToast("套餐不存在") } // a failed buy says so
        // Tapping row 1 selects the 30.00 package, and the pay button's text follows the
        // selection.
        tap(page.binding.rlvList, 1)
        assertEquals("支付30.00元", page.binding.btnPay.text.toString())
        page.binding.btnPay.performClick() // Alipay answers unpaid
        // An order now exists but is unpaid, so the page stays open.
        until { orderSn(page) != null }
        settle()
        assertFalse(page.isFinishing)
        CandyBuyDialogActivity.toActivity(app, 12)
        val dialog = openNext(CandyBuyDialogActivity::class.java)
        until { dialog.binding.rlvList.adapter?.itemCount == 3 }
        tap(dialog.binding.rlvList, 1)
        dialog.binding.btnPayType.performClick()
        dialog.binding.btnPay.performClick()
        until { orderSn(dialog) != null }
        settle()
        assertFalse(dialog.isFinishing)
        // Two unpaid orders leave the balance at 0.
        assertEquals(0, UserManager.currentUser!!.account!!.coins)
        // Only the dialog's order, the newest one, is paid for 300 coins; the dialog closes and
        // the page behind it stays open.
        paidByTest { Paid.coins(it, 10001, 300) }
        until { dialog.isFinishing }
        assertEquals(300, UserManager.currentUser!!.account!!.coins)
        assertFalse(page.isFinishing)
    }

    @Test fun aboutShowsTheAppNameAndVersion() {
        AboutUsActivity.toActivity(app)
        val a = openNext(AboutUsActivity::class.java)
        // The info text is the app name, a line break, then V and the build's version name.
        assertEquals("${app.getString(R.string.app_name)}\nV${BuildConfig.VERSION_NAME}", a.findViewById<TextView>(R.id.tv_info).text.toString())
    }
}
