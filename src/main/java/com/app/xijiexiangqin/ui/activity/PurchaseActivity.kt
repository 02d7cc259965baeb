/*
 * Lets the user pick a VIP package and a payment method, then pay for it. Products come from
 * getVipProduct. The pay button asks buyVip for an order, and the order observer passes that order
 * to WeChat Pay or Alipay according to payType. The Alipay callback or a sticky PayResultEvent
 * leads to paySuccess, which queries the order; only a paid status marks the local user as VIP,
 * refreshes user info and closes the page. showSelected redraws the pay type, the checkbox and the
 * price after every change to payType or the package.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityPayPageBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.PayResultEvent
import com.app.xijiexiangqin.models.entity.VipBean
import com.app.xijiexiangqin.ui.adapter.PurchaseListAdapter
import com.app.xijiexiangqin.utils.AliPay
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.utils.WxSdk
import com.app.xijiexiangqin.viewmodel.PurchaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The VIP page: the same products, checks and pay flow as PurchaseDialogActivity, as a page. */
@Route(path = RoutePath.Purchase)
class PurchaseActivity : BaseActivity<ActivityPayPageBinding>() {
    private val purchaseViewModel: PurchaseViewModel by viewModel()
    private val dataList = ArrayList<VipBean>()
    private var currentVipBean: VipBean? = null
    private var payType = 1 //0：微信支付  1：支付宝支付
    /**
     * Passed unchanged to buyVip; it stays 1 when the route sets no "payFor" extra.
     */
    private var payFor = 1

    override fun initView(savedInstanceState: Bundle?) {
        payFor = intent.getIntExtra("payFor", 1)
        binding.tvTitle.text = "开通会员"
        val adapter = PurchaseListAdapter(dataList) { select(it) }
        binding.rlvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rlvList.adapter = adapter
        purchaseViewModel.vipProductLiveData.observe(this) {
            dataList.clear()
            // A null vipList gives an empty list, so select receives null and the pay button then
            // asks the user to choose a package.
            dataList.addAll(it.vipList ?: listOf())
            // Prefers the package marked isMain, like the dialog.
            select(dataList.find { vip -> vip.isMain == 1 } ?: dataList.firstOrNull())
            // Marks the chosen package in the adapter; this is skipped when the list is empty.
            currentVipBean?.let { vip -> adapter.setCurrentItem(vip) }
            adapter.notifyDataSetChanged()
        }
        purchaseViewModel.orderLiveData.observe(this) {
            // A null order does nothing, and an order whose field for the current payType is null
            // is also ignored.
            if (it == null) return@observe
            if (payType == 0 && it.pay != null) {
                WxSdk.wxPay(it.pay!!)
            } else if (payType == 1 && it.pays != null) {
                AliPay.pay(this, it.pays!!) { _, _ -> paySuccess() }
            }
        }
        purchaseViewModel.queryOrderData.observe(this) {
            // Only a status above 1 counts as paid.
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                UserManager.getCurrentUser()?.account?.isMemberVip = 1
                userViewModel.updateUserInfo()
                finish()
            }
        }
        binding.btnPayType.setOnClickListener {
            payType = if (payType == 0) 1 else 0
            showSelected()
        }
        binding.btnPay.setOnClickListener {
            val vip = currentVipBean
            if (vip == null) {
                ToastUtil.show("请选择会员套餐")
            } else if (!binding.cbProtocol.isChecked && vip.isSubscribe == 1 && payType == 1) {
                ToastUtil.show("请阅读并同意《会员协议》、《续费协议》")
            } else {
                purchaseViewModel.buyVip(vip.packageId!!, payType, payFor)
            }
        }
        // Draws the first state before any product arrives: Alipay, no agreement checkbox and an
        // empty price.
        showSelected()
        purchaseViewModel.getVipProduct("pop_mp")
    }

    /** A subscription package forces Alipay, and only then needs the agreement checkbox. */
    private fun select(vip: VipBean?) {
        currentVipBean = vip
        if (vip?.isSubscribe == 1) payType = 1
        showSelected()
    }

    private fun showSelected() {
        binding.btnPayType.text = if (payType == 1) "支付宝" else "微信支付"
        binding.cbProtocol.visibility = if (currentVipBean?.isSubscribe == 1 && payType == 1) View.VISIBLE else View.GONE
        binding.btnPay.text = "支付${currentVipBean?.price ?: ""}元开通会员"
    }

    private fun paySuccess() {
        // Reads the last order held by the view model, so it depends on buyVip having delivered an
        // order first.
        val orderSn = purchaseViewModel.orderLiveData.value?.order?.orderSn
        if (orderSn == null) ToastUtil.show("订单信息获取失败，请稍后查看充值结果") else purchaseViewModel.queryOrder(orderSn)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPayResult(event: PayResultEvent) {
        // Removes the sticky event so that a later subscriber does not handle the same result
        // again.
        EventBus.getDefault().removeStickyEvent(event)
        if (event.result == 1) paySuccess()
    }

    companion object {
        fun toActivity(context: Context, payFor: Int) {
            // Opens this page through the router with the "payFor" value that initView reads.
            ARouter.getInstance().build(RoutePath.Purchase).withInt("payFor", payFor).navigation(context)
        }
    }
}
