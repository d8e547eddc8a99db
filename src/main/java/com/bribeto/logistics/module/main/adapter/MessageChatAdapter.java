/*
 * Binds chat list rows, each showing the avatar, name, last message time and text, plus an unread
 * badge when messages are unread. The spacing above each row depends on its position.
 */
package com.bribeto.logistics.module.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.MessageIndexBean;
import com.bribeto.logistics.utils.StringUtil;

/**
 * @file MessageChatAdapter
 * @desc 消息列表
 */
public class MessageChatAdapter extends BaseQuickAdapter<MessageIndexBean.DataBean, BaseViewHolder> {

    public MessageChatAdapter() {
        super(R.layout.item_message_chat_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageIndexBean.DataBean item) {
        // The first row sits flush at the top and every later row gets a 10dp top margin. The cast
        // assumes the item view lives in a RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        layoutParams.topMargin = holder.getAbsoluteAdapterPosition() == 0 ? 0 : ConvertUtils.dp2px(10.0f);
        holder.itemView.setLayoutParams(layoutParams);
        // The default logo shows while loading and when the avatar fails to load.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.shape_default_logo).error(R.drawable.shape_default_logo).into((ImageView) holder.getView(R.id.ivAvatar));
        // The badge appears only for counts above zero, so a count of 3 shows the text 3.
        holder.setGone(R.id.unreadTv, item.getNoread_num() > 0);
        if (item.getNoread_num() > 0) {
            holder.setText(R.id.unreadTv, String.valueOf(item.getNoread_num()));
        }
        holder.setText(R.id.chatNameTv, StringUtil.nullToEmpty(item.getName()));
        holder.setText(R.id.timeTv, StringUtil.nullToEmpty(item.getLast_time()));
        holder.setText(R.id.contentTv, StringUtil.nullToEmpty(item.getLast_msg()));
    }
}
