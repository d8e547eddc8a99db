/*
 * Binds one thumbnail cell in the horizontal media strip of a timeline row. Each cell is sized to
 * a quarter of a width derived from the screen. The cell loads either the picture itself or, for a
 * video, its cover image with a play icon on top.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.MediaBean;

public class TaskDetailDynamicMediaAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    public TaskDetailDynamicMediaAdapter() {
        super(R.layout.item_detail_dynamic_media_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaBean item) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Example: a 1080px screen at density 3 gives dp2px(62) = 186, so (1080 - 186 - 30 + 40) /
        // 4 = 904 / 4 = 226px per cell.
        layoutParams.width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(62) - 30 + 40) / 4;
        helper.itemView.setLayoutParams(layoutParams);

        // media_type 2, as set by TaskDetailDynamicAdapter, marks a video. Videos load fm_img
        // instead of url and show the play icon.
        boolean isVideo = item.getMedia_type() == 2;
        helper.setGone(R.id.ivPlay, isVideo);
        String url = isVideo ? item.getFm_img() : item.getUrl();
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.ic_default_load)
                .error(R.drawable.ic_default_load)
                .into((ImageView) helper.getView(R.id.ivMedia));
    }
}
