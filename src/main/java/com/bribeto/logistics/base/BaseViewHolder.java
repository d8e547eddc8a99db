/*
 * ViewHolder base that only passes the item view to RecyclerView; its protected constructor limits
 * creation to subclasses and this package.
 */
package com.bribeto.logistics.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder基类
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
