/*
 * Refills the detail pager from a list of cards: copies them into commonListData, waits 100 ms,
 * rebuilds dataList, refreshes the adapter and jumps back to the saved position without animation.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import kotlinx.coroutines.delay

class NewCardDetailLoader(private val activity: NewCardDetailActivity, private val list: List<LoveCard>) {
    suspend fun load() {
        activity.commonListData.clear()
        activity.commonListData.addAll(list)
        delay(100)
        activity.dataList.clear()
        // The entries are summaries again, so each page fetches its full card anew.
        activity.requestedPositions.clear()
        activity.dataList.addAll(list)
        // VIP users get the VIP recommendation list appended, each card marked vipRecommend in
        // place; a missing list appends nothing.
        if (UserManager.isVip()) {
            activity.dataList.addAll(
                activity.viewModel.homeListVipDataLiveData.value?.apply {
                    map { card ->
                        card.vipRecommend = true
                    }
                } ?: emptyList())
        } else {
            // 非会员时在末尾追加 id 为 -99 的占位卡片
            activity.dataList.add(
                LoveCard(
                        id = -99
                )
            )
        }
        activity.notifyDataSetChanged()
        activity.binding.viewPager.setCurrentItem(activity.position, false)
    }
}
