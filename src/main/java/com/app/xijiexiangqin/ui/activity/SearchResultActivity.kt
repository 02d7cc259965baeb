/*
 * Shows paged search results as cards, fetched through SearchViewModel and delivered by
 * searchResultLiveData into one shared list that the adapter reads. Refresh, load-more, the first
 * load and a successful return from the search screen all set currentPage and then call
 * getSearchResult. The result observer and onRequestFailed read currentPage to decide whether to
 * replace or append and which loading state to finish. Tapping a locked card opens an unlock
 * dialog; on success the cached account is debited, sent through updateUserInfo, and the card is
 * replaced in place. An AppBarLayout listener switches between the expanded header and a compact
 * toolbar while scrolling.
 */
package com.app.xijiexiangqin.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseResponse
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivitySearchResultBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.adapter.SearchResultAdapter
import com.app.xijiexiangqin.ui.dialog.UnlockCardDialog
import com.app.xijiexiangqin.utils.DateUtil
import com.app.xijiexiangqin.utils.LogUtil
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.SearchViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent

import me.jessyan.autosize.utils.AutoSizeUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.math.abs
import kotlin.math.ceil

@Route(path = RoutePath.SearchResult)
class SearchResultActivity : BaseActivity<ActivitySearchResultBinding>() {

    /**
     * Issues the search requests; the observer below expects one emission per getSearchResult
     * call.
     */
    private val viewModel: SearchViewModel by viewModel()

    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private val loveCardViewModel: LoveCardViewModel by viewModel()

    /**
     * 1-based page index shared by the load listeners, the observer and onRequestFailed, so it
     * must hold the page of the request in flight when the result or failure arrives.
     */
    private var currentPage = 1
    /**
     * A returned page shorter than this is treated as the last page.
     */
    private var pageSize = 10

