/*
 * Binds one add-sub-task button inside a process row's flex layout. It loads the button's icon,
 * using the default picture while loading and on failure, and shows its title, with a null title
 * shown as empty text. Click handling is attached by TaskDetailProcessAdapter, which reports the
 * item's model id and title.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.utils.StringUtil;

public class TaskDetailProcessAddSonTaskAdapter extends BaseQuickAdapter<TaskDetailProcessBean.SonFormBean.SonFormItemBean, BaseViewHolder> {

    public TaskDetailProcessAddSonTaskAdapter() {
        super(R.layout.item_add_son_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper,
                           TaskDetailProcessBean.SonFormBean.SonFormItemBean item) {
        Glide.with(mContext).load(item.getIcon())
                .placeholder(R.drawable.ic_img_default_pic)
                .error(R.drawable.ic_img_default_pic)
                .into((ImageView) helper.getView(R.id.ivAddSonTask));
        helper.setText(R.id.tvAddSonTask, StringUtil.nullToEmpty(item.getTitle()));
    }
}
