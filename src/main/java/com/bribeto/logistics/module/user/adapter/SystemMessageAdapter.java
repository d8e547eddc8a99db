/*
 * Binds system messages into list rows. Each row gets the message title, creation time and
 * content, an unread dot driven by read_stat, and a top margin that depends on the row's absolute
 * adapter position.
 */
package com.bribeto.logistics.module.user.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.SystemMessageBean;
import com.bribeto.logistics.utils.StringUtil;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.ListBean.DataBean, BaseViewHolder> {
    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.ListBean.DataBean item) {
        // only the first item gets a top margin
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.cl_container).getLayoutParams();
        // Position 0 gets 24 dp converted to pixels and every other row gets 0 dp, so a recycled
        // view that once held the first item loses the margin again.
        layoutParams.topMargin = ConvertUtils.dp2px(helper.getAbsoluteAdapterPosition() == 0 ? 24.0F : 0.0F);
        helper.getView(R.id.cl_container).setLayoutParams(layoutParams);

        // The dot shows while read_stat is 0 (unread) and is hidden once read.
        helper.setGone(R.id.view_point, item.getRead_stat() == 0);
        helper.setText(R.id.tv_title, StringUtil.nullToEmpty(item.getTitle()));
        helper.setText(R.id.tv_time, StringUtil.nullToEmpty(item.getCreate_time()));
        helper.setText(R.id.tv_content, StringUtil.nullToEmpty(item.getContent()));
    }
}
