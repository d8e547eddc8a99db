/*
 * Shows uploaded images and videos as thumbnails, with a delete icon when deletable and a play
 * icon on videos. Clicks on the delete icon and on the thumbnail are reported.
 */
package com.bribeto.logistics.module.task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.utils.StringUtil;

/**
 *
 * 创建工单-上传多媒体适配器
 */
public class CreateNewTaskMediaAdapter extends BaseQuickAdapter<UploadFileBean, BaseViewHolder> {
    private boolean deletable = true; //是否可删除
    public CreateNewTaskMediaAdapter(boolean deletable) {
        super(R.layout.task_item_create_work_media);

        this.deletable = deletable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UploadFileBean data) {
        holder.addOnClickListener(R.id.iv_delete, R.id.iv_item_media);
        holder.setGone(R.id.iv_delete, deletable);
        // Any mime type starting with "video" counts as a video.
        boolean isVideo = data.getMime_type().startsWith("video");
        holder.setGone(R.id.iv_play_video, isVideo);
        // For videos, the URL gets a processing query asking the storage service for a JPEG frame
        // at time 0 with width 375, so a still image loads. Other files load their URL as is, and
        // a null URL becomes empty.
        Glide.with(mContext).load(StringUtil.nullToEmpty(data.getUrl())+(isVideo?"?x-oss-process=video/snapshot,t_0,f_jpg,w_375,m_fast":""))
                .placeholder(R.drawable.consumer_default_pic)
                .error(R.drawable.consumer_default_pic)
                .into((ImageView) holder.getView(R.id.iv_item_media));
    }
}
