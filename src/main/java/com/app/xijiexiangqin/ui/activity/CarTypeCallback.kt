/*
 * Takes a picked car type index, stores it under the "car_type" key and hands CarTypeAction the
 * same index.
 */
package com.app.xijiexiangqin.ui.activity

class CarTypeCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit>{
    override fun invoke(index: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("car_type", index, null, true, CarTypeAction(index, editCardActivity))
    }
}
