/*
 * Fills one row of the news list per DataBeanX: a title, an optional leading marker, at most one
 * of three image blocks picked by img_style, and a footer with visit count and creation time. Rows
 * are recycled, so each bind first hides every image block and then shows the chosen one. The
 * line3 block nests a NewsImgAdapter grid whose taps are passed on to the row.
 */
package com.bribeto.logistics.module.guide.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.NewsEntity;
import com.bribeto.logistics.utils.GridSpacingItemDecoration;
import com.bribeto.logistics.utils.StringUtil;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity.DataBean.DataBeanX, BaseViewHolder> {

    public NewsAdapter() {
        super(R.layout.item_news);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder viewHolder, NewsEntity.DataBean.DataBeanX item) {
        // Only flag "1" gets the shape_read_normal drawable plus a 5dp gap before the title; any
        // other value, including null, gets the plain title.
        if ("1".equals(item.getFlag())) {
            // 2: image aligned to the center of the text
            SpanUtils.with(viewHolder.getView(R.id.tv_title))
                    .appendImage(ContextCompat.getDrawable(mContext, R.drawable.shape_read_normal), 2)
                    .appendSpace(ConvertUtils.dp2px(5.0F))
                    .append(StringUtil.nullToEmpty(item.getTitle()))
                    .create();
        } else {
            viewHolder.setText(R.id.tv_title, StringUtil.nullToEmpty(item.getTitle()));
        }
        // setGone with false hides the view. All three blocks are hidden before the branch so a
        // recycled row does not keep the previous item's block; an img_style matching none of the
        // three leaves them all hidden.
        viewHolder.setGone(R.id.rv_img, false);
        viewHolder.setGone(R.id.rl_line1, false);
        viewHolder.setGone(R.id.rl_right, false);
        if ("line3".equals(item.getImg_style())) {
            viewHolder.setGone(R.id.rv_img, true);
            RecyclerView recyclerView = viewHolder.getView(R.id.rv_img);
            // A fresh NewsImgAdapter is bound on every bind, replacing the one a recycled row
            // held.
            NewsImgAdapter imgAdapter = new NewsImgAdapter();
            imgAdapter.bindToRecyclerView(recyclerView);
            // Forwards a tap on an image to the row's itemView, so the outer adapter's item click
            // listener runs instead of the tap ending in the inner list.
            imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                viewHolder.itemView.performClick();
            });
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // recycled rows already carry the spacing decoration
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(2.0F), false));
            }
            imgAdapter.setNewData(item.getImages_url());
        } else if ("line1".equals(item.getImg_style())) {
            viewHolder.setGone(R.id.rl_line1, true);
            // Expects images_url to hold at least one URL; only the first is shown, with zwtp
            // while loading and on error.
            Glide.with(mContext).load(item.getImages_url().get(0)).placeholder(R.drawable.zwtp).error(R.drawable.zwtp).into((ImageView) viewHolder.getView(R.id.iv_img1));
            // The play-time label is shown only for videos (getC_type() other than 1).
            viewHolder.setGone(R.id.tv_play_time1, item.getC_type() != 1);
        } else if ("right".equals(item.getImg_style())) {
            viewHolder.setGone(R.id.rl_right, true);
            Glide.with(mContext).load(item.getImages_url().get(0)).placeholder(R.drawable.zwtp).error(R.drawable.zwtp).into((ImageView) viewHolder.getView(R.id.iv_img));
            viewHolder.setGone(R.id.tv_play_time, item.getC_type() != 1);
        }
        // Example: visit_num "25" and create_time "x" give "阅读25 · x"; a visit count that
        // defaultIfEmpty treats as empty becomes "0".
        viewHolder.setText(R.id.tv_info, "阅读" + StringUtil.defaultIfEmpty(item.getVisit_num(), "0") + " · " + StringUtil.defaultIfEmpty(item.getCreate_time(), ""));
    }
}
