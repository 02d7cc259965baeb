/*
 * Tells RecyclerView's DiffUtil how two LoveCard lists differ, so that only changed items are
 * rebound.
 */
package com.app.xijiexiangqin.models.entity

import androidx.recyclerview.widget.DiffUtil

class LoveCardDiffCallback(private val oldList: MutableList<LoveCard>,
                                    private val newList: MutableList<LoveCard>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * The id decides identity, so a card keeps its position when its id is unchanged.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.id == newItem.id
    }


    /**
     * Only otherImages is compared, so changes to any other field count as unchanged and do not
     * rebind the item.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem.otherImages != newItem.otherImages) {
            return false // Item content has changed, will trigger onBindViewHolder
        }

        return true // No changes
    }

}
