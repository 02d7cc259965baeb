/*
 * Shows a membership purchase dialog that loads the "pop_mp" product list through
 * PurchaseViewModel, preselects the product with isMain == 1 (or the first one), and keeps the pay
 * button, banner, pay-type label and agreement text in step with the selected product and payType.
 * Tapping pay requests an order, and the order observer hands it to WxSdk or AliPay depending on
 * payType. A successful payment, reported by the AliPay callback or by a sticky PayResultEvent,
 * reaches paySuccess, which queries the order; once its status is above 1, the dialog marks the
 * cached user as VIP and finishes. Below the products, a touch-blocked buyer list scrolls itself
 * one row every 1500 ms.
 */
package com.app.xijiexiangqin.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.databinding.ActivityPurchaseDialogBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.PayResultEvent
import com.app.xijiexiangqin.models.entity.VipBean
import com.app.xijiexiangqin.models.event.CloseChatActivityEvent
import com.app.xijiexiangqin.ui.adapter.PurchaseDialogInfoAdapter
import com.app.xijiexiangqin.ui.adapter.PurchaseListAdapter
import com.app.xijiexiangqin.ui.adapter.PurchasingBannerAdapter
import com.app.xijiexiangqin.utils.AliPay
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.utils.WxSdk
import com.app.xijiexiangqin.viewmodel.PurchaseViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.umeng.analytics.MobclickAgent
import com.youth.banner.indicator.RectangleIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * Every companion start overload builds this same path, so ARouter resolves them all to this
 * activity.
 */
@Route(path = "/app/purchase_dialog")
class PurchaseDialogActivity : BaseActivity<ActivityPurchaseDialogBinding>() {
    private val purchaseViewModel: PurchaseViewModel by viewModel()
    private val dataList: ArrayList<VipBean> = ArrayList()
    /**
     * payType also decides which order field is paid with (pay or pays), and selecting a product
     * whose isSubscribe is 1 forces it back to 1.
     */
    private var payType = 1 //0：微信支付  1：支付宝支付
    /**
     * Stays null until the first product list arrives or the user taps an item; the pay button
     * refuses to continue while it is null.
     */
    private var currentVipBean: VipBean? = null


    private val userInfoViewModel: UserInfoViewModel by viewModel()
    /**
     * Read from the intent (default 1); it chooses the intro and title text and is sent with
     * buyVip and with the analytics events.
     */
    private var payFor = 1
    /**
     * When true, closing the dialog also posts CloseChatActivityEvent.
     */
    private var isFromChat = false

