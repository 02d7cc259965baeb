package cn.priredor.imui.messages;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SystemMsgProvider extends BaseItemProvider<MyMessage> {

    @Override
    public int getItemViewType() {
        // This view type must stay distinct from every other provider registered on the same
        // adapter.
        return 918;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder helper, MyMessage item) {

    }
}
