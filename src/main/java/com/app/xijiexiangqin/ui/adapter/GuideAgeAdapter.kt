/*
 * Flattens the decade groups into one list of years and keeps a single selected year, which is
 * matched by value, not by position.
 */
package com.app.xijiexiangqin.ui.adapter

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.AgeYearsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Birth years of all decades, newest first; starts on [birthday]'s year. A tap calls [onSelect] with the year. */
class GuideAgeAdapter(years: ArrayList<AgeYearsBean>, birthday: String?, onSelect: (Int) -> Unit) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_option, years.flatMap { it.years }.toMutableList()) {
    // Takes the first four characters of the birthday, so "1995-06-01" gives 1995; a short or
    // non-numeric birthday leaves no year selected.
    private var selectYear = birthday?.take(4)?.toIntOrNull()

    init {
        setOnItemClickListener { _, _, position ->
            selectYear = getItem(position)
            notifyDataSetChanged()
            onSelect(getItem(position))
        }
    }

    // Replaces the years but keeps selectYear, which stays highlighted if the new list contains
    // it.
    fun setData(years: ArrayList<AgeYearsBean>) = setList(years.flatMap { it.years })

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.bindOption("${item}年", item == selectYear)
    }
}
