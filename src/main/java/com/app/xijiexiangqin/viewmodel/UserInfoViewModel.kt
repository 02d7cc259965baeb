/*
 * Wraps account, card, do-not-disturb, report and visit-list requests in calls that each hand a
 * request lambda to the inherited launch. Results go one of three ways: into a private
 * MutableLiveData that screens read through the matching getter, into a callback the caller
 * supplies, or, for the account-info calls, into the view's shared user view model. Paged fetches
 * take page and pageSize from the caller, so paging state lives outside this class.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData

import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.Audit
import com.app.xijiexiangqin.models.entity.DotBean
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.NotDisturbTimeBean
import com.app.xijiexiangqin.models.entity.UpdateBean
import com.app.xijiexiangqin.models.entity.VerifyInfo
import com.app.xijiexiangqin.models.entity.VisitDataBean

/**
 * The IView passed in is also the route to getUserViewModel, which the account-info calls update.
 */
class UserInfoViewModel(view: IView) : BaseViewModel(view) {

    /**
     * Filled by getNotDisturbTime; its getter returns this mutable instance itself, so observers
     * could also post to it.
     */
    private val notDisturbTimeLiveData = MutableLiveData<List<NotDisturbTimeBean>>()
    /**
     * Receives the result of update(version) and is read through getUpdateData.
     */
    private val updateData = MutableLiveData<UpdateBean>()

    //收藏
    private val collectLiveData = MutableLiveData<List<LoveCard>>()

    //看过我
    private val meViewedLiveData = MutableLiveData<VisitDataBean>()

    //与我联系
    private val contactedLiveData = MutableLiveData<List<LoveCard>>()

    fun getUserInfo(showLoading: Boolean) =
        launch({ RetrofitUtil.getApiService().getAccountInfo() }, {
            // The !! asserts the response body is non-null, so a null body throws instead of
            // reaching the shared user view model.
            view.getUserViewModel().updateUserInfo(it!!)
        }, showLoading = showLoading)

    fun getUserInfoCallBack(showLoading: Boolean, onSuccess: () -> Unit) =
        launch({ RetrofitUtil.getApiService().getAccountInfo() }, {
            view.getUserViewModel().updateUserInfo(it!!)
            // Runs only after the shared user view model is updated, so the callback can read the
            // refreshed account.
            onSuccess()
        }, showLoading = showLoading)


