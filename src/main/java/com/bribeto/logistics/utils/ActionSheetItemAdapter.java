/*
 * Binds each string to a row title and hides the divider on the last row, so with three items rows
 * 0 and 1 show a divider and row 2 does not.
 */
package com.bribeto.logistics.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;

public class ActionSheetItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ActionSheetItemAdapter() {
        super(R.layout.item_action_sheet);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textTitle, item);
        helper.setVisible(R.id.divider, helper.getAdapterPosition() < this.getItemCount() - 1);
    }
}
