/*
 * A read-only list of a contact's phone numbers; tapping a row passes its number to
 * CommUtil.callPhone.
 */
package com.bribeto.logistics.module.concat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.StringUtil;

public class ConcatDetailPhoneAdapter extends BaseQuickAdapter<ConcatDetailTelJsonBean, BaseViewHolder> {

    public ConcatDetailPhoneAdapter() {
        super(R.layout.item_concat_detail_phone_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConcatDetailTelJsonBean bean) {
        holder.setText(R.id.tv_phone, StringUtil.nullToEmpty(bean.getValue()));
        holder.setGone(R.id.view_line, holder.getAbsoluteAdapterPosition()<getItemCount()-1);
        // The listener is replaced on every bind, so a recycled row always dials the bean it
        // currently shows. A null value is passed on as an empty string.
        holder.itemView.setOnClickListener(v->{//拨打电话
            CommUtil.getInstance().callPhone(mContext, StringUtil.nullToEmpty(bean.getValue()));
        });
    }
}
