/*
 * Binds editable address rows (name, region, detail text) and reports each typed change to a
 * listener, together with the row's current position, so the host can copy it back into its list.
 * On each bind, the watchers left on the two EditTextViews by the previous bind are taken from
 * their id-keyed tags and detached. The bean's values are then set, and only after that are fresh
 * watchers attached, so neither the bound text nor an old row's watcher produces a spurious
 * change.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;

public class AddConcatAddressAdapter extends BaseQuickAdapter<ConcatDetailAddressJsonBean, BaseViewHolder> {
    /**
     * Optional. It is read at edit time, so edits made while it is null are simply not reported.
     */
    private OnChangeListener changeListener;
    public AddConcatAddressAdapter() {
        super(R.layout.item_add_concat_address_list);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConcatDetailAddressJsonBean bean) {
        // These taps reach the adapter's child-click listener rather than this class.
        holder.addOnClickListener(R.id.iv_address_delete, R.id.tv_region, R.id.tv_choose_region);
        // Removal has to come before the setText calls below; otherwise the old watcher would
        // report the new bean's text as an edit of the row it was made for.
        removeWatcher(holder.getView(R.id.et_address_name), R.id.et_address_name);
        removeWatcher(holder.getView(R.id.et_address_content), R.id.et_address_content);
        holder.setText(R.id.et_address_name, StringUtil.nullToEmpty(bean.getName()));
        holder.setText(R.id.tv_region, StringUtil.nullToEmpty(bean.getDistrict()));
        holder.setText(R.id.et_address_content, StringUtil.nullToEmpty(bean.getAddress()));
        EditTextView tvName=holder.getView(R.id.et_address_name);
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null){
                    // The position is read when the text changes rather than captured at bind
                    // time, so it stays right after rows above are inserted or removed.
                    changeListener.onNameChanged(holder.getAbsoluteAdapterPosition(), s.toString());
                }
            }
        };
        // The same id is used as the tag key that removeWatcher reads, which is how the next bind
        // of this recycled view finds this watcher.
        tvName.setTag(R.id.et_address_name, nameWatcher);
        tvName.addTextChangedListener(nameWatcher);
        EditTextView tvAddress=holder.getView(R.id.et_address_content);
        TextWatcher addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null){
                    changeListener.onAddressChanged(holder.getAbsoluteAdapterPosition(), s.toString());
                }
            }
        };
        tvAddress.setTag(R.id.et_address_content, addressWatcher);
        tvAddress.addTextChangedListener(addressWatcher);
    }

    /**
     * Does nothing when the tag is absent or is not a TextWatcher, as on a view's first bind.
     */
    private static void removeWatcher(EditTextView view, int key) {
        Object old = view.getTag(key);
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
    }

    public interface OnChangeListener{
        void onNameChanged(int index, String value);
        void onAddressChanged(int index, String value);
    }
}
