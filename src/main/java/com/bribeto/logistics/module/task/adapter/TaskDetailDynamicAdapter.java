/*
 * Renders the task activity timeline: each DataBean becomes one row with a title, a time, an
 * optional voice clip and an optional horizontal strip of images or videos. Media links are
 * wrapped into MediaBean objects and shown by a nested TaskDetailDynamicMediaAdapter. Taps on that
 * media are forwarded, with the whole list and the tapped index, to the OnClickListener set by the
 * host. Row position decides the timeline decoration: the first row gets top padding, a different
 * logo and a red connector, and the last row hides its connector.
 */
package com.bribeto.logistics.module.task.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.entity.TaskDynamicListEntity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.GridSpacingItemDecoration;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.audio.AudioLayout;

import java.util.ArrayList;

public class TaskDetailDynamicAdapter extends BaseQuickAdapter<TaskDynamicListEntity.ListBean.DataBean, BaseViewHolder> {

    /**
     * Optional; media taps are dropped while it is null.
     */
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TaskDetailDynamicAdapter() {
        super(R.layout.item_detail_dynamic_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDynamicListEntity.ListBean.DataBean item) {
        View llParent = helper.getView(R.id.llParent);
        // Only the first row gets 16dp of top padding. Other rows set it back to 0 explicitly,
        // because a reused holder would otherwise keep padding from an earlier bind.
        llParent.setPadding(llParent.getPaddingLeft(), helper.getAbsoluteAdapterPosition() == 0 ? ConvertUtils.dp2px(16) : 0,
                llParent.getPaddingRight(), llParent.getPaddingBottom());

        helper.setText(R.id.tvDynamicTitle, StringUtil.nullToEmpty(item.getShow_tip()));
        helper.setText(R.id.tvDynamicTime, StringUtil.nullToEmpty(item.getLog_time()));

        // The voice player shows and receives the file path only when the voice link is non-empty.
        helper.setGone(R.id.layoutAudio, !StringUtil.isEmpty(item.getVoice()));
        if(!StringUtil.isEmpty(item.getVoice())){
            ((AudioLayout) helper.getView(R.id.layoutAudio)).setFilePath(item.getVoice());
        }

        helper.setGone(R.id.layoutDynamicImg, !(item.getImages() == null || item.getImages().isEmpty()));
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            RecyclerView rvDynamicImg = helper.getView(R.id.rvDynamicImg);
            // A new inner adapter and layout manager are built on every bind, so the strip always
            // reflects this item's images rather than those of a previous binding.
            TaskDetailDynamicMediaAdapter dynamicMediaAdapter = new TaskDetailDynamicMediaAdapter();
            dynamicMediaAdapter.bindToRecyclerView(rvDynamicImg);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDynamicImg.setLayoutManager(layoutManager);
            ArrayList<MediaBean> mediaBeanList = new ArrayList<>();
            for (String image : item.getImages()) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setUrl(image);
                // A link counts as video only when its last segment equals mp4 exactly. Videos get
                // media_type 2 and a cover URL made by appending an OSS snapshot-processing query
                // that requests a JPEG frame. Images get type 1 and an empty cover.
                boolean isVideo = "mp4".equals(CommUtil.getInstance().getLastSegment(image));
                mediaBean.setMedia_type(isVideo ? 2 : 1);
                mediaBean.setFm_img(isVideo ? image + "?x-oss-process=video/snapshot,t_0,f_jpg,w_375,m_fast,ar_auto" :
                        "");
                mediaBeanList.add(mediaBean);
            }
            dynamicMediaAdapter.setNewData(mediaBeanList);
            // The lambda captures this bind's mediaBeanList, so the reported position indexes the
            // same list the strip displays.
            dynamicMediaAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (clickListener != null) {
                    clickListener.onMediaClick(mediaBeanList, position);
                }
            });
            // The spacing decoration is added only once per RecyclerView, and its column count
            // comes from the item that first bound the view. For example, 3 images give 3 columns
            // with 10dp gaps, and later binds of the same view keep that decoration.
            if (rvDynamicImg.getItemDecorationCount() == 0) {
                rvDynamicImg.addItemDecoration(new GridSpacingItemDecoration(dynamicMediaAdapter.getData().size(),
                        ConvertUtils.dp2px(10), false));
            }
        }

        // The first row shows ivLogoUp and hides ivLogo; every other row does the reverse.
        helper.setGone(R.id.ivLogoUp, helper.getAbsoluteAdapterPosition() == 0);
        helper.setGone(R.id.ivLogo, !(helper.getAbsoluteAdapterPosition() == 0));
        // The connector shows on every row except the last; with 4 rows, positions 0 to 2 show it.
        // Row 0 uses the red dashed line and the others use the grey one.
        helper.setGone(R.id.viewDynamicLine, helper.getAbsoluteAdapterPosition() < getItemCount() - 1);
        helper.getView(R.id.viewDynamicLine).setBackgroundResource(helper.getAbsoluteAdapterPosition() == 0 ?
                R.drawable.shape_line_dash_path_red_1 : R.drawable.shape_line_dash_path_gray_1);
    }

    /**
     * Implemented by the host screen to open a viewer for the tapped image or video.
     */
    public interface OnClickListener {
        void onMediaClick(ArrayList<MediaBean> mediaBeanList, int position);
    }
}
