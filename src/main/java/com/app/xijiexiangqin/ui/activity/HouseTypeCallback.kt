/*
 * Takes a picked house type index, stores it under "house_type" and hands HouseTypeAction the same
 * index.
 */
package com.app.xijiexiangqin.ui.activity

class HouseTypeCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit>{
    override fun invoke(index: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("house_type", index, null, true, HouseTypeAction(index, editCardActivity))
    }
}
