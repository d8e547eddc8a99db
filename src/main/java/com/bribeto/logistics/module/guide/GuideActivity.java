/*
 * Builds a tabbed guide screen whose tabs come from categories loaded by GuideActivityPresenter.
 * initData binds llPageContent as the state container, shows the loading state and calls loadNews.
 * The presenter answers through showCategories, hideLoading or showMessage. showCategories adds
 * one custom tab and one GuideItemFragment per category, attaches the fragments to the ViewPager
 * through InnerPagerAdapter and then calls initTabs, which keeps tab selection and page swipes in
 * step and styles the selected tab. onDestroy tells the presenter to drop its subscriptions.
 */
package com.bribeto.logistics.module.guide;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.NewsEntity;
import com.bribeto.logistics.module.guide.fragment.GuideItemFragment;
import com.bribeto.logistics.module.guide.presenter.GuideActivityPresenter;
import com.bribeto.logistics.module.guide.presenter.GuideActivityView;
import com.bribeto.logistics.module.main.adapter.InnerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作指南页
 */
public class GuideActivity extends BaseActivity implements GuideActivityView, PageView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activityTitle_tv)
    TextView activityTitleTv;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_pageContent)
    LinearLayout llPageContent;
    /**
     * Created in initData; onDestroy checks for null in case initData never ran.
     */
    private GuideActivityPresenter presenter;
    private InnerPagerAdapter pagerAdapter;
    /**
     * catList, fragments and titles grow together in showCategories, so index n in each one
     * belongs to tab n and page n.
     */
    private ArrayList<NewsEntity.DataBean.CatListBean> catList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Any message from the presenter switches the page to the error state; the msg text itself is
     * not displayed.
     */
    @Override
    public void showMessage(String msg) {
        showErrorState();
    }

    /**
     * 初始化 tabs
     * 默认选中第一页
     * 增加滑动监听
     */
    private void initTabs() {
        // getTabAt(0) is non-null only because showCategories calls this method after adding at
        // least one tab. The first tab is styled here by hand because the OnTabSelectedListener is
        // added further down and does not see this selection.
        tabLayout.getTabAt(0).select();
        TextView tv = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_name);
        tv.setTextSize(16);
        tv.setTextColor(ContextCompat.getColor(this, R.color.black_212C33));
        tv.setBackgroundResource(R.drawable.shape_app);
        tv.setTypeface(Typeface.DEFAULT_BOLD);

        // Swiping to page n selects tab n, and selecting a tab sets the pager to that tab's
        // position, so tabs and pages follow each other in both directions.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Inside this callback, getSelectedTabPosition already reports the newly selected
                // tab, so the pager moves to the same index as tabs.
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                if (tabs.getCustomView() != null) {
                    TextView title = tabs.getCustomView().findViewById(R.id.tv_name);
                    title.setTextSize(16);
                    title.setTextColor(ContextCompat.getColor(GuideActivity.this, R.color.black_212C33));
                    title.setBackgroundResource(R.drawable.shape_app);//选中背景
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            // Reverts the style set in onTabSelected: 14sp text, gray colour, transparent
            // background and normal weight.
            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                if (tabs.getCustomView() != null) {
                    TextView title = tabs.getCustomView().findViewById(R.id.tv_name);
                    title.setTextSize(14);
                    title.setTextColor(ContextCompat.getColor(GuideActivity.this, R.color.gray_494949));
                    title.setBackgroundResource(R.color.transparent);//正常背景
                    title.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        // Must run before showLoadingState so the loading, error and success states are shown
        // inside llPageContent.
        bindStateContainer(llPageContent);
        showLoadingState();

        presenter = new GuideActivityPresenter(this, this);
        // Results come back later through showCategories; hideLoading then switches the page to
        // the success state.
        presenter.loadNews();
    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Override
    protected void initViews() {
        initStatusBar();
        setToolbarTitle("操作指南");

        setTransparentNavigationBar();

    }

    @Override
    public void showCategories(List<NewsEntity.DataBean.CatListBean> catListBean) {
        // A null or empty list adds nothing and skips initTabs, so the tab strip stays empty and
        // the current page state is left unchanged.
        if (catListBean != null && !catListBean.isEmpty()) {
            for (NewsEntity.DataBean.CatListBean item : catListBean) {
                catList.add(item);
                titles.add(item.getName());
                TabLayout.Tab tab = tabLayout.newTab();
                // Each tab inflates view_custom_tab_item so that initTabs and the tab listeners
                // can restyle its tv_name text.
                View view = View.inflate(GuideActivity.this, R.layout.view_custom_tab_item, null);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(item.getName());

                tab.setCustomView(view);
                tabLayout.addTab(tab);
                // Each category's page is a GuideItemFragment built from the category id, at the
                // same position as its tab.
                fragments.add(GuideItemFragment.newInstance(item.getId()));
            }
            // Titles are passed as an array in the same order as fragments, so position n pairs
            // page n with title n.
            pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            initTabs();
        }
    }
}
