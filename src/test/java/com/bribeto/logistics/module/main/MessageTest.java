/*
 * Robolectric tests for the message tab of MainActivity and for SystemMessageActivity, run against
 * the server object held by JobTest. Most tests first call signedInAsReceiver, which leaves the
 * receiver with one task thread holding one chat line and with two system notices, one for the
 * task and one for the group. The tests then open screens with start, tap with click, and poll
 * with waitFor until the asynchronous loads settle. Started screens are read from the Robolectric
 * shadow, and the calls the app made are counted from server.received().
 */
package com.bribeto.logistics.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.ConcatGroupUserListActivity;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.user.SystemMessageActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Collections;

/** The message tab and the system messages. */
public class MessageTest extends JobTest {
    /**
     * Id of the task that signedInAsReceiver creates; the tests compare it with the "id" extra of
     * each intent that opens TaskDetailActivity.
     */
    private int taskId;

    /** 甲 puts 乙 in a group and gives 乙 a task, and writes in its chat; 乙 is signed in. */
    private void signedInAsReceiver() {
        // The model has a single person field named p, and the submitted form fills it with user
        // b, which is how b comes to receive the task.
        int model = server.addTaskModel("{\"title\":\"运输\",\"table_fields\":[{\"type\":\"person\",\"name\":\"p\",\"title\":\"接收人\"}]}");
        // Everything up to the chat message runs while signed in as the sender, so the data is
        // created by the sender and only read by b.
        signIn("13800000010", "甲");
        int b = server.addUser("13800000011", "乙");
        // The group that holds b is what gives the second system notice, the one that
        // SystemMessageActivity lists below the task notice.
        call(ApiModel.getInstance().createConcatGroup("车队", String.valueOf(b)));
        // Only the id is kept from the submit reply; the chat message and the screens are all
        // keyed by it.
        taskId = call(ApiModel.getInstance().submitTaskForm(model, 0, "[{\"type\":\"person\",\"name\":\"p\",\"field_ext\":[{\"user_id\":" + b + "}]}]",
                "", "", "", "", "", "", "0", "")).getResults().getId();
        // This single message gives the task row its unread count of 1 and its last line, prefixed
        // with the sender's name.
        call(ApiModel.getInstance().sendTextMsg(taskId, "到了吗"));
        // The stored login is switched to b only after all the data exists, so every screen opened
        // later loads b's view.
        CommUtil.getInstance().saveLoginInfo(String.valueOf(b), "乙", "13800000011");
    }

