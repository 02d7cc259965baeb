/*
 * Shows the list of people who have expressed intent toward the current user, switching between
 * three states on each result: an incomplete profile, a complete profile with no one interested,
 * or a paged list. Requests go from getData through InterestedViewModel, and results return via
 * loveCardListLiveData. The observer hides every section, then shows one and sets clickType, which
 * decides what the shared button does. currentPage and listData are shared by the refresh and
 * load-more callbacks, the observer, and the failure handler, so a failed load-more must step the
 * page back.
 */
package com.app.xijiexiangqin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.databinding.FragmentInterestedBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.event.MainPosEvent
import com.app.xijiexiangqin.ui.activity.NewCardDetailActivity
import com.app.xijiexiangqin.ui.adapter.InterestedAdapter
import com.app.xijiexiangqin.view.GridSpacingItemDecoration
import com.app.xijiexiangqin.viewmodel.InterestedViewModel
import com.bumptech.glide.Glide
import com.jason.myapplication.CardData
import com.umeng.analytics.MobclickAgent
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment passes itself to InterestedAdapter as the (LoveCard, Int) -> Unit callback.
 */
class InterestedFragment : BaseFragment<FragmentInterestedBinding>(), (LoveCard, Int) -> Unit {
    private val viewModel: InterestedViewModel by viewModel()
    /**
     * Starts at 1 until a user is known. A gender of 1 shows the ic_women placeholder set and any
     * other value shows the ic_man set.
     */
    private var gender = 1
    private var cityId = 0

    private var currentPage = 1
    /**
     * Overwritten on every getData call: 20 for VIP users and 6 otherwise. The observer compares
     * it with the returned list size to decide whether more pages exist.
     */
    private var pageSize = 20
    /**
     * Passed to every request and set false once a non-empty intent list has been shown.
     */
    private var isFirst = true

    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private val listData: ArrayList<LoveCard> by lazy { arrayListOf() }
    private val interestedAdapter: InterestedAdapter by lazy {
        InterestedAdapter(
            listData,
            this
        )
    }
    
    /**
     * Only values 0 and 1 trigger an action in the button handler; 2 does nothing.
     */
    private var clickType = 0 // 0=开通vip, 1=完善相亲卡, 2=已是VIP
    
    companion object {
        fun newInstance(): InterestedFragment {
            val args = Bundle()
            val fragment = InterestedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reads the cached user so gender is set before the LiveData emits.
        gender = UserManager.getCurrentUser()?.account?.loveCard?.gender ?: 1
        getUserViewModel().userData.observe(this) { user ->
            if (user != null) {
                gender = user.account?.loveCard?.gender ?: 1
                cityId = user.account?.loveCard?.liveRegionId ?: 0
            }
        }

        // A pull-to-refresh resets to the first page, so the observer clears listData before
        // adding the new items.
        binding.refreshLayout.setOnRefreshListener { currentPage = 1;getData() }

        binding.refreshLayout.setOnLoadMoreListener { currentPage++;getData() }

        // Each result first hides every section, so only the branch chosen below is visible.
        viewModel.loveCardListLiveData.observe(this) {
            binding.constraintToImprove.visibility = View.GONE
            binding.constraintToSayHi.visibility = View.GONE
            binding.refreshLayout.visibility = View.GONE
            binding.btnLockAndImprove.visibility = View.GONE
            binding.ivInterestedAnim.visibility = View.GONE

            // The background and the margin are reset each time because the non-VIP list branch
            // replaces both; param is written back at the end of the observer.
            Glide.with(requireContext()).load(R.mipmap.bg_interested_top).into(binding.ivBg)
            val param = binding.tvInfo.layoutParams as LinearLayout.LayoutParams
            param.rightMargin = AutoSizeUtils.dp2px(requireContext(), 12f)

            // Elvis binds tighter than the comparison, so a null percent counts as 0. For example,
            // 50% with intentNum 0 lands here, and 51% with intentNum 0 takes the next branch. Any
            // nonzero intentNum goes to the list branch whatever the percent.
            if (it.fillPercent ?: 0 <= 50 && it.intentNum == 0) { //资料不完善
                clickType = 1
                binding.tvInfo.text = Html.fromHtml(
                    "当前相亲卡完整度只有<font color='#FF3F70'> ${it.fillPercent}% </font>哦~"
                )
                binding.btnLockAndImprove.text = "去完善相亲卡资料"
                binding.btnLockAndImprove.visibility= View.VISIBLE

                binding.tvTitle.text = "还没人对你有意向呢"
                binding.constraintToImprove.visibility = View.VISIBLE
                val list = arrayListOf<CardData>()
                if (gender == 1){
                    list.add(CardData(R.mipmap.ic_women1, ""))
                    list.add(CardData(R.mipmap.ic_women2, ""))
                    list.add(CardData(R.mipmap.ic_women3, ""))
                }else{
                    list.add(CardData(R.mipmap.ic_man1, ""))
                    list.add(CardData(R.mipmap.ic_man2, ""))
                    list.add(CardData(R.mipmap.ic_man3, ""))
                }
                binding.cardLayout.setData(list)
                
                MobclickAgent.onEvent(requireContext(), "yyx_wszl")
            } else {
                if (it.fillPercent ?: 0 > 50 && it.intentNum == 0) {//资料完善 没人喜欢我
                    binding.tvInfo.text = "啊哦~ 还没有人对你有意向"
                    binding.tvTitle.text = "对我有意向的人"
                    binding.constraintToSayHi.visibility = View.VISIBLE
                    MobclickAgent.onEvent(requireContext(), "yyx_wjg")
                }else{
                    //有人对我有意向
                    Glide.with(requireContext()).load(R.mipmap.ic_interested_anim).into(binding.ivInterestedAnim)
                    
                    // Non-VIP users see the unlock button, a wider 114dp right margin that leaves
                    // room for the animation, and an alternate background.
                    if (UserManager.isVip().not()) {//不是vip
                        clickType = 0
                        binding.btnLockAndImprove.text = "解锁全部有意向的人"
                        binding.btnLockAndImprove.visibility= View.VISIBLE

                        binding.tvInfo.text =
                            Html.fromHtml(
                                "开通特权，立即解锁对你有意向的人\n" +
                                        "有 <font color='#FF3F70'>${it.intentNum}</font> 人正在等待你的回应"
                            )
                        param.rightMargin = AutoSizeUtils.dp2px(requireContext(), 114f)
                        binding.ivInterestedAnim.visibility = View.VISIBLE
                        Glide.with(requireContext()).load(R.mipmap.bg_interested_top_unvip).into(binding.ivBg)
                    }else{
                        // For VIP users the button stays hidden, so clickType 2 is never acted on.
                        clickType = 2//已经是VIP
                        binding.tvInfo.text = "他们正在等待你的回应，快去打招呼吧"
                    }
                    binding.refreshLayout.visibility = View.VISIBLE
                    binding.tvTitle.text = "${it.intentNum}人对我有意向"

                    isFirst = false
                    
                    // Page 1 replaces the list; later pages are appended.
                    if (currentPage == 1) {
                        listData.clear()
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.refreshLayout.finishLoadMore(true)
                    }
                    // A short page ends paging. For example, a non-VIP request of 6 that returns 4
                    // items sets no-more-data to true.
                    binding.refreshLayout.setNoMoreData(it.list?.size ?: 0 < pageSize)
                    listData.addAll(it.list ?: listOf())
                    interestedAdapter.notifyDataSetChanged()
                }
            }
            binding.tvInfo.layoutParams = param
        }

        // Only VIP users open the detail screen; others get the purchase dialog, whose result is
        // handled in onActivityResult.
        interestedAdapter.setOnItemClickListener { _, _, position ->
            if (UserManager.isVip()) {
                NewCardDetailActivity.toThis(requireActivity(), listData[position])
            } else {
                ARouter.getInstance().build("/app/purchase_dialog").withInt("payFor", 16)
                    .withTransition(0, 0)
                    .navigation(requireActivity(), 3302)
            }
            MobclickAgent.onEvent(requireContext(), "yyx_xqk")
        }

        binding.rvInterested.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                AutoSizeUtils.dp2px(requireContext(), 8f),
                AutoSizeUtils.dp2px(requireContext(), 8f),
                true
            )
        )

