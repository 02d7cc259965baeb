/*
 * A check-box list over strings in which the first item excludes all others: checking it clears
 * every other choice, and checking any other item unchecks it. The selection lives in the caller's
 * list, which this adapter changes in place and exposes as checkedList. Row refreshes are posted
 * 50 ms later instead of being run inside the listener.
 */
package com.app.xijiexiangqin.ui.adapter

import androidx.core.view.postDelayed
import com.app.xijiexiangqin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RCheckBox

class DegreeSelectAdapter(data: MutableList<String>, private val mCheckedList:MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explain_ai_step, data) {

    val checkedList: MutableList<String>
        get() = mCheckedList

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_label, item)
        val checkBox=holder.getView<RCheckBox>(R.id.tv_label)
        // The listener is detached before the state is restored, so a recycled row's old listener
        // does not fire and edit the selection.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked=mCheckedList.contains(item)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !mCheckedList.contains(item) ){
                // With items A, B, C and B checked, checking A empties the list and then adds A,
                // leaving only A.
                if (holder.layoutPosition==0){
                    mCheckedList.clear()
                    notifyItemRangeChanged(0,itemCount)
                }else{
                    mCheckedList.remove(data[0])
                    checkBox.postDelayed(50){
                        notifyItemChanged(0)
                    }
                }
                mCheckedList.add(item)
                checkBox.postDelayed(50){
                    notifyItemChanged(holder.layoutPosition)
                }
            } else if (!isChecked && mCheckedList.contains(item)){   //取消
                mCheckedList.remove(item)
                checkBox.postDelayed(50){
                    notifyItemChanged(holder.layoutPosition)
                }
            }
        }
    }
}
