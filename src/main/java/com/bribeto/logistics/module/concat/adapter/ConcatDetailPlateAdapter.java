/*
 * A read-only list of plate strings, one per row. Each row's divider visibility depends on whether
 * it comes before the last position.
 */
package com.bribeto.logistics.module.concat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;

public class ConcatDetailPlateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ConcatDetailPlateAdapter() {
        super(R.layout.item_concat_detail_plate_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_plate, s);
        holder.setGone(R.id.view_line, holder.getAbsoluteAdapterPosition()<getItemCount()-1);
    }
}
