/*
 * Shows love cards in a horizontally paged ViewPager2 detail screen, loaded in one of several
 * modes picked by the "type" extra: a swipeable home list, a card fetched by ugNo, a single
 * person's card, or a preview. initView wires the adapter, the page callbacks and the per-mode
 * loading. Every change to dataList goes through notifyDataSetChanged or notifyItemChanged so the
 * adapter and page transformer stay in step. Button and item clicks meet in hi, which checks
 * profile, verification and VIP state before sending a message. Its error codes lead to dialogs or
 * purchase screens, whose results come back through onActivityResult.
 */
package com.app.xijiexiangqin.ui.activity

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.priredor.imui.utils.DisplayUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.ActivityNewCardDetailBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.adapter.NewCardDetailAdapter
import com.app.xijiexiangqin.ui.dialog.AgeSelectDialog
import com.app.xijiexiangqin.ui.dialog.BlockDialog
import com.app.xijiexiangqin.ui.dialog.CallPhoneDialog
import com.app.xijiexiangqin.ui.dialog.CallPhoneNotDisturbDialog
import com.app.xijiexiangqin.ui.dialog.CallWXLimitReachedDialog
import com.app.xijiexiangqin.ui.dialog.CardDetailRejectDialog
import com.app.xijiexiangqin.ui.dialog.CommonTipDialog
import com.app.xijiexiangqin.ui.dialog.DegreeSelectDialog
import com.app.xijiexiangqin.ui.dialog.HeightSelectDialog
import com.app.xijiexiangqin.ui.dialog.SayHiVipDialog
import com.app.xijiexiangqin.utils.LogUtil
import com.app.xijiexiangqin.utils.MMKVUtil
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.view.GalleryPageTransformer
import com.app.xijiexiangqin.viewmodel.ChatViewModel
import com.app.xijiexiangqin.viewmodel.HomeDataViewModel
import com.app.xijiexiangqin.viewmodel.HomeViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/app/new_card_detail")
class NewCardDetailActivity : BaseActivity<ActivityNewCardDetailBinding>() {
    /**
     * Set on the first scrolled pixel of a drag so the haptic pulse fires once; cleared when the
     * offset returns to 0.
     */
    private var hasVibrated: Boolean = false
    /**
     * Page index from the latest onPageSelected; with lastvalue it tells a blocked swipe at either
     * end from real movement.
     */
    private var lastPosition: Int = 0
    lateinit var viewModel: HomeDataViewModel
    /**
     * Current page index; read by the button handlers and the say-hi callbacks to pick
     * dataList[position].
     */
    @JvmField
    var position = 0

    @JvmField
    var type = 0

    /**
     * 0 首页进入查看详情，有滑动切换的功能
     * 2 通过ugNo查看详情
     * 3、4 查看单人的详情
     * 其它 预览
     */

    lateinit var newCardDetailAdapter: NewCardDetailAdapter
    /**
     * The same list instance is handed to the adapter, so any change here must be followed by a
     * notify call to be seen.
     */
    val dataList = arrayListOf<LoveCard>()
    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Set when a photo refresh arrives while paused, so onResume can apply it later.
     */
    private var needRefreshPhoto = false
    private var photoBlur = true
    private val chatViewModel: ChatViewModel by viewModel()
    internal val loveCardViewModel: LoveCardViewModel by viewModel()
    /**
     * Only read here to turn a VIP card's absolute index into its place among the VIP cards.
     */
    var commonListData: ArrayList<LoveCard> = arrayListOf()//相亲卡
    private lateinit var galleryPageTransformer: GalleryPageTransformer
    private var vibrator: Vibrator? = null
    private var isOnResume = false

