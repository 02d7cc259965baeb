package com.app.xijiexiangqin.constant

/**
 * @Description: 所有路由地址。
 */
object RoutePath {

    // 启动页
    const val Splash = "/app/splash"

    // ==================== 登录相关 ====================
    // 授权登录
    const val LoginAuth = "/app/login_auth"
    // 输入手机号码
    const val PhoneNumberLogin = "/app/phone_number_login"
    // 验证验证码登录
    const val PhoneNumberCode = "/app/phone_number_code"
    // 设置头像和昵称
    const val SetAvatarAndNickname = "/app/set_avatar_and_nickname"
    // 实名认证
    const val Authenticate = "/app/setting/authenticate"
    // 我的认证
    const val AuthenticateInfo = "/app/authenticate_info"
    // 选择行业
    const val SelectJob = "/app/select_job"
    // 选择学校
    const val SelectSchool = "/app/select_school"


    // ==================== 主页、识好感、筛选、救急相关 ====================
    // 主页
    const val Main = "/app/main"
    // 搜索页面
    const val Search = "/app/search"
    // 搜索结果
    const val SearchResult = "/app/search/result"
    // 图片浏览
    const val PicViewer = "/app/pic_viewer"
    // 图片编辑浏览
    const val EditPicViewer = "/app/edit_pic_viewer"
    // 我浏览过的人
    const val MeViewed = "/app/me_viewed"
    // 浏览过我的人
    const val ViewMe = "/app/view_me"
    // 盲盒说明
    const val BlindDateExplain = "/app/blind_date_explain"
    // 糖果购买
    const val CandyBuy = "/app/candy/buy"
    // 糖果历史记录
    const val CandyHistory = "/app/candy/history"
    // 联系人列表
    const val Contacted = "/app/contacted"
    // 再次推荐
    const val NewCardDetail = "/app/new_card_detail"
    // 再次聊天
    const val NewChat = "/app/new_chat"
    // 购买弹窗
    const val PurchaseDialog = "/app/purchase_dialog"

    // 首次推荐页
    const val PerGuide = "/app/per_guide"
    // 历史推荐
    const val HistoryRecommend = "/app/history_recommend"

    // 我的收藏
    const val Collect = "/app/collect"
    // 我的屏蔽
    const val MyBlock = "/app/my_block"
    // 举报页面
    const val Report = "/app/report"
    // 举报详情
    const val ReportDetail = "/app/report/detail"

    // 新手引导，开始选择性别
    const val Guide = "/app/guide"
    // 提交个人信息成功
    const val GuideSuccess = "/app/guide/success"
    // 编辑卡片信息
    const val EditCard = "/app/edit_card"
    // 选择同名姓
    const val LastName = "/app/edit_card/last_name"
    // 嗨值认证
    const val HiAuthenticate = "/app/hi_authenticate"

    // 卡片详情-未提交
    const val CardSetting = "/app/card_setting"
    // 卡片详情-已提交
    const val CardDetail = "/app/card_detail"
    // 卡片详情图片上传
    const val CardDetailPhotoUpload = "/app/card_detail/photo_upload"
    // 聊天页面
    const val Chat = "/app/chat"
    // 购买糖果
    const val Purchase = "/app/purchase"
    // 编辑基本信息
    const val EditUserInfo = "/app/edit_user_info"

    // ==================== 公共界面路由 ====================
    // 设置页面
    const val Setting = "/app/setting"
    // 个人化设置
    const val Individuation = "/app/setting/individuation"
    // 消息通知设置
    const val MessageNotify = "/app/setting/message_notify"
    // 销毁账号
    const val Destroy = "/app/setting/destroy"
    // 关于我们
    const val AboutUs = "/app/about_us"
    // web页面
    const val Web = "/app/web"

    /**
     * 未登录情况下，也可以路由到的页面
     */
    val unnecessaryLoginRouters: Array<String> = arrayOf(Splash, LoginAuth, PhoneNumberLogin, PhoneNumberCode, Web)
}
