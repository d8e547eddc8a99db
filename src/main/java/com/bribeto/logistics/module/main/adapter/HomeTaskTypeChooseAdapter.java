/*
 * Binds task type rows by showing each type's title, with null shown as empty text, and loading
 * its icon URL into the image view through Glide.
 */
package com.bribeto.logistics.module.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskModelBean;
import com.bribeto.logistics.utils.StringUtil;

/**
 * @file HomeTaskTypeChooseAdapter
 * @desc 首页选择任务类型
 */
public class HomeTaskTypeChooseAdapter extends BaseQuickAdapter<TaskModelBean, BaseViewHolder> {

    public HomeTaskTypeChooseAdapter() {
        super(R.layout.item_home_task_type_choose_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskModelBean item) {
        holder.setText(R.id.titleTv, StringUtil.nullToEmpty(item.getTitle()));
        // Glide ties the load to mContext's lifecycle and cancels any earlier load on the same
        // recycled view.
        Glide.with(mContext).load(item.getIcon_url()).into((ImageView) holder.getView(R.id.iv));
    }
}
