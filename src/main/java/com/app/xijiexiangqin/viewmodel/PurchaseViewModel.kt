/*
 * Wraps the purchase endpoints: product and package lists, placing VIP or coin orders, and
 * querying an order. Each call publishes its result to its own LiveData.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.CoinPackageBean
import com.app.xijiexiangqin.models.entity.Order
import com.app.xijiexiangqin.models.entity.PayBean
import com.app.xijiexiangqin.models.entity.PurchaseBean

class PurchaseViewModel(view: IView) : BaseViewModel(view) {
    val vipProductLiveData = MutableLiveData<PurchaseBean>()
    /**
     * buyVip and buyCoin both publish here, so observers see whichever order answered last and
     * cannot tell the two kinds apart by this LiveData alone.
     */
    val orderLiveData = MutableLiveData<PayBean?>()
    val queryOrderData = MutableLiveData<Order>()
    val coinPackagesLiveData = MutableLiveData<List<CoinPackageBean>>()

    fun getVipProduct(platform: String) = launch({ apiService.getVipProduct(platform) }, vipProductLiveData)

    fun buyVip(packageId: Int, payType: Int, payFor: Int) =
        launch({ apiService.buyVip(packageId, payType, payfor = payFor) }, orderLiveData)

    fun getCoinPackages() = launch({ apiService.getCoinPackages() }, coinPackagesLiveData)

    fun buyCoin(packageId: Int, payType: Int, payFor: Int) =
        launch({ apiService.buyCoin(packageId, payType, payfor = payFor) }, orderLiveData)

    fun queryOrder(orderSn: String) = launch({ apiService.queryOrder(orderSn) }, queryOrderData)
}
