/*
 * Lists the tasks for one chosen calendar date, page by page, with pull-to-refresh and load-more.
 * A new date in the CalendarView, a pull down, a revoke or a HandleTaskSuccess event each lead to
 * a refresh that asks the presenter for page 1 of selectedDate; load-more asks for the next page.
 * The presenter answers through showSolvedTasks, setHasMore, showNoData and finishRefreshing.
 * pageNum, selectedDate and dataList are the state shared between these callbacks, the listeners
 * and the adapter. The title shows the calendar's month, and tapping it opens a year-month picker
 * that scrolls the calendar.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.module.main.adapter.HomeTaskAdapter;
import com.bribeto.logistics.module.main.presenter.SolvedTaskFragmentPresenter;
import com.bribeto.logistics.module.main.presenter.SolvedTaskFragmentView;
import com.bribeto.logistics.utils.PickerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SolvedTaskFragment extends BaseFragment implements SolvedTaskFragmentView, PagingView {

    private SolvedTaskFragmentPresenter presenter;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.activityTitleTv)
    TextView activityTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;


    /**
     * Page last requested, where 1 is the first page. A refresh or a date change resets it, and
     * load-more increments it.
     */
    private int pageNum = 1;
    /**
     * The list the adapter shows. showSolvedTasks changes it in place, so the adapter keeps the
     * same reference.
     */
    private ArrayList<HomeIndexEntity.DataBean> dataList = new ArrayList<>();
    private HomeTaskAdapter adapter;
    /**
     * Selected day as yyyy-MM-dd, sent with each page request. setupCalendar fills it before the
     * first refresh.
     */
    private String selectedDate = "";


    /**
     * Built on the first title tap and reused on later taps.
     */
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solved_task;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().titleBar(toolBar).navigationBarColor
                (R.color.white).autoDarkModeEnable(true).init();
        EventBus.getDefault().register(this);
        // The toolbar's navigation icon acts as the activity's back press.
        toolBar.setNavigationOnClickListener((view) -> {
            requireActivity().onBackPressed();
        });

        presenter = new SolvedTaskFragmentPresenter(requireContext(), this);
    }

    @Override
    protected void initData() {

    }

    private void setupCalendar() {
        // The title starts at the calendar's current month; for example 3 gives 三月.
        activityTitleTv.setText(getMonthName(calendarView.getCurMonth()));
        // Seeds selectedDate with the calendar's starting selection, so the first refresh queries
        // that day.
        selectedDate = TimeUtils.millis2String(calendarView.getSelectedCalendar().getTimeInMillis(), "yyyy-MM-dd");

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                String s = TimeUtils.millis2String(calendarView.getSelectedCalendar().getTimeInMillis(), "yyyy-MM-dd");
                // The comparison with selectedDate means selecting the same day again sends no
                // request.
                if (!selectedDate.equals(s)) {
                    selectedDate = s;
                    pageNum = 1;
                    // Returns to page 1 and the top of the list; autoRefresh then calls onRefresh,
                    // which loads page 1 for the new date.
                    scrollView.smoothScrollTo(0, 0, 100);
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        // Only the title follows month changes; the selected date and the list stay until a day is
        // picked.
        calendarView.setOnMonthChangeListener((year, month) -> {
            activityTitleTv.setText(getMonthName(month));
        });

    }

    /**
     * Maps a 1-based month to its name, so 1 gives 一月 and 12 gives 十二月. Any value outside 1..12
     * gives an empty string.
     */
    private String getMonthName(int month) {
        String[] monthNames = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
        if (month > 0 && month <= 12) {
            return monthNames[month - 1];
        }
        return "";
    }

    @Override
    protected void initListeners() {

        // The calendar opens only with the list scrolled to the very top.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                calendarLayout.expand();
            } else {
                calendarLayout.shrink();
            }
        });
        // Runs before the refresh listener and the autoRefresh below, so selectedDate is already
        // set when the first request is made.
        setupCalendar();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1 of selectedDate.
                pageNum = 1;
                presenter.loadSolvedTasks(selectedDate, pageNum);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; for example, after pages 1 and 2 have loaded, load-more
                // requests page 3. pageNum is raised before the answer arrives.
                pageNum = pageNum + 1;
                presenter.loadSolvedTasks(selectedDate, pageNum);
            }
        });

        adapter = new HomeTaskAdapter(false, true);
        // The adapter is given dataList itself, so showSolvedTasks only has to change that list
        // and notify.
        adapter.setNewData(dataList);
        adapter.bindToRecyclerView(rvList);
        // The adapter shows this layout while dataList is empty.
        adapter.setEmptyView(ViewUtils.layoutId2View(R.layout.empty_solved_task_list));
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setOnItemChildClickListener(
                (BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
                    // position indexes dataList because dataList is the adapter's data.
                    HomeIndexEntity.DataBean dataBean = dataList.get(position);
                    switch (view.getId()) {
                        case R.id.ivDelete:
                            // Sends both ids of the row; onRevokeSuccess then reloads from page 1.
                            presenter.revokeTask(dataBean.getData_id(), dataBean.getId());
                            break;
                    }
                }
        );


        // First load: autoRefresh runs onRefresh, which requests page 1 of the selected date.
        refreshLayout.autoRefresh();


    }

    @Override
    public void onRevokeSuccess() {
        // Jumping to the top also expands the calendar through the scroll listener before the
        // reload.
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void finishRefreshing() {
        // Stops only the load-more indicator.
        refreshLayout.finishLoadMore();
    }

    @OnClick(R.id.activityTitleTv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityTitleTv:
                if (timePicker != null) {
                    timePicker.show();
                } else {
                    // The flags show only year and month, labelled 年 and 月. On confirm, the
                    // calendar scrolls to day 1 of the chosen month.
                    timePicker = PickerUtil.getInstance().showTimePicker(requireActivity(), "", new boolean[]{true, true, false, false, false,
                            false}, new String[]{"年", "月", "", "", "", ""}, (date, v1) -> {
                        // The date is formatted as yyyy-MM and split into year and month; parseInt
                        // turns a padded month such as 03 into 3.
                        String[] yearMonth = TimeUtils.date2String(date, "yyyy-MM").split("-");
                        calendarView.scrollToCalendar(Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]), 1,
                                true);
                    });
                    // The picker opens at the calendar's current year, month and day. It needs a
                    // java.util.Calendar, so that date is built from a year-month-day string.
                    java.util.Calendar instance = java.util.Calendar.getInstance();
                    Date date = TimeUtils.string2Date(calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" +
                            calendarView.getCurDay(), "yyyy-MM-dd");
                    instance.setTime(date);
                    timePicker.setDate(instance);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.HandleTaskSuccess successModel) {
        // A task was handled, so the list reloads from the top at page 1.
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showNoData() {
        // Only ends the refresh indicator and leaves the list as it was.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showSolvedTasks(int pageNumber, ArrayList<HomeIndexEntity.DataBean> dataList) {
        // Page 1 replaces the list and later pages append; page 1 with 10 rows followed by page 2
        // with 10 rows leaves 20.
        if (pageNumber == 1) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setHasMore(boolean hasMore) {
        // A false hasMore marks the refresh layout as having no more data, which stops further
        // load-more.
        refreshLayout.setNoMoreData(!hasMore);
    }
}
