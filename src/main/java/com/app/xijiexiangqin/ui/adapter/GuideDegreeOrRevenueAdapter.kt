package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.NameValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Single choice among [list]; starts on the item whose value is [selectValue]. A tap selects the
 * item and calls [onSelect] with its index (-1 would mean none).
 */
class GuideDegreeOrRevenueAdapter(list: MutableList<NameValue>?, selectValue: Int?, onSelect: (Int) -> Unit) :
    BaseQuickAdapter<NameValue, BaseViewHolder>(R.layout.item_option, list) {
    private var selectIndex = list?.indexOfFirst { it.value == selectValue } ?: -1

    /** The chosen item or null. */
    val selectItem: NameValue?
        get() = data.getOrNull(selectIndex)

    init {
        setOnItemClickListener { _, _, position ->
            selectIndex = position
            notifyDataSetChanged()
            onSelect(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: NameValue) {
        holder.bindOption(item.name, holder.layoutPosition == selectIndex)
    }
}
