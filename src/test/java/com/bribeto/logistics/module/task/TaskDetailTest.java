/*
 * Robolectric tests that drive the task detail screen against the inherited test server, through
 * its info tab, its log tab and its chat. The createTask helpers build a task model, submit a form
 * for it as the creator and leave the creator's and driver's ids in shared static fields. open
 * then signs a user in, takes the first row of a home tab and starts the detail with that row's
 * ids, returning only once the page is at rest. Each test builds its data through ApiModel first,
 * then opens the page and acts on views, dialogs and popup menus. It checks the outcome through
 * toasts, started intents, view visibility and the request paths the server received.
 */
package com.bribeto.logistics.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskDetailProcessEntity;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.comm.PreviewMediaActivity;
import com.bribeto.logistics.module.comm.ShowMapAddressActivity;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.task.fragment.TaskDetailInfoFragment;
import com.bribeto.logistics.utils.CommUtil;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureSelectionConfig;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.hjq.permissions.Permission;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The task detail, its info tab, its log and its chat. */
public class TaskDetailTest extends JobTest {
    /**
     * Format string with one %d that sets is_form_submit; createTask(0) yields "is_form_submit":0.
     * It defines a required "goods" input of at most 20 characters and a "driver" person field.
     * creatorEditsTheProcessAndOpensASubTaskForm rewrites it by plain text replacement, so its
     * exact spelling matters there.
     */
    static final String MODEL = "{\"title\":\"运单\",\"is_add_follower\":1,\"is_add_partner\":1,\"is_default_endtime\":1,\"is_form_submit\":%d,\"table_fields\":["
            + "{\"type\":\"input\",\"name\":\"goods\",\"title\":\"货物\",\"desc_options\":{\"maxlength\":20,\"rules\":[{\"required\":true,\"message\":\"请填写货物\"}]}},"
            + "{\"type\":\"person\",\"name\":\"driver\",\"title\":\"司机\",\"desc_options\":{}}]}";
    static final String DRIVER = "13800000002";
    /**
     * Overwritten by every createTask call and read by the tests afterwards;
     * readOnlyFormRowsOpenTheirContent assigns them itself because it submits its own form.
     */
    static int creator, driver;

    /** 张三 saves a task of the model, as its form sends it, with 李四 as driver; returns its id. */
    static int createTask(int formSubmit) {
        // Fills the model's only placeholder, e.g. 1 gives "is_form_submit":1, then delegates.
        return createTask(String.format(MODEL, formSubmit));
    }

    static int createTask(String modelJson) {
        // The driver account has to exist before the form is built, because the person field's
        // field_ext carries its user id.
        driver = server.addUser(DRIVER, "李四");
        // Signing in here makes the creator the submitter, so the task shows up in the creator's
        // home list.
        creator = signIn("13800000001", "张三");
        int model = server.addTaskModel(modelJson);
        // Only the field values, the end time "2030年01月01日" and the "0" argument are filled; the
        // other arguments are empty strings or "[]". The id returned is the task's data_id, which
        // open later passes as "id".
        return call(ApiModel.getInstance().submitTaskForm(model, 0, "[{\"type\":\"input\",\"name\":\"goods\",\"field_value\":\"钢材\"},"
                        + "{\"type\":\"person\",\"name\":\"driver\",\"field_ext\":[{\"user_id\":" + driver + ",\"name\":\"李四\"}]}]",
                "[]", "", "[]", "", "2030年01月01日", "", "0", "")).getResults().getData_id();
    }

    /** Signs in as the user and opens the task from the first row of the home tab, as the list does. */
    static TaskDetailActivity open(int uid, String name, String phone, int tab) {
        // The tab number is sent twice: as the home list filter and as the "home_tab_id" extra the
        // screen receives.
        return open(uid, name, phone, tab, new Intent().putExtra("home_tab_id", tab));
    }

