/*
 * Binds one executor in a process row: avatar, name, a tag for the current user, an optional
 * status chip and a change button. The change button is shown and registered for child clicks only
 * when the executor has not accepted and may be removed. That registered click is the one
 * TaskDetailProcessAdapter listens for.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.utils.StringUtil;

public class TaskDetailProcessExecutorUserAdapter extends BaseQuickAdapter<TaskDetailProcessBean.NodeBean, BaseViewHolder> {

    public TaskDetailProcessExecutorUserAdapter() {
        super(R.layout.item_task_detail_process_executor_person);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper,
                           TaskDetailProcessBean.NodeBean item) {
        // A divider follows every row except the last.
        helper.setGone(R.id.viewLine, helper.getAbsoluteAdapterPosition() < getItemCount() - 1);
        helper.setGone(R.id.tvExecutor, item.getIs_me() == 1);
        // Both is_accept 0 and is_del 1 are required; otherwise ivChangeTask stays hidden and is
        // not registered.
        helper.setGone(R.id.ivChangeTask, (item.getIs_accept() == 0 && item.getIs_del() == 1));
        if ((item.getIs_accept() == 0 && item.getIs_del() == 1)) {
            helper.addOnClickListener(R.id.ivChangeTask);
        }

        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.drawable.ic_img_default_avatar)
                .error(R.drawable.ic_img_default_avatar)
                .into((ImageView) helper.getView(R.id.ivExecutor));
        helper.setText(R.id.tvExecutorName, StringUtil.nullToEmpty(item.getShow_txt()));

        // tvExecutorTips is shown, and tvStatusTxt filled, only when a status tip exists.
        // node_status 2 gives orange text on a light orange background; any other value gives grey
        // on light grey.
        helper.setGone(R.id.tvExecutorTips, !StringUtil.isEmpty(item.getNode_status_tip()));
        if (!StringUtil.isEmpty(item.getNode_status_tip())) {
            helper.setText(R.id.tvStatusTxt, StringUtil.nullToEmpty(item.getNode_status_tip()));
            helper.setTextColor(R.id.tvStatusTxt, ContextCompat.getColor(mContext,
                    item.getNode_status() == 2 ? R.color.color_ff6500 : R.color.color_999999));
            helper.setBackgroundColor(R.id.tvStatusTxt, ContextCompat.getColor(mContext,
                    item.getNode_status() == 2 ? R.color.color_FFE8D8 : R.color.color_ededed));
        }
    }
}
