/*
 * Binds one sender node in a process row. With add-flow on (isAddFlow 1) and a node lacking an
 * accepted user (accept_uid 0), the row shows the add icon and an add prompt built from show_tip.
 * Otherwise the executor block shows show_tip and show_txt.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.StringUtil;

public class TaskDetailProcessSenderUserAdapter extends BaseQuickAdapter<TaskDetailProcessBean.NodeBean, BaseViewHolder> {

    /**
     * Holds the parent row's is_add_flow value; it is set once, in the constructor.
     */
    private int isAddFlow = 0;

    public TaskDetailProcessSenderUserAdapter(int isAddFlow) {
        super(R.layout.item_task_detail_process_sender_person);
        this.isAddFlow = isAddFlow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDetailProcessBean.NodeBean item) {
        helper.setGone(R.id.viewLine, helper.getAbsoluteAdapterPosition() < getItemCount() - 1);
        helper.setGone(R.id.ivExecutorAdd, isAddFlow == 1 && item.getAccept_uid() == 0);
        // Logs both values on every bind.
        LogUtil.logInfo("任务流程联系人", "is_add_flow=" + isAddFlow + " , uid=" + item.getAccept_uid());
        if (isAddFlow == 1 && item.getAccept_uid() == 0) {
            helper.setText(R.id.tvExecutorJobName, "添加" + StringUtil.nullToEmpty(item.getShow_tip()));
        }

        // For isAddFlow 0 or 1 and a non-negative accept_uid, exactly one of the add icon and the
        // executor block is visible.
        helper.setGone(R.id.layoutExecutor, isAddFlow == 0 || item.getAccept_uid() > 0);
        helper.setText(R.id.tvAcceptName, StringUtil.nullToEmpty(item.getShow_tip()));
        helper.setText(R.id.tvContent, StringUtil.nullToEmpty(item.getShow_txt()));
    }
}