    override fun initView(savedInstanceState: Bundle?) {
        payFor = intent.getIntExtra("payFor", 1)
        isFromChat = intent.getBooleanExtra("isFromChat", false)
        binding.layoutRoot.doOnPreDraw {
            // Lift the dialog by a third of the free vertical space
            val dialogHeight = it.measuredHeight

            // Example: a screen of 2400 px and a dialog of 900 px give unitSpace 500, so
            // translationY is -500 px. doOnPreDraw runs after layout, so measuredHeight is already
            // real.
            val unitSpace = (resources.displayMetrics.heightPixels - dialogHeight) / 3
            it.translationY = -unitSpace.toFloat()
        }
        // Values not listed fall to the same text as 1, 2, 3 and 4.
        binding.tvVipIntro.text = when (payFor) {
            1, 2, 3, 4, 11, 12, 13 ,18-> "开通会员，解锁会员"
            5, 7, 10 -> "开通会员，"
            6, 14, 15, 16 -> "开通会员，查看"
            8 -> "开通会员，不错过"
            9 ,17-> "开通会员，无需等待"
            else -> "开通会员，解锁会员"
        }

        // Only 1 is HTML with a coloured span; 4, 11, 12, 13, 18 and any unlisted value get an
        // empty title.
        binding.tvTitle.text = when (payFor) {
            1 -> Html.fromHtml("多看3张<font color='#030000'>相亲卡</font>")
            2 -> "查看照片"
            3 -> "不限次联系"
            5 -> "让更多心仪对象看见你"
            6 -> "谁看过我"
            7 -> "更多条件精准查找"
            8 -> "任何缘分"
            9 -> "快速沟通"
            10 -> "开启免打扰"
            14 -> "以往收藏的人"
            15 -> "以往看过的人"
            16 -> "对我有意向的人"
            17 -> "快速沟通"
            else -> ""
        }

        // Item tap: a subscription product shows its description and forces payType to 1 before
        // initPayType and initProtocol run, so the label and checkbox reflect the forced value.
        val adapter = PurchaseListAdapter(dataList, isDialog = true) {
            if (it.isSubscribe != 1) {
                binding.tvSubscribeDesc.visibility = View.INVISIBLE
            } else {
                binding.tvSubscribeDesc.visibility = View.VISIBLE
                payType = 1
            }

            binding.tvSubscribeDesc.text = it.subscription
            currentVipBean = it
            itemSelected()
            initPayType()
            initProtocol()
        }
        binding.rlvList.adapter = adapter

        binding.btnPayType.setOnClickListener {
            // Toggles between 0 and 1. initProtocol must rerun because the checkbox and renewal
            // link appear only for a subscription product paid with payType 1.
            payType = if (payType == 0) 1 else 0

            initPayType()
            initProtocol()
        }

        // Runs on every product response. Preselection happens only for a non-empty vipList, but
        // the list is replaced either way, so a null or empty vipList empties it while keeping the
        // previous currentVipBean.
        purchaseViewModel.vipProductLiveData.observe(this) {
            if (!it.vipList.isNullOrEmpty()) {
                // Example: isMain values [0, 1, 0] pick the second product; [0, 0] falls back to
                // the first.
                val recommendVip = it.vipList.find { it.isMain == 1 } ?: it.vipList[0]

                if (recommendVip.isSubscribe != 1) {
                    binding.tvSubscribeDesc.visibility = View.INVISIBLE
                } else {
                    payType = 1
                    binding.tvSubscribeDesc.visibility = View.VISIBLE
                }

                binding.tvSubscribeDesc.text = recommendVip.subscription


                currentVipBean = recommendVip
                initPayType()
                itemSelected()
                initProtocol()
            }

            dataList.clear()
            dataList.addAll(it.vipList ?: arrayListOf())
            currentVipBean?.let {
                adapter.setCurrentItem(it)
            }
            adapter.notifyDataSetChanged()


            // A null buyers list gives an empty adapter.
            val infos = (it.buyers?.toMutableList() ?: ArrayList())
            val infAdapter = PurchaseDialogInfoAdapter(infos)
            binding.rlvInfo.adapter = infAdapter

            // Returning true consumes every touch, so the user cannot drag the auto-scrolling
            // list.
            binding.rlvInfo.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }

            // The first scroll step comes after 1500 ms; startScroll then reschedules itself.
            binding.rlvInfo.postDelayed({
                startScroll()
            }, 1500)
        }

        purchaseViewModel.queryOrderData.observe(this) {
            // Only a status above 1 counts as paid; any other status leaves the dialog open.
            if (it.status > 1) {
                ToastUtil.show("支付成功")

                // The cached user is flagged as VIP at once, and then the stored and server copies
                // are refreshed.
                UserManager.getCurrentUser()?.account?.isMemberVip = 1
                getUserViewModel().updateUserInfo()
                userInfoViewModel.getUserInfo(false)

                finish()
            }
        }

        // The observers above are already registered, so they receive this response.
        purchaseViewModel.getVipProduct("pop_mp")

