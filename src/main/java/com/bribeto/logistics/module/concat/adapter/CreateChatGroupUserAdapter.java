/*
 * Shows avatars of users picked for a new chat group, with the final row drawn as an add-member
 * icon instead of a user.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;

public class CreateChatGroupUserAdapter extends BaseQuickAdapter<ChooseConcatSingleDetailBean, BaseViewHolder> {
    public CreateChatGroupUserAdapter() {
        super(R.layout.item_list_view_chat_group_user);
    }

    /**
     * The bean bound at the last position is never read, so any item can fill that slot.
     */
    @Override
    protected void convert(BaseViewHolder holder, ChooseConcatSingleDetailBean bean) {
        // the last item is the "add member" button
        if (holder.getAbsoluteAdapterPosition() == getItemCount() - 1) {
            holder.setImageResource(R.id.iv_chat_group_avatar, R.drawable.icon_add_main_user);
            return;
        }

        // Other rows load the bean's avatar with Glide, showing the default icon while loading or
        // on error.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.drawable.icon_avatar)
                .error(R.drawable.icon_avatar)
                .into((ImageView) holder.getView(R.id.iv_chat_group_avatar));
    }
}
