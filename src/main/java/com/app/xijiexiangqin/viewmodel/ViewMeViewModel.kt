/*
 * Loads one page of visit history into viewMeLiveData, passing a fixed first argument of 1.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.VisitDataBean

class ViewMeViewModel(view: IView) : BaseViewModel(view) {
    val viewMeLiveData = MutableLiveData<VisitDataBean>()

    fun getViewMeData(page: Int, pageSize: Int) = launch({ apiService.getVisitHistory(1, page, pageSize) }, viewMeLiveData)
}