    override fun initView(savedInstanceState: Bundle?) {

        // Swaps the header views for the compact title views according to how far the app bar has
        // collapsed.
        binding.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            //记录AppBarLayout的高度，防止每次都需要计算
            var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // totalScrollRange is read once and cached; if appBarLayout is null it stays -1
                // and the next callback tries again.
                if (scrollRange == -1) {
                    //获得最大的滚动范围
                    scrollRange = appBarLayout?.totalScrollRange ?: -1
                }

                // The offset is 0 when fully expanded and -totalScrollRange when fully collapsed,
                // so scrollRange + verticalOffset == 0 detects full collapse.
                if (verticalOffset == 0) {//状态为展开
                    binding.tvTitle.visibility = View.GONE
                    binding.layoutTipTitle.root.visibility = View.GONE
                    binding.layoutTip.root.visibility = View.VISIBLE
                    binding.ivBg.visibility = View.VISIBLE
                    binding.rlToolbar.helper.setBackgroundDrawableNormal(null)
                } else if (scrollRange + verticalOffset == 0) {//状态为收缩
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.layoutTipTitle.root.visibility = View.VISIBLE
                    binding.layoutTip.root.visibility = View.GONE
                    binding.ivBg.visibility = View.INVISIBLE
                    binding.rlToolbar.helper.setBackgroundDrawableNormal(getDrawable(R.drawable.bg_search_result_scroll))
                } else { //滑动中
                    // AppbarLayout滚动范围的百分比
                    val percentage = abs(verticalOffset) / scrollRange.toFloat() * 100
                    // Example: with a range of 200 and an offset of -70 the result is 35, which is
                    // above 30, so the compact toolbar shows; an offset of -60 gives exactly 30
                    // and keeps the expanded look.
                    val rounded = ceil(percentage)
                    LogUtil.e("当前percentage:$rounded")
                    // The compact title appears once the bar is more than 30 percent collapsed,
                    // long before it is fully collapsed.
                    if (rounded > 30) {
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.layoutTipTitle.root.visibility = View.VISIBLE
                        binding.layoutTip.root.visibility = View.INVISIBLE
                        binding.ivBg.visibility = View.INVISIBLE
                        binding.rlToolbar.helper.setBackgroundDrawableNormal(getDrawable(R.drawable.bg_search_result_scroll))
                    } else {
                        binding.tvTitle.visibility = View.GONE
                        binding.layoutTipTitle.root.visibility = View.GONE
                        binding.layoutTip.root.visibility = View.VISIBLE
                        binding.ivBg.visibility = View.VISIBLE
                        binding.rlToolbar.helper.setBackgroundDrawableNormal(null)
                    }


                }

            }

        })

        // The adapter's backing data; the click handlers index into it by position, and the
        // observer clears and appends to it before notifying.
        val list = ArrayList<LoveCard>()
        val adapter = SearchResultAdapter(list, isCp = true, isJoint = false)
        binding.rvList.adapter = adapter
        // With no item animator, notifyItemChanged after an unlock redraws the card without a
        // change animation.
        binding.rvList.itemAnimator = null

        // Both search buttons, one in the expanded header and one in the compact title, open the
        // search screen with request code 1001, which onActivityResult handles by reloading page
        // 1.
        binding.layoutTip.btnSearch.setOnClickListener {
            ARouter.getInstance().build("/app/search")
                .withInt("type", 1)
                .navigation(this, 1001)
            MobclickAgent.onEvent(this, "search_xg")
        }

        binding.layoutTipTitle.btnSearch.setOnClickListener {
            ARouter.getInstance().build("/app/search")
                .withInt("type", 1)
                .navigation(this, 1001)
            MobclickAgent.onEvent(this, "search_xg")
        }

        // The unlock-count labels in both header variants follow freeExactUnlockTimes; the row is
        // hidden when the count is null or zero.
        userViewModel.userData.observe(this) {
            binding.layoutTip.tvCount.text = "剩余${it?.account?.freeExactUnlockTimes}次解锁机会"
            binding.layoutTip.layoutCount.visibility =
                if ((it?.account?.freeExactUnlockTimes ?: 0) > 0) View.VISIBLE else View.GONE

            binding.layoutTipTitle.tvCount.text = "剩余${it?.account?.freeExactUnlockTimes}次解锁机会"
            binding.layoutTipTitle.layoutCount.visibility =
                if ((it?.account?.freeExactUnlockTimes ?: 0) > 0) View.VISIBLE else View.GONE
        }

        // Registering blurView routes taps on the blurred overlay to the child click listener,
        // separate from taps on the whole item.
        adapter.addChildClickViewIds(R.id.blurView)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.blurView) {
                // Any lockStatus other than 1, including null, opens the card directly. Only 1
                // leads to the unlock dialog. On this path, a user whose own card has no
                // otherImages is sent to photo upload instead of the detail screen.
                if (list[position].lockStatus == null || list[position].lockStatus != 1) {
                    if (UserManager.getCurrentUser()?.account?.loveCard?.otherImages.isNullOrEmpty()
                    ) {
                        ARouter.getInstance().build("/app/card_detail/photo_upload")
                            .navigation(this)
                    } else {
                        NewCardDetailActivity.toThis(this, list[position], "精准查找", 4)
                    }
                } else {
                    // On confirm, unlockCard is called with the card id. On success the account is
                    // charged, marked with cardRefreshStatus 1 and pushed through updateUserInfo.
                    // The returned card then replaces the item at the same position.
                    UnlockCardDialog(this, 1, confirmClick = {
                        userInfoViewModel.unlockCard(list[position].id!!, onSuccess = {
                            if ((UserManager.getCurrentUser()?.account?.freeExactUnlockTimes ?: 0) > 0) {
                                // A free unlock is spent if the current user has one; otherwise
                                // exactUnlockCostCoins, or 0 when the config is absent, is taken
                                // from coins. Example: 2 free unlocks become 1 with coins
                                // unchanged; with 0 free, 100 coins and a cost of 30, coins become
                                // 70.
                                userViewModel.userData.value?.account?.freeExactUnlockTimes =
                                    userViewModel.userData.value?.account?.freeExactUnlockTimes?.minus(
                                        1
                                    )
                            } else {
                                userViewModel.userData.value?.account?.coins =
                                    userViewModel.userData.value?.account?.coins?.minus(
                                        AppConfig.getConfig()?.exactUnlockCostCoins ?: 0
                                    )
                            }
                            userViewModel.userData.value?.account?.cardRefreshStatus = 1
                            userViewModel.updateUserInfo(userViewModel.userData.value?.account)
                            ToastUtil.show("解锁成功")
                            list[position] = it
                            adapter.notifyItemChanged(position)
                        }, onFailed = { code, message ->
                            if (code == BaseResponse.ResponseCode.COIN_NOT_ENOUGH.code) {
                                // A COIN_NOT_ENOUGH failure shows its tip and opens the purchase
                                // screen with 12; any other code shows the server message.
                                ToastUtil.show(BaseResponse.ResponseCode.COIN_NOT_ENOUGH.tipMsg)
                                CandyBuyDialogActivity.toActivity(
                                    this,
                                    12
                                )
                            } else {
                                ToastUtil.show(message)
                            }
                        })
                        MobclickAgent.onEvent(this, "search_xtjs")

                    }, cancelClick = {

                    }).show()
                }

            }
            // Logged on every child click, whichever branch ran above.
            MobclickAgent.onEvent(this, "search_xqk")
        }

        // A tap on the whole card has no photo-upload check, so viewable cards go straight to
        // detail.
        adapter.setOnItemClickListener { _, _, position ->
        //点击卡片
            if (list[position].lockStatus == null || list[position].lockStatus != 1) {
                NewCardDetailActivity.toThis(this, list[position], "精准查找", 4)
            } else {
                // Same unlock flow as the blurView handler, except that a success also calls
                // intentReport(5, id), with 0 when the id is null.
                UnlockCardDialog(this, 1, confirmClick = {
                    userInfoViewModel.unlockCard(list[position].id!!, onSuccess = {
                        if ((UserManager.getCurrentUser()?.account?.freeExactUnlockTimes ?: 0) > 0) {
                            userViewModel.userData.value?.account?.freeExactUnlockTimes =
                                userViewModel.userData.value?.account?.freeExactUnlockTimes?.minus(1)
                        } else {
                            userViewModel.userData.value?.account?.coins =
                                userViewModel.userData.value?.account?.coins?.minus(AppConfig.getConfig()?.exactUnlockCostCoins?:0)
                        }
                        userViewModel.userData.value?.account?.cardRefreshStatus = 1
                        userViewModel.updateUserInfo(userViewModel.userData.value?.account)
                        loveCardViewModel.intentReport(5,list[position].id?:0)
                        ToastUtil.show("解锁成功")
                        list[position] = it
                        adapter.notifyItemChanged(position)
                    }, onFailed = { code, message ->
                        if (code == BaseResponse.ResponseCode.COIN_NOT_ENOUGH.code) {
                            ToastUtil.show(BaseResponse.ResponseCode.COIN_NOT_ENOUGH.tipMsg)
                            CandyBuyDialogActivity.toActivity(
                                this,
                                12
                            )
                        } else {
                            ToastUtil.show(message)
                        }
                    })
                    MobclickAgent.onEvent(this, "search_xtjs")

                }, cancelClick = {

                }).show()

            }
            MobclickAgent.onEvent(this, "search_xqk")
        }

        // Resetting to page 1 makes the observer clear the list and finish the refresh.
        binding.refreshLayout.setOnRefreshListener {
            currentPage = 1
            viewModel.getSearchResult(currentPage, pageSize)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // The page advances before the request, and onRequestFailed steps it back on failure,
            // so the next load-more asks for the same page again.
            currentPage += 1
            viewModel.getSearchResult(currentPage, pageSize)
        }

        viewModel.searchResultLiveData.observe(this) {
            // Null emissions are ignored and change no state.
            it ?: return@observe
            // Any non-null result sets exactConfig on the cached user's account.
            UserManager.getCurrentUser()?.account?.exactConfig = true

            if (currentPage == 1) {
                list.clear()

                // An empty first page shows the empty view, hides the list and logs a no-result
                // page event.
                if (it.data?.isEmpty() == true) {
                    binding.viewEmpty.visibility = View.VISIBLE
                    binding.refreshLayout.visibility = View.GONE

                    //无结果埋点
                    val map = HashMap<String, Any>()
                    map["page"] = "无结果"
                    MobclickAgent.onEventObject(this, "search_page", map)
                }

            } else {
                binding.refreshLayout.finishLoadMore(true)
            }

            // Any non-empty page brings the list back from the empty state.
            if (!it.data.isNullOrEmpty()) {
                binding.viewEmpty.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
            }

            // Page 1 also shows the updated toast, ends the refresh and drops the old footer, so
            // an earlier update-time footer is not kept.
            if (currentPage == 1) {
                ToastUtil.show("精准查找已更新")
                list.clear()
                binding.refreshLayout.finishRefresh()
                adapter.removeAllFooterView()
            } else {
                binding.refreshLayout.finishLoadMore(true)
            }
            // Example with pageSize 10: 7 items disables load-more, while exactly 10 keeps it
            // enabled even if the next page turns out to be empty.
            binding.refreshLayout.setNoMoreData((it.data?.size ?: 0) < pageSize)
            list.addAll(it.data ?: listOf())

            // Only a short last page gets the footer, and only when lastAt is non-null.
            if ((it.data?.size ?: 0) < pageSize) {
                adapter.removeAllFooterView()
                it.lastAt?.let { lastAt -> adapter.addFooterView(getFooterView(lastAt)) }
            }
            // A full refresh is used because the list may have been cleared and refilled.
            adapter.notifyDataSetChanged()

        }

        binding.btnNotify.setOnClickListener {
            ARouter.getInstance().build("/app/setting/message_notify").navigation(this)
        }

        // The first load of page 1 passes an extra true argument that refresh and load-more leave
        // out.
        viewModel.getSearchResult(currentPage, pageSize, true)


        //页面浏览量埋点
        val map = HashMap<String, Any>()
        map["page"] = "结果页"
        MobclickAgent.onEventObject(this, "search_page", map)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning from the message_notify settings screen updates
        // the prompt; the button hides when cardTjNotify is 1.
        UserManager.getCurrentUser()?.let {
            binding.btnNotify.visibility = if (it.account?.cardTjNotify == 1) View.GONE else View.VISIBLE

        }
    }

    /**
     * Builds a 60dp-tall frame with a centred grey label showing the update time.
     */
    private fun getFooterView(lastAt: Long): View {
        val root = FrameLayout(this)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AutoSizeUtils.dp2px(this, 60f)
        )
        root.layoutParams = layoutParams
        val textView = TextView(this)
        // lastAt is multiplied by 1000 before formatting, so it is treated as seconds and passed
        // on as milliseconds.
        textView.text = "${DateUtil.getSearchUpdateTime(lastAt * 1000)}已更新"
        textView.textSize = 14f
        textView.setTextColor(Color.parseColor("#97A3B7"))
        root.addView(
            textView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )

        return root
    }

    /**
     * Page 1 just ends the refresh. A later page rolls currentPage back and marks the load-more as
     * failed: for example, if page 3 fails, currentPage returns to 2 and the next load-more
     * requests 3 again.
     */
    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        if (currentPage == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            currentPage -= 1
            binding.refreshLayout.finishLoadMore(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the search screen reloads page 1; any other result leaves
        // the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            currentPage = 1
            viewModel.getSearchResult(currentPage, pageSize)
        }
    }


}
