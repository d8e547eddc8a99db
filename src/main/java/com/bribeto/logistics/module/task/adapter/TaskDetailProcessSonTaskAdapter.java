/*
 * Binds one sub-task line in a process row: its display text with a fallback placeholder, an
 * optional status chip and an optional deadline, with a divider between lines. Taps are handled by
 * TaskDetailProcessAdapter, which opens the sub-task's detail screen using the node's data_id and
 * flow_id.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.utils.StringUtil;

public class TaskDetailProcessSonTaskAdapter extends BaseQuickAdapter<TaskDetailProcessBean.NodeBean, BaseViewHolder> {

    public TaskDetailProcessSonTaskAdapter() {
        super(R.layout.item_son_task_name);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDetailProcessBean.NodeBean item) {
        // A divider follows every line except the last.
        helper.setGone(R.id.viewLine, helper.getAbsoluteAdapterPosition() < getItemCount() - 1);
        // An empty show_txt is replaced by a fixed placeholder prompt.
        helper.setText(R.id.tvContent, StringUtil.defaultIfEmpty(item.getShow_txt(), "未设置显示内容~"));

        // tvSonTaskStateTips is shown, and the chip styled, only when status_tip is non-empty.
        // status 1 gives orange text on a light orange background; any other value gives grey on
        // light grey.
        helper.setGone(R.id.tvSonTaskStateTips, !StringUtil.isEmpty(item.getStatus_tip()));
        if (!StringUtil.isEmpty(item.getStatus_tip())) {
            helper.setText(R.id.tvSonTaskState, StringUtil.defaultIfEmpty(item.getStatus_tip(), ""));
            helper.setTextColor(R.id.tvSonTaskState, ContextCompat.getColor(mContext,
                    item.getStatus() == 1 ? R.color.color_ff6500 : R.color.color_999999));
            helper.setBackgroundColor(R.id.tvSonTaskState, ContextCompat.getColor(mContext,
                    item.getStatus() == 1 ? R.color.color_FFE8D8 : R.color.color_ededed));
        }

        // The deadline view is shown and filled only when due_time is non-empty.
        helper.setGone(R.id.tvDeadline, !StringUtil.isEmpty(item.getDue_time()));
        if (!StringUtil.isEmpty(item.getDue_time())) {
            helper.setText(R.id.tvDeadline, StringUtil.defaultIfEmpty(item.getDue_time(), ""));
        }
    }
}
