/*
 * Lists the IM SDK's conversations in a RecyclerView and reloads them on every resume and on each
 * refresh event delivered on the main thread. A load replaces the whole backing list and then
 * notifies the adapter, so the adapter and the click handler index the same list.
 */
package com.app.xijiexiangqin.ui.fragment

import android.os.Bundle
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.databinding.FragmentListBinding
import com.app.xijiexiangqin.models.event.RefreshConversationListEvent
import com.app.xijiexiangqin.ui.activity.NewChatActivity
import com.app.xijiexiangqin.ui.adapter.ChatListAdapter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Message tab: the IM conversations; a row opens that chat. */
class ConversationFragment : BaseFragment<FragmentListBinding>() {
    /**
     * This list is shared with the adapter and is changed only in loadConversations.
     */
    private val listData = arrayListOf<V2TIMConversation>()
    private val adapter by lazy { ChatListAdapter(listData) }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position -> NewChatActivity.toActivity(requireContext(), listData[position]) }
        binding.rvList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshConversationListEvent(event: RefreshConversationListEvent) {
        loadConversations()
    }

    private fun loadConversations() {
        // Reads one page from offset 0 with at most 100 conversations; later pages are not
        // requested.
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                listData.clear()
                listData.addAll(result.conversationList)
                adapter.notifyDataSetChanged()
            }

            // A failed load leaves the previous list on screen.
            override fun onError(code: Int, desc: String?) {}
        })
    }
}
