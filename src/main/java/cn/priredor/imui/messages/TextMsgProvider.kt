package cn.priredor.imui.messages

import android.text.Html
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.xijiexiangqin.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Shows a text or system message: its text (may hold simple HTML) in `tv_msg`, its time in `tv_time`. */
class TextMsgProvider(override val itemViewType: Int, override val layoutId: Int) : BaseItemProvider<MyMessage>() {
    override fun convert(helper: BaseViewHolder, item: MyMessage) {
        helper.getViewOrNull<TextView>(R.id.tv_msg)?.text = Html.fromHtml(item.text)
        helper.getViewOrNull<TextView>(R.id.tv_time)?.apply {
            text = item.timeString
            isVisible = item.timeString != null
        }
    }
}