    static TaskDetailActivity open(int uid, String name, String phone, int tab, Intent intent) {
        // Saves the login before the list call so both the request and the screen act as this
        // user.
        CommUtil.getInstance().saveLoginInfo(String.valueOf(uid), name, phone);
        // Only page 1, row 0 is used, so with several tasks on a tab the one opened depends on the
        // list order; every test here creates its task just before opening.
        HomeIndexEntity.DataBean row = call(ApiModel.getInstance().getIndexTaskList(tab, 1)).getResults().getData().get(0);
        // "id" is the task's data_id and "flow_id" is the list row's own id; the two are different
        // numbers.
        TaskDetailActivity detail = start(TaskDetailActivity.class, intent.putExtra("id", row.getData_id()).putExtra("flow_id", row.getId()));
        // at rest: its group, its refresh done, its process listed, and the chat's member poll sent
        waitFor(() -> server.received().contains("chat/users") && !text(detail.findViewById(R.id.tv_task_belong)).isEmpty()
                && reloaded(detail) && ((RecyclerView) detail.findViewById(R.id.rv_process_list)).getChildCount() > 0);
        return detail;
    }

    /** Taps the view showing the text (or the clickable row holding it) in the root. */
    static void tap(View root, String text) {
        // A missing text fails with the text itself as the assertion message.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** The info tab's pull-to-refresh is back at rest after a reload. */
    static boolean reloaded(Activity detail) {
        // RefreshState.None counts as rest; any refresh still running or finishing makes this
        // false.
        return ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).getState() == RefreshState.None;
    }

    static boolean shown(Activity activity, int id) {
        // Only the view's own flag is checked, unlike isShown: a VISIBLE child of a hidden parent
        // still counts. INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void moreMenuEditsAndCancelsTheTask() throws Exception {
        int task = createTask(0);
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        // The chat tab is visible to the creator on tab 0.
        assertTrue(shown(detail, R.id.rb_tab_chat));
        click(detail.findViewById(R.id.rb_tab_dynamic));
        // Page 1 of the pager is the log.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        click(detail.findViewById(R.id.rb_tab_info));

        click(detail.findViewById(R.id.iv_more));
        // The popup is taken from the application's latest popup window, since the more menu is
        // not part of the activity's view tree.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The take-back item stays hidden while nothing has been handled yet; the driver test
        // clicks it only after a handling.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_flow_chart).getVisibility());
        click(menu.findViewById(R.id.tv_detail_edit));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateNewTaskActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the task's data_id as an int "task_id".
        assertEquals(task, edit.getIntExtra("task_id", 0));

        click(detail.findViewById(R.id.iv_more));
        // The menu is reopened and looked up again because the earlier popup was dismissed by the
        // edit tap.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_task));
        confirm();
        // Cancelling both closes the detail and shows "任务已取消"; the two are awaited separately.
        waitFor(detail::isFinishing);
        waitFor(() -> toasted("任务已取消"));
    }

