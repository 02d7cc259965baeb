package com.app.xijiexiangqin.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The own card has no photos yet: others' photos stay blurred until one is uploaded. */
internal fun ownPhotosMissing() = UserManager.currentUser?.account?.loveCard?.otherImages.isNullOrEmpty()

/**
 * Fills item_love_card: photo, name, "95年·教师·170cm". [blur] shows the blur veil; [vipButtons]
 * shows btn_view for VIP users and btn_vip for others (both hidden when false).
 */
internal fun BaseViewHolder.bindLoveCard(item: LoveCard, blur: Boolean, vipButtons: Boolean) {
    Glide.with(itemView).load(item.otherImages?.firstOrNull() ?: item.user?.avatar)
        .placeholder(if (item.gender == 1) R.mipmap.ic_default_pic_boy else R.mipmap.ic_default_pic_girl)
        .centerCrop().into(getView<ImageView>(R.id.iv_avatar))
    setText(R.id.tv_name, item.user?.nickname)
    setText(R.id.tv_info, listOfNotNull(
        item.birthday?.take(4)?.drop(2)?.let { "${it}年" }, item.occupation, item.height?.let { "${it}cm" }
    ).filter { it.isNotEmpty() }.joinToString("·"))
    setGone(R.id.blurView, !blur)
    setGone(R.id.btn_view, !(vipButtons && UserManager.isVip))
    setGone(R.id.btn_vip, !(vipButtons && !UserManager.isVip))
}

/** Fills item_option: the label, pink when [selected]. */
internal fun BaseViewHolder.bindOption(text: String?, selected: Boolean) {
    setText(R.id.tv_label, text)
    setBackgroundColor(R.id.tv_label, if (selected) Color.parseColor("#FF3F70") else Color.parseColor("#EEF0F4"))
    setTextColor(R.id.tv_label, if (selected) Color.WHITE else Color.parseColor("#2C3645"))
}
