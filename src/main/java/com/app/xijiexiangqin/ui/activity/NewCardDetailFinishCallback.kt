/*
 * Handles a chat response by closing the card detail screen; when the activity's type is 3, it
 * first logs, records an analytics event and posts FinishChatActivityEvent on the default
 * EventBus.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.models.event.FinishChatActivityEvent
import com.app.xijiexiangqin.utils.LogUtil
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class NewCardDetailFinishCallback(private val activity: NewCardDetailActivity) : (ChatRespBean) -> Unit {
    override fun invoke(chatResp: ChatRespBean) {
        if (activity.type == 3) {
            LogUtil.e("eventbus: 不合适")
            MobclickAgent.onEvent(activity, "cdetail_bhs")
            EventBus.getDefault().post(FinishChatActivityEvent())
        }
        activity.finish()
    }
}
