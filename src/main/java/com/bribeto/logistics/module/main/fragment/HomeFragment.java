/*
 * Builds the home screen: a tab pager whose pages each show a task list for one tab code, plus an
 * add button that either opens a task-type chooser or goes straight to task creation. initViews
 * sets up the status bar, registers with EventBus and creates the presenter. initListeners then
 * shows the loading state, wires the chooser list and asks the presenter for tabs and task models,
 * whose results come back through showTabs and showTaskModelList. The tab data lives in three
 * parallel lists that setupTabs rebuilds together, while refreshTabs compares new data against
 * them and either retitles the tabs in place or rebuilds. Group create and join events ask the
 * presenter to load the tabs again.
 */
package com.bribeto.logistics.module.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskModelBean;
import com.bribeto.logistics.module.concat.CreateConcatGroupActivity;
import com.bribeto.logistics.module.concat.JoinConcatGroupActivity;
import com.bribeto.logistics.module.main.adapter.HomeTaskTypeChooseAdapter;
import com.bribeto.logistics.module.main.adapter.TabPagerAdapter;
import com.bribeto.logistics.module.main.presenter.HomeFragmentPresenter;
import com.bribeto.logistics.module.main.presenter.HomeFragmentView;
import com.bribeto.logistics.module.task.CreateNewTaskActivity;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.lijiankun24.shadowlayout.ShadowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeFragmentView, PageView{

    /**
     * Created in initViews; initListeners calls it directly, while onDestroy and the event
     * handlers check it for null first.
     */
    private HomeFragmentPresenter presenter;

    /**
     * Index i of fragments, tabBeans and tabTitles always describes the same tab, because
     * setupTabs clears and refills all three in one loop.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<HomeIndexEntity.TabListBean> tabBeans = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolBar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Replaced by a new dialog on each showConcatGroupDialog call, and kept as a field so the
     * option click handlers can dismiss it.
     */
    private BottomDialogUtil bottomDialog;

    /**
     * Created on the first setupTabs call only; later calls hand new lists to updateData, so the
     * ViewPager and TabLayout are linked just once.
     */
    private TabPagerAdapter pagerAdapter;

    @BindView(R.id.sl_add_task)
    ShadowLayout slAddTask;

    @BindView(R.id.iv_add_task)
    ImageView ivAddTask;

    @BindView(R.id.fl_choose_task_type_dim)
    FrameLayout flChooseTaskTypeDim;

    /**
     * Given to taskTypeAdapter in initListeners and later refilled in place by showTaskModelList
     * rather than replaced; click handlers index into it by position.
     */
    private ArrayList<TaskModelBean> taskModels =  new ArrayList<>();

    @BindView(R.id.rv_task_type_choose_list)
    RecyclerView rvTaskTypeChooseList;

    private HomeTaskTypeChooseAdapter taskTypeAdapter;

    /**
     * Holds the chooser's open state so that the add button can flip it on each press.
     */
    private boolean chooserExpanded = false;

    @BindView(R.id.ll_page_content)
    LinearLayout llPageContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(HomeFragment.this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolBar)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
        // Paired with the unregister call in onDestroy; without it the two onEvent handlers never
        // receive events.
        EventBus.getDefault().register(this);

        // Must run before initListeners, which starts loading through this presenter.
        presenter = new HomeFragmentPresenter(requireContext(), HomeFragment.this);
    }

    @Override
    protected void initListeners() {
        // The container is bound before the loading state is shown; hideLoading and showMessage
        // later switch the same container to its success or error state.
        bindStateContainer(llPageContent);
        showLoadingState();

        taskTypeAdapter = new HomeTaskTypeChooseAdapter();
        taskTypeAdapter.setNewData(taskModels);
        taskTypeAdapter.bindToRecyclerView(rvTaskTypeChooseList);
        rvTaskTypeChooseList.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The chooser closes first, and openCreateTask waits 100 ms, the same length as the
        // closing animations, before it starts the activity.
        taskTypeAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            toggleTaskChooser(false);
            openCreateTask(taskModels.get(i).getModel_id(),taskModels.get(i).getTitle());
        });

        // The two loads are independent; their results come back through showTabs and
        // showTaskModelList in whatever order they finish.
        presenter.loadIndexTabs();
        presenter.loadTaskModelList();
    }

    @Override
    protected void initData() {

    }


    /**
     * Only the first entry is checked and removed, and the passed list itself is modified: [(-1,
     * 0), (2, 5)] leaves just tab 2, while a -1 entry with a count of 3 stays as the first tab.
     */
    @Override
    public void showTabs(ArrayList<HomeIndexEntity.TabListBean> tabBeans) {
        //tab为-1且数量不大于0时不展示
        if(tabBeans.get(0).getTab() == -1 && tabBeans.get(0).getNum() <= 0){
            tabBeans.remove(0);
        }
        setupTabs(tabBeans);
    }

    @Override
    public void showTaskModelList(List<TaskModelBean> taskModelList) {
        // A null or empty result slides the add button aside by ConvertUtils.dp2px(120f); any models
        // bring it back to 0.
        slAddTask.animate().translationX(taskModelList == null || taskModelList.isEmpty() ? ConvertUtils.dp2px(120f) : 0)
                .setDuration(400)
                .start();

        // An empty or null result returns before clearing, so any models loaded earlier stay in
        // taskModels while the button slides away.
        if (taskModelList == null || taskModelList.isEmpty()) {
            return;
        }
        taskModels.clear();
        taskModels.addAll(taskModelList);
    }


    /**
     * Handles three views: the dim layer closes the chooser, the add button opens it or starts
     * creation, and the dialog button shows the group dialog.
     */
    @OnClick({R.id.fl_choose_task_type_dim, R.id.iv_add_task, R.id.button_dialog})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.fl_choose_task_type_dim) {
            toggleTaskChooser(false);
        } else if (id == R.id.iv_add_task) {
            // Nothing happens until at least one task model has been loaded.
            if (taskModels == null || taskModels.isEmpty()) {
                return;
            }
            // With two or more models the button toggles the chooser and refreshes its list; with
            // exactly one, the chooser is skipped and creation opens for that model directly.
            if (taskModels.size() > 1) {
                toggleTaskChooser(!chooserExpanded);
                taskTypeAdapter.notifyDataSetChanged();
            } else {
                toggleTaskChooser(false);
                openCreateTask(taskModels.get(0).getModel_id(),taskModels.get(0).getTitle());
            }
        } else if (id == R.id.button_dialog) {
            showConcatGroupDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unsubscribeAll is called only if initViews got as far as creating the presenter.
        if(presenter != null){
            presenter.unsubscribeAll();
        }
    }

    /**
     *创建群组成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.CreateConcatGroupSuccess event){
        if(null != presenter){
            presenter.loadIndexTabs();
        }
    }

    /**
     *加入群组成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.JoinConcatGroupSuccess event){
        if(null != presenter){
            presenter.loadIndexTabs();
        }
    }

    /**
     * Shows a new 206 dp bottom sheet; each option dismisses the sheet and then opens the join or
     * create group screen.
     */
    private void showConcatGroupDialog(){
        bottomDialog = new BottomDialogUtil();
        bottomDialog.showDialog(requireContext(), R.layout.layout_dialog_bottom_create_team, ConvertUtils.dp2px(206), true);
        View contentView =  bottomDialog.getContentView();

        contentView.findViewById(R.id.tv_join_team).setOnClickListener(v -> {
            bottomDialog.dismiss();
            startActivity(new Intent(requireContext(), JoinConcatGroupActivity.class));
        });
        contentView.findViewById(R.id.tv_create_team).setOnClickListener(v -> {
            bottomDialog.dismiss();
            startActivity(new Intent(requireContext(),CreateConcatGroupActivity.class));
        });
        bottomDialog.show();
    }

    /**
     * Rebuilds every tab from scratch. A title gains its count only when the count is above zero,
     * and all whitespace is then removed: "My Tasks" with a count of 3 becomes "MyTasks(3)", and
     * with 0 it becomes "MyTasks". Each page is a HomeTaskListFragment built from the tab code.
     */
    private void setupTabs(ArrayList<HomeIndexEntity.TabListBean> tabBeans){
        this.tabBeans.clear();
        this.tabBeans.addAll(tabBeans);

        fragments.clear();
        tabTitles.clear();
        for(int i = 0; i < this.tabBeans.size();i++){
            HomeIndexEntity.TabListBean tabBean = this.tabBeans.get(i);
            tabTitles.add(stripWhitespace(tabBean.getTitle() + (tabBean.getNum() > 0 ? "(" + tabBean.getNum() + ")" : "")));
            fragments.add(HomeTaskListFragment.newInstance(tabBean.getTab()));
        }

        LogUtil.logInfo("首页tab发生变化更新",fragments.size()+"后");

        if(pagerAdapter == null){
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }else{
            pagerAdapter.updateData(fragments, tabTitles);
        }
    }

    /**
     * Decides between a full rebuild and a title-only update. It drops a leading -1 tab with no
     * count, rebuilds if the leading -1 counts differ or if the tab counts differ, and otherwise
     * compares comma-joined codes and counts. For example, old codes "-1,1,2" with counts "4,0,2"
     * against new counts "4,1,2" retitle in place, while new codes "-1,2,1" rebuild.
     */
    public void refreshTabs(ArrayList<HomeIndexEntity.TabListBean> tabBeans){
        LogUtil.logInfo("首页tab发生变化更新",this.tabBeans.size()+"////" + tabBeans.size());
        boolean changed = false;
        //tab为-1且数量不大于0时不展示
        if(tabBeans.get(0).getTab() == -1 && tabBeans.get(0).getNum() <= 0){
            tabBeans.remove(0);
        }
        if(this.tabBeans.get(0).getTab() == -1 && tabBeans.get(0).getTab() == -1 && this.tabBeans.get(0).getNum() != tabBeans.get(0).getNum()){
            LogUtil.logInfo("首页tab发生变化更新","待办数量发生变化");
            changed = true;
        }else{
            if (this.tabBeans.size() != tabBeans.size()){
                LogUtil.logInfo("首页tab发生变化更新","Tab数量发生变化");
                changed = true;
            }else{
                ArrayList<String> oldTabsSet = new ArrayList<>();
                ArrayList<String> oldNumsSet = new ArrayList<>();
                ArrayList<String> newTabsSet = new ArrayList<>();
                ArrayList<String> newNumsSet = new ArrayList<>();
                for (HomeIndexEntity.TabListBean bean : this.tabBeans){
                    oldTabsSet.add(bean.getTab()+"");
                    oldNumsSet.add(bean.getNum()+"");
                }
                String oldTabs = TextUtils.join(",", oldTabsSet);
                String oldNums = TextUtils.join(",", oldNumsSet);
                for (HomeIndexEntity.TabListBean bean : tabBeans){
                    newTabsSet.add(bean.getTab()+"");
                    newNumsSet.add(bean.getNum()+"");
                }
                String newTabs = TextUtils.join(",", newTabsSet);
                String newNums = TextUtils.join(",", newNumsSet);
                // When the codes are equal but the counts differ, the pages stay and only
                // this.tabBeans and the visible titles are updated.
                if(oldTabs.equals(newTabs) && !oldNums.equals(newNums)){
                    LogUtil.logInfo("首页tab发生变化更新","顺序无变化，只更新数量");
                    this.tabBeans.clear();
                    this.tabBeans.addAll(tabBeans);
                    // The tab count equals the list size here because the sizes matched above, so
                    // position i names the same tab in both.
                    for(int i = 0; i < tabLayout.getTabCount();i++){
                        tabLayout.getTabAt(i).setText(stripWhitespace(tabBeans.get(i).getTitle() + (tabBeans.get(i).getNum() > 0 ? "(" + tabBeans.get(i).getNum() + ")" : "")));
                    }
                }else if(!oldTabs.equals(newTabs) || !oldNums.equals(newNums)){
                    LogUtil.logInfo("首页tab发生变化更新","数量或者tab顺序发生变化");
                    changed = true;
                }
            }
        }
        if(changed){
           setupTabs(tabBeans);
        }
    }

    /**
     * Starts creation 100 ms later through a post on ivAddTask, passing the model id and title as
     * the "model_id" and "title" extras.
     */
    private void openCreateTask(int modelId,String title) {
        ivAddTask.postDelayed(() -> startActivity(new Intent(requireContext(), CreateNewTaskActivity.class)
                .putExtra("model_id", modelId)
                .putExtra("title",title)), 100);
    }

    /**
     * Five or more models cap the list height at ConvertUtils.dp2px(220). With fewer, the height from
     * the layout is kept, unless an earlier call already set the cap.
     */
    private void toggleTaskChooser(boolean show) {
        chooserExpanded = show;
        if (taskModels.size() >= 5) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rvTaskTypeChooseList.getLayoutParams();
            params.height = ConvertUtils.dp2px(220);
            rvTaskTypeChooseList.setLayoutParams(params);
        }
        // The add icon turns 45 degrees while the chooser is open and back to 0 when it closes.
        ivAddTask.animate()
                .rotation(show ? 45 : 0)
                .setDuration(100)
                .start();
        // The dim layer becomes VISIBLE when a fade-in starts, so the fade is seen, and GONE only
        // after a fade-out ends, so it stops taking touches once it is hidden.
        flChooseTaskTypeDim.animate().alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!show) {
                            flChooseTaskTypeDim.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (show) {
                            flChooseTaskTypeDim.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setDuration(100)
                .start();
    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    public void showMessage(String msg) {
        showErrorState();
    }

    /**
     * Returns null for null. "\s*" matches every whitespace run, so all whitespace is removed: "My
     * Tasks\n(3)" becomes "MyTasks(3)".
     */
    private String stripWhitespace(String text) {
        if (text == null) {
            return null;
        } else {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(text);
            return m.replaceAll("");
        }
    }
}
