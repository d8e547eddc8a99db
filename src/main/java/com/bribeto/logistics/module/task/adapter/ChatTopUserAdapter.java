/*
 * Shows group members as avatars with an online-status dot. With lastItemOnly set, the final row
 * instead shows only a "more" icon and binds no member data.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChatRoomUserBean;

/**
 * 聊天助手群成员列表展示
 */
public class ChatTopUserAdapter extends BaseQuickAdapter<ChatRoomUserBean, BaseViewHolder> {

    boolean lastItemOnly = false;
    public ChatTopUserAdapter(boolean lastItemOnly) {
        super(R.layout.task_recycle_item_chat_user_list);
        this.lastItemOnly = lastItemOnly;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserBean item) {
        // Here setGone(id, true) shows the view. Avatar and status are hidden only for the last
        // position in lastItemOnly mode, and iv_more is shown only there.
        helper.setGone(R.id.iv_avatar,lastItemOnly&&helper.getAbsoluteAdapterPosition()>=getItemCount()-1?false:true);
        helper.setGone(R.id.v_status,lastItemOnly&&helper.getAbsoluteAdapterPosition()>=getItemCount()-1?false:true);
        helper.setGone(R.id.iv_more,lastItemOnly&&helper.getAbsoluteAdapterPosition()==getItemCount()-1?true:false);
        // The status and avatar are bound for every row except the trailing "more" row in
        // lastItemOnly mode.
        if (!lastItemOnly||(lastItemOnly&&helper.getAbsoluteAdapterPosition()<getItemCount()-1)){
            // is_online equal to 1 picks one status drawable and any other value picks the other.
            // Glide shows the default head image while loading and when the load fails.
            helper.getView(R.id.v_status).setBackground(ContextCompat.getDrawable(mContext, item.getIs_online() == 1 ? R.drawable.consumer_recycle_hook_shape_rb : R.drawable.consumer_recycle_hook_shape_gb));
            Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.ic_header_user_default).error(R.drawable.ic_header_user_default)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

}
