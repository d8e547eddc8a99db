/*
 * View contract for paged lists: show an empty result, report whether more pages exist, and end a
 * refresh.
 */
package com.bribeto.logistics.base;

public interface PagingView extends BaseView{

    void showNoData();
    void setHasMore(boolean hasMore);
    void finishRefreshing();

}
