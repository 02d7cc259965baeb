/*
 * Exposes chat calls to the UI. Each method hands BaseViewModel.launch a request on
 * RetrofitUtil.apiService together with callbacks, and cuts the response down to what the caller
 * needs.
 */
package com.app.xijiexiangqin.viewmodel

import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.utils.LogUtil

class ChatViewModel(view: IView) : BaseViewModel(view) {
    fun sendTextMsg(
        msg: String,
        toUserId: Int,
        payload: String,
        onSuccess: (masterPreSendTimes: Int) -> Unit,
        onFailed: (code: Int, msg: String) -> Unit
    ) {
        // The API takes toUserId before msg. A null response yields a send count of 0, and the
        // third failure argument is dropped.
        launch({ RetrofitUtil.apiService.sendTextMsg(toUserId, msg, payload) }, { resp ->
            // 打印发送的消息
            LogUtil.e("msg = $msg")
            onSuccess(resp?.masterPreSendTimes ?: 0)
        }, { code, errMsg, _ -> onFailed(code, errMsg) }, showErrorView = false)
    }

    fun sendInteractiveMsg(
        msg: String,
        toUserId: Int,
        interactiveType: Int,
        payload: String,
        onSuccess: (resp: ChatRespBean?) -> Unit,
        onFailed: (code: Int, msg: String, resp: ChatRespBean?) -> Unit
    ) {
        // Unlike the other calls, no showErrorView is passed here. Failures pass the response body
        // on to the caller.
        launch(
            { RetrofitUtil.apiService.sendInteractiveMsg(interactiveType, toUserId, msg, payload) },
            onSuccess,
            { code, errMsg, resp ->
                onFailed(code, errMsg, resp)
            }
        )
    }

    fun chatReport(
        content: String,
        type: String,
        userId: Int,
        onSuccess: () -> Unit
    ) {
        // Only a success callback is given, so the caller hears nothing when the call fails.
        launch({ RetrofitUtil.apiService.chatReports(content, type, userId) }, { onSuccess() },
            showErrorView = false)
    }

    fun operateTips(
        msgKey: String? = null,
        status: Int,
        uId: String? = null,
        onSuccess: (resp: ChatRespBean?) -> Unit
    ) {
        // A null uId is sent as an empty string, while msgKey is passed through as null.
        launch({ RetrofitUtil.apiService.chatOperateTips(uId ?: "", status, msgKey) }, { onSuccess(it) },
            showErrorView = false)
    }

    fun getMsgStatus(
        userId:Int,
        onSuccess: (status:Int) -> Unit
    ){
        launch({RetrofitUtil.apiService.getMsgStatus(userId)},{
            // -1 stands for a missing response or msgStatus.
            onSuccess(it?.msgStatus ?: -1)
        }, showErrorView = false)
    }
}