    fun updateUserInfo(
        key: String,
        value: Any,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {

        // Sends a single field with its value stringified, so updateUserInfo("k", 25, …) posts the
        // map {k: "25"}.
        val data = mapOf(key to value.toString())
        launch(
            { RetrofitUtil.getApiService().updateAccountInfo(data) },
            { onSuccess() },
            { code, msg, _ -> onFailed(code, msg) },
            true
        )

    }


    fun updateUserInfos(
        data: Map<String, String>,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Batch form of updateUserInfo for several already-stringified fields in one request, with
        // the same trailing true flag.
        launch(
            { RetrofitUtil.getApiService().updateAccountInfo(data) },
            { onSuccess() },
            { code, msg, _ -> onFailed(code, msg) },
            true
        )
    }

    fun getNotDisturbTimeLiveData() = notDisturbTimeLiveData

    fun getNotDisturbTime() =
        launch({ RetrofitUtil.getApiService().getNotDisturbTimeList() }, notDisturbTimeLiveData)


    fun notDisturbTimeOperate(
        id: Int? = null,
        beginType: Int? = null,
        endType: Int? = null,
        startTime: String? = null,
        endTime: String? = null,
        isDel: Int = 0,
        onSuccess: (NotDisturbTimeBean) -> Unit
    ) = launch(
        {
            // Each argument is forwarded as given, so unset parameters reach the API call as null
            // and isDel is 0 unless set. The returned bean is null-asserted before onSuccess.
            RetrofitUtil.getApiService().notDisturbTimeOperate(
                id,
                beginType,
                endType,
                startTime,
                endTime,
                isDel
            )
        }, { onSuccess(it!!) }
    )

    /**
     * The failure lambda keeps only code and message and drops the third value launch supplies;
     * the other callback-style calls do the same.
     */
    fun refreshCard(onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) = launch(
        { RetrofitUtil.getApiService().refreshCard() },
        { onSuccess() },
        { code, msg, _ -> onFailed(code, msg) }
    )

    fun blockUser(id: Int, onSuccess: () -> Unit) =
        launch({ RetrofitUtil.getApiService().blockUser(id, 1) }, { onSuccess() })

    fun getUpdateData() = updateData
    fun update(version: String) =
        launch({ RetrofitUtil.getApiService().update(currentVersion = version) }, updateData, showLoading = false)


    fun unlockCard(
        id: Int,
        onSuccess: (LoveCard) -> Unit,
        onFailed: (Int, String) -> Unit
    ) = launch(
        { RetrofitUtil.getApiService().unLockCard(id) },
        { onSuccess(it!!) },
        { code, msg, _ -> onFailed(code, msg) }
    )

    fun report(
        types: List<Int>,
        cardId: Int,
        content: String?,
        images: List<String>?,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Indexed form fields: types[0], types[1], ... and images[0], images[1], ...
        val data = mutableMapOf<String, String>()
        // For types [2, 5], cardId 7, no content and images ["a.jpg"], data becomes types[0]=2,
        // types[1]=5, other_love_card_id=7, images[0]=a.jpg.
        types.forEachIndexed { index, type ->
            data["types[$index]"] = type.toString()
        }
        data["other_love_card_id"] = cardId.toString()
        // A null content adds no key, and a null images list adds no image fields.
        content?.let { data["content"] = it }
        images?.forEachIndexed { index, image -> data["images[$index]"] = image }
        launch(
            { RetrofitUtil.getApiService().report(data) },
            { onSuccess() },
            { code, msg, _ -> onFailed(code, msg) }
        )
    }


    fun getCollectLiveData() = collectLiveData

    /**
     * isFirst only sets showLoading; it does not reset or track the page.
     */
    fun getCollectList(page: Int, pageSize: Int, isFirst: Boolean = false) =
        launch(
            { RetrofitUtil.getApiService().getCollectList(page, pageSize) }, collectLiveData,
            showLoading = isFirst
        )


    fun cancel(onSuccess: () -> Unit) =
        launch({ RetrofitUtil.getApiService().cancelApply() }, { onSuccess() })

    //看过我的
    fun getMeViewedLiveData() = meViewedLiveData

    fun getViewMeData(page: Int, pageSize: Int, isFirst: Boolean = false) = launch(
        { RetrofitUtil.getApiService().getVisitHistory(1, page, pageSize) }, meViewedLiveData,
        showLoading = isFirst

    )

    fun getContactedLiveData() = contactedLiveData

    /**
     * Unlike the other paged fetches, it passes no showLoading, so launch's own default applies.
     */
    fun getContactedData(page: Int, pageSize: Int) =
        launch(
            { RetrofitUtil.getApiService().getContactedList(1, page, pageSize) }, contactedLiveData
        )

    fun verify(
        cardNum: String,
        name: String,
        onSuccess: (VerifyInfo) -> Unit
    ) = launch({ RetrofitUtil.getApiService().verify(cardNum, name) }, { onSuccess(it!!) })

    /**
     * Passes false in the position where setImageHeader passes true, and null-asserts the list
     * before onSuccess.
     */
    fun getAuditList(onSuccess: (List<Audit>) -> Unit) =
        launch({ RetrofitUtil.getApiService().auditList() }, { onSuccess(it!!) }, false)

    fun getDot(onSuccess: (DotBean) -> Unit) =
        launch({ RetrofitUtil.getApiService().getDot() }, { onSuccess(it!!) }, false)

    //用户设置头像
    fun setImageHeader(id: Int, onSuccess: () -> Unit) = launch(
        { RetrofitUtil.getApiService().setImageHeader(id) },
        { onSuccess() },
        true
    )

    /**
     * The empty success lambda means the response is ignored and callers get no signal when it
     * finishes.
     */
    fun imgPop(id: Int) = launch({ RetrofitUtil.getApiService().imgPop(id) }, {}, false)


}
