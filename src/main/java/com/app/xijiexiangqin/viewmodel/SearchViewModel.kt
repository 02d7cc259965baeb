/*
 * Saves and loads the exact-search settings and pages through search results. getSearchInfo and
 * getSearchResult fill their LiveData through the inherited launch, while setSearchInfo reports
 * back by callback.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.ExactSearchInfoBean
import com.app.xijiexiangqin.models.entity.SearchResultBean

class SearchViewModel(view: IView) : BaseViewModel(view) {
    val searchInfoLiveData = MutableLiveData<ExactSearchInfoBean?>()
    val searchResultLiveData = MutableLiveData<SearchResultBean?>()

    /**
     *  设置搜索信息
     */
    fun setSearchInfo(map: Map<String, String>, onSuccess: () -> Unit) {
        // Only success is reported, since no failure callback is passed.
        launch(
                { apiService.setSearchInfo(map) },
                onSuccess = { onSuccess() }
        )
    }

    /**
     *  获取搜索信息
     */
    fun getSearchInfo() {
        launch(
                { apiService.getExactSearch() },
                searchInfoLiveData
        )
    }

    /**
     *  获取搜索结果
     */
    fun getSearchResult(page: Int, pageSize: Int, isFirst: Boolean = false) {
        // Loading is shown only when isFirst is true, so later pages load without an indicator.
        launch(
                { apiService.getSearchResult(page, pageSize) },
                searchResultLiveData,
                showLoading = isFirst
        )
    }
}
