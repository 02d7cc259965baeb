package cn.priredor.imui.messages

import androidx.recyclerview.widget.RecyclerView

/** Holds the chat list's holder configuration (which holder class and layout show text messages). */
class MsgListAdapter {
    class HoldersConfig {
        private val holders = HashMap<String, Pair<Class<out RecyclerView.ViewHolder>, Int>>()

        fun setReceiverTxtMsg(holder: Class<out RecyclerView.ViewHolder>, layout: Int) {
            holders["receiveTxt"] = holder to layout
        }

        fun setSenderTxtMsg(holder: Class<out RecyclerView.ViewHolder>, layout: Int) {
            holders["sendTxt"] = holder to layout
        }
    }
}
