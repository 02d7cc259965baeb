/*
 * Shows the user's collected cards as a paged, pull-to-refresh list, and sends taps to card
 * detail, photo upload or a purchase screen. initView wires the refresh and load-more listeners,
 * which set currentPage and ask UserInfoViewModel for a page. The collect LiveData observer then
 * either replaces listData (page 1) or appends to it, and notifies the lazily built adapter, which
 * renders that same list instance. onRequestFailed rolls currentPage back so a failed load-more
 * retries the same page. Users without VIP reach details only for cards whose collectAt passes the
 * one-day check.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.databinding.ActivityCommonListBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.adapter.HistoryRecommendAdapter
import com.app.xijiexiangqin.utils.DateUtil
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/app/collect")
class CollectListActivity : BaseActivity<ActivityCommonListBinding>() {
    private val userInfoViewModel: UserInfoViewModel by viewModel()
    /**
     * The adapter renders this one list, which is changed in place and never reassigned, so
     * notifying the adapter is enough to show new rows.
     */
    private val listData by lazy {
        arrayListOf<LoveCard>()
    }
    private val adapter by lazy {
        HistoryRecommendAdapter(listData, true, auth = false)
    }
    /**
     * currentPage starts at 1, and the observer and onRequestFailed read it to tell a first-page
     * response from a load-more.
     */
    private var currentPage = 1
    private var pageSize = 20

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvEmpty.text = "快去收藏吧"
        binding.btnHome.setOnClickListener {
            ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("pos", 0)
                .navigation(this)
            finish()
        }
        // The page is incremented before the request is sent, and onRequestFailed decrements it
        // again if the request fails.
        binding.refreshLayout.setOnLoadMoreListener {
            currentPage++
            userInfoViewModel.getCollectList(currentPage, pageSize)
        }
        // Registers blurView so that taps on it reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.blurView)

        adapter.setOnItemChildClickListener { _, widget, position ->
            if (widget.id == R.id.btn_vip) {//开通vip立即解锁
                // orEmpty passes an empty string to the one-day check when collectAt is null.
                if (DateUtil.isWithinOneDay(listData[position].collectAt.orEmpty())) {//一天内收藏
                    NewCardDetailActivity.toThis(this, listData[position])
                } else {
                    PurchaseDialogActivity.start(this, 14)
                }
            } else if (widget.id ==R.id.btn_view) {//VIP优先查看
                NewCardDetailActivity.toThis(this, listData[position])
            } else if (widget.id == R.id.blurView) {

                // Without VIP, the card must pass the one-day check first. After that, as for VIP
                // users, the user's own love card must have other images, or they are sent to
                // photo upload instead of the detail page.
                if (!UserManager.isVip) {//没有vip
                    if (DateUtil.isWithinOneDay(listData[position].collectAt.orEmpty())) {
                        val imgs = UserManager.currentUser?.getAccount()?.getLoveCard()?.getOtherImages()
                        if (imgs.isNullOrEmpty()) {
                            ARouter.getInstance().build("/app/card_detail/photo_upload").navigation(this)
                        } else {
                            NewCardDetailActivity.toThis(this, listData[position])
                        }
                    } else {
                        PurchaseDialogActivity.start(this, 14)
                    }
                } else {
                    val imgs = UserManager.currentUser?.getAccount()?.getLoveCard()?.getOtherImages()
                    if (imgs.isNullOrEmpty()) {
                        ARouter.getInstance().build("/app/card_detail/photo_upload").navigation(this)
                    } else {
                        NewCardDetailActivity.toThis(this, listData[position])
                    }
                }
            }
            // The event is logged after every child click, whichever branch ran, including ids
            // that match no branch.
            MobclickAgent.onEvent(this, "sc_xqk")

        }
        // A plain row tap skips the own-photo check done for blurView; only the VIP and one-day
        // rules apply.
        adapter.setOnItemClickListener { _, _, position ->
            if (!UserManager.isVip) {
                if (DateUtil.isWithinOneDay(listData[position].collectAt.orEmpty())) {
                    NewCardDetailActivity.toThis(this, listData[position])
                } else {
                    PurchaseDialogActivity.start(this, 14)
                }
            } else {
                NewCardDetailActivity.toThis(this, listData[position])
            }
            MobclickAgent.onEvent(this, "sc_xqk")
        }

        binding.refreshLayout.setOnRefreshListener {
            currentPage = 1
            userInfoViewModel.getCollectList(currentPage, pageSize)
        }
        binding.rlvList.adapter = adapter

        // On page 1 this switches between the list and the empty layout, drops the old rows and
        // ends the refresh animation; later pages only end load-more before the rows are appended.
        userInfoViewModel.getCollectLiveData().observe(this) {
            if (currentPage == 1) {
                if (it.isNullOrEmpty()) {
                    binding.refreshLayout.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    binding.refreshLayout.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                }
                listData.clear()
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            // A short page marks the end: 13 items with pageSize 20 turns further load-more off,
            // while exactly 20 items keeps it on.
            binding.refreshLayout.setNoMoreData((it?.size ?: 0) < pageSize)
            listData.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // This loads the first page; only this call passes the extra true argument.
        userInfoViewModel.getCollectList(currentPage, pageSize, true)
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // A failure on page 1 only stops the refresh indicator. A later page undoes its increment:
        // if page 3 fails, currentPage goes back to 2, so the next load-more asks for 3 again.
        if (currentPage == 1) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            currentPage--
            binding.refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * Rebinds every row from listData so that changed photos are redrawn.
     */
    override fun onNeedRefreshPhoto() {
        adapter.notifyDataSetChanged()
    }

}
