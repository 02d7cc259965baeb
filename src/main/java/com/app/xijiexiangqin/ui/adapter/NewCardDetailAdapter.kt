/*
 * A RecyclerView adapter that shows a list of profile cards as detail pages, with special rows
 * that hold a payment prompt. getItemViewType picks the row kind from the card's id,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills the views from the
 * card. Some views also depend on the signed-in user's own card, read from UserManager. Every tap
 * is sent to the single onItemChildClickListener callback with the position, the tapped view and
 * the card. The callback passed in as onViewHolderBind runs after each bind. startAnim relies on
 * player, a field set while a prompt row is bound.
 */
package com.app.xijiexiangqin.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.ItemNewCardDetailAdapterBinding
import com.app.xijiexiangqin.databinding.ItemNewCardDetailVipTipAdapterBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent

/**
 * The items list is kept by reference, not copied, so the caller's changes show up through
 * getItemCount. The caller must still notify the adapter after changing the list.
 */
class NewCardDetailAdapter(
    private val items: ArrayList<LoveCard>,
    private val type: Int,
    private val photoBlur: Boolean,
    private val onItemChildClickListener: (Int, View, LoveCard) -> Unit,
    private val onViewHolderBind: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the image view of the most recently bound prompt row. It stays null until such a row
     * has been bound.
     */
    private var player: ImageView? = null

    /**
     * Only view type 0 gets the full card layout; any other value, in practice -99, gets the
     * prompt layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ViewHolder(
                ItemNewCardDetailAdapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            VipTipViewHolder(
                ItemNewCardDetailVipTipAdapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * A card whose id equals -99 marks a prompt row rather than a real profile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].id?.equals(-99) == true) -99 else 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Prompt rows also read their card here, because their pay button passes it to the
        // callback.
        val card = items[position]

        if (holder.itemViewType == 0) {
            (holder as ViewHolder).apply {
                //本人
                binding.tvGender.text = if (card.gender == 1) "男生" else "女生"
                // Keeps the last two digits of the birth year before the suffix; "1995-03-02"
                // splits to "1995", drops to "95" and shows "95年". A null birthday shows just "年".
                binding.tvYear.text = (card.birthday?.split("-")?.get(0)?.drop(2) ?: "") + "年"
                binding.tvHeight.text = card.height + "cm"
                binding.tvDegree.text = AppConfig.getDegreeTypeText(card.degreeType)
                binding.tvRevenue.text = AppConfig.getRevenueTypeText(card.incomeType)
                binding.tvHometown.text = AppConfig.getProvinceCityText(card.homeRegionId)
                binding.tvJob.text = card.occupation
                binding.tvSchool.text = card.school
                binding.tvCar.text = AppConfig.getCarTypeText(card.carType)
                binding.tvHouse.text = AppConfig.getHouseTypeText(card.houseType)
                binding.tvMarryTime.text = AppConfig.getHopeMarriedAtText(card.hopeMarriedAt)
                binding.tvMarriage.text = AppConfig.getMaritalStatusText(card.marriageType)
                binding.tvExplanation.text = card.stIntro?.value

                //匹配条件
                binding.tvConditionAge.text = if (card.demandStartBirth?.isNotEmpty() == true) card.demandStartBirth + "年-" + card.demandEndBirth + "年" else ""
                binding.tvConditionDegree.text = AppConfig.getDegreesTypeText(card.demandDegreeTypes)
                binding.tvConditionHeight.text = if (card.demandStartHeight?.isNotEmpty() == true) card.demandStartHeight + "cm-" + card.demandEndHeight + "cm" else ""

                //车房、子女、居住地
                binding.tvCar.text = AppConfig.getCarTypeText(card.carType)
                binding.tvHouse.text = AppConfig.getHouseTypeText(card.houseType)
                binding.tvChild.text = AppConfig.getChildTypeText(card.childType)
                binding.tvPlace.text = AppConfig.getProvinceCityText(card.liveRegionId)

                //照片
                binding.tvLock.text =
                    "上传照片\n可解锁查看" + (if (card.gender == 1) "他" else "她") + "的照片"

                //联系人
                binding.tvContactName.text = card.user?.nickname
                binding.tvRelation.visibility =
                    if (card.user?.relationTypeText.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.tvRelation.text = card.user?.relationTypeText
                binding.cbCollect.isChecked = card.isCollect
                binding.cbCollect.text = if (card.isCollect) "已收藏" else "收藏"
                // The placeholder covers a null avatar and the time spent loading.
                Glide.with(binding.ivContactAvatar).load(card.user?.avatar)
                    .placeholder(R.mipmap.ic_chat_default_avatar).into(binding.ivContactAvatar)


                //照片
                Glide.with(binding.ivPhoto).clear(binding.ivPhoto)
                // With two or more images, a thumbnail strip appears below the first image.
                // Tapping a thumbnail loads that image into the main photo view. A single image
                // hides the strip and its shadow.
                if (!card.otherImages.isNullOrEmpty()) {
                    Glide.with(binding.ivPhoto).load(card.otherImages?.get(0)).into(binding.ivPhoto)
                    if ((card.otherImages?.size ?: 0) > 1) {
                        binding.rlvPic.visibility = View.VISIBLE
                        binding.shadow.visibility = View.VISIBLE
                        // A new index adapter is built on every bind, so a recycled holder never
                        // keeps the previous card's thumbnails.
                        val pictureAdapter = NewCardPhotoIndexAdapter(card.otherImages!!)
                        binding.rlvPic.adapter = pictureAdapter
                        pictureAdapter.setOnItemClickListener { _, _, index ->
                            Glide.with(binding.rlvPic).load(card.otherImages?.get(index))
                                .into(binding.ivPhoto)
                        }
                    } else {
                        binding.rlvPic.adapter = null
                        binding.rlvPic.visibility = View.GONE
                        binding.shadow.visibility = View.GONE
                    }
                } else {
                    // Without images, the strip is cleared and a default picture for the card's
                    // gender is shown.
                    binding.rlvPic.adapter = null
                    binding.rlvPic.visibility = View.GONE
                    binding.shadow.visibility = View.GONE
                    //默认图片
                    Glide.with(binding.ivPhoto)
                        .load(if (card.gender == 1) R.mipmap.ic_default_pic_boy else R.mipmap.ic_default_pic_girl)
                        .into(binding.ivPhoto)
                }

                //更新用户认证信息
                if (card.user != null) {
                    // Styling is applied only when the card has a user. The verified and
                    // unverified looks differ in text color, background, icon and label, but the
                    // tag is visible only when isVerified is 1.
                    binding.tvVerifyTag.helper.setTextColorNormal(Color.parseColor(if (card.user?.isVerified == 1) "#ff4890f7" else "#FF7787A2"))
                    binding.tvVerifyTag.helper.setBackgroundColorNormal(Color.parseColor(if (card.user?.isVerified == 1) "#FFEAF3FE" else "#FFF3F3F3"))
                    binding.tvVerifyTag.text =
                        if (card.user?.isVerified == 1) "已实名认证" else "未实名认证"
                    binding.tvVerifyTag.visibility =
                        if (card.user?.isVerified == 1) View.VISIBLE else View.GONE
                    binding.tvVerifyTag.helper.setIconNormalLeft(
                        binding.root.context.getDrawable(if (card.user?.isVerified == 1) R.mipmap.ic_home_list_verify_tag else R.mipmap.ic_home_list_no_verify_tag)
                    )
                    // The VIP tag shows for any positive memberVip level; null counts as 0.
                    binding.tvVipTag.visibility =
                        if ((card.user?.memberVip ?: 0) > 0) View.VISIBLE else View.GONE
                }

                //更新解锁介绍状态
                binding.layoutExplanation.visibility =
                    if (card.introFillStatus == 1 || UserManager.currentUser?.account?.loveCard?.introFillStatus != 1) View.VISIBLE else View.GONE

                //更新解锁介绍与匹配条件状态
                UserManager.currentUser?.apply {
                    // These blur overlays hide only when the signed-in user has filled the
                    // matching section of their own card. If there is no current user, this block
                    // is skipped and the overlays keep their previous state.
                    binding.layoutExplanationBlur.visibility =
                        if (account?.loveCard?.introFillStatus == 1) View.GONE else View.VISIBLE
                    binding.layoutConditionBlur.visibility =
                        if (account?.loveCard?.demandFillStatus == 1) View.GONE else View.VISIBLE
                }

                //事件
                binding.btnBlock.setOnClickListener {
                    // Each button passes the position and card captured at bind time. The caller
                    // tells actions apart by comparing the view it receives.
                    onItemChildClickListener(
                        position,
                        binding.btnBlock,
                        card
                    )
                }
                binding.btnReport.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.btnReport,
                        card
                    )
                }
                binding.btnCallPhone.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.btnCallPhone,
                        card
                    )
                }
                binding.btnToCondition.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.btnToCondition,
                        card
                    )
                }
                binding.btnToExplanation.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.btnToExplanation,
                        card
                    )
                }
                binding.cbCollect.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.cbCollect,
                        card
                    )
                }

                binding.ivPhoto.setOnClickListener {
                    // The viewer does not open when the signed-in user's own image list exists but
                    // is empty. A null list does not block it.
                    if (UserManager.currentUser?.account?.loveCard?.otherImages?.isEmpty() == true) return@setOnClickListener
                    // Opens the picture viewer route with this card, starting at the first image,
                    // and then logs an analytics event.
                    ARouter.getInstance().build("/app/pic_viewer")
                        .withParcelable("card", card)
                        .withInt("pos", 0)
                        .navigation(binding.root.context)

                    MobclickAgent.onEvent(binding.root.context, "cdetail_zp")
                }

                // The blur is attached to the photo area with a radius of 8. It is turned on and
                // shown only when the signed-in user's image list is empty and type is not 5. If
                // that list is null, the condition is false, so the blur stays off.
                binding.blurView.setupWith(binding.layoutPhoto)
                    .setBlurRadius(8f)
                binding.blurView.setBlurEnabled(UserManager.currentUser?.account?.loveCard?.otherImages?.isEmpty() == true && type != 5)
                binding.blurView.visibility =
                    if (UserManager.currentUser?.account?.loveCard?.otherImages?.isEmpty() == true && type != 5) View.VISIBLE else View.GONE
                // Taps on the blur are sent to the callback instead of opening the viewer.
                binding.blurView.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.blurView,
                        card
                    )
                }

                // When type is 5, the collect and block controls are hidden and the full-row
                // overlay is shown instead.
                binding.cbCollect.visibility = if (type == 5) View.GONE else View.VISIBLE
                binding.layoutBlock.visibility = if (type == 5) View.GONE else View.VISIBLE
                binding.viewAllClick.visibility = if (type == 5) View.VISIBLE else View.GONE
                // Setting an empty listener makes the overlay clickable, so taps that reach it are
                // taken and nothing happens.
                binding.viewAllClick.setOnClickListener { }

                // Needs both conditions: the viewer must be VIP and the card must be marked as a
                // VIP recommendation.
                binding.ivPhotoVipTag.visibility =
                    if (UserManager.isVip && card.isVipRecommend) View.VISIBLE else View.GONE
            }
        } else {
            (holder as VipTipViewHolder).apply {
                binding.btnPay.setOnClickListener {
                    onItemChildClickListener(
                        position,
                        binding.btnPay,
                        card
                    )
                }

                // Keeps this row's image view so startAnim can load into it later.
                player = binding.gePlayerLayout
            }
        }
    }

    /**
     * Does nothing until a prompt row has been bound. After that it loads the animated tip image
     * into the last bound prompt row's view.
     */
    fun startAnim() {
        player?.let {
            Glide.with(it.context).load(R.mipmap.card_detail_item_no_vip_tip).into(it)
        }
    }

    inner class ViewHolder(val binding: ItemNewCardDetailAdapterBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    inner class VipTipViewHolder(val binding: ItemNewCardDetailVipTipAdapterBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * RecyclerView calls this version for every bind. super then calls the two-argument
     * onBindViewHolder, so onViewHolderBind always runs after the views are filled.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        onViewHolderBind(position)
    }

    override fun getItemCount() = items.size
}
