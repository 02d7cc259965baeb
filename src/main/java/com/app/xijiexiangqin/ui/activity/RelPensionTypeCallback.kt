/*
 * Takes a picked pension type index, stores it under "rel_pension_type" and hands
 * RelPensionTypeAction the same index.
 */
package com.app.xijiexiangqin.ui.activity

class RelPensionTypeCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit> {
    override fun invoke(index: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("rel_pension_type", index, null, true, RelPensionTypeAction(index, editCardActivity))
    }
}
