/*
 * Drives MainActivity's home and handled-task tabs against the test server. Tasks are made through
 * the app's own ApiModel, and call switches the saved login to a user id before each request. So
 * give submits a form as the boss naming the signed-in user as receiver and reads that user's
 * newest pending row, and accepted also accepts it. The home TabLayout shows a pending tab, a 我的
 * tab and one tab per group, each with a count in brackets when it has tasks. Rows are found by
 * their descTv text, and the waits also require the refresh layout to be idle, so a list still
 * loading is not taken for the final one.
 */
package com.bribeto.logistics.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.module.concat.CreateConcatGroupActivity;
import com.bribeto.logistics.module.concat.JoinConcatGroupActivity;
import com.bribeto.logistics.module.main.adapter.TabPagerAdapter;
import com.bribeto.logistics.module.main.fragment.SolvedTaskFragment;
import com.bribeto.logistics.module.task.CreateNewTaskActivity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.task.TaskUpdateProgressActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** The home tab: task tabs, task lists, accept / refuse / handle, new task, groups, handled tasks. */
public class HomeTest extends JobTest {
    /**
     * A task model with one input field t and one person field p; %d fills is_form_submit. The
     * value is 0 for the plain model, while a model built with 1 is handled through the progress
     * form in the handling test.
     */
    private static final String FORM = "{\"title\":\"运输\",\"is_form_submit\":%d,\"table_fields\":[{\"type\":\"input\",\"name\":\"t\",\"title\":\"内容\"},"
            + "{\"type\":\"person\",\"name\":\"p\",\"title\":\"接收人\"}]}";
    /**
     * Server ids of the boss, the signed-in user and the plain task model, set afresh before each
     * test.
     */
    private int boss, me, model;

    @Before
    public void users() {
        boss = server.addUser("13900000001", "老板");
        me = signIn("13900000002", "司机");
        model = server.addTaskModel(String.format(FORM, 0));
    }

    /** Makes the request through the app's own ApiModel, signed in as uid, and returns its answer. */
    private static <T> T call(int uid, Supplier<rx.Observable<T>> request) {
        // The saved login stays at uid after the call, so screens started later act as whoever was
        // used last; give and accepted both end with a call as me for that reason.
        CommUtil.getInstance().saveLoginInfo(String.valueOf(uid), "", "");
        return call(request.get());
    }

    /** A task from the boss to me, as the boss submits it; returns my row in my pending tab. */
    private HomeIndexEntity.DataBean give(int model, String text) {
        // The values match FORM's field names: t gets the text, and p names me as the receiver.
        // The row therefore reads as the model title, a colon and the text, as in 运输：货二.
        call(boss, () -> ApiModel.getInstance().submitTaskForm(model, 0, "[{\"type\":\"input\",\"name\":\"t\",\"field_value\":\"" + text
                + "\"},{\"type\":\"person\",\"name\":\"p\",\"field_ext\":[{\"user_id\":" + me + "}]}]", "", "", "", "", "", "", "0", ""));
        // Tab id -1 is the same value the pending tab passes as home_tab_id below, and page 1's
        // first row is the task just given.
        return call(me, () -> ApiModel.getInstance().getIndexTaskList(-1, 1)).getResults().getData().get(0);
    }

    private HomeIndexEntity.DataBean accepted(int model, String text) {
        HomeIndexEntity.DataBean task = give(model, text);
        call(me, () -> ApiModel.getInstance().homeTaskOptAgree("accept_yes", task.getId(), 0));
        return task;
    }

    private static TabLayout tabs(Activity main) {
        return main.findViewById(R.id.tab_layout);
    }

