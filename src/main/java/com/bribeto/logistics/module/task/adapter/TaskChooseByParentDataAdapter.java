/*
 * Binds each option of a form field whose choices come from a parent component's data into one
 * list row. The check flag on each FlowExtBean drives the selected styling. dataType, fixed at
 * construction, chooses the row text: either a summary built from the field_ext object with
 * descOptions, or the plain zd value.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.module.task.util.TaskFormUtils;
import com.bribeto.logistics.utils.StringUtil;

/**
 * 任务表单 选择使用上级组件的数据
 */
public class TaskChooseByParentDataAdapter extends BaseQuickAdapter<TaskFormBasisBean.FlowExtBean, BaseViewHolder> {

    /**
     * 为 1 时按 field_ext 展示，否则展示 zd
     */
    private int dataType;
    /**
     * Display options read only when dataType is 1, so they must be non-null in that mode.
     * radio_yangshi equal to 1 turns on the avatar, and the whole object is passed to
     * TaskFormUtils.buildFormSummary.
     */
    private TaskFormBasisBean.DescOptions descOptions;

    public TaskChooseByParentDataAdapter(int dataType, TaskFormBasisBean.DescOptions descOptions) {
        super(R.layout.item_task_choose_by_parent_data);

        this.dataType = dataType;
        this.descOptions = descOptions;
    }

    /**
     * A check value of 1 marks the row as selected: the tick icon shows (setGone shows a view when
     * its flag is true), the tag gets the red rounded background and the text turns orange. Any
     * other value hides the tick and uses the grey variants.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskFormBasisBean.FlowExtBean flowExtBean) {
        // 是否选中
        helper.setGone(R.id.ivSelectedIcon, flowExtBean.getCheck() == 1);
        helper.setBackgroundRes(R.id.tvTagName, flowExtBean.getCheck() == 1 ? R.drawable.shape_red_rect_15 :
                R.drawable.shape_f4_rect_15);
        helper.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext,
                flowExtBean.getCheck() == 1 ? R.color.color_ff6500 : R.color.color_text_gray));

        if (dataType == 1) {
            // The cast assumes field_ext holds a ChooseConcatSingleDetailBean in this mode; any
            // other type throws ClassCastException.
            ChooseConcatSingleDetailBean field_ext = (ChooseConcatSingleDetailBean) flowExtBean.getField_ext();
            helper.setGone(R.id.layoutAvatar, descOptions.getRadio_yangshi() == 1);
            // The avatar is loaded only when radio_yangshi is 1. The default avatar drawable shows
            // while loading and on failure.
            if (descOptions.getRadio_yangshi() == 1) {
                Glide.with(mContext).load(field_ext.getAvatar())
                        .placeholder(R.drawable.ic_img_default_avatar)
                        .error(R.drawable.ic_img_default_avatar)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
            }
            helper.setText(R.id.tvContent, TaskFormUtils.buildFormSummary(field_ext, descOptions));
        } else {
            // A null zd becomes empty text, so the row never prints "null".
            helper.setText(R.id.tvContent, StringUtil.nullToEmpty(flowExtBean.getZd()));
        }
    }
}
