/*
 * Binds each calendar day cell, drawing the active day in a blue circle and choosing the text
 * colour from the month-gray and active flags.
 */
package com.bribeto.logistics.module.main.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskCalendarBean;

/**
 * @file TaskCalendarAdapter
 * @desc 任务日历月日
 */
public class TaskCalendarAdapter extends BaseQuickAdapter<TaskCalendarBean, BaseViewHolder> {

    public TaskCalendarAdapter() {
        super(R.layout.item_task_calendar_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskCalendarBean item) {
        holder.setText(R.id.dayTv, String.valueOf(item.getDay()));
        holder.setBackgroundRes(R.id.dayTv, item.isIs_active() ? R.drawable.style_blue_live_circle : R.color.transparent);
        // Gray takes precedence, so an active day with is_month_gray set keeps gray text on the
        // blue circle, while other active days get white text.
        holder.setTextColor(R.id.dayTv, ContextCompat.getColor(mContext, item.isIs_month_gray() ? R.color.color_bfbfbf : (item.isIs_active() ? R.color.white : R.color.color_ff262626)));
    }
}
