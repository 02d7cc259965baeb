/*
 * Runs the home request through launch and writes the result into the application's shared
 * HomeDataViewModel.
 */
package com.app.xijiexiangqin.viewmodel

import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView

class HomeViewModel(view: IView) : BaseViewModel(view) {
    /** Loads today's cards into the shared HomeDataViewModel. */
    fun getHomeList() = launch({ apiService.getHomeData() }, {
        val data = (MyApplication.application as MyApplication).getHomeDataViewModel()
        // The VIP list is set first, so observers of the main list already see it; a null answer
        // gives two empty lists.
        data.homeListVipDataLiveData.value = it?.vipList ?: listOf()
        data.homeListDataLiveData.value = it?.list ?: listOf()
    })
}
