/*
 * Runs the payment loop through PurchaseViewModel's LiveData. getCoinPackages fills the list, and
 * buyCoin answers on orderLiveData, whose WeChat or Alipay parameters start the payment.
 * queryOrder then answers on queryOrderData, which ends in a user refresh and finish. The chosen
 * package and pay type are initView locals captured by the listeners, not fields.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityPayPageBinding
import com.app.xijiexiangqin.models.entity.CoinPackageBean
import com.app.xijiexiangqin.models.entity.PayResultEvent
import com.app.xijiexiangqin.utils.AliPay
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.utils.WxSdk
import com.app.xijiexiangqin.viewmodel.PurchaseViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The coin (糖果) page (CandyBuyDialogActivity is the same page as a dialog), through PurchaseViewModel like
 * PurchaseActivity: coin packages from the server, the first chosen until a row is tapped; the pay button buys the
 * chosen one (buyCoin with payFor). The pay answer (Alipay's callback or WeChat's PayResultEvent) is checked by
 * querying the order; only a status above 1 counts as paid.
 */
@Route(path = RoutePath.CandyBuy)
open class CandyBuyActivity : BaseActivity<ActivityPayPageBinding>() {
    private val purchaseViewModel: PurchaseViewModel by viewModel()
    private val userInfoViewModel: UserInfoViewModel by viewModel()

    /**
     * Returns 0 on this page; the dialog subclass returns its payFor extra, which buyCoin receives
     * as is.
     */
    protected open fun payFor() = 0

    override fun initView(savedInstanceState: Bundle?) {
        val list = mutableListOf<CoinPackageBean>()
        var selected: CoinPackageBean? = null
        var payType = 1 //0：微信支付  1：支付宝支付
        val adapter = object : BaseQuickAdapter<CoinPackageBean, BaseViewHolder>(android.R.layout.simple_list_item_1, list) {
            override fun convert(holder: BaseViewHolder, item: CoinPackageBean) {
                holder.setText(android.R.id.text1, "${item.name}  ¥${item.price}")
            }
        }
        // Redraws both buttons from the captured selected and payType, so run it after changing
        // either; for example, a package priced 30 reads 支付30元.
        val show = {
            binding.btnPayType.text = if (payType == 1) "支付宝" else "微信支付"
            binding.btnPay.text = "支付${selected?.price ?: ""}元"
        }
        binding.tvTitle.text = "糖果充值"
        binding.rlvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selected = list[position]; show() }
        binding.btnPayType.setOnClickListener { payType = if (payType == 0) 1 else 0; show() }
        binding.btnPay.setOnClickListener {
            val pkg = selected
            if (pkg == null) {
                ToastUtil.show("请选择充值套餐")
                return@setOnClickListener
            }
            purchaseViewModel.buyCoin(pkg.id!!, payType, payFor())
        }
        // payType is read when the answer arrives; if the parameters for that type are missing, no
        // payment starts.
        purchaseViewModel.orderLiveData.observe(this) { pay ->
            if (pay == null) return@observe
            if (payType == 0 && pay.pay != null) {
                // WeChat's outcome comes back as a sticky PayResultEvent to onPayResult, not
                // through a callback here.
                WxSdk.wxPay(pay.pay!!)
            } else if (payType == 1 && pay.pays != null) {
                // Both callback arguments are ignored: the order is queried whatever the outcome,
                // and the server's status decides.
                AliPay.pay(this@CandyBuyActivity, pay.pays!!) { _, _ -> queryOrder() }
            }
        }
        purchaseViewModel.queryOrderData.observe(this) {
            // Statuses 0 and 1 do nothing, so the page stays open.
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                // Reloads user info and finishes only in its callback, once that call has
                // answered.
                userInfoViewModel.getUserInfoCallBack(false) { finish() }
            }
        }
        // Appends to the list and resets the selection to the first package on each delivery.
        purchaseViewModel.coinPackagesLiveData.observe(this) {
            list.addAll(it)
            selected = list.firstOrNull()
            show()
            adapter.notifyDataSetChanged()
        }
        show()
        purchaseViewModel.getCoinPackages()
    }

    /**
     * Queries the order now held in orderLiveData, so it has an order number only after buyCoin
     * has answered.
     */
    private fun queryOrder() = purchaseViewModel.queryOrder(purchaseViewModel.orderLiveData.value?.order?.orderSn ?: "")

    /**
     * Sticky delivery hands over the last PayResultEvent posted before registering; removing it
     * stops it from reaching later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPayResult(event: PayResultEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        if (event.result == 1) queryOrder()
    }

    companion object {
        fun toActivity(context: Context) {
            ARouter.getInstance().build(RoutePath.CandyBuy).navigation(context)
        }
    }
}
