/*
 * Supplies a multi-type list adapter with the item_msg_system layout for rows whose item view type
 * is 918, selected by the value returned from getItemViewType.
 */
package cn.priredor.imui.messages;

import cn.priredor.imui.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SystemMsgProvider extends BaseItemProvider<MyMessage> {

    @Override
    public int getItemViewType() {
        return 918;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg_system;
    }

    @Override
    public void convert(BaseViewHolder helper, MyMessage item) {

    }
}
