/*
 * Loads one page of the interested list into a LiveData and shows the loading indicator only when
 * isFirst is true.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.InterestedBean

class InterestedViewModel(view: IView) : BaseViewModel(view) {
    val loveCardListLiveData = MutableLiveData<InterestedBean>()

    fun getInterestedList(page: Int, pageSize: Int, isFirst: Boolean) =
        launch({ apiService.getInterestedList(page, pageSize) }, loveCardListLiveData, showLoading = isFirst)
}
