/*
 * Drives the progress form that a task's detail screen opens, from the creator's update button or
 * from the handle step. Each test creates a task, reaches TaskUpdateProgressActivity, fills and
 * submits it, then asks the API for the task's dynamic list to check what was stored. The @Before
 * setup grants every permission the form uses and fixes media durations, so recording and location
 * run without prompts. The helpers share no state: each works only on the activity or task id it
 * is given.
 */
package com.bribeto.logistics.module.task;

import static com.bribeto.logistics.module.task.TaskDetailTest.createTask;
import static com.bribeto.logistics.module.task.TaskDetailTest.creator;
import static com.bribeto.logistics.module.task.TaskDetailTest.open;
import static com.bribeto.logistics.module.task.TaskDetailTest.shown;
import static com.bribeto.logistics.module.task.TaskDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.TaskDynamicListEntity;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureSelectionConfig;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.hjq.permissions.Permission;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Progress entries and handle steps through TaskUpdateProgressActivity. */
public class TaskProgressTest extends JobTest {

    @Before
    public void deviceAllowsRecordingAndLocation() {
        // Granted before any activity starts, so the voice panel and the location lookup never
        // stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
        // Every source opened by Robolectric's MediaPlayer reports a 2000 ms duration with no
        // preparation delay, whatever file it is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The creator's 更新进度 on the task's info tab opens the form. */
    private TaskUpdateProgressActivity progress() throws Exception {
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        click(detail.findViewById(R.id.btn_update));
        // The form is whatever activity the detail screen started last, so this cast fails if the
        // button opens anything else.
        return (TaskUpdateProgressActivity) next(detail);
    }

    /** Records a clip of two seconds with the panel's one button and keeps it. */
    private static void recordVoice(Activity progress) {
        click(progress.findViewById(R.id.ll_voice));
        click(progress.findViewById(R.id.fl_rec_btn));
        // Advances the main looper clock by 2.5 s, so timers the recorder posted run as though
        // that much time had passed between the two presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        click(progress.findViewById(R.id.fl_rec_btn));
        click(progress.findViewById(R.id.iv_rec_confirm));
        // The delete icon is the sign that the confirmed clip is attached to the form.
        waitFor(() -> shown(progress, R.id.iv_del_voice));
    }

    private static TaskDynamicListEntity.ListBean.DataBean lastEntry(int task) {
        // Reads page 1 of the task's dynamic list and takes its first item, which these tests
        // treat as the entry just submitted.
        return call(ApiModel.getInstance().getTaskDetailDynamic(task, 1)).getResults().getList().getData().get(0);
    }

    private static void submit(Activity progress, String answer) {
        click(progress.findViewById(R.id.btn_submit));
        // Both conditions must hold: the form has closed and the given toast text was shown.
        waitFor(() -> progress.isFinishing() && toasted(answer));
    }

    @Test
    public void progressEntryCarriesTextVoicePictureAndPlace() throws Exception {
        int task = createTask(0);
        // The fix and its address are set before the form opens, and the test then waits until the
        // form shows that address.
        gpsFix(30.27, 120.15).setAddrStr("杭州市文三路");
        TaskUpdateProgressActivity progress = progress();
        waitFor(() -> "杭州市文三路".equals(text(progress.findViewById(R.id.tv_address))));

        ((EditText) progress.findViewById(R.id.et_value)).setText("已装车");
        recordVoice(progress);
        assertEquals("00:02", text(progress.findViewById(R.id.tv_voice_time)));
        File picture = File.createTempFile("pic", ".jpg");
        // The three bytes are not a real image. Only the path and the MIME type reach the form.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        RecyclerView media = progress.findViewById(R.id.rv_media_list);
        // The first cell opens a chooser dialog. After one picture is added, the list is expected
        // to hold two items.
        click(media.getChildAt(0));
        tap(dialog(), "选择图片");
        // Calls the picker's static result listener directly, as if the user had chosen this file,
        // without opening the picker screen.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(new LocalMedia(picture.getPath(), "image/jpeg"))));
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        submit(progress, "提交成功");

        TaskDynamicListEntity.ListBean.DataBean entry = lastEntry(task);
        // The tip itself is the failure message, so a mismatch prints what was stored.
        assertTrue(entry.getShow_tip(), entry.getShow_tip().contains("已装车") && entry.getShow_tip().contains("杭州市文三路"));
        assertFalse(entry.getVoice().isEmpty());
        assertEquals(1, entry.getImages().size());
    }

    @Test
    public void anEmptyEntryIsNotSentAndADeletedClipIsNotSubmitted() throws Exception {
        int task = createTask(0);
        // With no location fix the form gets no address, so the only content comes from what the
        // test types or records.
        LocationClient.setFix(null);
        TaskUpdateProgressActivity progress = progress();
        click(progress.findViewById(R.id.btn_submit));
        waitFor(() -> toasted("请至少填写一项目"));
        // The empty form must be refused on the device: no dynamic_add request may reach the
        // server.
        assertFalse(server.received().contains("task/dynamic_add"));

        recordVoice(progress);
        // The clip is recorded and then deleted before submitting, so the stored voice must come
        // back as an empty string.
        click(progress.findViewById(R.id.iv_del_voice));
        ((EditText) progress.findViewById(R.id.et_value)).setText("改天再发");
        submit(progress, "提交成功");
        assertEquals("", lastEntry(task).getVoice());
    }

    @Test
    public void handleStepWithAFormReturnsToTheDetail() throws Exception {
        createTask(1);
        TaskDetailActivity detail = open(creator, "张三", "13800000001", 0);
        click(detail.findViewById(R.id.btn_confirm_handle));
        // The handle button starts the form asynchronously, so the test waits until an activity
        // has been started before reading its intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent sent = shadowOf(detail).peekNextStartedActivity();
        assertEquals("worked_save", sent.getStringExtra("handle_task_dopost"));
        TaskUpdateProgressActivity progress = (TaskUpdateProgressActivity) next(detail);
        ((EditText) progress.findViewById(R.id.et_value)).setText("货已点清");
        submit(progress, "处理成功");
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        // Robolectric does not route a result back to the caller by itself, so the detail screen
        // is handed the RESULT_OK by hand, with the same intent.
        shadowOf(detail).receiveResult(sent, Activity.RESULT_OK, null);
        // Only after that result does the detail screen show the complete button.
        waitFor(() -> shown(detail, R.id.btn_complete));
    }
}
