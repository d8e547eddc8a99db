/*
 * Loads each entry's avatar URL with Glide into a row whose root view is itself the image.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.utils.StringUtil;

//选择头像列表适配器
public class ConcatListChooseAvatarAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {

    public ConcatListChooseAvatarAdapter() {
        super(R.layout.item_choose_concat_detail_avatar_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseConcatSingleDetailBean bean) {
        // itemView is cast directly, so the item layout's root must be an ImageView. icon_avatar
        // is shown while the image loads and when the load fails.
        Glide.with(mContext)
                .load(StringUtil.nullToEmpty(bean.getAvatar()))
                .placeholder(R.drawable.icon_avatar)
                .error(R.drawable.icon_avatar)
                .into((ImageView) holder.itemView);
    }
}
