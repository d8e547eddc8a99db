/*
 * A read-only list of contact addresses that shows each name and its detail text, with null fields
 * shown as empty.
 */
package com.bribeto.logistics.module.concat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.utils.StringUtil;

public class ConcatDetailAddressAdapter extends BaseQuickAdapter<ConcatDetailAddressJsonBean, BaseViewHolder> {

    public ConcatDetailAddressAdapter() {
        super(R.layout.item_concat_detail_address_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConcatDetailAddressJsonBean bean) {
        holder.setText(R.id.tv_address_name, StringUtil.nullToEmpty(bean.getName()));
        holder.setText(R.id.tv_address_content, StringUtil.nullToEmpty(bean.getAddress()));
        // The divider's visibility depends on whether this row sits before the last adapter
        // position, so the last row is treated differently from the others.
        holder.setGone(R.id.view_line, holder.getAbsoluteAdapterPosition()<getItemCount()-1);
    }
}
