/*
 * Toggles option values in a list the caller owns, so the caller reads the choices straight from
 * that list.
 */
package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.NameValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Multiple choice: a tap adds or removes the item's value in [selected] (the caller's list). */
class SearchItemAdapter(list: MutableList<NameValue>?, private val selected: MutableList<Int>) :
    BaseQuickAdapter<NameValue, BaseViewHolder>(R.layout.item_option, list) {
    init {
        setOnItemClickListener { _, _, position ->
            val value = getItem(position).value ?: return@setOnItemClickListener
            // remove returns false when the value was absent, so one tap either deselects the
            // value or adds it.
            if (!selected.remove(value)) selected.add(value)
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: NameValue) {
        holder.bindOption(item.name, item.value in selected)
    }
}
