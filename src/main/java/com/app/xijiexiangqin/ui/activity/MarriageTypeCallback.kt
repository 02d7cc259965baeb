/*
 * Takes a picked marriage type index, stores it under "marriage_type" and hands MarriageTypeAction
 * the same index.
 */
package com.app.xijiexiangqin.ui.activity

class MarriageTypeCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit> {
    override fun invoke(index: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("marriage_type", index, null, true, MarriageTypeAction(index, editCardActivity))
    }
}
