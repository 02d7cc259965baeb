package com.app.xijiexiangqin

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.Paid
import com.app.xijiexiangqin.models.UserManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Billing stand-ins answer unpaid; a payment is made paid here only, as the provider and the WeChat SDK would. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val opened = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { TestSupport.start(); TestSupport.login() }
    @After fun tearDown() { opened.forEach { runCatching { it.destroy() } }; TestSupport.stop() }

    private fun <T : Activity> openNext(c: Class<T>): T {
        val i = shadowOf(app).nextStartedActivity
        assertEquals(c.name, i.component!!.className)
        return Robolectric.buildActivity(c, i).setup().also { opened += it }.get()
    }

    private fun RecyclerView.tap(pos: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    private fun vm(a: Activity) = a.javaClass.getDeclaredField("purchaseViewModel\$delegate").apply { isAccessible = true }
        .get(a).let { (it as Lazy<*>).value as PurchaseViewModel }

    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** The provider took the money for the newest order ([state]: what it bought), and the WeChat SDK tells the app so (result 1). */
    private fun paidByTest(state: (Backend) -> Unit) {
        Paid.lastOrder(TestSupport.backend!!)
        state(TestSupport.backend!!)
        EventBus.getDefault().postSticky(PayResultEvent(1))
    }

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
        assertTrue(TestSupport.waitFor { b.rlvList.adapter?.itemCount == 3 })
        assertEquals("支付168.00元开通会员", b.btnPay.text.toString()) // the isMain package
        assertEquals(3, b.rlvInfo.adapter!!.itemCount)
        assertEquals(2, (b.banner.adapter as PurchasingBannerAdapter).realCount)
        assertEquals("支付宝", b.tvPayType.text.toString())
        assertEquals("支付即表示已阅读并同意《会员协议》", b.tvProtocol.text.toString())
        b.btnPay.performClick() // Alipay answers unpaid: the order query says status 1
        assertTrue(TestSupport.waitFor { vm(a).queryOrderData.value?.status == 1 })
        assertFalse(a.isFinishing)
        assertFalse(UserManager.isVip)
        val unpaid = vm(a).orderLiveData.value!!.order!!.orderSn
        b.btnPayType.performClick()
        assertEquals("微信支付", b.tvPayType.text.toString())
        Thread.sleep(550) // taps within 500 ms are ignored
        b.btnPay.performClick()
        assertTrue(TestSupport.waitFor { vm(a).orderLiveData.value!!.order!!.orderSn != unpaid })
        settle() // WeChat's stand-in answered unpaid
        assertFalse(a.isFinishing)
        paidByTest { Paid.vip(it, 10001) }
        assertTrue(TestSupport.waitFor { a.isFinishing })
        assertTrue(ShadowToast.showedToast("支付成功"))
        assertTrue(TestSupport.waitFor { (UserManager.currentUser?.account?.expiredAt ?: 0) > 0 })
        assertTrue(UserManager.isVip)
    }

    @Test fun subscriptionByAlipayNeedsTheAgreementWhoseLinksOpenTheWebPage() {
        PurchaseDialogActivity.start(app, 1)
        val a = openNext(PurchaseDialogActivity::class.java)
        val b = a.binding
        assertEquals("多看3张相亲卡", b.tvTitle.text.toString())
        assertTrue(TestSupport.waitFor { b.rlvList.adapter?.itemCount == 3 })
        b.rlvList.tap(2)
        assertEquals("到期自动续费，可随时取消", b.tvSubscribeDesc.text.toString())
        assertEquals(View.VISIBLE, b.cbProtocol.visibility)
        b.btnPay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("请阅读并同意《会员协议》、《续费协议》"))
        assertNull(vm(a).orderLiveData.value)
        b.btnPayType.performClick() // WeChat needs no agreement box
        assertEquals(View.INVISIBLE, b.cbProtocol.visibility)
        b.btnPayType.performClick()
        val text = b.tvProtocol.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first { text.getSpanStart(it) == text.indexOf("《续费协议》") }.onClick(b.tvProtocol)
        val web = openNext(WebActivity::class.java)
        assertEquals("续费协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://www.dating-app.example/agreement/renewal.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        b.cbProtocol.isChecked = true
        Thread.sleep(550)
        b.btnPay.performClick()
        assertTrue(TestSupport.waitFor { vm(a).queryOrderData.value?.status == 1 })
        assertFalse(a.isFinishing)
    }

    @Test fun closeTellsTheChatOnlyWhenOpenedFromIt() {
        val c = Catcher().also { EventBus.getDefault().register(it) }
        try {
            PurchaseDialogActivity.start(app, 5)
            openNext(PurchaseDialogActivity::class.java).apply { binding.btnClose.performClick(); assertTrue(isFinishing) }
            assertEquals(0, c.events.size)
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
        assertTrue(TestSupport.waitFor { a.binding.rlvList.adapter?.itemCount == 3 })
        assertEquals("支付168.00元开通会员", a.binding.btnPay.text.toString())
        a.binding.btnPay.performClick()
        assertTrue(TestSupport.waitFor { vm(a).queryOrderData.value?.status == 1 })
        assertFalse(a.isFinishing)
        a.binding.btnPayType.performClick()
        a.binding.btnPay.performClick()
        assertTrue(TestSupport.waitFor { vm(a).orderLiveData.value!!.order!!.orderSn != vm(a).queryOrderData.value?.orderSn })
        settle()
        assertFalse(UserManager.isVip)
        paidByTest { Paid.vip(it, 10001) }
        assertTrue(TestSupport.waitFor { a.isFinishing })
        assertTrue(UserManager.isVip)
    }

    @Test fun coinPagesBuyAPackageAndOnlyAPaidOrderAddsItsCoins() {
        val orderSn = { a: Activity -> CandyBuyActivity::class.java.getDeclaredField("orderSn").apply { isAccessible = true }.get(a) }
        CandyBuyActivity.toActivity(app)
        val page = openNext(CandyBuyActivity::class.java)
        assertTrue(TestSupport.waitFor { page.binding.rlvList.adapter?.itemCount == 3 })
        page.binding.btnPay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("请选择充值套餐"))
        page.binding.rlvList.tap(1)
        assertEquals("支付30.00元", page.binding.btnPay.text.toString())
        page.binding.btnPay.performClick() // Alipay answers unpaid
        assertTrue(TestSupport.waitFor { orderSn(page) != null })
        settle()
        assertFalse(page.isFinishing)
        CandyBuyDialogActivity.toActivity(app, 12)
        val dialog = openNext(CandyBuyDialogActivity::class.java)
        assertTrue(TestSupport.waitFor { dialog.binding.rlvList.adapter?.itemCount == 3 })
        dialog.binding.rlvList.tap(1)
        dialog.binding.btnPayType.performClick()
        dialog.binding.btnPay.performClick()
        assertTrue(TestSupport.waitFor { orderSn(dialog) != null })
        settle()
        assertFalse(dialog.isFinishing)
        assertEquals(0, UserManager.currentUser!!.account!!.coins)
        paidByTest { Paid.coins(it, 10001, 300) }
        assertTrue(TestSupport.waitFor { dialog.isFinishing })
        assertEquals(300, UserManager.currentUser!!.account!!.coins)
        assertFalse(page.isFinishing)
    }

    @Test fun aboutShowsTheAppNameAndVersion() {
        AboutUsActivity.toActivity(app)
        val a = openNext(AboutUsActivity::class.java)
        assertEquals("${app.getString(R.string.app_name)}\nV${BuildConfig.VERSION_NAME}", a.findViewById<TextView>(R.id.tv_info).text.toString())
    }
}
