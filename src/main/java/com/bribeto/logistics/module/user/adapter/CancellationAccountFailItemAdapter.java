/*
 * Lists the error entries of a failed account-cancellation result, one row per entry, showing only
 * each entry's message text.
 */
package com.bribeto.logistics.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.utils.StringUtil;

public class CancellationAccountFailItemAdapter extends BaseQuickAdapter<CancellationAccountBean.ErrorListBean, BaseViewHolder> {
    public CancellationAccountFailItemAdapter() {
        // Every row inflates this one item layout; the adapter has no other view types.
        super(R.layout.item_cancellation_account_fail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancellationAccountBean.ErrorListBean item) {
        helper.setText(R.id.tv_error_msg, StringUtil.nullToEmpty(item.getMsg()));
    }
}
