/*
 * Binds each row in a task group picker, styling the row from the group's checked flag and
 * choosing the description text from the group id.
 */
package com.bribeto.logistics.module.main.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.utils.StringUtil;

/**
 * @file HomeChooseTaskBelongAdapter
 * @desc 首页选择任务发布归属
 */
public class HomeChooseTaskBelongAdapter extends BaseQuickAdapter<TaskGroupBean, BaseViewHolder> {

    public HomeChooseTaskBelongAdapter() {
        super(R.layout.item_home_choose_belong_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskGroupBean item) {
        // A checked item gets the selected background, shows the check icon and turns both texts
        // white. setGone shows a view when its flag is true and hides it (GONE) otherwise.
        holder.setBackgroundRes(R.id.rootView, item.isCheck() ? R.drawable.style_choose_belong_selected : R.drawable.style_choose_belong_unselected);
        holder.setGone(R.id.ivCheck, item.isCheck());
        holder.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.isCheck() ? R.color.white : R.color.color_333333));
        holder.setTextColor(R.id.descTv, ContextCompat.getColor(mContext, item.isCheck() ? R.color.white : R.color.color_ff108ee9));
        holder.setText(R.id.nameTv, StringUtil.nullToEmpty(item.getName()));
        // Id 0 gets the private-visibility text, and any other id gets the group-task text.
        holder.setText(R.id.descTv, item.getId() == 0 ? "仅自己可见" : "群组任务，群组管理员可以查看、管理任务");
    }
}