    /**
     * Positions whose detail request has come back; an entry is added only in the callback, not
     * when the request starts.
     */
    val requestedPositions = arrayListOf<Int>()
    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        // Defaults to true when the extra is missing and is handed to the adapter.
        photoBlur = intent.getBooleanExtra("photo_blur", true)
        newCardDetailAdapter =
            NewCardDetailAdapter(dataList, type, photoBlur, { position, view, data ->
                onItemChildViewClick(position, view, data)
            }, { position ->
                LogUtil.e("当前carddetail ->newCardDetailAdapter")
                // Fetches full details for a bound page at most once per answered position, and
                // only for ids of 1 or more; a null reply leaves the summary card in place.
                if ((position !in requestedPositions) && (dataList[position].id ?: 0) >= 1) {
                    loveCardViewModel.getLoveCardDetail(
                        dataList[position].id!!,
                        type = 0,
                        showLoading = false
                    ) { card ->
                        requestedPositions.add(position)
                        if (card != null) {
                            // Replaces the summary card in place, and only that item is rebound.
                            dataList[position] = card
                            newCardDetailAdapter.notifyItemChanged(position)
                        }
                    }
                }
            })

        // The key is spelled "postion" to match what toThis writes; correcting only one side would
        // always yield 0.
        position = intent.getIntExtra("postion", 0)
        // Taken from the application object rather than from the viewModel() delegate used for the
        // other models, so the home list data outlives this activity.
        viewModel = (application as MyApplication).getHomeDataViewModel()
        binding.viewPager.adapter = newCardDetailAdapter
        binding.viewPager.offscreenPageLimit = 1
        galleryPageTransformer = GalleryPageTransformer(binding.viewPager)
        binding.viewPager.setPageTransformer(galleryPageTransformer)
        // ViewPager2's first child is its internal RecyclerView; side padding with clipToPadding
        // off lets neighbouring pages show at the edges.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val padding = DisplayUtil.dp2px(this, 8f)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.setPadding(padding, 0, padding, 0)
        // No item animator, so notifyItemChanged after a detail load does not fade the page.
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = false
        // Previous positionOffsetPixels; starting at -1 keeps the very first callback from
        // counting as an edge swipe.
        var lastvalue = -1
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each selection cancels the previous timer, so only a page kept in view for the
                // full period gets reported.
                countDownTimer?.cancel()
                countDown(1, dataList[position].id ?: 0)
                this@NewCardDetailActivity.position = position
                // The later steps (view tracking, titles, last-page handling) apply only to the
                // swipeable home mode.
                if (type != 0) return
                dataList[position].id?.let {
                    if (it > 0) loveCardViewModel.lookCard(it)
                    MobclickAgent.onEvent(this@NewCardDetailActivity, "cdetail_hd")
                }
                // For a non-VIP user the last page hides the header and buttons and starts the
                // adapter's animation instead.
                if (UserManager.isVip().not() && position == dataList.size - 1) {
                    binding.layoutBtn.visibility = View.GONE
                    binding.tvTitle.visibility = View.GONE
                    binding.tvSubTitle.visibility = View.GONE
                    newCardDetailAdapter.startAnim()
                } else if (dataList[position].isVipRecommend) {//vip推荐
                    binding.layoutBtn.visibility = View.VISIBLE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvSubTitle.visibility = View.VISIBLE
                    binding.ivVipBg.visibility = View.VISIBLE
                    binding.tvTitle.text = "多看3张"
                    binding.layoutTop.background =
                        getDrawable(R.drawable.bg_card_detail_top_bg_vip)
                    // Numbers VIP cards from the end of the regular list: with 10 regular cards,
                    // position 11 shows 2.
                    binding.tvSubTitle.text = "/ 第${position + 1 - commonListData.size}位"
                    binding.tvSubTitle.setTextColor(Color.WHITE)
                    binding.tvTitle.setTextColor(Color.WHITE)
                    binding.btnBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
                } else {
                    binding.layoutBtn.visibility = View.VISIBLE
                    binding.ivVipBg.visibility = View.GONE
                    binding.tvSubTitle.setTextColor(Color.parseColor("#FF4B5B76"))
                    binding.tvTitle.setTextColor(Color.parseColor("#FF181818"))
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvSubTitle.visibility = View.VISIBLE
                    binding.tvTitle.text = "今日推荐"
                    binding.tvSubTitle.text = "/ 第${position + 1}位"
                    binding.layoutTop.background =
                        getDrawable(R.drawable.bg_card_detail_top_bg)
                    binding.btnBack.imageTintList = null
                }
                lastPosition = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (type != 0) return
                // Any nonzero offset during a drag triggers the pulse; the vibrator is looked up
                // once and cached.
                if (!hasVibrated && positionOffsetPixels > 0) {
                    try {
                        // 初始化vibrator（如果还未初始化）
                        if (vibrator == null) {
                            // On Android 12 and later the vibrator comes from VibratorManager;
                            // older versions use the deprecated VIBRATOR_SERVICE.
                            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                val vibratorManager =
                                    getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                                vibratorManager.defaultVibrator
                            } else {
                                @Suppress("DEPRECATION")
                                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            }
                        }

                        // 执行震动
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Android 13+ 使用新方式
                            val vibrationEffect =
                                VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
                            // Android 13 and later use a 50 ms one-shot effect; 8.0 to 12 use
                            // vibrate(50); older versions use the pattern with repeat -1, meaning
                            // it plays once.
                            vibrator?.vibrate(vibrationEffect)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0+ 使用旧API
                            @Suppress("DEPRECATION")
                            vibrator?.vibrate(50)
                        } else {
                            // Android 8.0以下
                            @Suppress("DEPRECATION")
                            vibrator?.vibrate(longArrayOf(0, 50), -1)
                        }

