/*
 * Shows the signed-in user's own profile page. initView wires the click handlers, most of which
 * route through ARouter or an activity helper and log an analytics event. It then observes
 * userViewModel.userData, and each emission refills the love-card fields, photo grid, counters,
 * verification tag and VIP card. picList is the same list MinePicAdapter renders, and a null entry
 * in it is an add-photo slot. The refresh button spends a free refresh or coins, then writes the
 * changed account back through userViewModel.updateUserInfo.
 */
package com.app.xijiexiangqin.ui.fragment

import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.base.BaseResponse
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.FragmentMineBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.UserBean
import com.app.xijiexiangqin.models.event.MainPosEvent
import com.app.xijiexiangqin.ui.activity.AboutUsActivity
import com.app.xijiexiangqin.ui.activity.AuthenticateActivity
import com.app.xijiexiangqin.ui.activity.CandyBuyActivity
import com.app.xijiexiangqin.ui.activity.CandyBuyDialogActivity
import com.app.xijiexiangqin.ui.activity.PurchaseActivity
import com.app.xijiexiangqin.ui.adapter.MinePicAdapter
import com.app.xijiexiangqin.ui.dialog.RefreshSuccessDialog
import com.app.xijiexiangqin.ui.dialog.UnlockCardDialog
import com.app.xijiexiangqin.utils.LogUtil
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.utils.WxSdk
import com.app.xijiexiangqin.viewmodel.CommonViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

class MineFragment : BaseFragment<FragmentMineBinding>() {

    private var clickPos = 0
	
	/**
	 * Scroll offset at which top-bar visibility was last decided; it moves only when the scroll
	 * has changed by more than 30 pixels.
	 */
	var lastScrollY = 0
	
    /**
     * Starts with one null so the grid shows a single add-photo slot before any user data arrives.
     */
    private val picList: MutableList<AuditBean?> = mutableListOf(null)
    /**
     * The adapter holds picList itself, so the observer's in-place edits appear after
     * notifyDataSetChanged.
     */
    private val minePicAdapter = MinePicAdapter(picList)

    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private val loveCardViewModel: LoveCardViewModel by viewModel()
    private val commonViewModel: CommonViewModel by viewModel()