        // A null order is ignored. With payType 0, pay goes to WxSdk, whose result returns as a
        // PayResultEvent; with payType 1, pays goes to AliPay, whose callback calls paySuccess.
        purchaseViewModel.orderLiveData.observe(this) {
            if (it == null) return@observe

            if (payType == 0 && it.pay != null) {
                WxSdk.wxPay(it.pay!!)
            } else if (payType == 1 && it.pays != null) {
                AliPay.pay(this, it.pays!!) { _, _ ->
                    paySuccess()
                }
            }
        }

        //点击支付
        var lastClickTime = 0L
        // lastClickTime is a local captured by the lambda, so it persists across clicks; a click
        // within 500 ms of the last accepted one is dropped.
        binding.btnPay.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return@setOnClickListener
            }

            lastClickTime = System.currentTimeMillis()

            if (currentVipBean == null) {
                ToastUtil.show("请选择会员套餐")
                return@setOnClickListener
            }

            // The checkbox is required only in the one case where initProtocol shows it: a
            // subscription product paid with payType 1.
            if (!binding.cbProtocol.isChecked && (currentVipBean?.isSubscribe ?: 0) == 1 && payType == 1) {
                ToastUtil.show("请阅读并同意《会员协议》、《续费协议》")
                return@setOnClickListener
            }

            // The created order arrives through the orderLiveData observer above.
            purchaseViewModel.buyVip(currentVipBean!!.packageId!!, payType, payFor)

            val map = HashMap<String, Any>()
            map["payfor"] = payFor.toString()
            MobclickAgent.onEventObject(this, "vip_kthy", map)
        }

        binding.btnClose.setOnClickListener {
            if (isFromChat) {
                EventBus.getDefault().post(CloseChatActivityEvent())
            }
            finish()
        }

        // Draws the label for the default payType before any product has loaded.
        initPayType()
    }

    /**
     * Any payType other than 1 gets the WeChat label and icon.
     */
    private fun initPayType() {
        if (payType == 1) {
            binding.tvPayType.text = "支付宝"
            binding.tvPayType.helper.setIconNormalLeft(
                getDrawable(R.mipmap.ic_purchase_pay_type_alipay)
            )
        } else {
            binding.tvPayType.text = "微信支付"
            binding.tvPayType.helper.setIconNormalLeft(
                getDrawable(R.mipmap.ic_purchase_pay_type_wechat)
            )
        }
    }

    private fun initProtocol() {
        // INVISIBLE keeps the checkbox's layout space, so the text does not shift when it appears.
        binding.cbProtocol.visibility = View.INVISIBLE

        val text = if (currentVipBean?.isSubscribe == 1 && payType == 1) {
            binding.cbProtocol.visibility = View.VISIBLE
            "请阅读并同意《会员协议》、《续费协议》 "
        } else {
            "支付即表示已阅读并同意《会员协议》"
        }


        val builder = SpannableStringBuilder(text)
        val key = "《会员协议》"
        // The member-agreement key occurs in both texts, so its span is set without a check.
        var start = builder.indexOf(key)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.toActivity(
                    this@PurchaseDialogActivity,
                    "https://www.dating-app.example/agreement/member.html",
                    "会员协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overriding without calling super fixes the link colour and drops the default
                // underline.
                ds.color = Color.parseColor("#2C3645")
            }
        }, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val key2 = "《续费协议》"
        val start2 = builder.indexOf(key2)
        // The renewal key exists only in the subscription text; otherwise indexOf returns -1 and
        // no span is added.
        if (start2 > 0) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.toActivity(
                        this@PurchaseDialogActivity,
                        "https://www.dating-app.example/agreement/renewal.html",
                        "续费协议"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#2C3645")
                }
            }, start2, start2 + key2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        // ClickableSpan clicks need LinkMovementMethod; the transparent highlight hides the tap
        // flash.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.highlightColor = Color.TRANSPARENT
        binding.tvProtocol.text = builder
    }

    /**
     * Index of the buyer row now aligned at the top; only startScroll advances or resets it.
     */
    private var currentInfoPos = 0

    /**
     * Example with 3 buyers: rows 1 and 2 are smooth-scrolled, then 3 exceeds 2, so the list jumps
     * back to 0 instantly and the cycle repeats. With 0 buyers the limit is -1, so it always
     * resets to 0.
     */
    private fun startScroll() {
        currentInfoPos++

        if (currentInfoPos > (binding.rlvInfo.adapter?.itemCount
                ?: 0) - 1
        ) {
            currentInfoPos = 0
            binding.rlvInfo.scrollToPosition(currentInfoPos)
        } else {
            smoothScrollToPosition(currentInfoPos)
        }


        binding.rlvInfo.postDelayed({
            startScroll()
        }, 1500)

    }

    /**
     * SNAP_TO_START puts the target row at the top. The cast requires rlvInfo to use a
     * LinearLayoutManager.
     */
    private fun smoothScrollToPosition(position: Int) {
        val linearLayoutManager: LinearLayoutManager =
            binding.rlvInfo.layoutManager as LinearLayoutManager
        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        smoothScroller.targetPosition = position
        linearLayoutManager.startSmoothScroll(smoothScroller)
    }


    /**
     * Sticky delivery hands over a result posted before this subscriber registered. Removing the
     * event keeps it from reaching later subscribers, and only result 1 is treated as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPayResult(event: PayResultEvent) {
        EventBus.getDefault().removeStickyEvent(event)

        if (event.result == 1) {
            paySuccess()
        }
    }

    fun paySuccess() {
        // Without an order serial number the order status cannot be queried, so the user is only
        // told to check later; otherwise the result arrives through queryOrderData.
        val orderSn = purchaseViewModel.orderLiveData.value?.order?.orderSn
        if (orderSn == null) {
            ToastUtil.show("订单信息获取失败，请稍后查看充值结果")
            return
        }

        purchaseViewModel.queryOrder(purchaseViewModel.orderLiveData.value?.order?.orderSn!!)
    }


    private fun itemSelected() {
        // Example: a price of 30 reads "支付30元开通会员". The banner shows the product's rightsImages,
        // or an empty list when they are null.
        binding.btnPay.text = "支付" + currentVipBean?.price + "元开通会员"


        binding.banner.setIndicator(RectangleIndicator(this))
        binding.banner.setAdapter(PurchasingBannerAdapter(currentVipBean?.rightsImages ?: ArrayList()))
    }

    /**
     * All three overloads open the same route with no transition animation and log a "vip_tc"
     * event carrying payFor. They differ only in passing a requestCode or the isFromChat extra.
     */
    companion object {
        fun start(context: Context, payFor: Int) {
            ARouter.getInstance().build("/app/purchase_dialog")
                .withInt("payFor", payFor)
                .withTransition(0, 0)
                .navigation(context)

            val map = HashMap<String, Any>()
            map["payfor"] = payFor.toString()
            MobclickAgent.onEventObject(context, "vip_tc", map)
        }

        /**
         * This overload needs an Activity so that navigation with a requestCode returns its result
         * to the caller.
         */
        fun start(context: Activity, payFor: Int, requestCode: Int) {
            ARouter.getInstance().build("/app/purchase_dialog")
                .withInt("payFor", payFor)
                .withTransition(0, 0)
                .navigation(context, requestCode)

            val map = HashMap<String, Any>()
            map["payfor"] = payFor.toString()
            MobclickAgent.onEventObject(context, "vip_tc", map)
        }

        fun start(context: Context, payFor: Int, isFromChat: Boolean) {
            ARouter.getInstance().build("/app/purchase_dialog")
                .withInt("payFor", payFor)
                .withBoolean("isFromChat", isFromChat)
                .withTransition(0, 0)
                .navigation(context)

            val map = HashMap<String, Any>()
            map["payfor"] = payFor.toString()
            MobclickAgent.onEventObject(context, "vip_tc", map)
        }
    }
}
