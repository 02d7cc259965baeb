/*
 * Supplies a multi-type list adapter with the item_send_video layout for rows whose item view type
 * is 8, selected by the value returned from getItemViewType.
 */
package cn.priredor.imui.messages;

import cn.priredor.imui.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SendVideoMsgProvider extends BaseItemProvider<MyMessage> {

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_send_video;
    }

    @Override
    public void convert(BaseViewHolder helper, MyMessage item) {

    }
}