    companion object {
        // The arguments bundle is always empty; the fragment reads its data from the view models
        // instead.
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
		// Runs on every scroll change but only acts after more than 30 px of movement since
		// lastScrollY. With lastScrollY 0, a scrollY of 20 is ignored and 40 is evaluated. The
		// 60dp threshold becomes 180 px at density 3, so the top bar shows only past 180 px.
		binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
			val toPos: Int = binding.nestedScrollView.scrollY
			if (abs(toPos - lastScrollY) > 30) {
				if (toPos > AutoSizeUtils.dp2px(
						context, 60f
					)
				) { //滚动超过60dp时显示顶部栏


					binding.rlTop.visibility = View.VISIBLE
				} else {
					binding.rlTop.visibility = View.GONE
				}
				lastScrollY = toPos //记录此时坐标
			}
		}
        binding.layoutCard.setOnClickListener {
            ARouter.getInstance().build("/app/edit_card").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_xqk")
        }
        // A null slot opens the card editor in upload mode with the tapped index. A real photo
        // opens the viewer with a copy of the whole list, so the index still matches.
        minePicAdapter.setOnItemClickListener { _, _, position ->
            if (picList[position] == null) {
                ARouter.getInstance().build("/app/edit_card")
					.withBoolean("showUpload",true)
                    .withInt("clickPos", position)
                    .navigation(requireContext())
            } else {
                ARouter.getInstance()
                    .build("/app/edit_pic_viewer")
                    .withParcelableArrayList("audit", ArrayList(picList))
                    .withInt("pos", position)
                    .navigation(requireContext())
            }
            MobclickAgent.onEvent(context, "me_zp")
        }
        binding.rvPic.adapter = minePicAdapter
        binding.layoutCollect.setOnClickListener {
            ARouter.getInstance().build("/app/collect").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_sc")
        }
        binding.layoutViewed.setOnClickListener {
            ARouter.getInstance().build("/app/me_viewed").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_Ikg")
        }
        binding.btnEdit.setOnClickListener {
            ARouter.getInstance().build("/app/edit_card").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_xqk")
        }
        binding.btnCardSetting.setOnClickListener {
            ARouter.getInstance().build("/app/card_setting").navigation(requireActivity())
            MobclickAgent.onEvent(context, "me_xqktj")

        }
        binding.btnSetting.setOnClickListener {
            ARouter.getInstance().build("/app/setting").navigation(requireActivity())
            MobclickAgent.onEvent(context, "me_sz")
        }
        binding.btnService.setOnClickListener {
            WxSdk.wxCustomerService()
            MobclickAgent.onEvent(context, "me_kf")
        }
        binding.btnVerify.setOnClickListener {
            AuthenticateActivity.toActivity(requireContext())
            MobclickAgent.onEvent(context, "me_smrz")
        }
        binding.btnVip.setOnClickListener {
            PurchaseActivity.toActivity(requireContext(),1)
            MobclickAgent.onEvent(context, "me_vip")
        }
        binding.btnAboutUs.setOnClickListener {
            AboutUsActivity.toActivity(requireContext())
        }
        binding.btnCandyBuy.setOnClickListener {
            CandyBuyActivity.toActivity(requireContext())
            MobclickAgent.onEvent(context, "me_xtcz")
        }
        binding.layoutUserInfo.setOnClickListener {
            ARouter.getInstance().build("/app/edit_user_info").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_lxr")
        }
        // The first UnlockCardDialog callback confirms the refresh; the second is an empty
        // callback.
        binding.btnRefresh.setOnClickListener {
            UnlockCardDialog(requireContext(), 0, {
                userInfoViewModel.refreshCard({
                    RefreshSuccessDialog(requireContext()).show()
                    // The free-refresh check reads UserManager's current user, but the decrement
                    // is applied to userViewModel's account. Without free refreshes, the
                    // configured coin cost is subtracted, or 0 when AppConfig.config is null.
                    if ((UserManager.getCurrentUser()?.account?.freeKeyRefreshTimes ?: 0) > 0) {
                        userViewModel.userData.value?.account?.freeKeyRefreshTimes =
                            userViewModel.userData.value?.account?.freeKeyRefreshTimes?.minus(1)
                    } else {
                        userViewModel.userData.value?.account?.coins =
                            userViewModel.userData.value?.account?.coins?.minus(
                                AppConfig.config?.cardRefreshCostCoins ?: 0
                            )
                    }

                    // The edited account is marked refreshed and pushed through updateUserInfo so
                    // observers repaint.
                    userViewModel.userData.value?.account?.cardRefreshStatus = 1
                    userViewModel.updateUserInfo(userViewModel.userData.value?.account)
                }, { code, msg ->
                    if (code == BaseResponse.ResponseCode.COIN_NOT_ENOUGH.code) {
                        ToastUtil.show(BaseResponse.ResponseCode.COIN_NOT_ENOUGH.tipMsg)
                        CandyBuyDialogActivity.toActivity(
                            requireContext(), 11
                        )
                    } else {
                        ToastUtil.show(msg)
                    }
                })

            }, {

            }).show()
        }
        binding.layoutAwaitReply.setOnClickListener {
            // Instead of opening a screen, posts MainPosEvent(2) on the default EventBus.
            EventBus.getDefault().post(MainPosEvent(2))
            MobclickAgent.onEvent(context, "me_dhf")
        }
        binding.layoutChatted.setOnClickListener {
            //连过的
            ARouter.getInstance().build("/app/contacted").navigation(requireContext())
            MobclickAgent.onEvent(context, "me_lxg")
        }
        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        userViewModel.userData.observe(this, observer)
    }

    override fun onNeedRefreshPhoto() {
        // Reloads user info with false and a no-op callback, so nothing here consumes the result
        // directly.
        userInfoViewModel.getUserInfoCallBack(false, {})
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs once per userData emission. A null user leaves the profile views unchanged, but the VIP
     * card below is still redrawn from UserManager rather than from the emitted bean.
     */
    private val observer: (UserBean?) -> Unit = {
        LogUtil.e("当前用户信息: ${Gson().toJson(it)}")
        it?.account?.loveCard?.let { loveCard ->

            loveCard.stOtherImages?.let { images ->
                picList.clear()
                // Replaces the grid contents, and the next step appends an add slot only when
                // fewer than three photos exist. Two photos give [a, b, null], three or more give
                // no slot, and an empty list gives [null]. When stOtherImages is null, picList
                // keeps its previous contents.
                picList.addAll(0, images)

                if (picList.size < 3) {
                    picList.add(null)
                }
                minePicAdapter.notifyDataSetChanged()
            }
            binding.tvPicTip.visibility =
                if (loveCard.stOtherImages.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Gender 1 shows the male label; any other value, null included, shows the female
            // label.
            binding.tvGender.text = if (loveCard.gender == 1) "男生" else "女生"
            // Takes the two-digit year from a "yyyy-..." birthday, so "1995-06-01" shows "95年". A
            // null or empty birthday shows "年" alone.
            binding.tvYear.text = "${if (loveCard.birthday != null) loveCard.birthday!!.split("-")[0].drop(2).take(2) else ""}年"
            binding.tvDegree.text = loveCard.degreeTypeTxt
            // A null height still prints the "cm" suffix alone.
            binding.tvHeight.text =
                "${if (loveCard.height != null) loveCard.height else ""}cm"
            binding.tvRevenue.text = loveCard.incomeTypeTxt
            binding.tvJob.text = loveCard.occupation
            binding.tvHometown.text = loveCard.homeRegionTxt
            binding.tvPlace.text = loveCard.liveRegionTxt
            // A null fillPercent counts as 0, so the completeness prompt shows whenever the value
            // is missing or below 100.
            binding.layoutInfoProgress.visibility =
                if ((loveCard.fillPercent ?: 0) < 100) View.VISIBLE else View.GONE
            binding.tvInfoProgress.text =
                "资料完整度只有${loveCard.fillPercent ?: 0}%，完善资料更易脱单"
            // Set inside the observer, so the listener is replaced on every emission.
            binding.layoutInfoProgress.setOnClickListener {
                ARouter.getInstance().build("/app/edit_card").navigation(requireActivity())
            }
        }
        it?.account?.let { account ->
            Glide.with(this).load(account.avatar)
                .placeholder(R.mipmap.ic_default_avatar_mine)
                .circleCrop().into(binding.ivAvatar)


            binding.tvName.text = account.nickname

            // Null counters display as 0.
            binding.tvCommunicated.text = "${account.chattedNum ?: 0}"
            binding.tvCollect.text = "${account.collectNum ?: 0}"
            binding.tvLooked.text = "${account.seeOtherNum ?: 0}"
            binding.tvAwaitReply.text = "${account.waitingNum ?: 0}"
            //是否实名认证过 1是已认证
            binding.tvVerifyState.text =
                if (account.isVerified == 1) "已实名认证"
                else "认证后更容易被联系哦"
            // Only isVerified == 1 counts as verified; the label and left icon are chosen by the
            // same test.
            binding.tvVerifyTag.text = if (account.isVerified == 1) "已实名认证"
            else "未实名认证"
            binding.tvVerifyTag.helper.setIconNormalLeft(
                if (account.isVerified == 1) requireContext().getDrawable(R.mipmap.ic_home_list_verify_tag)
                else requireContext().getDrawable(R.mipmap.ic_home_list_no_verify_tag)
            )
        }
    if(UserManager.isVip()){
        // VIP status comes from UserManager.isVip(), not from the emitted bean.
        binding.run {
            //VIP
            layoutVipCard.helper.setBackgroundDrawableNormal(requireContext().getDrawable(R.drawable.mine_vip_card_bg_vip))
            tvVipCardTitle.text = "您好，尊贵的VIP会员"
            // expiredAt is multiplied by 1000 to turn it into milliseconds, so 1700000000 becomes
            // 1700000000000. A null value becomes 0 and formats as the epoch date.
            tvVipCardDesc.text = "${SimpleDateFormat("yyyy年MM月dd日").format(
                (UserManager.getCurrentUser()?.account?.expiredAt?:0)*1000
            )}到期"
            btnVip.text = "查看会员"
            // Six-digit hex parses as fully opaque, so this matches the eight-digit color used for
            // ordinary users.
            btnVip.helper.setTextColorNormal(Color.parseColor("#FF3F70"))
        }
    }else{
        binding.run {
            //普通用户
            layoutVipCard.helper.setBackgroundDrawableNormal(requireContext().getDrawable(R.drawable.mine_vip_card_bg))
            tvVipCardTitle.text = "开通会员, 查看更多相亲卡"
            tvVipCardDesc.text = "开通会员，解锁全部功能"
            btnVip.text = "开通会员"
            btnVip.helper.setTextColorNormal(Color.parseColor("#FFFF3F70"))
        }
    }
       }

    /**
     * Builds UCrop options with one aspect-ratio choice at index 0, labelled "4:3" with x 3 and y
     * 4. The bottom controls and crop grid are hidden, and the status bar is black.
     */
    private fun buildOptions(): UCrop.Options {
        return UCrop.Options().apply {
            setAspectRatioOptions(0,AspectRatio("4:3",3f,4f))
            setStatusBarColor(Color.BLACK)
            setHideBottomControls(true)
            setShowCropGrid(false)
        }
    }


    override fun onStop() {
        super.onStop()
    }
}
