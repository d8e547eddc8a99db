/*
 * Shows each chosen user as an avatar only, loaded with Glide from getAvatar(), with the default
 * head image shown while loading or when the load fails. No text or click handling is bound.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;

/**
 *
 * 创建工单-人员选择模式下已选用户列表适配器
 */
public class CreateNewTaskChooseUserAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {

    public CreateNewTaskChooseUserAdapter() {
        super(R.layout.task_item_create_work_choose_user);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseConcatSingleDetailBean data) {
        Glide.with(mContext).load(data.getAvatar()).placeholder(R.drawable.ic_header_user_default).error(R.drawable.ic_header_user_default)
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
