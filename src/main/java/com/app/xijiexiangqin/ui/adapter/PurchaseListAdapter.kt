/*
 * Shows VIP purchase options as a row of equal-width cards where exactly one position is
 * highlighted as selected. The selection lives in currentPos, starts at the first item, and is
 * changed either by tapping a card or by setCurrentItem. Every highlight decision in convert
 * compares the bound row's position with currentPos, so a tap only has to rebind the old and new
 * rows. The isDialog flag picks which of two tag views shows the selected option's tag.
 */
package com.app.xijiexiangqin.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.priredor.imui.utils.DisplayUtil
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.models.entity.VipBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import me.jessyan.autosize.utils.ScreenUtils

class PurchaseListAdapter(data: MutableList<VipBean>,
                          val isDialog: Boolean = false,
                          val onSelectChange: (VipBean)->Unit): BaseQuickAdapter<VipBean, BaseViewHolder>(R.layout.item_purchase_list, data) {

    companion object{
        val VIEW_TYPE = 100
    }
    private var currentPos: Int = 0
    /**
     * Every position reports VIEW_TYPE, whatever it holds, so all rows share one holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE
    }

    override fun convert(holder:  BaseViewHolder, item: VipBean) {
        val layoutRoot = holder.getView<RelativeLayout>(R.id.layout_root)
        val layoutParams = layoutRoot.layoutParams as RecyclerView.LayoutParams
        // The first card gets a 16dp left margin and the last a 16dp right margin; cards in
        // between use 9dp on the left and none on the right.
        layoutParams.leftMargin = if(holder.layoutPosition == 0){
            DisplayUtil.dp2px(context, 16f)
        } else {
            DisplayUtil.dp2px(context, 9f)
        }
        layoutParams.rightMargin = if(holder.layoutPosition == itemCount - 1){
            DisplayUtil.dp2px(context, 16f)
        } else {
            0
        }
        // Three cards share the screen width minus 54dp; if 54dp comes to 162px on a 1080px-wide
        // screen, each card is (1080 - 162) / 3 = 306px wide.
        layoutParams.width = (ScreenUtils.getScreenSize(context)[0] - DisplayUtil.dp2px(context, 54f)) / 3
        holder.setVisible(R.id.tv_tag_dialog,holder.layoutPosition == currentPos && isDialog && !item.tagName.isNullOrEmpty())
        holder.setText(R.id.tv_tag_dialog, item.tagName)
        val itemLayout = holder.getView<RRelativeLayout>(R.id.item_layout)
        val unitTv = holder.getView<TextView>(R.id.tv_unit)
        val priceTv = holder.getView<TextView>(R.id.tv_price)
        val oldPriceTv = holder.getView<TextView>(R.id.tv_old_price)
        itemLayout.helper.setBackgroundDrawableNormal(context.getDrawable(if(holder.layoutPosition == currentPos) R.drawable.bg_item_purchase else R.drawable.bg_item_purchase_uncheck))
        itemLayout.helper.setBorderColorNormal(if(holder.layoutPosition == currentPos) Color.parseColor( "#FF3F70") else Color.parseColor( "#EBEDF1"))
        unitTv.setTextColor(if(holder.layoutPosition == currentPos) Color.parseColor( "#FF3F70")else Color.parseColor( "#2C3645"))
        priceTv.setTextColor(if(holder.layoutPosition == currentPos) Color.parseColor( "#FF3F70") else Color.parseColor( "#2C3645"))
        val oldPriceParams = oldPriceTv.layoutParams as RelativeLayout.LayoutParams
        // The selected card raises the crossed-out old price to 28dp from the bottom, against 18dp
        // for other cards.
        oldPriceParams.bottomMargin = DisplayUtil.dp2px(context, if(holder.layoutPosition == currentPos) 28f else 18f)
        oldPriceTv.layoutParams = oldPriceParams
        val favorableTv = holder.getView<RTextView>(R.id.tv_favorable_price)
        favorableTv.visibility = if(holder.layoutPosition == currentPos){
            // Only the part before the decimal point is compared, so 99.00 against 99.50 hides the
            // discount text; two null prices also compare equal and hide it.
            if(item.price?.substringBefore(".") == item.originalPrice?.substringBefore(".")){
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        } else {
            View.INVISIBLE
        }
        val tagTv = holder.getView<TextView>(R.id.tv_hot_tag)
        tagTv.visibility = if(holder.layoutPosition == currentPos && !isDialog && !item.tagName.isNullOrEmpty()){
            View.VISIBLE
        } else {
            View.GONE
        }
        tagTv.text = item.tagName
        // Or-ing the strike-through flag into the existing flags leaves a recycled view unchanged
        // when the flag is already set.
        oldPriceTv.paintFlags = oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.setText(R.id.tv_name, item.showName)
            .setText(R.id.tv_price, item.price)
            .setText(R.id.tv_old_price, "¥${item.originalPrice?.substringBefore(".")}")
            .setText(R.id.tv_favorable_price, item.recduceText)
        // Tapping the card that is already selected does nothing; otherwise both the old and new
        // rows are rebound so their highlight flips, and the callback is told of the new option.
        holder.itemView.setOnClickListener {
            val previousPos = currentPos
            currentPos = holder.layoutPosition
            if(previousPos != currentPos){
                notifyItemChanged(previousPos)
                notifyItemChanged(currentPos)
                onSelectChange(item)
            }

        }
    }

    /**
     * Matches the bean by equality; if it is absent, indexOf gives -1 and no row is highlighted.
     * No notify is sent, so rows already on screen keep their look until they are next bound.
     */
    fun setCurrentItem(vipBean: VipBean){
        currentPos = data.indexOf(vipBean)
    }

}
