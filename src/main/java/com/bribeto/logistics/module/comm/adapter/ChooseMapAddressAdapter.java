/*
 * Binds each ChooseMapAddressBean to an item_poi_address row: the POI name, then distance and
 * address on one line, and a checkbox that follows the bean's checked flag.
 */
package com.bribeto.logistics.module.comm.adapter;

import com.bribeto.logistics.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.entity.ChooseMapAddressBean;

public class ChooseMapAddressAdapter  extends BaseQuickAdapter<ChooseMapAddressBean, BaseViewHolder> {
    public ChooseMapAddressAdapter() {
        super(R.layout.item_poi_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseMapAddressBean item) {
        holder.setText(R.id.tv_poi_name, item.getName());
        // For distance 120 and address "A", the line reads "120米 | A".
        holder.setText(R.id.tv_address_detail, item.getDistance() + "米 | " + item.getAddress());
        holder.setChecked(R.id.cb_address_checked, item.isChecked());
    }
}
