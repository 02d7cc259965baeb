package cn.priredor.imui.messages

import cn.priredor.imui.commons.models.IMessage.MessageType
import com.app.xijiexiangqin.R
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The chat list. Shown with reverseLayout, so position 0 is the newest message (at the bottom) and
 * the last position is the oldest one (at the top). View type = MyMessage.type.
 */
class MsgListRefactorAdapter(list: ArrayList<MyMessage>) : BaseProviderMultiAdapter<MyMessage>(list) {
    private var onLoadMore: ((page: Int, total: Int) -> Unit)? = null

    val messageList: MutableList<MyMessage>
        get() = data

    init {
        addItemProvider(TextMsgProvider(MessageType.RECEIVE_TEXT.ordinal, R.layout.chat_text_receiver_holder))
        addItemProvider(TextMsgProvider(MessageType.SEND_TEXT.ordinal, R.layout.chat_text_sender_holder))
        // Custom message types used as view types by the chat screen.
        for (type in intArrayOf(918, 1000, 2000, 3000)) addItemProvider(TextMsgProvider(type, R.layout.item_msg_system))
        addItemProvider(SendVoiceMsgProvider())
        addItemProvider(SendVideoMsgProvider())
    }

    override fun getItemType(data: List<MyMessage>, position: Int): Int = data[position].type

    /** Called when the oldest loaded message is shown; page counts loaded pages of 100 from 1. */
    fun setOnLoadMoreListener(listener: (page: Int, total: Int) -> Unit) {
        onLoadMore = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == data.size - 1) onLoadMore?.invoke(data.size / 100 + 1, data.size)
    }

    fun addToStart(message: MyMessage, scrollToBottom: Boolean) {
        addData(0, message)
        if (scrollToBottom) recyclerViewOrNull?.scrollToPosition(0)
    }

    fun addToEnd(messages: List<MyMessage>) = addData(messages)

    fun delete(message: MyMessage) = remove(message)

    fun deleteById(msgId: String) {
        val index = data.indexOfFirst { it.msgId == msgId }
        if (index >= 0) removeAt(index)
    }

    fun updateMessage(message: MyMessage) = updateMessage(message.msgId, message)

    /**
     * Replaces the message whose id is [oldId], or adds it as the newest when that id is no longer there (the IM's
     * echo of a sent bubble that the send's success already removed).
     */
    fun updateMessage(oldId: String, message: MyMessage) {
        val index = data.indexOfFirst { it.msgId == oldId }
        if (index >= 0) setData(index, message) else addToStart(message, true)
    }

    fun updateOrAddMessage(msgId: String, message: MyMessage, scrollToBottom: Boolean) {
        if (data.any { it.msgId == msgId }) updateMessage(msgId, message) else addToStart(message, scrollToBottom)
    }
}
