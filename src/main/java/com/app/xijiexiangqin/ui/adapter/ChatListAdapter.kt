/*
 * Binds each IM conversation row: the display name, an unread badge, the avatar, and a preview and
 * time for the last message. Text messages are shown as they are. Custom messages are parsed from
 * JSON into CustomMessage and shown by their msg field, and type 2000 is marked as a system
 * message. Other element types leave the preview blank but still show the time.
 */
package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.chat.CustomMessage
import com.app.xijiexiangqin.utils.DateUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.ruffian.library.widget.RImageView
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class ChatListAdapter(data: MutableList<V2TIMConversation>) :
    BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(R.layout.item_chat_list, data) {

    override fun convert(holder: BaseViewHolder, item: V2TIMConversation) {
        V2TIMManager.getInstance().getUsersInfo(listOf(item.userID), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(infos: List<V2TIMUserFullInfo>) {
            }

            override fun onError(code: Int, desc: String?) {
            }
        })

        holder.setText(R.id.tv_name, item.showName)

        //获取会话未读数
        holder.setGone(R.id.tv_unread, item.unreadCount < 1)
        // The badge is hidden at zero unread and its text is capped, so 5 shows "5" and 150 shows
        // "99+".
        holder.setText(R.id.tv_unread, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())

        Glide.with(holder.getView<RImageView>(R.id.iv_avatar))
            .load(item.faceUrl).placeholder(R.mipmap.ic_card_default_avatar)
            .centerCrop().into(holder.getView(R.id.iv_avatar))

        val lastMessage = item.lastMessage
        // Cleared first: a recycled row must not keep another conversation's preview and time.
        holder.setText(R.id.tv_msg, "")
        holder.setText(R.id.tv_time, "")
        if (lastMessage != null) {
            // Only text and custom elements set a preview; any other type keeps the empty text set
            // above.
            when (lastMessage.elemType) {
                V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> holder.setText(R.id.tv_msg, "${lastMessage.textElem.text}")
                V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                    // The custom element's bytes are decoded as UTF-8 JSON into a CustomMessage;
                    // empty or malformed data leaves the preview empty.
                    val msg = String(lastMessage.customElem.data)
                    val bean = runCatching { Gson().fromJson(msg, CustomMessage::class.java) }.getOrNull()
                    holder.setText(R.id.tv_msg, bean?.msg ?: "")
                    // Overwrites the preview set on the previous line, so msg "hello" with type
                    // 2000 becomes "系统：hello".
                    if (bean?.type == 2000) {
                        holder.setText(R.id.tv_msg, "系统：${bean.msg}")
                    }
                }
            }
            // The timestamp is multiplied by 1000, turning seconds into the milliseconds passed to
            // the formatter.
            holder.setText(R.id.tv_time, DateUtil.getChatTimeString(lastMessage.timestamp * 1000))
        }
    }
}
