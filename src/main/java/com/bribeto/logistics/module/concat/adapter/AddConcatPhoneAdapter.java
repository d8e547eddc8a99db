/*
 * Binds editable phone rows: a label chosen from the bean type, an input field whose keyboard type
 * follows the same type, and a watcher that reports each edit with the row's current position. The
 * previous bind's watcher is taken from the view's id-keyed tag and removed before the value is
 * set. The new watcher is attached only afterwards, so binding is not echoed back as an edit.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;

public class AddConcatPhoneAdapter extends BaseQuickAdapter<ConcatDetailTelJsonBean, BaseViewHolder> {
    private OnChangeListener changeListener;
    public AddConcatPhoneAdapter() {
        super(R.layout.item_add_concat_phone_list);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConcatDetailTelJsonBean bean) {
        holder.addOnClickListener(R.id.iv_delete,R.id.ll_select_tel_type);
        //类型 手动设置
        TextView tvLabel= holder.getView(R.id.tv_item_name);
        // A type of "tel" gives the fixed-line label; any other value, including null, gives the
        // mobile label. Both are followed by a red asterisk.
        SpanUtils.with(tvLabel)
                .append("tel".equals(StringUtil.nullToEmpty(bean.getType()))?"固话":"手机")
                .append("*").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF0000))
                .create();
        EditTextView editTextView=holder.getView(R.id.et_item_content);
        Object oldWatcher = editTextView.getTag(R.id.et_item_content);
        if (oldWatcher instanceof TextWatcher) {
            editTextView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.et_item_content, StringUtil.nullToEmpty(bean.getValue()));
        // This compares the raw type: "tel" gets TYPE_CLASS_TEXT, and anything else, null
        // included, gets TYPE_CLASS_NUMBER.
        editTextView.setInputType("tel".equals(bean.getType())? InputType.TYPE_CLASS_TEXT:InputType.TYPE_CLASS_NUMBER);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null){
                    // The index is read at edit time and the value is the whole current text, not
                    // just the changed part.
                    changeListener.onValueChanged(holder.getAbsoluteAdapterPosition(), s.toString());
                }
            }
        };
        editTextView.addTextChangedListener(watcher);
        // It is stored under the view's id so that the next bind of this recycled view can find
        // and remove it.
        editTextView.setTag(R.id.et_item_content, watcher);
    }

    public interface OnChangeListener{
        void onValueChanged(int index, String value);
    }
}
