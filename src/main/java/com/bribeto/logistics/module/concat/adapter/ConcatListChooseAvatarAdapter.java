package com.bribeto.logistics.module.concat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.utils.LogUtil;

//选择头像列表适配器
public class ConcatListChooseAvatarAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {

    public ConcatListChooseAvatarAdapter() {
        super(R.layout.item_choose_concat_detail_avatar_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseConcatSingleDetailBean bean) {
        // Binding sets nothing on the row view; each bind only logs the current item count.
        LogUtil.logInfo("已选择", getItemCount()+"");
    }
}
