/*
 * Shows a site address row whose layout depends on editable: when true only the add-address block
 * is visible, and when false only the address block is.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskFormChooseAddressBean;

/**
 *
 * 创建工单-工地地址行适配器
 */
public class CreateNewTaskAddressAdapter extends BaseQuickAdapter<TaskFormChooseAddressBean, BaseViewHolder> {
    private boolean editable = true; //是否可编辑

    public  CreateNewTaskAddressAdapter(boolean editable) {
        super(R.layout.task_item_form_work_address);
        this.editable = editable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskFormChooseAddressBean data) {

        holder.setGone(R.id.ll_add_address, editable);
        holder.setGone(R.id.ll_address, !editable);
        // Clicks on both child views are reported through the item child click listener, whichever
        // block is visible.
        holder.addOnClickListener(R.id.ll_add_address, R.id.tv_edit);
        holder.setText(R.id.tv_work_address,data.getAddress());
    }
}
