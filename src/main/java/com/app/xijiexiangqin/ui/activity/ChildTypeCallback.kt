/*
 * Takes a picked child type index, stores it under "child_type" and hands ChildTypeAction the same
 * index.
 */
package com.app.xijiexiangqin.ui.activity

class ChildTypeCallback(private val editCardActivity: EditCardActivity): Function1<Int, Unit>{
    override fun invoke(index: Int) {
        editCardActivity.loveCardViewModel.setLoveCardData("child_type", index, null, true, ChildTypeAction(index, editCardActivity))
    }
}
