/*
 * Holds the regular home cards and the VIP cards as two LiveData lists, both filled by
 * HomeViewModel.getHomeList.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.xijiexiangqin.models.entity.LoveCard

/** Today's home cards, shared app-wide (MyApplication.getHomeDataViewModel()). */
class HomeDataViewModel : ViewModel() {
    val homeListDataLiveData = MutableLiveData<List<LoveCard>>()
    val homeListVipDataLiveData = MutableLiveData<List<LoveCard>>()
}
