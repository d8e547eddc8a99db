/*
 * Feeds the thumbnail strip under the crop canvas from the media list the activity passes in, and
 * reports taps back through OnItemClickListener. Each row shows the cut path when one exists, a
 * dot when the item is checked, and a GIF tag for GIFs. Videos show a fixed icon and cannot be
 * tapped. The activity changes the shared list and calls notify methods, and the rows are redrawn
 * from it.
 */
package com.brivenex.l2_mediapicker.imageEdit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivenex.l2_mediapicker.R;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureMimeType;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureSelectionConfig;
import com.brivenex.l2_mediapicker.mediaPicker.engine.ImageEngine;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;

import java.util.List;

/**
 * 底部列表
 */
public class IMGMultiClipGalleryAdapter extends RecyclerView.Adapter<IMGMultiClipGalleryAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes the activity makes to the list show after a notify
     * call.
     */
    private final List<LocalMedia> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int adaPos, View view);
    }

    public IMGMultiClipGalleryAdapter(List<LocalMedia> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty strip.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocalMedia result = items.get(position);
        // The cut path is used first, so a thumbnail switches to the cropped image after saveClip.
        final String path = TextUtils.isEmpty(result.getCutPath()) ? result.getPath(): result.getCutPath();
        // 选中状态
        if (result.isChecked()) {
            holder.dotView.setVisibility(View.VISIBLE);
            holder.dotView.setImageResource(R.drawable.image_multi_clip_oval_true);
        } else {
            // INVISIBLE rather than GONE, so the dot keeps its space and rows stay the same width.
            holder.dotView.setVisibility(View.INVISIBLE);
        }
        // 视图的改变
        boolean video = PictureMimeType.isVideo(result.getMimeType());
        if (video) {
            holder.photoView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setImageResource(R.drawable.image_ic_default_video);
            holder.gifView.setVisibility(View.GONE);
            // Holders are recycled, so a listener left over from an image row is cleared here for
            // video rows.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.gifView.setVisibility(PictureMimeType.isGif(result.getMimeType()) ? View.VISIBLE : View.GONE);
            // 加载缩略图
            ImageEngine imageEngine = PictureSelectionConfig.imageEngine;

            // With no image engine set in PictureSelectionConfig, the photo view is left without a
            // thumbnail.
            if (imageEngine != null) {
                imageEngine.loadGridImage(holder.itemView.getContext(), path, holder.photoView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // The position is read when the tap happens, not captured at bind time. It
                        // can be negative, which the activity ignores.
                        listener.onItemClick(holder.getAbsoluteAdapterPosition(),v);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_multi_clip_gallery_list, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView videoView;
        ImageView dotView;
        TextView gifView;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            videoView = itemView.findViewById(R.id.iv_video);
            dotView = itemView.findViewById(R.id.iv_dot);
            gifView = itemView.findViewById(R.id.tv_gif);
        }
    }
}
