/*
 * Shows each URL string as one image cell in item_news_img, loaded with Glide and showing zwtp
 * while loading or on failure; NewsAdapter uses it for the three-column grid of line3 rows.
 */
package com.bribeto.logistics.module.guide.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;

public class NewsImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewsImgAdapter() {
        super(R.layout.item_news_img);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        Glide.with(mContext).load(item).placeholder(R.drawable.zwtp).error(R.drawable.zwtp).into((ImageView) viewHolder.getView(R.id.iv_news_img));
    }

}
