/*
 * Feeds a RecyclerView of picked images and videos and ends the list with an "add" tile while
 * fewer than maxCount items are held. setData copies the incoming list and appends an empty
 * MediaBean to stand for the tile. Each holder's bind either draws that tile or loads a media
 * thumbnail with Glide. It then routes taps and the delete icon to the listeners registered
 * through the two setters.
 */
package com.bribeto.logistics.module.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.R;
import com.bumptech.glide.Glide;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaAddAdapter extends RecyclerView.Adapter<MediaAddAdapter.SelectedPicViewHolder> {

    /**
     * Upper limit on real items; it must be set before setData runs, and the constructor sets it
     * first.
     */
    private int maxCount;
    private int addIconRes = R.drawable.ic_add_media_default;
    private List<MediaBean> mediaList;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRemoveClickListener removeClickListener;

    // 判断是否应显示添加按钮
    private boolean showAddButton;

    public MediaAddAdapter(Context context, List<MediaBean> picList, int maxCount, int addIconRes) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        this.addIconRes = addIconRes;
        setData(picList);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_media_add, parent, false);
        SelectedPicViewHolder holder = new SelectedPicViewHolder(view);
        return holder;
    }

    public void setData(List<MediaBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Copies the caller's list, so appending the tile entry leaves the caller's list
        // unchanged.
        this.mediaList = new ArrayList<>(list);
        // The copy is counted before the tile entry is added. With maxCount 9, three items become
        // four rows, the last one the add tile. Nine items give nine rows and no tile, and a null
        // list gives only the tile.
        if (getItemCount() < maxCount) {
            mediaList.add(new MediaBean());
            showAddButton = true;
        } else {
            showAddButton = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView;
        private ImageView deleteView;
        private ImageView typeIcon;
        private int position;

        SelectedPicViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_img);
            deleteView = view.findViewById(R.id.iv_media_delete);
            typeIcon = view.findViewById(R.id.iv_media_type);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            MediaBean mediaBean = mediaList.get(position);
            // The add tile records position -1 for the item click listener, so callers can tell it
            // apart from media rows.
            if (showAddButton && position == (getItemCount() - 1)) {
                thumbView.setImageResource(addIconRes);
                this.position = -1;
                deleteView.setVisibility(View.GONE);
                typeIcon.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(mediaBean.getUrl())) {
                    String previewUrl = mediaBean.getUrl();
                    // Type 2 rows use fm_img as the preview when it is set and the URL otherwise;
                    // the type icon marks them as video.
                    if (mediaBean.getMedia_type() == 2 && !StringUtil.isEmpty(mediaBean.getFm_img())) {
                        previewUrl = mediaBean.getFm_img();
                    }
                    Glide.with(context).load(previewUrl).into(thumbView);
                    this.position = position;
                }
                typeIcon.setVisibility(mediaBean.getMedia_type() == 2 ? View.VISIBLE:View.GONE);
                deleteView.setVisibility(View.VISIBLE);

            }
            // The lambda captures the bind argument, not the field, so onRemove receives the
            // adapter position.
            deleteView.setOnClickListener(view -> {
                if (removeClickListener != null) {
                    removeClickListener.onRemove(position);
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Passes the field set in bind: -1 for the add tile, or the row index for a media
                // row that has a URL.
                itemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public interface OnRemoveClickListener {
        void onRemove(int position);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }
}
