/*
 * Binds an editable list of plate strings and reports each edit with the row's current position.
 * Unlike the address and phone adapters, the watcher is kept in the view's keyless tag slot, so no
 * other code may call setTag without a key on this view.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;

public class AddConcatPlateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Read when an edit happens; edits made while it is null are not reported.
     */
    private OnChangeListener changeListener;
    public AddConcatPlateAdapter() {
        super(R.layout.item_add_concat_plate_list);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        holder.addOnClickListener(R.id.iv_delete_plate);
        EditTextView editTextView=holder.getView(R.id.et_item_plate);
        Object previousWatcher = editTextView.getTag();
        if (previousWatcher instanceof TextWatcher) {
            editTextView.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        holder.setText(R.id.et_item_plate, StringUtil.nullToEmpty(s));
        // The watcher of the previous bind is removed first and the new one is attached after
        // setText, so the bound value is not reported back as an edit.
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
                    // The position is looked up at edit time, so it follows rows inserted or
                    // removed after binding; the value is the full text.
                    changeListener.onPlateChanged(holder.getAbsoluteAdapterPosition(), s.toString());
                }
            }
        };
        // The keyless getTag call above reads this same slot on the next bind.
        editTextView.setTag(watcher);
        editTextView.addTextChangedListener(watcher);
    }

    public interface OnChangeListener{
        void onPlateChanged(int index, String value);
    }
}
