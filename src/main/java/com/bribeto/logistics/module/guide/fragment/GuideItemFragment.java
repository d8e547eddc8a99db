/*
 * Shows one category of guide news: an optional banner above a paged list inside a
 * SmartRefreshLayout. The category id comes from the arguments set by newInstance.
 * GuideItemFragmentPresenter loads pages for that id and calls back showNewsPage, setHasMore,
 * finishRefreshing and showNoData. Page 1 rebuilds the banner and replaces the list, and later
 * pages append. initViews must run before initListeners, since the listeners and the first load
 * use the presenter created there.
 */
package com.bribeto.logistics.module.guide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.NewsEntity;
import com.bribeto.logistics.module.guide.GuideActivity;
import com.bribeto.logistics.module.guide.GuideDetailActivity;
import com.bribeto.logistics.module.guide.adapter.NewsAdapter;
import com.bribeto.logistics.module.guide.presenter.GuideItemFragmentPresenter;
import com.bribeto.logistics.module.guide.presenter.GuideItemFragmentView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;

public class GuideItemFragment extends BaseFragment implements GuideItemFragmentView, PagingView {

    private GuideItemFragmentPresenter presenter;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_img)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private ArrayList<String> bannerImages = new ArrayList<>();

    /**
     * Kept from the last page 1 response so a banner tap at a position maps to its entry; its
     * indexes match bannerImages, which showBanner fills in the same order.
     */
    private ArrayList<NewsEntity.DataBean.BannerListBean> bannerList;

    /**
     * Stays "" when the fragment has no arguments.
     */
    private String categoryId = "";

    /**
     * 1-based page index. Refresh sets it to 1, and load more adds one before the request, so
     * after the first load one load more asks for page 2.
     */
    private int pageNum = 1;
    private NewsAdapter newsAdapter;

    public static GuideItemFragment newInstance(String id) {
        GuideItemFragment fragment = new GuideItemFragment();
        Bundle bundle = new Bundle();
        // Stored in arguments rather than passed to a constructor, so the id is kept when the
        // system recreates the fragment.
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            categoryId = getArguments().getString("id");
        }
        presenter = new GuideItemFragmentPresenter(requireContext(), this);
    }

    @Override
    protected void initListeners() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.loadNewsPage(categoryId, pageNum, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                presenter.loadNewsPage(categoryId, pageNum, false);
            }
        });
        newsAdapter = new NewsAdapter();
        newsAdapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The host activity must be a GuideActivity, else this cast throws ClassCastException; its
        // text view is shown while the adapter has no data.
        newsAdapter.setEmptyView(((GuideActivity) requireActivity()).createTextView("暂无资讯~"));
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, and the detail screen receives that
            // row's id under "id".
            NewsEntity.DataBean.DataBeanX item = (NewsEntity.DataBean.DataBeanX) adapter.getData().get(position);
            startActivity(new Intent(requireContext(), GuideDetailActivity.class)
                    .putExtra("id", item.getId()));
        });
        // Initial load of page 1; this is the only call that passes true, while refresh and load
        // more pass false.
        presenter.loadNewsPage(categoryId, pageNum, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_item;
    }

    @Override
    public void finishRefreshing() {
        srl.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before initViews created the presenter.
        if (presenter != null)
            presenter.unsubscribeAll();
    }

    @Override
    public void showNoData() {
        srl.finishRefresh();
    }

    /**
     * 绑定数据
     *
     * @param list 待展示内容列表
     */
    private void showBanner(ArrayList<NewsEntity.DataBean.BannerListBean> list) {
        bannerImages.clear();
        for (NewsEntity.DataBean.BannerListBean bean : list) {
            bannerImages.add(bean.getImages_url());
        }
        //动态计算banner高度
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Height is (screen width − 32dp) × 0.5652174, truncated. For example, a 1080px-wide
        // screen at density 3 gives (1080 − 96) × 0.5652174 ≈ 556px.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32.0F)) * 0.5652174f);
        banner.setLayoutParams(layoutParams);
        // A new adapter is set on each page-1 load with the refilled bannerImages. The click
        // handler reads bannerList by the same position, and auto-loop is turned off.
        banner.setAdapter(new BannerImageAdapter<String>(bannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // override(Integer.MIN_VALUE) is Glide's original-size value, so the image is
                // loaded at full resolution; ALL caches both the source and the resized data on
                // disk.
                Glide.with(requireContext())
                        .load(data).override(Integer.MIN_VALUE)
                        .placeholder(R.drawable.zwtp)
                        .error(R.drawable.zwtp)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
        }).setOnBannerListener((data, position) -> startActivity(new Intent(requireContext(), GuideDetailActivity.class)
                .putExtra("id", bannerList.get(position).getId()))).addBannerLifecycleObserver(this) //添加生命周期观察者
                .setIndicator(new RectangleIndicator(getActivity())).isAutoLoop(false);
    }

    @Override
    public void showNewsPage(NewsEntity.DataBean data, int page) {
        if (page == 1) {
            // The cast requires getBanner_list to return an ArrayList or null; any other List type
            // would throw ClassCastException.
            bannerList = (ArrayList<NewsEntity.DataBean.BannerListBean>) data.getBanner_list();
            // Hidden for a null or empty list, so a page without banners also removes a banner
            // shown earlier.
            banner.setVisibility(bannerList != null && bannerList.size() > 0 ? View.VISIBLE : View.GONE);
            if (bannerList != null && bannerList.size() > 0) {
                showBanner(bannerList);
            }
            // setNewData swaps the whole list, which a refresh needs; addData below appends a
            // later page after the rows already shown.
            newsAdapter.setNewData(data.getData());
        } else {
            newsAdapter.addData(data.getData());
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // hasMore false turns on the layout's no-more-data state, which stops load more; true
        // clears it.
        srl.setNoMoreData(!hasMore);
    }
}
