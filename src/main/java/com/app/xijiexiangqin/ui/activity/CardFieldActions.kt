/*
 * Each subclass fixes one LoveCard field and its new value as a setter lambda. invoke applies it
 * to the current user's card in memory, then asks userViewModel to publish the user again. With no
 * user, account or card the edit is skipped, but updateUserInfo still runs.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard

/** After a card field is saved: writes it on the local card and republishes the user (EditCardActivity redraws). */
open class CardFieldAction(private val editCardActivity: EditCardActivity, private val update: LoveCard.() -> Unit) : () -> Unit {
    override fun invoke() {
        UserManager.currentUser?.account?.loveCard?.update()
        editCardActivity.userViewModel.updateUserInfo()
    }
}

/**
 * The Int passed in is written to the field unchanged; for example, CarTypeAction(2, activity)
 * sets carType to 2.
 */
class CarTypeAction(index: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { carType = index })
class ChildTypeAction(index: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { childType = index })
class HouseTypeAction(index: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { houseType = index })
class MarriageTypeAction(index: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { marriageType = index })
class RelPensionTypeAction(index: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { relPensionType = index })
class HopeMarriedAtAction(date: Int, editCardActivity: EditCardActivity) : CardFieldAction(editCardActivity, { hopeMarriedAt = date })
