/*
 * Binds selectable options wrapped in CheckEntity, showing each title beside a check box that
 * reflects its checked flag. The T payload is carried by the entity but not read here.
 */
package com.bribeto.logistics.module.concat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.CheckEntity;

/**
 * 选择多选单选类型
 */
public class ChooseUserMoreInfoAdapter<T> extends BaseQuickAdapter<CheckEntity<T>, BaseViewHolder> {

    public ChooseUserMoreInfoAdapter() {
        super(R.layout.item_choose_user_more_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CheckEntity<T> item) {
        // The divider's visibility depends on whether this row comes before the last adapter
        // position.
        holder.setGone(R.id.view_line, holder.getAbsoluteAdapterPosition()<getItemCount()-1);
        holder.setChecked(R.id.cb_checked, item.isChecked());
        holder.setText(R.id.tv_name, item.getTitle());
    }

}
