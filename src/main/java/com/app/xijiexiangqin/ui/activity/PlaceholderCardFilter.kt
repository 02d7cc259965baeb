/*
 * Matches the placeholder card, with id -99, appended for non-VIP users.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.entity.LoveCard

object PlaceholderCardFilter : (LoveCard) -> Boolean {
    override fun invoke(loveCard: LoveCard) = loveCard.id == -99
}
