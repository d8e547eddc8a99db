/*
 * Binds home task rows, where read-only and history flags fixed at construction decide which
 * buttons, delete icon and status label appear. Finished history rows draw their description and
 * due time in grey with a strikethrough, and tapping the tag opens the task detail screen.
 */
package com.bribeto.logistics.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.utils.StringUtil;

public class HomeTaskAdapter extends BaseQuickAdapter<HomeIndexEntity.DataBean, BaseViewHolder> {

    /**
     * When true, the left and right buttons are registered for child clicks and the action tip is
     * shown, and the status label is kept hidden.
     */
    private boolean isReadOnly;

    /**
     * 是否为任务历史
     */
    private boolean isHistory;

    /**
     * Sent as home_tab_id, and stays 0 with the two-argument constructor.
     */
    private int homeTabId;

    public HomeTaskAdapter(int homeTabId, boolean isReadOnly, boolean isHistory) {
        super(R.layout.item_home_task_history_rv);
        this.homeTabId = homeTabId;
        this.isReadOnly = isReadOnly;
        this.isHistory = isHistory;
    }

    public HomeTaskAdapter(boolean isReadOnly, boolean isHistory) {
        super(R.layout.item_home_task_history_rv);
        this.isReadOnly = isReadOnly;
        this.isHistory = isHistory;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeIndexEntity.DataBean item) {
        if (isReadOnly) {
            holder.addOnClickListener(R.id.leftBtn, R.id.rightBtn);
        }
        // The delete icon shows for every history row and for editable rows with is_auth_worked
        // equal to 1, and the same test decides whether it is registered for child clicks.
        holder.setGone(R.id.ivDelete, isHistory || (!isReadOnly && item.getIs_auth_worked() == 1));
        if (isHistory || (!isReadOnly && item.getIs_auth_worked() == 1)) {
            holder.addOnClickListener(R.id.ivDelete);
        }
        holder.setGone(R.id.actionTipTv, isReadOnly);
        if (isHistory) {
            // In history, a finished task gets the enabled delete image and an unfinished one gets
            // the disabled image.
            holder.setImageResource(R.id.ivDelete, item.getIs_finish() == 1 ? R.drawable.icon_home_task_delete_enable : R.drawable.icon_home_task_delete_unable);
        } else if (!isReadOnly && !isHistory && item.getIs_auth_worked() == 1) {
            holder.setImageResource(R.id.ivDelete, R.drawable.icon_home_task_delete);
        }
        // The status label needs an editable, unfinished task that is either in history or overdue
        // (due_status 1). For example, a history row with due_status 0 shows the non-overdue text
        // in blue, while due_status 1 shows the overdue text in red.
        holder.setGone(R.id.statusLayout, !isReadOnly && item.getIs_finish() == 0 && (isHistory || item.getDue_status() == 1));
        if (!isReadOnly && item.getIs_finish() == 0 && (isHistory || item.getDue_status() == 1)) {
            holder.setText(R.id.statusTv, item.getDue_status() == 1 ? "已延期" : "已处理");
            TextView statusTv = holder.getView(R.id.statusTv);
            statusTv.setTextColor(ContextCompat.getColor(mContext,item.getDue_status() == 1 ? R.color.color_ffff0101 : R.color.color_ff108ee9));
        }
        holder.setGone(R.id.ll, !StringUtil.isEmpty(item.getDue_time()));
        final TextView descTv = holder.getView(R.id.descTv);
        if (isHistory && item.getIs_finish() == 1) {
            // SpanUtils bound to a TextView writes the built span into that view on create(), so
            // no separate setText is needed.
            SpanUtils spanUtils = SpanUtils.with(descTv);
            spanUtils.append(StringUtil.defaultIfEmpty(item.getShow_str(), "未设置显示内容~"));
            spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_ff999999));
            spanUtils.setStrikethrough();
            spanUtils.create();
        } else {
            descTv.setText(StringUtil.defaultIfEmpty(item.getShow_str(), "未设置显示内容~"));
        }

        TextView dueTimeTv = holder.getView(R.id.dueTimeTv);
        holder.setGone(R.id.dueTimeTv, !StringUtil.isEmpty(item.getDue_time()));
        if (!StringUtil.isEmpty(item.getDue_time())) {
            if (isHistory && item.getIs_finish() == 1) {
                SpanUtils spanUtils = SpanUtils.with(dueTimeTv);
                spanUtils.append(StringUtil.nullToEmpty(item.getDue_time()));
                spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_ff999999));
                spanUtils.setStrikethrough();
                spanUtils.create();
            } else {
                holder.setText(R.id.dueTimeTv, StringUtil.nullToEmpty(item.getDue_time()));
            }
        }
        // Passes data_id as id and the row id as flow_id to the detail screen.
        holder.getView(R.id.tagTv).setOnClickListener(view -> mContext.startActivity(new Intent(mContext, TaskDetailActivity.class)
                .putExtra("id", item.getData_id())
                .putExtra("flow_id", item.getId())
                .putExtra("home_tab_id", homeTabId)));
    }
}
