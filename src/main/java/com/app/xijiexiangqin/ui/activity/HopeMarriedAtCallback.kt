/*
 * Takes the hoped-for marriage value as an Int, stores it under "hope_married_at" and hands it to
 * HopeMarriedAtAction.
 */
package com.app.xijiexiangqin.ui.activity

class HopeMarriedAtCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit> {
    override fun invoke(date: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("hope_married_at", date, null, true, HopeMarriedAtAction(date, editCardActivity))
    }
}