                        hasVibrated = true
                    } catch (e: Exception) {
                        // Vibration errors are only logged so paging keeps working.
                        Log.e("震动错误", e.toString())
                    }
                }

                // 当滑动完全停止时，重置标记位
                if (positionOffsetPixels == 0) {
                    hasVibrated = false
                }
                // Two zero-offset callbacks in a row on page 0, with page 0 also the last
                // selected, mean a swipe that could not move, so the "first card" hint is shown;
                // the next branch does the same at the last page.
                if (positionOffsetPixels == 0 && lastvalue == 0 && position == 0 && lastPosition == 0) {
                    ToastUtil.show("已经在第1张了")
                } else if (positionOffsetPixels == 0 && lastvalue == 0 && position == dataList.size - 1 && lastPosition == dataList.size - 1) {
                    ToastUtil.show("没有更多了")
                    MobclickAgent.onEvent(this@NewCardDetailActivity, "cdetail_ykw")
                }
                lastvalue = positionOffsetPixels
            }
        })
        // Sets the subtitle from the starting index before any page callback runs.
        binding.tvSubTitle.text = "/ 第${position + 1}位"
        showGuide()
        switchBtnVisibility()
        // Any card the view model publishes turns the list into that one card; null values are
        // ignored.
        loveCardViewModel.loveCardLiveData.observe(this) {
            it ?: return@observe
            dataList.clear()
            dataList.add(it)
            notifyDataSetChanged()
        }
        if (type == 0) {
            // Each new home list value is rebuilt into this screen by NewCardDetailLoader inside a
            // coroutine tied to the activity lifecycle.
            viewModel.homeListDataLiveData.observe(this) { value ->
                lifecycleScope.launch { NewCardDetailLoader(this@NewCardDetailActivity, value).load() }
            }
        } else if (type == 2) {
            val ugNo = intent.getStringExtra("ugNo")
            // Mode 2 needs the ugNo extra; without it the !! throws.
            loveCardViewModel.getLoveCardDetail(ugNo!!)
        } else if (type == 3 || type == 4) {
            binding.commonTitle.visibility = View.GONE
            binding.nameTitle.visibility = View.VISIBLE
            val card: LoveCard? = intent.getParcelableExtra("card")
            if (card != null) {
                binding.tvNameTitle.text = card.user?.nickname
                binding.tvRelation.visibility =
                    if (AppConfig.getRelationTypeText(card.user?.relationType).isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.tvRelation.text = AppConfig.getRelationTypeText(card.user?.relationType)
                // Types 3 and 4 load details with type 1 and pick the bottom bar only once the
                // reply arrives, which is why switchBtnVisibility leaves them alone.
                loveCardViewModel.getLoveCardDetail(card.id!!, type = 1) {
                    LogUtil.e("当前carddetail ->type 3 4")
                    requestedPositions.add(position)
                    it?.let {
                        dataList.clear()
                        dataList.add(it)
                        notifyDataSetChanged()
                        if (type == 3) {
                            // Type 3 shows the operate bar when msgStatus is 0 with promoteStatus
                            // 2, or when msgStatus is 1; any other state shows the chat bar with
                            // Continue in place of Say Hi.
                            if (it.chatRelation != null && it.chatRelation?.msgStatus != null && it.chatRelation?.msgStatus == 0 && it.chatRelation != null && it.chatRelation?.promoteStatus != null && it.chatRelation?.promoteStatus == 2) {
                                binding.layoutChat.visibility = View.GONE
                                binding.layoutOperate.visibility = View.VISIBLE
                            } else if (it.chatRelation?.msgStatus == 1) {
                                binding.layoutChat.visibility = View.GONE
                                binding.layoutOperate.visibility = View.VISIBLE
                            } else {
                                binding.layoutChat.visibility = View.VISIBLE
                                binding.layoutOperate.visibility = View.GONE
                                binding.btnContinue.visibility = View.VISIBLE
                                binding.btnSayHi.visibility = View.GONE
                            }
                        } else {
                            // Type 4 always gets the chat bar.
                            binding.layoutChat.visibility = View.VISIBLE
                            binding.layoutOperate.visibility = View.GONE
                        }
                        binding.layoutEdit.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.tvTitle.visibility = View.GONE
            binding.tvTitlePreview.visibility = View.VISIBLE
            val card: LoveCard? = intent.getParcelableExtra("card")
            dataList.clear()
            // Preview mode needs the "card" extra; without it the !! throws.
            dataList.add(card!!)
            notifyDataSetChanged()
        }
        val title = intent.getStringExtra("title")
        // A non-empty title extra replaces the header text and hides the counter; for type 0 the
        // next page selection writes both again.
        if (title.isNullOrEmpty().not()) {
            binding.tvTitle.text = title
            binding.tvSubTitle.visibility = View.GONE
        }
        binding.btnAgree.setOnClickListener {
            val data = dataList[position]
            // Sends with 9001, the one message type hi lets a non-VIP user send.
            hi(data, 0, 9001)
            MobclickAgent.onEvent(this@NewCardDetailActivity,"cdetail_jxl")
        }
        binding.btnReject.setOnClickListener {
            CardDetailRejectDialog(this) {
                // Once the reject dialog is confirmed, passes a ChatRespBean with no wechat and no
                // phone to NewCardDetailFinishCallback.
                NewCardDetailFinishCallback(this)(ChatRespBean(_wechat = null, phone = null))
            }.show()
        }
        binding.btnEdit.setOnClickListener {
            finish()
        }
        binding.btnSayHi.setOnClickListener {
            NewCardDetailHiCallback(this)(position)
            MobclickAgent.onEvent(this,"cdetail_dzh")
        }
        binding.btnContinue.setOnClickListener {
            val data = dataList[position]
            hi(data, 0, 9001)
            MobclickAgent.onEvent(this,"cdetail_jxl")
        }

    }

    /**
     * Timer for the page currently shown; onDestroy cancels it so no report fires after the screen
     * is gone.
     */
    var countDownTimer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * reportType is the type passed to intentReport, 1 when a page is selected.
     */
    fun countDown(reportType: Int, cardId: Int) {
        // Runs 30 seconds (15 × 1000 × 2) with a tick about every 990 ms, then reports reportType
        // for cardId; a card without id reports 0.
        countDownTimer =
            object : CountDownTimer(
                15 * 1000L * 2,
                990L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        // Also finishes when a tick lands under 985 ms left: 970 gives (970 + 15)
                        // / 1000 = 0. onFinish then cancels the timer through the field.
                        if ((millisUntilFinished + 15) / 1000 == 0L) {
                            onFinish()
                        }
                    } catch (e: Exception) {

                    }

                }

                override fun onFinish() {
                    countDownTimer?.cancel()
                    countDownTimer = null
                    loveCardViewModel.intentReport(reportType, cardId)
                }
            }.apply {
                start()
            }

    }

    /**
     * Refreshes right away when resumed; otherwise marks the refresh for onResume, since a paused
     * screen cannot show it.
     */
    override fun onNeedRefreshPhoto() {
        if (isOnResume) {
            needRefreshPhoto = false
            notifyDataSetChanged()
        } else
            needRefreshPhoto = true
    }


    /**
     * Home and ugNo modes show the chat bar and preview shows the edit bar; types 3 and 4 set
     * theirs once details load.
     */
    private fun switchBtnVisibility() {
        if (type == 0 || type == 2) {
            binding.layoutChat.visibility = View.VISIBLE
            binding.layoutOperate.visibility = View.GONE
            binding.layoutEdit.visibility = View.GONE
        } else if (type == 3 || type == 4) {
            // 按钮区域在详情加载完成后设置
        } else {
            binding.layoutEdit.visibility = View.VISIBLE
            binding.layoutChat.visibility = View.GONE
            binding.layoutOperate.visibility = View.GONE
        }
    }

    private fun showGuide() {
        if (type == 0) {
            // Skipped once the guide flag has been saved.
            if (MMKVUtil.cardDetailGuideIsShow()) return
            binding.layoutGuide.visibility = View.VISIBLE
            var x_pos = 0f
            Glide.with(this).load(R.mipmap.card_detail_guide_left).into(binding.ivGuideAnim)
            // Returns true for every event, so while the guide is visible the pager under it gets
            // no touches.
            binding.layoutGuide.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    x_pos = event.x
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // A rightward swipe of more than 100 px (down at 300, up at 450) goes back a
                    // page if there is one, hides the guide and saves the flag so it is not shown
                    // again.
                    if (event.x - x_pos > 100) {
                        if (binding.viewPager.currentItem != 0) {
                            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                        }
                        binding.layoutGuide.visibility = View.GONE
                        MMKVUtil.saveCardDetailGuideIsShow()
                    } else if (x_pos - event.x> 100) {
                        // A leftward swipe goes forward a page and shows the right-hand guide
                        // images, but leaves the guide visible and the flag unsaved.
                        if (binding.viewPager.currentItem != dataList.size - 1) {
                            binding.viewPager.currentItem =
                                binding.viewPager.currentItem + 1
                        }
                        Glide.with(this).load(R.mipmap.card_detail_guide_right)
                            .into(binding.ivGuideAnim)
                        binding.ivGuideTitle.setImageDrawable(getDrawable(R.mipmap.card_detail_guide_right_title))
                    }
                }
                true
            }
        }
    }


    private fun onItemChildViewClick(position: Int, view: View, data: LoveCard) {
        when (view.id) {
            R.id.btn_report -> {
                // Reporting is only opened for cards with isCommunicated set, which hi sets before
                // sending.
                if (data.isCommunicated.not()) {
                    ToastUtil.show("您还未与对方联系过")
                    return
                }
                ARouter.getInstance()
                    .build("/app/report")
                    .withInt("id", data.id!!)
                    .navigation(this)
            }

            R.id.btn_block -> {
                BlockDialog(this) {
                    // The screen closes only after the block call reports success.
                    userInfoViewModel.blockUser(data.userId!!) {
                        finish()
                    }
                }.show()
            }

            R.id.btn_to_explanation -> {
                ARouter.getInstance()
                    .build("/app/blind_date_explain")
                    .navigation(this, 3301)
                MobclickAgent.onEvent(this@NewCardDetailActivity,"cdetail_bcxqsm")

            }
            R.id.btn_to_condition -> {
                showConditionEdit()
                MobclickAgent.onEvent(this@NewCardDetailActivity,"cdetail_bczoyq")
            }
            R.id.btn_call_phone -> {
                MobclickAgent.onEvent(this@NewCardDetailActivity,"cdetail_dh")
                // Phone uses type 1 with message type 9003, so a non-VIP user is sent to the
                // purchase screen; the contact-intent report (3) is sent whatever hi does.
                hi(data, 1, 9003)
                loveCardViewModel.intentReport(3, dataList[position].id ?: 0)
            }
            R.id.blurView -> {
                ARouter.getInstance()
                    .build("/app/card_detail/photo_upload")
                    .navigation(this@NewCardDetailActivity)
            }
            R.id.btn_pay -> {
                ARouter.getInstance()
                    .build("/app/purchase_dialog")
                    .withInt("payFor", 1)
                    .withTransition(0, 0)
                    .navigation(this@NewCardDetailActivity, 3302)
            }

            R.id.cb_collect -> {
                loveCardViewModel.collectCard(
                    data.id ?: 0,
                    {
                        // The collect flag is flipped locally only in the success callback, then
                        // that page is rebound.
                        data.isCollect = !data.isCollect
                        newCardDetailAdapter.notifyItemChanged(position)
                    },
                    {}
                )
                MobclickAgent.onEvent(this@NewCardDetailActivity, "cdetail_sc")

            }


        }
    }

    /**
     * Asks for missing criteria in a fixed order: age, then height, then degree. Each save updates
     * the local love card and calls this again, so the next missing one is asked. Only the end
     * values are checked.
     */
    internal fun showConditionEdit() {
        if (
            UserManager.getCurrentUser()?.account?.getLoveCard()?.demandEndBirth.isNullOrEmpty()
        ) {
            AgeSelectDialog(this) { start, end ->
                loveCardViewModel.setLoveCardData(
                    mapOf(
                        "demand_start_birth" to start,
                        "demand_end_birth" to end
                    ),
                    null,
                    ConditionBirthUpdate(start, end, this)
                )
            }.show()
        } else if (
            UserManager.getCurrentUser()?.account?.getLoveCard()?.demandEndHeight.isNullOrEmpty()
        ) {

            HeightSelectDialog(this) { start, end ->
                loveCardViewModel.setLoveCardData(
                    mapOf(
                        "demand_start_height" to start,
                        "demand_end_height" to end
                    ),
                    null,
                    ConditionHeightUpdate(start, end, this)
                )
            }.show()
        } else if (
            UserManager.getCurrentUser()?.account?.getLoveCard()
                ?.demandDegreeTypes.isNullOrEmpty()
        ) {
            DegreeSelectDialog(this) {
                loveCardViewModel.setLoveCardData(
                    "demand_degree_types",
                    it,
                    null,
                    true,
                    ConditionDegreeUpdate(it, this)
                )
            }.show()

        } else {
            // All three criteria are set: marks the fill status locally, pushes the user info
            // through userViewModel and rebinds the pages.
            UserManager.getCurrentUser()?.account?.getLoveCard()
                ?.demandFillStatus = 1
            userViewModel.updateUserInfo()
            notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        isOnResume = true
        if (needRefreshPhoto) {
            notifyDataSetChanged()
            needRefreshPhoto = false
        }
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    /**
     * Both request codes lead back to a refreshed pager; 3302 also needs VIP and the home mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3301) {

            notifyDataSetChanged()
        } else if (requestCode == 3302 && UserManager.isVip() && type == 0) {
            // After a purchase that made the user VIP, the home list (type 0) gets the VIP cards
            // appended once. If any are already listed, nothing changes.
            val vipCardList = dataList.filter { it.isVipRecommend }
            // 尚未加入vip推荐卡片时补充
            if (vipCardList.isEmpty()) {
                viewModel.homeListVipDataLiveData.value?.let { vipList ->
                    dataList.removeIf(PlaceholderCardFilter)
                    val vipCards = buildList {
                        vipList.forEach {
                            // Sets the flag on the card objects held by the VIP live data itself,
                            // so the list there is changed too.
                            it.isVipRecommend = true
                            add(it)
                        }
                    }
                    dataList.addAll(vipCards)
                    newCardDetailAdapter.notifyDataSetChanged()
                    // Posted so the transformer runs again after the rebind's layout pass.
                    binding.viewPager.post {
                        binding.viewPager.requestTransform()
                    }
                }
            }
        }
    }

    /**
     * Full rebind of all pages; the transform is posted so GalleryPageTransformer styles the new
     * page views after layout.
     */
    internal fun notifyDataSetChanged() {
        newCardDetailAdapter.notifyDataSetChanged()

        binding.viewPager.post {
            binding.viewPager.requestTransform()
        }


    }

    /**
     * The type parameter is the contact kind passed on to onSendSuccess and hides the activity's
     * type field. Checks run in order: profile, verification, then VIP, and the first failure
     * wins.
     */
    internal fun hi(data: LoveCard, type: Int, sendMsgType: Int) {
        if (UserManager.getCurrentUser()?.account?.regInfoFillStatus == 0 ||
            UserManager.getCurrentUser()?.account?.nicknameType == 0
        ) {
            ToastUtil.show("请先完善信息")
            ARouter.getInstance().build("/app/set_avatar_and_nickname")
                .navigation(this@NewCardDetailActivity)
        } else if (UserManager.getCurrentUser()?.account?.isVerified() == 0) {
            ARouter.getInstance().build("/app/hi_authenticate").navigation(this@NewCardDetailActivity)
        } else if (
            UserManager.isVip().not() && sendMsgType != 9001
        ) {
            ARouter.getInstance()
                .build("/app/purchase_dialog")
                .withInt("payFor", 17)
                .withTransition(0, 0)
                .navigation(this@NewCardDetailActivity, 3302)
        } else {
            // The card is marked as contacted before the request, so this stays set even when the
            // send fails.
            data.isCommunicated = true
            chatViewModel.sendInteractiveMsg(
                "", data.userId!!, sendMsgType, "", { onSendSuccess(data, it!!, type) }
            ) { code, msg, body ->
                when (code) {
                    110 -> {
                        CommonTipDialog(this@NewCardDetailActivity)
                            .setTitle("提示")
                            .setContent("您还没有填写微信号，是否去填写？")
                            .setCancelBtnText("取消")
                            .setBtnText("去填写")
                            .setBtnClickListener { }
                            .show()
                    }
                    // 免打扰
                    1220 -> {
                        showDoNotDisturbDialog(data, body)
                    }
                    10007 -> {
                        MobclickAgent.onEvent(this@NewCardDetailActivity,"cdetail_tcxc")
                        // Choice 0 collects the card and marks it locally; any other choice opens
                        // the purchase screen.
                        SayHiVipDialog(this, data.isCollect) { which ->
                            if (which == 0) {
                                loveCardViewModel.collectCard(data.id ?: 0, {
                                    data.isCollect = true
                                    notifyDataSetChanged()
                                }, {})
                            } else {
                                ARouter.getInstance()
                                    .build("/app/purchase_dialog")
                                    .withInt("payFor", 17)
                                    .withTransition(0, 0)
                                    .navigation(this@NewCardDetailActivity, 3302)
                            }
                        }.show()
                    }
                    90001 -> {
                        ARouter.getInstance()
                            .build("/app/purchase_dialog")
                            .withInt("payFor", 17)
                            .withTransition(0, 0)
                            .navigation(this@NewCardDetailActivity, 3302)
                    }
                    // 超出限制
                    90002 -> {
                        // Falls back to a limit of 20 when the response has no value.
                        val limit = body?.limit ?: 20
                        CallWXLimitReachedDialog(this, limit) {
                            ARouter.getInstance()
                                .build("/app/purchase_dialog")
                                .withInt("payFor", 17)
                                .withTransition(0, 0)
                                .navigation(this@NewCardDetailActivity, 3302)
                        }.show()
                    }

                    90004 -> {
                        ToastUtil.show(msg)
                    }

                    else -> ToastUtil.show(msg)
                }
            }

        }
    }

    private fun showDoNotDisturbDialog(data: LoveCard, body: ChatRespBean?) {
        // The dialog's fourth argument is true only when the card is not yet collected.
        CallPhoneNotDisturbDialog(this, body, 0, data.isCollect.not()) { which ->
            val map = HashMap<String, Any>()
            if (which == 0) {
                loveCardViewModel.collectCard(
                    data.id!!,
                    {
                        data.isCollect = true
                        notifyDataSetChanged()
                    },
                    {}
                )
                // The button label is sent to analytics with the event so the two choices can be
                // told apart.
                map["button"] = "相亲卡详情_免打扰弹窗_收藏"
            } else {
                // Says hi to and reports the current page's card, not the data argument.
                NewCardDetailHiCallback(this)(position)
                map["button"] = "相亲卡详情_免打扰弹窗_打招呼"
            }
            MobclickAgent.onEventObject(this@NewCardDetailActivity, "cdetail_tcmdrc", map)
        }.show()
    }


    /**
     * Choice 0 says hi to the current page's card, not the card argument.
     */
    internal fun onSendSuccess(card: LoveCard, resp: ChatRespBean, type: Int) {
        // The response's data string is shown in the dialog; null becomes an empty string.
        CallPhoneDialog(
            this@NewCardDetailActivity,
            resp.data ?: "",
            card,
            type,
            true
        ) { which ->
            val map = HashMap<String, Any>()
            if (which == 0) {
                // Message type 9001 keeps this follow-up free of the VIP check.
                hi(dataList[position], 0, 9001)
                map["button"] = "相亲卡详情_弹窗_打招呼"
            } else {
                map["button"] = "相亲卡详情_弹窗_电话"
            }
            MobclickAgent.onEventObject(this@NewCardDetailActivity, "cdetail_tc", map)
        }.show()
    }

    companion object {
        /**
         * Opens the home-list mode at a start page; the index goes under "postion", the key
         * initView reads.
         */
        fun toThis(activity: Activity, position: Int = 0, type: Int = 0) {
            ARouter.getInstance().build("/app/new_card_detail")
                .withInt("type", type)
                .withInt("postion", position)
                .navigation(activity)
        }

        /**
         * The ugNo is read only when type is 2; with the default type 0 the screen loads the home
         * list instead.
         */
        fun toThis(activity: Activity, ugNo: String, type: Int = 0, title: String = "") {
            ARouter.getInstance().build("/app/new_card_detail")
                .withInt("type", type)
                .withString("ugNo", ugNo)
                .withString("title", title)
                .navigation(activity)
        }

        fun toThis(
            activity: Activity,
            card: LoveCard,
            title: String = "",
            type: Int = 4
        ) {
            // Passes a parcelable card, which types 3 and 4 and preview mode read; the default
            // type 4 shows that one person's card with the chat bar.
            ARouter.getInstance().build("/app/new_card_detail")
                .withInt("type", type)
                .withString("title", title)
                .withParcelable("card", card)
                .navigation(activity)
        }
    }
}
