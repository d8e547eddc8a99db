/*
 * Lists linked documents as summary text rows and picks between two remove icons by mode. With
 * selectable set, the in-row iv_remove_item appears when showRemove is true; otherwise
 * iv_remove_line appears when showRemove is true.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.module.task.util.TaskFormUtils;
import com.bribeto.logistics.utils.StringUtil;

/**
 *
 * 创建工单详情-关联单据（主体复杂模式）适配器
 */
public class CreateNewTaskFormConcatComplexAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {
    private boolean selectable = false; //是否可选择

    private boolean showRemove = true; // 是否显示信息行内已选移除按钮

    private TaskFormBasisBean.DescOptions descOptions;

    /**
     * Only stores the options, so rows already bound keep their text until they are bound again.
     * Set the options before setNewData, or refresh the rows afterwards.
     */
    public void setDescOptions(TaskFormBasisBean.DescOptions descOptions) {
        this.descOptions = descOptions;
    }
    public CreateNewTaskFormConcatComplexAdapter(boolean selectable,boolean showRemove) {
        super(R.layout.task_item_form_concat_work_line_info_complex);
        this.selectable = selectable;
        this.showRemove = showRemove;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseConcatSingleDetailBean data) {
        // Only iv_remove_item reports clicks through the child click listener; iv_remove_line gets
        // no listener here.
        holder.addOnClickListener(R.id.iv_remove_item);
        holder.setGone(R.id.iv_remove_line, selectable?false:showRemove);
        holder.setGone(R.id.iv_remove_item, selectable&&showRemove);

        // When StringUtil.isEmpty holds for sel_info_str, the summary is rebuilt from the row and
        // descOptions instead.
        String selInfo =   StringUtil.isEmpty(data.getSel_info_str())? TaskFormUtils.buildFormSummary(data,descOptions):StringUtil.nullToEmpty(data.getSel_info_str());
        holder.setText(R.id.tv_line_info, selInfo);
    }
}
