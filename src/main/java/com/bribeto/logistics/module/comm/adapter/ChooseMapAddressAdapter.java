package com.bribeto.logistics.module.comm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.entity.ChooseMapAddressBean;

/**
 * Rows show name, distance with address, and the checked state.
 */
public class ChooseMapAddressAdapter  extends BaseQuickAdapter<ChooseMapAddressBean, BaseViewHolder> {
    public ChooseMapAddressAdapter() {
        super(2131558541);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseMapAddressBean item) {
        holder.setText(2131362920, item.getName());
        // Distance is in metres; e.g. 120 and "Road 1" gives "120米 | Road 1".
        holder.setText(2131362835, item.getDistance() + "米 | " + item.getAddress());
        holder.setChecked(2131362587, item.isChecked());
    }
}