        binding.rvInterested.adapter = interestedAdapter
        
        // 添加点击事件
        binding.btnLockAndImprove.setOnClickListener {
            if (clickType == 0) {
                // 开通VIP
                ARouter.getInstance().build("/app/purchase_dialog")
                    .withInt("payFor", 16)
                    .withTransition(0, 0)
                    .navigation(requireActivity(), 3302)
                
                MobclickAgent.onEvent(requireContext(), "yyx_jshy")
            } else if (clickType == 1) {
                // 去完善相亲卡
                ARouter.getInstance().build("/app/edit_card").navigation(requireContext())
                
                MobclickAgent.onEvent(requireContext(), "yyx_qws")
            }
        }
        
        // 添加打招呼按钮点击事件
        binding.btnToSayHi.setOnClickListener {
            EventBus.getDefault().post(
                MainPosEvent(0)
            )
        }
    }
    
    /**
     * Every resume reloads from page 1, which also picks up a VIP status that changed while away.
     */
    override fun onResume() {
        super.onResume()
        currentPage = 1
        getData()
    }

    fun refreshData() {
        currentPage = 1
        getData()
    }

    private fun getData() {
        // The block is posted to the refresh layout's queue, so pageSize and the refresh/load-more
        // switches follow the VIP status at the moment the request is sent. For non-VIP users both
        // switches are off, leaving one page of 6.
        binding.refreshLayout.post {
            if (UserManager.isVip()) {
                pageSize = 20
                binding.refreshLayout.setEnableRefresh(true)
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                pageSize = 6
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableLoadMore(false)
            }
            viewModel.getInterestedList(currentPage, pageSize, isFirst)
        }
    }
    
    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // On a failed load-more the page number is stepped back, so the next load-more asks for
        // the same page again.
        if (currentPage == 1) binding.refreshLayout.finishRefresh()
        else {
            currentPage--
            binding.refreshLayout.finishLoadMore(false)
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only if the purchase dialog returned and the user is now VIP.
        if (requestCode == 3302 && UserManager.isVip()) {
            refreshData()
        }
    }

    override fun onNeedRefreshPhoto() {
        interestedAdapter.notifyDataSetChanged()
    }

    // Adapter item callback; nothing to do here
    override fun invoke(p1: LoveCard, pos: Int) {
    }
}
