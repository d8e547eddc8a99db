/*
 * Lists linked documents as cells with an avatar and a name, laid out in one of two arrangements
 * chosen at construction.
 */
package com.bribeto.logistics.module.task.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.utils.StringUtil;

/**
 *
 * 创建工单详情-关联单据（主体单行模式）适配器
 */
public class CreateNewTaskFormConcatSimpleAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {
    private boolean horizontal = false; //是否横向

    private boolean showRemove = true; // 是否显示信息行内已选移除按钮

    public CreateNewTaskFormConcatSimpleAdapter(boolean horizontal,boolean showRemove) {
        super(R.layout.task_item_form_concat_work_line_info_simple);
        this.horizontal = horizontal;
        this.showRemove = showRemove;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseConcatSingleDetailBean data) {
        // With horizontal set, the avatar and name sit in a row centred vertically and tv_name2 is
        // shown. Otherwise they stack centred and tv_name is shown, so exactly one name view is
        // visible.
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_content);
        llContent.setOrientation(horizontal?LinearLayout.HORIZONTAL:LinearLayout.VERTICAL);
        llContent.setGravity(horizontal?Gravity.CENTER_VERTICAL:Gravity.CENTER);
        holder.addOnClickListener(R.id.iv_remove_item);
        // The remove icon can appear only in horizontal mode, and then only when showRemove is
        // true. Its clicks go to the child click listener.
        holder.setGone(R.id.iv_remove_item, horizontal?showRemove:false);
        holder.setGone(R.id.tv_name, !horizontal);
        holder.setGone(R.id.tv_name2, horizontal);
        // A missing or failed avatar falls back to the default head image.
        Glide.with(mContext).load(data.getAvatar()).placeholder(R.drawable.ic_header_user_default).error(R.drawable.ic_header_user_default)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        // Both name views get the same text, with null shown as empty, so whichever one is visible
        // is correct.
        holder.setText(R.id.tv_name, StringUtil.nullToEmpty(data.getName()));
        holder.setText(R.id.tv_name2, StringUtil.nullToEmpty(data.getName()));
    }
}
