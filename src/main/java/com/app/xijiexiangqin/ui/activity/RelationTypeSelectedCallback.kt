/*
 * Saves the picked position as the love card's relation_type field and hands the outcome to
 * RelationTypeUpdateCallback with that same position.
 */
package com.app.xijiexiangqin.ui.activity

class RelationTypeSelectedCallback(private val activity: EditUserInfoActivity) :
    (Int) -> Unit {
    override fun invoke(pos: Int) {
        activity.loveCardViewModel.setLoveCardData(
            "relation_type",
            pos,
            null,
            RelationTypeUpdateCallback(pos, activity)
        )
    }
}
