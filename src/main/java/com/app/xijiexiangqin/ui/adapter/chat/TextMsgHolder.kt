package com.app.xijiexiangqin.ui.adapter.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** View holder of a text message, named in MsgListAdapter.HoldersConfig. */
class TextMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
