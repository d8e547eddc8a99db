/*
 * Shows one emoji string per cell and, treating the list as rows of eight, gives every cell in the
 * final row a 60dp bottom margin.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;

/**
 * 表情选择列表
 */
public class ChatEmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatEmojiAdapter() {
        super(R.layout.task_recycle_item_chat_emoji_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_emoji, item);
        // row is the row count rounded up: 20 items give 20/8+1 = 3 rows, and 16 items give
        // exactly 2.
        int row = 0;
        if (getItemCount() % 8 == 0) {
            row = getItemCount()/8;
        }else{
            row = getItemCount()/8+1;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // With 20 items, position 17 is in row 17/8+1 = 3, the last, so it gets the margin.
        // Position 15 is in row 2 and gets 0, which also clears the margin on a recycled cell.
        layoutParams.bottomMargin = helper.getAbsoluteAdapterPosition()/8+1==row?ConvertUtils.dp2px(60):(0);
        helper.itemView.setLayoutParams(layoutParams);
    }

}
