/*
 * Wraps the love-card requests of apiService for a screen behind IView. Nearly every method hands
 * a request lambda to the inherited launch, together with either a LiveData to fill or success and
 * failure callbacks, and sometimes a loading flag. The detail lookups without callbacks publish
 * into loveCardLiveData, which setChatRelationStatus later edits in place, so that edit only takes
 * effect once a detail has arrived.
 */
package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.models.entity.HomeBean
import com.app.xijiexiangqin.models.entity.LoveCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoveCardViewModel(view: IView) : BaseViewModel(view) {
    /**
     * Both callback-free detail lookups, by id and by UG number, write here, so whichever answers
     * last decides what observers see.
     */
    val loveCardLiveData = MutableLiveData<LoveCard?>()

    /**
     *  设置爱情卡信息
     */
    fun setLoveCardData(key: String?, value: Any?, step: Int?, onSuccess: () -> Unit, onFailed: ((Int?, String?, Any?) -> Unit)? = null) {
        // Builds a one-field update. For example, key "height" with value 175 gives {"height":
        // "175"}. A null key sends an empty map with only the step, and a null value under a key
        // is sent as the text "null".
        val info = LinkedHashMap<String, String>()
        key?.run { info[this] = value.toString() }
        launch(
                { apiService.setGuideStep(info, step) },
                onSuccess = { onSuccess() },
                onFailed = onFailed
        )
    }

    /**
     *  设置爱情卡信息(加载框)
     */
    fun setLoveCardData(key: String?, value: Any?, step: Int?, showLoading: Boolean = false, onSuccess: () -> Unit) {
        val info = LinkedHashMap<String, String>()
        // The map is built the same way as in the overload above, but showLoading is passed to
        // launch positionally and no failure callback is given.
        key?.run { info[this] = value.toString() }
        launch(
                { apiService.setGuideStep(info, step) },
                { onSuccess() },
                showLoading
        )
    }

    /**
     *  设置爱情卡信息
     */
    fun setLoveCardData(info: Map<String, String>, step: Int?, onSuccess: () -> Unit) {
        launch(
                { apiService.setGuideStep(info, step) },
                onSuccess = { onSuccess() }
        )
    }

    /**
     *  获取爱情卡详情
     */
    fun getLoveCardDetail(id: Int, type: Int = 0, isBrowse: Int = 1) {
        // Looks up the card by id with null in the UG-number slot, so the result goes to
        // loveCardLiveData rather than to a callback.
        launch(
                { apiService.getLoveCardDetails(id, null, type, isBrowse) },
                loveCardLiveData
        )
    }

    /**
     *  获取爱情卡详情(加载框)
     */
    fun getLoveCardDetail(id: Int, type: Int = 0, isBrowse: Int = 1, showLoading: Boolean = true, onSuccess: (LoveCard?) -> Unit) {
        // Sends the same request as above, but hands the card to onSuccess and shows loading by
        // default.
        launch(
                { apiService.getLoveCardDetails(id, null, type, isBrowse) },
                onSuccess,
                showLoading
        )
    }

    /**
     *  通过 UG编号 获取爱情卡详情
     */
    fun getLoveCardDetail(ugNo: String, type: Int = 0) {
        // Looks up the card by UG number with a null id, and isBrowse is not passed.
        launch(
                { apiService.getLoveCardDetails(null, ugNo, type) },
                loveCardLiveData
        )
    }

    /**
     *  获取微信或电话是否许可
     */
    fun getWechatOrPhone(ugNo: String, type: Int, onSuccessCallback: (ChatRespBean?) -> Unit, onFailed: (Int?, String?, ChatRespBean?) -> Unit) {
        // The code, message and body all reach the caller, so it can act on any data the failed
        // response carries.
        launch(
                { apiService.getWechatOrPhone(ugNo, type) },
                onSuccess = onSuccessCallback,
                onFailed = { code, msg, data -> onFailed(code, msg, data) }
        )
    }

    /**
     *  收藏爱情卡
     */
    fun collectCard(id: Int, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // The failure details are discarded, so the caller only learns that collecting failed.
        launch(
                { apiService.collectCard(id) },
                onSuccess = { onSuccess() },
                onFailed = { _, _, _ -> onFailed() },
                showLoading = false
        )
    }

    /**
     *  审核图片
     */
    fun auditImage(id: Int? = null, value: String, onSuccess: (AuditBean?) -> Unit, onFailed: () -> Unit) {
        // The third argument names the audited field: images use "other_images", and auditIntro
        // uses "intro".
        launch(
                { apiService.auditInfo(id, value, "other_images") },
                onSuccess = { onSuccess(it) },
                onFailed = { _, _, _ -> onFailed() }
        )
    }

    /**
     *  文本审核
     */
    fun auditIntro(id: Int? = null, value: String, onSuccess: (AuditBean?) -> Unit, onFailed: (Int?, String?) -> Unit) {
        launch(
                { apiService.auditInfo(id, value, "intro") },
                onSuccess = { onSuccess(it) },
                onFailed = { code, msg, _ -> onFailed(code, msg) }
        )
    }

    /**
     *  屏蔽人
     */
    fun blockUser(id: Int, onSuccess: () -> Unit) {
        launch(
                { apiService.blockUser(id, 1) },
                onSuccess = { onSuccess() }
        )
    }

    /**
     *  获取推荐数据
     */
    fun getRecommendList(onSuccess: (HomeBean?) -> Unit) {
        launch(
                { apiService.getRecommendCradList() },
                onSuccess,
                showLoading = false
        )
    }

    /**
     *  看爱情卡
     */
    fun lookCard(id: Int) {
        // Nothing runs on success and no loading indicator is shown.
        launch(
                { apiService.lookCard(id) },
                {},
                false
        )
    }

    /**
     *  优势输出
     */
    fun advantagesOutput(features: String, dateFeatures: String, demands: String, callback: (Int?, String?, Int?) -> Unit) {
        // This goes straight to Dispatchers.IO in the view's lifecycle scope rather than through
        // launch. The result is dropped, and callback is never called.
        view.life.launch(Dispatchers.IO) {
            apiService.advantagesOutput(features, dateFeatures, demands)
        }
    }

    /**
     *  设置聊天状态
     */
    fun setChatRelationStatus(status: Int) {
        (loveCardLiveData.value?.chatRelation)?.run {
            // Changes the relation object inside the current card in place. When no card or
            // relation is loaded, this step is skipped.
            chatStatus = status
        }
        // Reposting the same instance makes observers re-read the changed status. The value is
        // posted even when it is null.
        loveCardLiveData.postValue(loveCardLiveData.value)
    }

    /**
     *  意向举报
     */
    fun intentReport(type: Int, otherLoveCardId: Int) {
        // An id of 0 is treated as having no card to report, so no request is made.
        if(otherLoveCardId==0)return
        launch(
            { apiService.intentReport(type, otherLoveCardId) },
            {},
            false
        )
    }
}
