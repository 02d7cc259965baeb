/*
 * Declares the app's HTTP endpoints as a Retrofit service, each a suspend function that performs
 * one request and returns the decoded reply. Most calls return BaseResponse wrapping an entity, a
 * list or Any? when only the status matters. GET calls carry their inputs as query parameters. The
 * form-encoded POSTs send named fields or a whole map of fields. Image uploads take a prebuilt
 * MultipartBody as the raw body. advantagesOutput instead returns the raw Response<ResponseBody>
 * and is marked @Streaming, so the body is not buffered and the caller reads the stream itself and
 * must close it. Every request passes through CommonInterceptor, which adds the token, device data
 * and signature.
 */
package com.app.xijiexiangqin.api

import com.app.xijiexiangqin.base.BaseResponse
import com.app.xijiexiangqin.models.entity.Account
import com.app.xijiexiangqin.models.entity.AnnouncementBean
import com.app.xijiexiangqin.models.entity.Audit
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.BlockBean
import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.models.entity.CoinHistoryBean
import com.app.xijiexiangqin.models.entity.CoinPackageBean
import com.app.xijiexiangqin.models.entity.ConfigBean
import com.app.xijiexiangqin.models.entity.DotBean
import com.app.xijiexiangqin.models.entity.ExactSearchInfoBean
import com.app.xijiexiangqin.models.entity.HomeBean
import com.app.xijiexiangqin.models.entity.InterestedBean
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.MsgStatusBean
import com.app.xijiexiangqin.models.entity.NotDisturbTimeBean
import com.app.xijiexiangqin.models.entity.Order
import com.app.xijiexiangqin.models.entity.PayBean
import com.app.xijiexiangqin.models.entity.PurchaseBean
import com.app.xijiexiangqin.models.entity.SearchResultBean
import com.app.xijiexiangqin.models.entity.UpdateBean
import com.app.xijiexiangqin.models.entity.UploadImgBean
import com.app.xijiexiangqin.models.entity.UserBean
import com.app.xijiexiangqin.models.entity.VerifyInfo
import com.app.xijiexiangqin.models.entity.VisitDataBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface Api {
    /**
     * 应用升级
     * platform 默认 android
     */
    @GET("/v2/app/versions/upgradable")
    suspend fun update(
        @Query("platform") platform: String = "android",
        @Query("current_version") currentVersion: String
    ): BaseResponse<UpdateBean?>

    /**
     * 获取配置参数
     */
    @GET("v2/app/config")
    suspend fun getConfig(@Query("gander") gander: Int?): BaseResponse<ConfigBean?>

    /**
     * 获取验证码
     * 手机号登录
     */
    @GET("v2/sms/code/login")
    suspend fun sendSmsCode(@Query("phone") phone: String): BaseResponse<Any?>

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("v2/auth/smsCode")
    suspend fun codeLogin(
        @Field("phone") phone: String,
        @Field("sms_code") code: String
    ): BaseResponse<UserBean?>

    /**
     * 获取微信登录信息
     * 授权码 code
     */
    @FormUrlEncoded
    @POST("v2/auth/third/wechat")
    suspend fun wechatLogin(@Field("code") code: String): BaseResponse<UserBean?>

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("v2/auth/phone")
    suspend fun phoneLogin(@Field("token") token: String): BaseResponse<UserBean?>

    /**
     * 获取用户信息
     */
    @GET("v2/account")
    suspend fun getAccountInfo(): BaseResponse<Account?>

    /**
     * 获取验证码
     * 绑定手机号
     */
    @GET("v2/sms/code/bind")
    suspend fun sendBindCode(@Query("phone") phone: String): BaseResponse<Any?>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("v2/account/phone/bind")
    suspend fun bindPhone(
        @Field("phone") phone: String,
        @Field("new_phone_sms_code") code: String,
        @Field("key") bindKey: String
    ): BaseResponse<UserBean?>

    /**
     * 注销申请
     */
    @POST("v2/account/cancel/applies")
    suspend fun cancelApply(): BaseResponse<Any?>

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("v2/account/info")
    suspend fun updateAccountInfo(@FieldMap data: Map<String, String>): BaseResponse<Any?>

    /**
     * 实名信息认证
     * 身份证号
     * 姓名
     */
    @FormUrlEncoded
    @POST("v2/account/verify")
    suspend fun verify(
        @Field("card_no") cardNo: String,
        @Field("name") name: String
    ): BaseResponse<VerifyInfo?>

    /**
     * 首页数据
     */
    @GET("v2/card/home")
    suspend fun getHomeData(): BaseResponse<HomeBean?>

    /**
     * 获取更多私人定制
     */
    @POST("v2/card/recommend")
    suspend fun getRecommendCradList(): BaseResponse<HomeBean?>

    /**
     * 获取卡片列表
     */
    @GET("v2/card")
    suspend fun getLoveCardList(
        @Query("gander") gander: Int?,
        @Query("live_region_id") regionId: Int?,
        @Query("page") page: Int,
        @Query("pageSize") size: Int
    ): BaseResponse<MutableList<LoveCard>>

    /**
     * 获取精确搜索配置
     */
    @GET("v2/card/exact-search")
    suspend fun getExactSearch(): BaseResponse<ExactSearchInfoBean>

    /**
     * 保存精确搜索配置
     */
    @FormUrlEncoded
    @POST("v2/card/exact-search/info")
    suspend fun setSearchInfo(@FieldMap data: Map<String, String>): BaseResponse<Any?>

    /**
     * 刷新
     */
    @POST("v2/card/refresh")
    suspend fun refreshCard(): BaseResponse<Any?>

    /**
     * 查看牵手
     */
    @FormUrlEncoded
    @POST("v2/card/details")
    suspend fun getLoveCardDetails(
        @Field("id") id: Int? = null,
        @Field("ug_no") ugNo: String? = null,
        @Field("type") type: Int = 0,
        @Field("is_browse") isBrowse: Int = 1
    ): BaseResponse<LoveCard?>

    /**
     * 互查微信
     */
    @FormUrlEncoded
    @POST("v2/card/agree-check")
    suspend fun getWechatOrPhone(
        @Field("ug_no") ugNo: String,
        @Field("type") type: Int = 2
    ): BaseResponse<ChatRespBean?>

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("v2/card/collect/operate")
    suspend fun collectCard(@Field("id") id: Int): BaseResponse<Any?>

    /**
     * 意向配对
     */
    @FormUrlEncoded
    @POST("v2/card/intent-report")
    suspend fun intentReport(
        @Field("type") type: Int,
        @Field("other_love_card_id") otherLoveCardId: Int
    ): BaseResponse<Any?>

    /**
     * 查看卡片
     */
    @FormUrlEncoded
    @POST("v2/card/look")
    suspend fun lookCard(@Field("id") id: Int): BaseResponse<Any?>

    /**
     * 图片弹窗打点
     */
    @FormUrlEncoded
    @POST("v2/audit/pop")
    suspend fun imgPop(@Field("flow_id") id: Int? = null): BaseResponse<Any?>


    /**
     * 获取充值列表
     */
    @GET("v2/coin/packages/all")
    suspend fun getCoinPackages(): BaseResponse<List<CoinPackageBean>>

    /**
     * 获取vip列表
     */
    @GET("v2/account/vip")
    suspend fun getVipProduct(@Query("platform") platform: String): BaseResponse<PurchaseBean?>

    /**
     * 喜币明细列表
     */
    @GET("v2/coin/bills")
    suspend fun getCandyHistoryList(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MutableList<CoinHistoryBean>>

    /**
     * 获取订单
     */
    @GET("v2/orders/query")
    suspend fun queryOrder(@Query("order_sn") orderNo: String): BaseResponse<Order?>

    /**
     * 解锁一个牵手卡片
     */
    @POST("v2/card/exact/{id}/look")
    suspend fun unLockCard(@Path("id") id: Int): BaseResponse<LoveCard?>

    /**
     * 最近联系记录
     */
    @GET("v2/chat/contact-history")
    suspend fun getContactedList(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MutableList<LoveCard>>

    /**
     * 匹配结果等待历史
     */
    @GET("v2/card/exact-search/list")
    suspend fun getSearchResult(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<SearchResultBean>

    /**
     * 获取联系状态
     */
    @FormUrlEncoded
    @POST("v2/chat/msg-status")
    suspend fun getMsgStatus(@Field("user_id") id: Int? = null): BaseResponse<MsgStatusBean>

    /**
     * 拉黑列表
     */
    @GET("v2/account/block-visit/list")
    suspend fun getBlockList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MutableList<BlockBean>>

    /**
     * 拉黑操作
     */
    @FormUrlEncoded
    @POST("v2/account/block-visit/do")
    suspend fun blockUser(
        @Field("user_id") userId: Int,
        @Field("type") type: Int
    ): BaseResponse<Any?>

    /**
     * 浏览记录
     */
    @GET("v2/card/visit-history")
    suspend fun getVisitHistory(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<VisitDataBean>

    /**
     * 获取红点数量
     */
    @GET("v2/dot")
    suspend fun getDot(): BaseResponse<DotBean>

    /**
     * 设置引导步骤
     */
    @FormUrlEncoded
    @POST("v2/guide/step")
    suspend fun setGuideStep(
        @FieldMap data: Map<String, String>, @Field("step") step: Int? = null
    ): BaseResponse<Any?>

    /**
     * 上传图片
     */
    @POST("/v2/files/image")
    suspend fun uploadImg(@Body parts: MultipartBody): BaseResponse<UploadImgBean?>

    /**
     * 批量上传
     */
    @POST("/v2/files/images")
    suspend fun uploadImgs(@Body parts: MultipartBody): BaseResponse<MutableList<UploadImgBean>>

    /*消息提示*/
    @FormUrlEncoded
    @POST("v2/chat/operate")
    suspend fun chatOperateTips(@Field("user_id") uid: String, @Field("status") status: Int, @Field("msg_key") msgKey: String?): BaseResponse<ChatRespBean>

    /**
     * 获取公告
     */
    @GET("v2/announcement")
    suspend fun announcement(
        @Query("pos") pos: Int
    ): BaseResponse<AnnouncementBean>

    /**
     * 攒钱罐弹窗打点
     */
    @FormUrlEncoded
    @POST("/v2/audit/info")
    suspend fun auditInfo(
        @Field("id") id: Int? = null,
        @Field("value") value: String,
        @Field("field") field: String
    ): BaseResponse<AuditBean>

    /**
     * 获取审核金额配置
     */
    @GET("v2/audit/list")
    suspend fun auditList(@Query("status") status: String = "ALL"): BaseResponse<MutableList<Audit>>

    /**
     * 购买vip
     */
    @FormUrlEncoded
    @POST("v2/orders/buy")
    suspend fun buyVip(
        @Field("package_id") id: Int,
        @Field("pay_gateway") payType: Int,
        @Field("pay_method") method: Int = 0,
        @Field("payfor") payfor: Int,
    ): BaseResponse<PayBean?>

    /**
     * 购买喜币
     */
    @FormUrlEncoded
    @POST("v2/coin/packages/buy")
    suspend fun buyCoin(
        @Field("package_id") id: Int,
        @Field("pay_gateway") payType: Int,
        @Field("pay_method") method: Int = 0,
        @Field("payfor") payfor: Int,
    ): BaseResponse<PayBean?>

    /**
     * 获取推荐历史记录列表
     * day: 2007-01-31
     */
    @GET("v2/card/recommend-history")
    suspend fun getRecommendHistory(@Query("day") date: String): BaseResponse<MutableList<LoveCard>>

    /**
     * 设置默认头像
     */
    @FormUrlEncoded
    @POST("v2/account/images-header")
    suspend fun setImageHeader(@Field("id") id: Int? = null): BaseResponse<Any?>

    /**
     * 获取勿扰时间
     */
    @GET("v2/account/time-duration/list")
    suspend fun getNotDisturbTimeList(): BaseResponse<MutableList<NotDisturbTimeBean>>

    /**
     * 添加/编辑/删除时间
     * is_del=0 添加或编辑 1=删除
     */
    @FormUrlEncoded
    @POST("v2/account/time-duration/operate")
    suspend fun notDisturbTimeOperate(
        @Field("id") id: Int? = null,
        @Field("begin_type") beginType: Int? = null,
        @Field("end_type") endType: Int? = null,
        @Field("begin") startTime: String? = null,
        @Field("end") endTime: String? = null,
        @Field("is_del") isDel: Int = 0
    ): BaseResponse<NotDisturbTimeBean>

    /**
     * 解绑
     */
    @POST("v2/account/third/wechat/unbind")
    suspend fun unBind(): BaseResponse<Any?>

    /**
     * 绑定
     */
    @FormUrlEncoded
    @POST("v2/account/third/wechat/bind")
    suspend fun wechatBind(@Field("code") code: String): BaseResponse<Any?>

    /**
     * 聊天举报
     */
    @FormUrlEncoded
    @POST("/v2/chat-reports")
    suspend fun chatReports(
        @Field("content") content: String,
        @Field("type_intro[]") type: String,
        @Field("user_id") userId: Int
    ): BaseResponse<Any?>

    /**
     * Each map entry becomes one form field with the key as its name. For this and every other
     * form-encoded call, CommonInterceptor later appends source, device[...] and version fields to
     * the same body, so keys in the map that share those names are sent twice.
     */
    @FormUrlEncoded
    @POST("v2/reports")
    suspend fun report(@FieldMap data: Map<String, String>): BaseResponse<Any?>

    /**
     * 流式返回
     */
    @FormUrlEncoded
    @Streaming
    @POST("v2/card/advantages-output")
    suspend fun advantagesOutput(
        @Field("features") features: String,
        @Field("date_features") dateFeatures: String,
        @Field("demands") demands: String
    ): Response<ResponseBody>

    /**
     * 发送文本消息
     */
    @FormUrlEncoded
    @POST("v2/chat/send-msg")
    suspend fun sendTextMsg(
        @Field("to_user_id") toUserId: Int,
        @Field("msg") msg: String,
        @Field("payload") payload: String
    ): BaseResponse<ChatRespBean?>

    /**
     * 发送互动消息(打招呼/微信/电话)
     */
    @FormUrlEncoded
    @POST("v2/chat/interactive-msg")
    suspend fun sendInteractiveMsg(
        @Field("interactive_type") interactiveType: Int,
        @Field("to_user_id") toUserId: Int,
        @Field("msg") msg: String,
        @Field("payload") payload: String
    ): BaseResponse<ChatRespBean?>

    /**
     * 收藏列表
     */
    @GET("v2/card/collect/list")
    suspend fun getCollectList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MutableList<LoveCard>>

    /**
     * 意向列表
     */
    @GET("v2/card/intent/list")
    suspend fun getInterestedList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<InterestedBean>
}
