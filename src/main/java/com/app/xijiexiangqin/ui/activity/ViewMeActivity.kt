/*
 * Shows a paged two-column grid of LoveCard visitors with visit counters, and offers a paid card
 * refresh. All wiring happens in initView. Each viewMeLiveData emission updates the counters,
 * clears or extends listData depending on currentPage, and then builds a fresh empty view with its
 * own app-bar listener. userViewModel.userData emissions set the refresh button's state. Load-more
 * bumps currentPage before requesting, and onRequestFailed steps it back. A successful refresh
 * edits the account held in userData in place and then calls updateUserInfo with it.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseResponse
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.ActivityLookMeBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.event.MainPosEvent
import com.app.xijiexiangqin.ui.adapter.ViewMeAdapter
import com.app.xijiexiangqin.ui.dialog.RefreshSuccessDialog
import com.app.xijiexiangqin.ui.dialog.UnlockCardDialog
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.view.GridSpacingItemDecoration
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.app.xijiexiangqin.viewmodel.ViewMeViewModel
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter path under which this screen is registered; the same router opens the purchase dialog
 * from item clicks.
 */
@Route(path = "/app/view_me")
class ViewMeActivity : BaseActivity<ActivityLookMeBinding>() {
    private val viewModel by viewModel<ViewMeViewModel>()
    private val userInfoViewModel by viewModel<UserInfoViewModel>()
    /**
     * One-based page index; it is advanced before each load-more request, so during a request it
     * names the page being fetched.
     */
    private var currentPage: Int = 1
    /**
     * Page length sent with every request; a returned page shorter than this marks the end of the
     * list.
     */
    private var pageSize: Int = 6
    var listData = mutableListOf<LoveCard>()
    /**
     * Built from listData; every change in this class mutates listData and then calls
     * notifyDataSetChanged rather than replacing the list.
     */
    val viewMeAdapter = ViewMeAdapter(listData)
    /**
     * Holds the offset listener added for the latest emission so the next emission can remove it
     * first.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    override fun initView(savedInstanceState: Bundle?) {
        pageSize = 6
        // Pull-to-refresh stays off; more rows arrive only through load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        View.inflate(this, R.layout.layout_footer_view_me, null)
        // Two columns with 8dp spacing in both directions, converted to pixels through
        // AutoSizeUtils.
        binding.rvList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                AutoSizeUtils.dp2px(this, 8f),
                AutoSizeUtils.dp2px(this, 8f),
                true
            )
        )
        binding.rvList.adapter = viewMeAdapter
        // Runs on every page response, first page and load-more alike.
        viewModel.viewMeLiveData.observe(this, {
            binding.loadingView.visibility = View.GONE
            binding.tvCount.setNumberWithAnimation(it.visitedByNum ?: 0)
            binding.tvUnit.visibility = View.VISIBLE
            // A null visitedByNewNum would print as "+null", but the next line then hides the view
            // because null counts as 0.
            binding.tvNewCount.text = "+${it.visitedByNewNum}"
            binding.tvNewCount.visibility = if ((it.visitedByNewNum ?: 0) > 0) View.VISIBLE else View.GONE
            // A first page replaces the list; when it comes back empty, load-more is switched off
            // so the empty view stays put.
            if (currentPage == 1) {
                listData.clear()
                binding.refreshLayout.finishRefresh()
                if (it.data?.isEmpty() == true) {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            } else {
                binding.refreshLayout.finishLoadMore(true)
            }
            listData.addAll(it.data!!)
            // For example, with pageSize 6 a page of 4 cards sets no-more-data, while a full page
            // of 6 leaves load-more open.
            binding.refreshLayout.setNoMoreData((it.data?.size ?: 0) < pageSize)
            viewMeAdapter.notifyDataSetChanged()
            // Listener is set again on each emission; the click posts MainPosEvent(1) on EventBus
            // and closes this screen.
            binding.btnFooterVip.setOnClickListener {
                MobclickAgent.onEvent(this@ViewMeActivity, "saw_yyx")
                EventBus.getDefault().post(MainPosEvent(1))
                finish()
            }
            // A new empty view is inflated per emission and handed to the adapter at the end of
            // this block.
            val emptyView = View.inflate(this@ViewMeActivity, R.layout.view_look_me_empty, null)
            val tvInfo = emptyView.findViewById<TextView>(R.id.tv_info)
            tvInfo.text =
                Html.fromHtml("使用<font color='#FF3F70'>[一键刷新]</font>给相亲卡加点热度吧")
            val llEmpty = emptyView.findViewById<RelativeLayout>(R.id.rl_empty)
            // One listener at a time: the one for the previous emission's empty view goes.
            binding.appbarLayout.removeOnOffsetChangedListener(offsetListener)
            binding.appbarLayout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                // -1 means the range is not known yet; it is read once, on the first offset
                // callback.
                var scrollRange = -1

                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout?.totalScrollRange ?: -1
                    }
                    // The cast requires the empty view's parent to give it
                    // LinearLayout.LayoutParams, otherwise it throws ClassCastException.
                    val lp = llEmpty.layoutParams as LinearLayout.LayoutParams
                    // Offset 0 is the fully expanded app bar: the empty view shrinks to its
                    // content and the footer button is hidden.
                    if (verticalOffset == 0) {//开始
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        llEmpty.layoutParams = lp
                        binding.btnFooterVip.visibility = View.GONE
                    } else if (scrollRange + verticalOffset == 0) {//结束
                        if (listData.isNotEmpty()) {
                            binding.btnFooterVip.visibility = View.VISIBLE
                        }
                        lifecycleScope.launch {
                            delay(100)
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                            llEmpty.layoutParams = lp
                        }
                    }
                }
            }.also { offsetListener = it })
            val btnToRefresh = emptyView.findViewById<TextView>(R.id.btn_to_refresh)
            btnToRefresh.setOnClickListener {
                // Confirming sends refreshCard; on success it shows the success dialog, then
                // spends one free refresh if the current user still has any, otherwise
                // cardRefreshCostCoins coins (0 when config is null).
                UnlockCardDialog(this, 0, confirmClick = {
                    userInfoViewModel.refreshCard({
                        RefreshSuccessDialog(this@ViewMeActivity).show()
                        if ((UserManager.currentUser?.account?.freeKeyRefreshTimes ?: 0) > 0) {
                            userViewModel.userData.value?.account?.freeKeyRefreshTimes =
                                userViewModel.userData.value?.account?.freeKeyRefreshTimes?.minus(1)
                        } else {
                            userViewModel.userData.value?.account?.coins =
                                userViewModel.userData.value?.account?.coins?.minus(
                                    AppConfig.config?.cardRefreshCostCoins ?: 0
                                )
                        }
                        // Status 1 makes the userData observer below disable the refresh button,
                        // once userData re-emits.
                        userViewModel.userData.value?.account?.cardRefreshStatus = 1
                        userViewModel.updateUserInfo(userViewModel.userData.value?.account)
                    }, { errCode, errorInfo ->
                        if (BaseResponse.ResponseCode.COIN_NOT_ENOUGH.code == errCode) {
                            ToastUtil.show(BaseResponse.ResponseCode.COIN_NOT_ENOUGH.tipMsg)
                            CandyBuyDialogActivity.toActivity(this@ViewMeActivity, 11)
                        } else {
                            ToastUtil.show(errorInfo)
                        }

                    })
                    MobclickAgent.onEvent(this, "saw_xtjs")
                }, cancelClick = {

                }).show()
            }
            viewMeAdapter.setEmptyView(emptyView)
        })

        userViewModel.userData.observe(this) {
            // Only a status of exactly 0 allows a refresh, so a null user or account leaves the
            // button disabled.
            val canRefresh = it?.account?.cardRefreshStatus == 0
            binding.btnRefresh.isEnabled = canRefresh
            binding.btnRefresh.text =
                if (canRefresh) "一键刷新相亲卡" else "今日您已刷新相亲卡"
            binding.btnRefresh.helper.setBackgroundDrawableNormal(
                if (canRefresh) getDrawable(R.drawable.btn_pink_bg) else getDrawable(R.drawable.btn_pink_bg_enable)
            )
            binding.tvRefreshCount.text = "剩余${it?.account?.freeKeyRefreshTimes ?: 0}次"
            // The free-count label shows only while free refreshes remain and a refresh is still
            // allowed.
            binding.tvRefreshCount.visibility =
                if ((it?.account?.freeKeyRefreshTimes ?: 0) > 0 && it?.account?.cardRefreshStatus == 0)
                    View.VISIBLE else View.GONE
        }

        // Same refresh flow as the empty view's button; this one also logs its own event on every
        // tap, before the dialog is answered.
        binding.btnRefresh.setOnClickListener {
                UnlockCardDialog(this, 0, confirmClick = {
                    userInfoViewModel.refreshCard({
                        RefreshSuccessDialog(this@ViewMeActivity).show()
                        if ((UserManager.currentUser?.account?.freeKeyRefreshTimes ?: 0) > 0) {
                            userViewModel.userData.value?.account?.freeKeyRefreshTimes =
                                userViewModel.userData.value?.account?.freeKeyRefreshTimes?.minus(1)
                        } else {
                            userViewModel.userData.value?.account?.coins =
                                userViewModel.userData.value?.account?.coins?.minus(
                                    AppConfig.config?.cardRefreshCostCoins ?: 0
                                )
                        }
                        userViewModel.userData.value?.account?.cardRefreshStatus = 1
                        userViewModel.updateUserInfo(userViewModel.userData.value?.account)
                    }, { errCode, errorInfo ->
                        if (BaseResponse.ResponseCode.COIN_NOT_ENOUGH.code == errCode) {
                            ToastUtil.show(BaseResponse.ResponseCode.COIN_NOT_ENOUGH.tipMsg)
                            CandyBuyDialogActivity.toActivity(this@ViewMeActivity, 11)
                        } else {
                            ToastUtil.show(errorInfo)
                        }
                    })
                    MobclickAgent.onEvent(this, "saw_xtjs")
                }, cancelClick = {

                }).show()
            MobclickAgent.onEvent(this, "saw_yjsx")
        }
        // btn_view opens the card detail, and btn_vip opens the purchase screen with 6; the
        // analytics event fires for any child click.
        viewMeAdapter.setOnItemChildClickListener { adapter, view, position ->
            MobclickAgent.onEvent(this, "saw_xqk")
            val card = listData[position]
            when (view.id) {
                R.id.btn_view -> {
                    NewCardDetailActivity.toThis(this, card)
                }
                R.id.btn_vip -> {
                    PurchaseDialogActivity.start(this, 6)
                }
            }
        }
        // VIP users go straight to the detail; everyone else gets the router purchase dialog with
        // payFor 6, no transition and request code 3302.
        viewMeAdapter.setOnItemClickListener { adapter, view, position ->
            if (UserManager.isVip) {
                NewCardDetailActivity.toThis(this, listData[position])
            } else {
                ARouter.getInstance().build("/app/purchase_dialog")
                    .withInt("payFor", 6)
                    .withTransition(0, 0).navigation(this, 3302)
            }
        }
        // The page number is advanced before the call; onRequestFailed undoes this if the request
        // fails.
        binding.refreshLayout.setOnLoadMoreListener {
            currentPage++
            viewModel.getViewMeData(currentPage, pageSize)
        }
        // Shown until the first emission or a failure hides it.
        binding.loadingView.visibility = View.VISIBLE
        viewModel.getViewMeData(currentPage, pageSize)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the screen returns to the foreground.
        viewMeAdapter.notifyDataSetChanged()
    }
    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // Paging advances before each load-more request, so a failed later page steps currentPage
        // back and the next load-more asks for the same page again. A failed first page only ends
        // the refresh spinner and the loading view.
        if (currentPage > 1) {
            currentPage -= 1
            binding.refreshLayout.finishLoadMore(false)
        } else {
            binding.refreshLayout.finishRefresh()
            binding.loadingView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
