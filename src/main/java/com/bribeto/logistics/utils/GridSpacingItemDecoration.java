/*
 * Sets each grid item's offsets so the gaps between columns equal spacing; with includeEdge, the
 * outer edges and the first row's top also get the full spacing.
 */
package com.bribeto.logistics.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; //每行的数量
    private int spacing; //间距
    private boolean includeEdge; //边界是否包含

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);   //为每个view的索引
        int column = position % spanCount;     //为每个view第几列

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30, so each gap, edges included, is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example: left 0, 10, 20 and right 20, 10, 0, so the outer edges are 0, the
            // inner gaps are 30, and only rows after the first get a top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
