/*
 * Base view model: launch runs a request on the main dispatcher in viewModelScope, turns thrown
 * exceptions into code -1 replies, and routes code 200 to onSuccess and anything else to onFailed
 * and, when showErrorView is set, to the view's onRequestFailed. The factory builds view models
 * through a constructor taking an IView.
 */
package com.app.xijiexiangqin.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.app.xijiexiangqin.api.Api
import com.app.xijiexiangqin.api.RetrofitUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel(val view: IView) : ViewModel() {
    val apiService: Api get() = RetrofitUtil.apiService

    /**
     * Overload that stores the payload into liveData on success.
     */
    fun <T> launch(block: suspend () -> BaseResponse<T?>, liveData: MutableLiveData<T>, showLoading: Boolean = true, showErrorView: Boolean = true) =
        launch(block, { liveData.value = it }, null, showLoading, showErrorView)

    fun <T> launch(block: suspend () -> BaseResponse<T>, onSuccess: (T?) -> Unit, showLoading: Boolean = true, showErrorView: Boolean = true) =
        launch(block, onSuccess, null, showLoading, showErrorView)

    /** showLoading is accepted for the callers; there is no loading dialog. */
    fun <T> launch(
        block: suspend () -> BaseResponse<T>, onSuccess: (T?) -> Unit, onFailed: ((Int, String, T?) -> Unit)?,
        showLoading: Boolean = true, showErrorView: Boolean = true
    ) = viewModelScope.launch(Dispatchers.Main) {
        val resp = try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cleared view model stops quietly instead of reporting
            // an error.
            throw e
        } catch (e: Exception) {
            // E.g. an exception with message "timeout" becomes code -1 with msg "timeout"; a null
            // message gets the fixed text.
            BaseResponse(-1, e.message ?: "网络异常", null)
        }
        if (resp.code == BaseResponse.ResponseCode.SUCCESS.code) onSuccess(resp.data)
        else {
            onFailed?.invoke(resp.code, resp.msg ?: "", resp.data)
            if (showErrorView) view.onRequestFailed(resp.code, resp.msg)
        }
    }

    class BaseViewModelFactory(private val view: IView) : ViewModelProvider.Factory {
        /**
         * The class needs a public constructor taking only an IView, or getConstructor throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getConstructor(IView::class.java).newInstance(view)
    }
}