    @Test
    public void messageTabListsThreadsOpensThemAndFollowsReadsAndEdits() throws Exception {
        signedInAsReceiver();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_message));
        RecyclerView list = main.findViewById(R.id.rvChatList);
        // The list loads asynchronously, so the test polls until both the system row and the task
        // row are in.
        waitFor(() -> count(list) == 2);
        View system = row(list, 0), task = row(list, 1);
        assertEquals("系统消息", text(system.findViewById(R.id.chatNameTv)));
        // A count of 2 stands for the two unread notices, the new task and the group.
        assertEquals("2", text(system.findViewById(R.id.unreadTv)));
        assertEquals("甲：到了吗", text(task.findViewById(R.id.contentTv)));
        assertEquals("1", text(task.findViewById(R.id.unreadTv)));

        click(main.findViewById(R.id.ivConcat));
        // opened reads the next started screen, so each tap is checked before the next one starts
        // another screen.
        assertEquals(ConcatListActivity.class.getName(), opened(main));
        // a task's thread opens the task on its chat tab, its unread count cleared here
        click(task);
        // getNextStartedActivity takes the intent off the shadow's queue, so later checks only see
        // later starts.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(taskId, chat.getIntExtra("id", 0));
        // The flow id is made by the server, so the test only checks that it is positive.
        assertTrue(chat.getIntExtra("flow_id", 0) > 0);
        assertTrue(chat.getBooleanExtra("isJumpChatTab", false));
        // Once the count is cleared, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.unreadTv).getVisibility());

        // reading a system message lowers the system row's count
        click(system);
        // next gives the started screen as a live activity, so its list can be read and tapped.
        SystemMessageActivity messages = (SystemMessageActivity) next(main);
        RecyclerView notices = messages.findViewById(R.id.rv_list);
        waitFor(() -> count(notices) == 2);
        // Reading the first notice leaves one unread notice, and the main list, still alive behind
        // this screen, drops from 2 to 1.
        click(row(notices, 0));
        waitFor(() -> "1".equals(text(row(list, 0).findViewById(R.id.unreadTv))));

        // an edited task reloads the list
        CommUtil.getInstance().saveLoginInfo(String.valueOf(server.addUser("13800000012", "丙")), "丙", "13800000012");
        // The login was just switched to a new user who has no threads, so after the reload only
        // the system row is left; a count of 1 therefore shows that the list was fetched again.
        EventBus.getDefault().post(new EventModel.EditTaskSuccess(taskId));
        waitFor(() -> count(list) == 1);
    }

    @Test
    public void systemMessagesOpenTheirTaskOrGroupAndAreMarkedRead() throws Exception {
        signedInAsReceiver();
        SystemMessageActivity messages = start(SystemMessageActivity.class, new Intent());
        RecyclerView list = messages.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        // Notices are listed newest first, so the task notice, created after the group, comes
        // first.
        View taskNotice = row(list, 0), groupNotice = row(list, 1);
        assertEquals("新任务", text(taskNotice.findViewById(R.id.tv_title)));
        // view_point is the unread dot of a notice.
        assertEquals(View.VISIBLE, taskNotice.findViewById(R.id.view_point).getVisibility());

        click(taskNotice);
        Intent task = shadowOf(messages).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(taskId, task.getIntExtra("id", 0));
        // The dot is hidden only after the read has been handled, so it is polled rather than
        // checked at once.
        waitFor(() -> row(list, 0).findViewById(R.id.view_point).getVisibility() == View.GONE);

        click(groupNotice);
        Intent group = shadowOf(messages).getNextStartedActivity();
        assertEquals(ConcatGroupUserListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("车队", group.getStringExtra("group_name"));
        // The group id is the server's own, so only a positive value is checked.
        assertTrue(group.getIntExtra("group_id", 0) > 0);
        // Each tapped notice sends one message/system_read call, so the two taps make exactly two.
        waitFor(() -> Collections.frequency(server.received(), "message/system_read") == 2);
    }

    @Test
    public void systemMessagesPageAndSayWhenThereAreNone() {
        signIn("13800000013", "丁");
        // This user has no notices, so the first load returns an empty list.
        SystemMessageActivity empty = start(SystemMessageActivity.class, new Intent());
        waitFor(() -> server.received().contains("message/system_list"));
        RecyclerView list = empty.findViewById(R.id.rv_list);
        // The empty view is the list's only row, and its first child holds the text.
        assertEquals("暂无系统通知~", text(((ViewGroup) row(list, 0)).getChildAt(0)));

        // Eleven notices are added, one more than the first page of ten checked below.
        for (int i = 1; i <= 11; i++) server.addSystemMessage("13800000013", "通知" + i, "");
        SystemMessageActivity messages = start(SystemMessageActivity.class, new Intent());
        RecyclerView rows = messages.findViewById(R.id.rv_list);
        waitFor(() -> count(rows) == 10);
        // The first page is newest first, so the notice added last heads it.
        assertEquals("通知11", text(row(rows, 0).findViewById(R.id.tv_title)));
        ((SmartRefreshLayout) messages.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> count(rows) == 11);
        // The oldest notice ends the list, at index 10.
        assertEquals("通知1", text(row(rows, 10).findViewById(R.id.tv_title)));
    }

    @Test
    public void notificationTipAsksForNotifications() {
        signIn("13800000014", "戊");
        NotificationManager notifications = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow of the notification manager reports notifications as off, which is what makes
        // the tip show.
        shadowOf(notifications).setNotificationsEnabled(false);
        SystemMessageActivity messages = start(SystemMessageActivity.class, new Intent());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ll_notification_tip).getVisibility());
        click(messages.findViewById(R.id.tv_open));
        Intent settings = shadowOf(messages).getNextStartedActivity();
        // tv_open leads to the system page for this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // the user turns them on there: no complaint on the way back
        shadowOf(notifications).setNotificationsEnabled(true);
        // Notifications are already on when the result comes back, so the check on return finds
        // them enabled and shows no toast.
        shadowOf(messages).receiveResult(settings, Activity.RESULT_OK, null);
        assertNull(toast());
    }
}