    private static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        // A tab's text includes its count, so the titles compare counts as well as names.
        for (int i = 0; i < tabs(main).getTabCount(); i++) titles.add(String.valueOf(tabs(main).getTabAt(i).getText()));
        return titles;
    }

    /** The page the home tab shows now. */
    private static View page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The current page's fragment view, which is null until that fragment has a view; this is
        // why the waits check page(main) before reading rows.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static SmartRefreshLayout refresh(MainActivity main) {
        return page(main).findViewById(R.id.refreshLayout);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rvList);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the children laid out now are read, not every adapter item, so longer lists are
        // compared with getItemCount instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.descTv);
            // the empty view sits in the adapter's own frame
            rows.add(text(text != null ? text : ((ViewGroup) list.getChildAt(i)).getChildAt(0)));
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        // A text that is not on screen gives index -1, and getChildAt then returns null.
        return list.getChildAt(rows(list).indexOf(text));
    }

    /** The home tab once it shows these tabs and the first page's load has put this row on top. */
    private static MainActivity home(String top, String... titles) {
        MainActivity main = start(MainActivity.class, new Intent());
        // All four conditions must hold at once: the exact tab titles, a page with a view, the
        // given row on top, and an idle refresh.
        waitFor(() -> titles(main).equals(List.of(titles)) && page(main) != null && rows(list(page(main))).indexOf(top) == 0
                && refresh(main).getState() == RefreshState.None);
        return main;
    }

    /** Two tasks from the boss wait for me, who am in a group: the home tab once it lists them. */
    private MainActivity twoWaiting() {
        // Putting the user in a group adds its tab; it shows no count because nothing has been
        // accepted into it yet.
        server.addGroup("车队", "8888", "13900000002");
        give(model, "货一");
        give(model, "货二");
        return home("运输：货二", "待接收(2)", "我的", "车队");
    }

    @Test
    public void homeShowsThePendingTabAndOneTabPerGroupWithCounts() {
        MainActivity main = twoWaiting();
        // The newest task comes first.
        assertEquals(List.of("运输：货二", "运输：货一"), rows(list(page(main))));
    }

    @Test
    public void taskListPagesRefreshesShowsItsEmptyViewAndOpensTheDetail() throws Exception {
        for (int i = 1; i <= 12; i++) give(model, "货" + i);
        MainActivity main = home("运输：货12", "待接收(12)", "我的");
        SmartRefreshLayout refresh = refresh(main);
        RecyclerView list = list(page(main));
        assertEquals(10, list.getAdapter().getItemCount());
        // at the bottom the next page loads, the last one ends the loading
        list.scrollToPosition(9);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // After the page that brings the count to 12 no more data is left, so a further load-more
        // does not start.
        assertFalse(refresh.autoLoadMore());
        // a task answered in its detail screen: page 1 again, from the top
        list.scrollToPosition(11);
        // The event carries the pending tab's id and makes the list reload page 1 from the top,
        // which takes it from 12 rows back to 10.
        EventBus.getDefault().post(new EventModel.OptTaskSuccess(-1));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && rows(list).indexOf("运输：货12") == 0);
        HomeIndexEntity.DataBean newest = call(me, () -> ApiModel.getInstance().getIndexTaskList(-1, 1)).getResults().getData().get(0);
        // Tapping the tag opens the detail with the task's data_id as id, its flow id, and the tab
        // it was opened from.
        click(row(list, "运输：货12").findViewById(R.id.tagTv));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.getData_id(), detail.getIntExtra("id", 0));
        assertEquals(newest.getId(), detail.getIntExtra("flow_id", 0));
        assertEquals(-1, detail.getIntExtra("home_tab_id", 0));

        click(tabs(main).getTabAt(1).view);
        // The 我的 tab has no tasks, so it shows only its empty text.
        waitFor(() -> rows(list(page(main))).equals(List.of("暂无任务~")));
    }

    @Test
    public void acceptPicksTheGroupOfTheTaskTappedAndRefusingNeedsAReason() {
        MainActivity main = twoWaiting();

        click(row(list(page(main)), "运输：货二").findViewById(R.id.rightBtn));
        // The first sheet, for 货二, is cancelled unused, so that the next sheet can be shown to be
        // built for its own task.
        shown(R.id.rv_belong_list).cancel();
        // the sheet for the next task is that task's own
        click(row(list(page(main)), "运输：货一").findViewById(R.id.rightBtn));
        Dialog sheet = shown(R.id.rv_belong_list);
        RecyclerView groups = sheet.findViewById(R.id.rv_belong_list);
        waitFor(() -> groups.getChildCount() == 2);
        // nothing picked: confirm does nothing
        click(sheet.findViewById(R.id.btn_belong_confirm));
        assertTrue(sheet.isShowing());
        // Picking the second row accepts 货一 into the group: the pending count drops to 1, the
        // group tab gets (1), and only 货二 stays pending.
        click(groups.getChildAt(1));
        click(sheet.findViewById(R.id.btn_belong_confirm));
        assertFalse(sheet.isShowing());
        waitFor(() -> titles(main).equals(List.of("待接收(1)", "我的", "车队(1)")) && page(main) != null
                && rows(list(page(main))).equals(List.of("运输：货二")));
        assertEquals("接收成功", toast());

        click(row(list(page(main)), "运输：货二").findViewById(R.id.leftBtn));
        Dialog reason = ShadowDialog.getLatestDialog();
        click(reason.findViewById(R.id.tvConfirm));
        // An empty reason is refused with a toast and the dialog stays open; a reason of spaces
        // only is refused as well.
        assertEquals("请填写拒绝原因", toast());
        assertTrue(reason.isShowing());
        // spaces are no reason either
        ((EditText) reason.findViewById(R.id.etv)).setText("  ");
        click(reason.findViewById(R.id.tvConfirm));
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.etv)).setText("车坏了");
        click(reason.findViewById(R.id.tvConfirm));
        assertFalse(reason.isShowing());
        // no task waits any more: the pending tab goes
        waitFor(() -> titles(main).equals(List.of("我的", "车队(1)")));
        assertEquals("已拒绝", toast());
    }

    @Test
    public void handlingConfirmsThenFinishesOrGoesThroughTheProgressForm() throws Exception {
        // The form task is accepted first and the plain one second, so the plain one is on top of
        // 我的(2).
        HomeIndexEntity.DataBean form = accepted(server.addTaskModel(String.format(FORM, 1)), "货一");
        accepted(model, "货二");
        MainActivity main = home("运输：货二", "我的(2)");
        RecyclerView list = list(page(main));

        int loads = Collections.frequency(server.received(), "task/index_list");
        // The plain task is handled at once, with no form, and the list reloads exactly once; this
        // is counted through the server's index_list requests.
        click(row(list, "运输：货二").findViewById(R.id.ivDelete));
        waitFor(() -> Collections.frequency(server.received(), "task/index_list") == loads + 1 && refresh(main).getState() == RefreshState.None);
        assertEquals("处理成功", toast());
        click(row(list(page(main)), "运输：货二").findViewById(R.id.ivDelete));
        // finished: it leaves the list
        waitFor(() -> titles(main).equals(List.of("我的(1)")) && page(main) != null && rows(list(page(main))).equals(List.of("运输：货一"))
                && refresh(main).getState() == RefreshState.None);
        // a count back at an earlier number shows it again
        accepted(model, "货三");
        // A third task brings the count back to 2, and the refresh shows 我的(2) again.
        refresh(main).autoRefresh();
        waitFor(() -> titles(main).equals(List.of("我的(2)")) && refresh(main).getState() == RefreshState.None);

        int before = Collections.frequency(server.received(), "task/index_list");
        click(row(list(page(main)), "运输：货一").findViewById(R.id.ivDelete));
        Intent progress = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskUpdateProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(form.getData_id(), progress.getIntExtra("id", 0));
        assertEquals(form.getId(), progress.getIntExtra("flow_id", 0));
        // The form task opens the progress screen instead, with its ids, the handling flag and the
        // worked_save action.
        assertEquals(1, progress.getIntExtra("is_handle_task", 0));
        assertEquals("worked_save", progress.getStringExtra("handle_task_dopost"));
        // back without handling: the list stays; handled: it reloads
        shadowOf(main).receiveResult(progress, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        // After a cancel no index_list request has been added; an OK result then adds exactly one.
        assertEquals(before, Collections.frequency(server.received(), "task/index_list"));
        click(row(list(page(main)), "运输：货一").findViewById(R.id.ivDelete));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> Collections.frequency(server.received(), "task/index_list") == before + 1);
    }

    /** The task form the home tab opened. */
    private static Intent taskForm(MainActivity main) {
        // The form may be started only after an answer arrives, so the test waits until a start is
        // recorded before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNewTaskActivity.class.getName(), create.getComponent().getClassName());
        return create;
    }

    @Test
    public void addButtonOpensTaskCreationWithTheChosenModel() {
        MainActivity main = home("暂无任务~", "我的");
        // one model: straight to the form
        waitFor(() -> count(main.findViewById(R.id.rv_task_type_choose_list)) == 1);
        click(main.findViewById(R.id.iv_add_task));
        assertEquals(model, taskForm(main).getIntExtra("model_id", 0));

        int second = server.addTaskModel("{\"title\":\"维修\",\"table_fields\":[]}");
        // A new home screen is started so that its chooser lists both models.
        MainActivity again = home("暂无任务~", "我的");
        RecyclerView models = again.findViewById(R.id.rv_task_type_choose_list);
        waitFor(() -> count(models) == 2);
        click(again.findViewById(R.id.iv_add_task));
        // With two models the add button shows the chooser over a dim layer, and the picked row
        // passes its model id and title to the form.
        waitFor(() -> models.getChildCount() == 2 && again.findViewById(R.id.fl_choose_task_type_dim).getVisibility() == View.VISIBLE);
        click(models.getChildAt(1));
        Intent create = taskForm(again);
        assertEquals(second, create.getIntExtra("model_id", 0));
        assertEquals("维修", create.getStringExtra("title"));
    }

    @Test
    public void groupSheetOpensCreateOrJoinAndAJoinedGroupGetsItsTab() {
        MainActivity main = home("暂无任务~", "我的");
        click(main.findViewById(R.id.button_dialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_create_team));
        // Each sheet entry closes the sheet and opens its screen.
        assertFalse(sheet.isShowing());
        assertEquals(CreateConcatGroupActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.button_dialog));
        click(dialog().findViewById(R.id.tv_join_team));
        assertEquals(JoinConcatGroupActivity.class.getName(), opened(main));

        server.addGroup("车队", "8888", "13900000002");
        // The event makes the home reload its tabs, and the group that the server now lists for
        // the user gets its own tab.
        EventBus.getDefault().post(new EventModel.JoinConcatGroupSuccess());
        waitFor(() -> titles(main).equals(List.of("我的", "车队")));
    }

    @Test
    public void handledTasksListTheChosenDayPageByPageAndAHandledStepCanBeRevoked() {
        // Eleven tasks are accepted and handled today through the API as the signed-in user, one
        // more than a page of 10.
        for (int i = 1; i <= 11; i++) {
            HomeIndexEntity.DataBean task = accepted(model, "货" + i);
            call(me, () -> ApiModel.getInstance().handleTaskSubmitForm("worked_save", task.getData_id(), task.getId(), "", "", "", "", ""));
        }
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_todo));
        View todo = null;
        // The handled-task list lives in the SolvedTaskFragment, which is found among the
        // activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SolvedTaskFragment) todo = f.getView();
        RecyclerView list = todo.findViewById(R.id.rvList);
        SmartRefreshLayout refresh = todo.findViewById(R.id.refreshLayout);
        TextView title = todo.findViewById(R.id.activityTitleTv);
        Calendar today = Calendar.getInstance();
        String[] months = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
        // Calendar.MONTH counts from 0, so it indexes the month names directly, and the title
        // shows the current month.
        assertEquals(months[today.get(Calendar.MONTH)], text(title));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertEquals("已处理", text(row(list, "运输：货11").findViewById(R.id.statusTv)));
        // another day of the month has none
        View calendar = todo.findViewById(R.id.calendarView);
        // Another day is picked: the 1st, or the 2nd when today is the 1st. Every task was handled
        // today, so that day shows the empty text.
        click(find(calendar, String.valueOf(today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1)));
        waitFor(() -> rows(list).equals(List.of("当天暂无已办任务~")) && refresh.getState() == RefreshState.None);
        click(find(calendar, String.valueOf(today.get(Calendar.DAY_OF_MONTH))));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);

        // Page 2 adds the eleventh task, and revoking it takes the list back to 10 rows without
        // it.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);
        click(row(list, "运输：货11").findViewById(R.id.ivDelete));
        waitFor(() -> "撤销成功".equals(toast()));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !rows(list).contains("运输：货11") && refresh.getState() == RefreshState.None);
        // a task handled elsewhere: the day's list reloads from the top
        View scroll = todo.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 100);
        EventBus.getDefault().post(new EventModel.HandleTaskSuccess());
        // The event reloads the day's list and scrolls the view back to the top.
        waitFor(() -> scroll.getScrollY() == 0 && refresh.getState() == RefreshState.None);

        // the month picker moves the calendar
        click(title);
        // pick takes a month counted from 1: January is chosen, or March when today is in January,
        // so the month always differs from today's. In March, for example, month is 1 and the
        // title reads 一月.
        int month = today.get(Calendar.MONTH) == 0 ? 3 : 1;
        pick(today.get(Calendar.YEAR), month);
        assertEquals(months[month - 1], text(title));
        // Nothing was handled in that month, so its selected day shows the empty text.
        waitFor(() -> rows(list).equals(List.of("当天暂无已办任务~")));
    }

    /** The dialog on top once it shows the view. */
    private static Dialog shown(int viewId) {
        // A dialog counts only once it is showing and already holds the view, so a dialog that is
        // still closing or belongs to something else is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
