/*
 * Binds each LoveCard to one plaza list row: a gender-based card background, short profile fields,
 * the avatar image and a collect checkbox. The constructor callback is the only way the row
 * reports out; it receives the card and the row's position whenever the checkbox is toggled by the
 * user.
 */
package com.app.xijiexiangqin.ui.adapter

import android.widget.ImageView
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.utils.DateUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RCheckBox
import com.ruffian.library.widget.RRelativeLayout

class PlazaAdapter(
    data: MutableList<LoveCard>,
    private val onCollectCheckChangeListener: (LoveCard, Int) -> Unit
) :
    BaseQuickAdapter<LoveCard, BaseViewHolder>(R.layout.item_plaza, data) {

    override fun convert(holder: BaseViewHolder, item: LoveCard) {
        val cardZoon = holder.getView<RRelativeLayout>(R.id.layout_root)
        val cbCollect = holder.getView<RCheckBox>(R.id.cb_collect)
        // The elvis binds before the comparison, so a null gender counts as not 1 and gets the
        // girl background, matching the label on the next line.
        cardZoon.helper.setBackgroundDrawableNormal(context.getDrawable(if(item.gender ?:0  == 1) R.drawable.plaza_item_bg_boy else R.drawable.plaza_item_bg_girl))
        holder.setText(R.id.tv_gender, if(item.gender == 1) "男生" else "女生")
        // Keeps the last two digits of the year part: a birthday of 1995-03-02 splits to 1995 and
        // becomes 95 plus the suffix. A null birthday leaves only the suffix.
        holder.setText(R.id.tv_year, (item.birthday?.split("-")?.get(0)?.drop(2) ?: "") + "年")
        holder.setText(R.id.tv_name, item.user?.nickname)
        holder.setText(R.id.tv_height, "${item.height}cm")
        holder.setText(R.id.tv_house, item.houseTypeTxt)
        holder.setText(R.id.tv_job, item.occupation)
        holder.setText(R.id.tv_degree, item.degreeTypeTxt)
        holder.setText(R.id.tv_revenue, item.incomeTypeTxt)
        holder.setText(R.id.tv_location, item.liveRegionTxt)
        holder.setText(R.id.tv_degree, item.degreeTypeTxt)
        holder.setText(R.id.tv_time, "${DateUtil.getChatTimeString(item.createdAt ?: "")}发布")
        Glide.with(context)
            .load(item.user?.avatar)
            .placeholder(R.mipmap.ic_card_default_avatar)
            .centerCrop()
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        // Recycled holders still carry the previous item's listener, so it is cleared before
        // setting the checked state; otherwise binding would fire the callback for the old item.
        cbCollect.setOnCheckedChangeListener(null)
        cbCollect.isChecked = item.isCollect
        // The position is read when the toggle happens, not when binding, so it follows later
        // moves of the row.
        cbCollect.setOnCheckedChangeListener{
            _, _ ->
            onCollectCheckChangeListener(item,holder.layoutPosition)
        }
    }
}
