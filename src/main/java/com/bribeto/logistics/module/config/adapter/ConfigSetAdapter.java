/*
 * Renders each CheckEntity as one item_config_api row: its title goes into the rb_api radio
 * button, and the entity's checked flag is copied onto that button, so the selection state lives
 * only in the entities.
 */
package com.bribeto.logistics.module.config.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.CheckEntity;

/**
 * 扩展配置项适配器
 */
public class ConfigSetAdapter extends BaseQuickAdapter<CheckEntity, BaseViewHolder> {

    /**
     * 创建适配器
     */
    public ConfigSetAdapter() {
        super(R.layout.item_config_api);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckEntity item) {
        // The checked state is set on every bind so that a recycled row does not keep the previous
        // item's state.
        helper.setText(R.id.rb_api, item.getTitle());
        ((RadioButton) helper.getView(R.id.rb_api)).setChecked(item.isChecked());
    }
}