    @Test
    public void driverAcceptsIntoAGroupChangesItAndHandlesTheTask() {
        createTask(0);
        // The driver opens the task from tab -1, where it waits to be accepted.
        TaskDetailActivity detail = open(driver, "李四", DRIVER, -1);
        assertTrue(shown(detail, R.id.btn_accept));
        // a group joined after the page opened is offered too
        server.addGroup("车队", "CD01", DRIVER);
        click(detail.findViewById(R.id.btn_accept));
        // The group list is read when the sheet opens, so the newly added group appears after a
        // wait.
        waitFor(() -> find(dialog(), "车队") != null);
        tap(dialog(), "车队");
        click(dialog().findViewById(R.id.tv_confirm));
        // Accepting sets the group label and triggers a reload, which must settle before the next
        // tap.
        waitFor(() -> "车队".equals(text(detail.findViewById(R.id.tv_task_belong))) && reloaded(detail));
        // opened again, the sheet starts from the task's group: confirmed as it is, that group stays
        click(detail.findViewById(R.id.ll_task_belong));
        click(dialog().findViewById(R.id.tv_confirm));
        waitFor(() -> toasted("修改成功") && reloaded(detail));
        assertEquals("车队", text(detail.findViewById(R.id.tv_task_belong)));

        // the group sheet opened again changes the group instead of accepting once more
        click(detail.findViewById(R.id.ll_task_belong));
        // Switching back to the "我的" entry sends task/my_flow_opt, which is checked below.
        tap(dialog(), "我的");
        click(dialog().findViewById(R.id.tv_confirm));
        waitFor(() -> "我的".equals(text(detail.findViewById(R.id.tv_task_belong))) && reloaded(detail));
        assertTrue(server.received().contains("task/my_flow_opt"));

        // Confirming handling reveals the complete button; completing hides it again.
        click(detail.findViewById(R.id.btn_confirm_handle));
        waitFor(() -> shown(detail, R.id.btn_complete) && reloaded(detail));
        click(detail.findViewById(R.id.btn_complete));
        waitFor(() -> !shown(detail, R.id.btn_complete) && reloaded(detail));

        // the more menu takes the last handling back
        click(detail.findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_flow_chart));
        confirm();
        // The take-back restores the step before completion, so the complete button shows again.
        waitFor(() -> toasted("撤销成功") && shown(detail, R.id.btn_complete));
    }

    @Test
    public void refusingTakesAReason() {
        createTask(0);
        TaskDetailActivity detail = open(driver, "李四", DRIVER, -1);
        click(detail.findViewById(R.id.btn_refused));
        View reason = dialog();
        // Confirming with an empty reason is refused with a toast and leaves the dialog open.
        click(reason.findViewById(R.id.btn_confirm));
        waitFor(() -> toasted("请填写拒绝原因"));
        ((TextView) reason.findViewById(R.id.et_reason)).setText("车坏了");
        click(reason.findViewById(R.id.btn_confirm));
        // Once refused, the whole bottom action bar is hidden.
        waitFor(() -> !shown(detail, R.id.ll_bottom));
        waitFor(() -> toasted("已拒绝"));
    }

    @Test
    public void creatorSetsTheReminderAndFollowers() {
        createTask(0);
        // Third account, added only so the creator can pick it as a follower.
        int boss = server.addUser("13800000003", "王五");
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        click(detail.findViewById(R.id.ll_notice_time));
        // Whatever pick() chooses must be saved and shown in the form "yyyy年MM月dd日 HH:mm", e.g.
        // "2030年01月01日 08:00".
        pick();
        waitFor(() -> toasted("修改成功"));
        assertTrue(text(detail.findViewById(R.id.tv_notice_time)).matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));

        click(detail.findViewById(R.id.iv_add_flow));
        answerScreen(detail, ConcatListActivity.class, CreateTaskTest.people(boss, "王五"));
        // Adding a follower shows the follower list and hides the empty-list hint.
        waitFor(() -> shown(detail, R.id.rv_focus_user_list) && !shown(detail, R.id.tv_focus_user_hint));
    }

    @Test
    public void creatorEditsTheProcessAndOpensASubTaskForm() {
        // A second model whose id becomes the parent's sub-task form.
        int sub = server.addTaskModel("{\"title\":\"提货\",\"table_fields\":[]}");
        // With sub = 7 the first replacement gives "zmb":[7],"table_fields":[. "{}}]}" matches
        // only at the end of the last field, the driver's, so the second replacement appends an
        // empty "escort" person field.
        int task = createTask(String.format(MODEL, 0).replace("\"table_fields\":[", "\"zmb\":[" + sub + "],\"table_fields\":[")
                .replace("{}}]}", "{}},{\"type\":\"person\",\"name\":\"escort\",\"title\":\"押运员\",\"desc_options\":{}}]}"));
        // Both accounts are created after the task, so neither is set on it at submission.
        int escort = server.addUser("13800000003", "王五"), mate = server.addUser("13800000004", "赵六");
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        View process = detail.findViewById(R.id.rv_process_list);

        // the driver still waiting is taken off the task
        click(process.findViewById(R.id.ivChangeTask));
        confirm();
        // the driver's field is open again, and the empty escort slot is filled from the contacts
        waitFor(() -> find(process, "添加司机") != null);
        View slot = find(process, "添加押运员");
        while (slot.getId() != R.id.rvSender) slot = (View) slot.getParent();
        // The slot receives a raw ACTION_UP at (1,1) in its own coordinates rather than a click,
        // and that opens the contacts screen.
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        answerScreen(detail, ConcatListActivity.class, CreateTaskTest.people(escort, "王五"));
        waitFor(() -> toasted("添加成功"));
        // the task passed on from the footer, once the list shows the escort
        waitFor(() -> find(process, "王五") != null && find(process, "运单转运") != null);
        tap(process, "运单转运");
        answerScreen(detail, ConcatListActivity.class, CreateTaskTest.people(mate, "赵六"));
        // Passing the task on replaces the driver with the mate while the escort stays, so only
        // the driver's name disappears.
        waitFor(() -> find(process, "赵六") != null && find(process, "王五") != null && find(process, "李四") == null);

        tap(process, "提货");
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateNewTaskActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("IS_SON_TASK_FORM", false));
        // The sub-task form gets the parent's data_id as a string in "flow_num_str".
        assertEquals(String.valueOf(task), form.getStringExtra("flow_num_str"));

        // a process answer without the add-node part is shown without its footer (no crash)
        TaskDetailInfoFragment info = (TaskDetailInfoFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskDetailInfoFragment).findFirst().get();
        info.showProcessInfo(GsonUtils.fromJson("{\"list\":[{\"utype\":0,\"list\":[{\"accept_uid\":1,\"show_tip\":\"发起人\"}]}]}", TaskDetailProcessEntity.class));
    }

    @Test
    public void readOnlyFormRowsOpenTheirContent() {
        driver = server.addUser(DRIVER, "李四");
        creator = signIn("13800000001", "张三");
        // A one-byte upload gives a file id, which is reused below in the field's id and its
        // download URL.
        String file = call(ApiModel.getInstance().uploadFile(Base64.encodeToString(new byte[]{7}, Base64.NO_WRAP), "pdf")).getResults().getId();
        // Three read-only field kinds: a code, a file list and an address list, each opened by its
        // own row.
        int model = server.addTaskModel("{\"title\":\"运单\",\"table_fields\":[{\"type\":\"code\",\"name\":\"no\",\"title\":\"单号\",\"desc_options\":{\"maxlength\":30}},"
                + "{\"type\":\"mupload_file\",\"name\":\"bill\",\"title\":\"运单\",\"desc_options\":{}},"
                + "{\"type\":\"maddress\",\"name\":\"to\",\"title\":\"目的地\",\"desc_options\":{}}]}");
        // Submitted with an empty end time, unlike createTask.
        call(ApiModel.getInstance().submitTaskForm(model, 0, "[{\"type\":\"code\",\"name\":\"no\",\"field_value\":\"YD20300101\"},"
                        + "{\"type\":\"mupload_file\",\"name\":\"bill\",\"field_ext\":[{\"id\":\"" + file + "\",\"url\":\"" + server.url() + "upload/f/" + file + ".pdf\",\"alt\":\"运单.pdf\",\"ext\":\"pdf\"}]},"
                        + "{\"type\":\"maddress\",\"name\":\"to\",\"field_ext\":[{\"name\":\"西湖\",\"address\":\"杭州市西湖区\",\"latitude\":30.25,\"longitude\":120.14}]}]",
                "[]", "", "[]", "", "", "", "0", ""));
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        // The scan icon copies the code's value to the clipboard.
        click(detail.findViewById(R.id.iv_scan));
        assertEquals("YD20300101", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        click(detail.findViewById(R.id.cl_item_media));
        // The file row opens a viewer named after the file's "alt" text.
        assertEquals("运单.pdf", shadowOf(detail).getNextStartedActivity().getStringExtra("fileName"));
        click(detail.findViewById(R.id.tv_edit));
        // The address row's edit view opens the map viewer with the address's "name".
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowMapAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("西湖", map.getStringExtra("name"));
    }

    @Test
    public void logIsPagedFromTheFirstPage() {
        int task = createTask(0);
        // Every media source reports 3000 ms, so the uploaded clip gets a duration without real
        // decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        String voice = call(ApiModel.getInstance().uploadFile(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), "mp3")).getResults().getId();
        String image = call(ApiModel.getInstance().uploadFile(Base64.encodeToString(new byte[]{4, 5, 6}, Base64.NO_WRAP), "jpg")).getResults().getId();
        int flow = call(ApiModel.getInstance().getIndexTaskList(0, 1)).getResults().getData().get(0).getId();
        // Ten entries are posted; only the tenth carries the voice id, a "3" length and the image
        // id, the others pass "" and "0".
        for (int i = 1; i <= 10; i++) {
            call(ApiModel.getInstance().addTaskDetailDynamic(task, flow, "第" + i + "次", i == 10 ? voice : "", i == 10 ? "3" : "0", i == 10 ? image : "", ""));
        }
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        click(detail.findViewById(R.id.rb_tab_dynamic));
        View log = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.bribeto.logistics.module.task.fragment.TaskDetailDynamicFragment).findFirst().get().getView();
        RecyclerView rows = log.findViewById(R.id.rvDynamicList);
        // ten of the eleven entries (the task's creation is the first), the newest with its voice clip and picture
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Position 0 holds the newest entry, so the tenth post is at the top.
        View newest = rows.getLayoutManager().findViewByPosition(0);
        assertTrue(text(newest.findViewById(R.id.tvDynamicTitle)).contains("第10次"));
        assertTrue(newest.findViewById(R.id.layoutAudio).isShown());
        click(((RecyclerView) newest.findViewById(R.id.rvDynamicImg)).getChildAt(0));
        // Tapping the entry's first image opens the media preview.
        assertEquals(PreviewMediaActivity.class.getName(), opened(detail));

        SmartRefreshLayout refresh = log.findViewById(R.id.refreshLayout);
        // Loading more is only started once the first page's refresh is at rest.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page adds the one remaining entry: 10 + 1 = 11, the task's creation.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void chatLoadsItsPageSendsEachKindOfMessageAndShowsTheMembers() throws Exception {
        int task = createTask(0);
        // Recording, storage, camera and location are granted up front so no permission prompt
        // interrupts the sends below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE,
                Permission.CAMERA, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
        // from the message list, straight on the chat tab
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0, new Intent().putExtra("isJumpChatTab", true));
        // The chat is a web page keyed by task id and user id, and the server serves its messages
        // at that same URL.
        String page = server.url() + "chat/" + task + "?uid=" + creator;
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.chat_web_view)).getLastLoadedUrl());
        // Two members: the creator and the driver.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_chat_user_list)).getAdapter().getItemCount() == 2);

        EditText input = detail.findViewById(R.id.etv_chat_input);
        // A whitespace-only message must not be sent: the six sends awaited below are text, emoji,
        // voice, two pictures and a location.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("明早装货");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        click(detail.findViewById(R.id.iv_emoji));
        click(((RecyclerView) detail.findViewById(R.id.rv_emoji_list)).getChildAt(0));
        click(detail.findViewById(R.id.btn_emoji_send));

        // a clip held for two seconds
        click(detail.findViewById(R.id.iv_voice));
        View record = detail.findViewById(R.id.iv_voice_btn);
        // the button takes touches once the panel has laid it out
        waitFor(() -> shadowOf(record).getOnTouchListener() != null);
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        // The press lands at the button's centre in screen coordinates.
        float x = at[0] + record.getWidth() / 2f, y = at[1] + record.getHeight() / 2f;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper two seconds between down and up makes a clip long enough to be
        // kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x, y, 0));

        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(detail.findViewById(R.id.iv_more));
        click(detail.findViewById(R.id.ll_add_pic));
        tap(dialog(), "选择图片");
        // The picker's result is delivered straight through its static listener, once for the
        // gallery choice and once for the camera.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(new LocalMedia(picture.getPath(), "image/jpeg"))));
        click(detail.findViewById(R.id.ll_add_take));
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(new LocalMedia(picture.getPath(), "image/jpeg"))));

        click(detail.findViewById(R.id.ll_add_address));
        answerScreen(detail, ChooseMapAddressActivity.class, GsonUtils.fromJson(
                "{name:'西湖',address:'杭州市西湖区',latitude:30.25,longitude:120.14}", ChooseMapAddressBean.class));

        waitFor(() -> server.received().stream().filter("chat/send"::equals).count() == 6);
        // Reads back the page the WebView loaded, which lists what was sent.
        String sent = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("明早装货") && sent.contains("\uD83D\uDE42") && sent.contains("<audio") && sent.contains("[位置] 西湖"));
        // Counts image tags: two pictures split the page into three pieces, 3 - 1 = 2.
        assertEquals(2, sent.split("<img").length - 1);
    }
}
