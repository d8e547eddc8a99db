/*
 * Shows the options of a choice field as radio buttons. Each one is labelled with the option's
 * label and drawn with one of two left icons chosen by circleStyle.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskFormBasisBean;

/**
 *
 * 创建工单详情-类型属性表单项适配器
 */
public class CreateNewTaskRadioAdapter extends BaseQuickAdapter<TaskFormBasisBean.OptionBean, BaseViewHolder> {
    private boolean circleStyle = false; //是否圆圈样式,否则直角符号样式
    private boolean required = false;


    public CreateNewTaskRadioAdapter(boolean circleStyle, boolean required) {
        super(R.layout.task_item_form_check_radio);
        this.circleStyle = circleStyle;
        this.required = required;

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskFormBasisBean.OptionBean item) {
        // Both branches set the left drawable on every bind, so a recycled row always gets this
        // adapter's style.
        if (circleStyle){
            RadioButton rb = helper.getView(R.id.rb_radio);
            rb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_radio_sel_work_order_detail), null, null, null);
        }else {
            RadioButton rb = helper.getView(R.id.rb_radio);
            rb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_checked_work_order_detail), null, null, null);
        }
        // A row is checked when its option's checked value is 1, or whenever required is false, in
        // which case every option shows as checked.
        helper.setChecked(R.id.rb_radio, item.getChecked()==1||required==false);
        helper.setText(R.id.rb_radio, item.getLabel());

    }

}
