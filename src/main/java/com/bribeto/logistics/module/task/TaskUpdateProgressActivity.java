/*
 * Lets the user post a progress update for a task, made of text, uploaded pictures or videos, one
 * recorded voice clip and the current location, and hands it to a presenter for submission. Intent
 * extras choose the task, the flow and whether the submit goes through the task-dynamic call or
 * the handle-task form call. The request codes 100 (voice), 200 (media) and 300 (location) link
 * each permission request to its granted action and each upload to its result handler in
 * onUploadSuccess. Recording and playback share one Handler, two once-per-second tick runnables
 * and two integer state fields, which decide what the record button does on each tap.
 */
package com.bribeto.logistics.module.task;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;
import com.brivenex.l2_mediapicker.mediaPicker.utils.MediaPickerUtil;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.module.comm.adapter.MediaAddAdapter;
import com.bribeto.logistics.module.comm.presenter.UploadMediaPresenter;
import com.bribeto.logistics.module.comm.presenter.UploadMediaView;
import com.bribeto.logistics.module.task.presenter.TaskUpdateProgressActivityPresenter;
import com.bribeto.logistics.module.task.presenter.TaskUpdateProgressActivityView;
import com.bribeto.logistics.utils.ActionSheetDialogUtil;
import com.bribeto.logistics.utils.BdLocationUtil;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.GridSpacingItemDecoration;
import com.bribeto.logistics.utils.PermissionUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.MediaPreviewUtils;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.waveView.WaveView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class TaskUpdateProgressActivity extends BaseActivity implements UploadMediaView, TaskUpdateProgressActivityView {
    @BindView(R.id.rv_media_list)
    RecyclerView rvMediaList;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.iv_del_voice)
    ImageView ivDelVoice;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.etv_content)
    EditText etvContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_refresh)
    TextView tvAddressRefresh;
    @BindView(R.id.fl_rec_btn)
    FrameLayout flRecBtn;
    @BindView(R.id.ll_rec_dialog)
    LinearLayout llRecDialog;

    @BindView(R.id.tv_rec_time)
    TextView tvRecTime;
    @BindView(R.id.tv_rec_tip)
    TextView tvRecTip;
    @BindView(R.id.iv_rec_btn)
    ImageView ivRecBtn;
    @BindView(R.id.iv_rec_confirm)
    ImageView ivRecConfirm;
    @BindView(R.id.iv_rec_remove)
    ImageView ivRecRemove;
    @BindView(R.id.wave_view)
    WaveView recWaveView;
    /**
     * presenter submits the update; uploadPresenter uploads files and reports back through
     * onUploadSuccess with the request code it was given.
     */
    private TaskUpdateProgressActivityPresenter presenter;
    UploadMediaPresenter uploadPresenter;

    private MediaAddAdapter mediaAdapter;
    /**
     * Holds only media that finished uploading, so each entry's id is a server file id that submit
     * joins into a comma list.
     */
    private ArrayList<MediaBean> mediaList = new ArrayList<>();
    private MP3Recorder recorder;

    /**
     * Empty until a voice upload succeeds; submit sends it as is, so an empty value means no voice
     * clip.
     */
    private String voiceId = "";//文件id
    /**
     * JSON with latitude, longitude and address, built in refreshLocation; stays empty if no
     * location ever arrives.
     */
    private String locationJson = "";//地址


    /**
     * Counts whole seconds of the current recording, one per recordTimer tick; 60 ticks reach
     * maxRecordSeconds.
     */
    private int recordSeconds = 0;//录音时长
    private int maxRecordSeconds = 60;//最大录音时长
    /**
     * Stores enum codes, not the enums themselves, so every check compares against getCode().
     */
    private int recordingState = TaskUpdateProgressActivity.RecordingState.None.getCode();
    private int playState = TaskUpdateProgressActivity.AudioPlayIngState.None.getCode();
    /**
     * Both values are in whole seconds and are advanced by onPlayTick rather than read back from
     * the player.
     */
    private int playPosition = 0;//当前播放进度  秒
    private int playDuration = 0;//当前播放总时长  秒
    protected String recordPath;//录音路径
    private MediaPlayer player;

    /**
     * Copied from recordSeconds when a recording is stopped by the user; submit sends it as a
     * string, "0" when no voice is attached.
     */
    protected int recordDuration = 0;//录音总时长 用于上传

    /**
     * The two runnables below post themselves again on this handler every second, so
     * removeCallbacks is what stops each timer.
     */
    private Handler handler = new Handler();
    private Runnable recordTimer = this::onRecordTick;//计时器
    private Runnable playTimer = this::onPlayTick;//计时器

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolbar)
                .navigationBarColor(R.color.bg_gray)
                .keyboardEnable(true)
                .autoDarkModeEnable(true)
                .init();
        setToolbarTitle("更新进度");

        if (getIntent() != null) {
            // Missing extras keep the current field values, which start at 0.
            taskId = getIntent().getIntExtra("id", taskId);
            flowId = getIntent().getIntExtra("flow_id", flowId);
            // The extra is an int flag; only the value 1 turns on the handle-task submit path, and
            // only then is the post action string read.
            handleTask = getIntent().getIntExtra("is_handle_task",0)==1;
            if (handleTask){
                handleTaskDoPost = getIntent().getStringExtra("handle_task_dopost");
            }
        }

        presenter = new TaskUpdateProgressActivityPresenter(this, this);
        uploadPresenter = new UploadMediaPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_update_progress;
    }


    private void checkLocationPermission() {
        // Without the location permission it is requested (code 300); otherwise location is
        // requested straight away.
        if (PermissionUtil.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION") != PermissionUtil.PermissionStatus.Granted) {
            requestPermission(300, "获取定位权限失败，请打开系统设置开启权限", "您已拒绝过获取定位，没有这些权限无法精确获取您的位置信息", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
        }else {
            refreshLocation();
        }
    }

    @Override
    protected void initData() {
        // Four-column grid with 10dp spacing; the adapter reads the same mediaList, so every
        // change to the list is followed by setData.
        mediaAdapter = new MediaAddAdapter(this, mediaList, Integer.MAX_VALUE, R.drawable.ic_add_media);
        rvMediaList.setLayoutManager(new GridLayoutManager(this, 4));
        rvMediaList.addItemDecoration(new GridSpacingItemDecoration(4, ConvertUtils.dp2px(10), false));
        rvMediaList.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener((view, position) -> {
            // A position of -1 is treated as the add action and asks for storage permissions (code
            // 200) before the picker opens; any other position previews the list from that item.
            if (position == -1) {
                requestPermission(200, "获取相册权限失败，请打开系统设置开启权限", "您已拒绝过获取相册权限，没有这些权限无法为您选择媒体文件", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});

            } else {
                MediaPreviewUtils.startPreview(this, mediaList, position);
            }
        });
        // Removes by index, so the next submit no longer includes that file id.
        mediaAdapter.setOnRemoveClickListener(position -> {
            mediaList.remove(position);
            mediaAdapter.setData(mediaList);
            mediaAdapter.notifyDataSetChanged();
        });

        tvAddress.setText("定位中...");
        // Location lookup starts as soon as the screen loads; prepareRecorder then sets the record
        // panel to its idle look and creates the first output file.
        checkLocationPermission();
        prepareRecorder();
    }

    /**
     * 启动录音
     */
    public void startRecording() {
        // Only the idle state may start; a tap while recording is routed to stopRecording by
        // onClick instead.
        if (recordingState != RecordingState.None.getCode())
            return;
        try {
            // Builds a fresh file path and recorder each time, so a new recording never writes
            // into the previous clip's file.
            prepareRecorder();
            LogUtil.logInfo("TaskUpdateProgressActivity", "startRecording");
            recorder.start();
            //开始计时
            handler.postDelayed(recordTimer, 1000);
            tvRecTime.setVisibility(View.VISIBLE);
            tvRecTime.setText("00:00");
            tvRecTip.setText("正在录制");
            ivRecBtn.setImageResource(R.drawable.ic_rec_recording);
            flRecBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_record_active));
            recordingState = RecordingState.InRecording.getCode();
            recWaveView.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     *
     * @param isOverTime 是否超时
     */
    public void stopRecording(boolean isOverTime) {
        // The recorder is stopped before the state check, so it is stopped even when the state
        // says nothing is recording.
        if (recorder != null)
            recorder.stop();
        if (recordingState != RecordingState.InRecording.getCode() && recordingState != RecordingState.Pause.getCode())
            return;
        handler.removeCallbacks(recordTimer);
        // With isOverTime true only the recorder and the tick timer are stopped; state and UI are
        // left as they are.
        if (isOverTime) {
            return;
        }
        LogUtil.logInfo("TaskUpdateProgressActivity", "stopRecording");
        recordingState = RecordingState.RecordingComplete.getCode();
        // recordDuration keeps the length for submit, while recordSeconds may be reset later by
        // prepareRecorder or resetRecord.
        this.recordDuration = recordSeconds;
        ivRecBtn.setImageResource(R.drawable.ic_audio_play);
        tvRecTip.setText("录制完成");
        ivRecConfirm.setVisibility(View.VISIBLE);
        ivRecRemove.setVisibility(View.VISIBLE);
        flRecBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        recWaveView.stop();

        // Loads the just-finished file so the same button can now play and pause it.
        preparePlayer(recordPath);
    }

    private void prepareRecorder() {
        recWaveView.setColor(getResources().getColor(R.color.accent_color));
        recWaveView.setSpeed(800);

        File file = CommUtil.getInstance().getCacheFile(this, "mcf");
        // The name is the date formatted as yyyy-MM-dd_HH:mm:ss followed by a random UUID and
        // .mp3, so two recordings in the same second still get different files.
        recordPath = file.getAbsolutePath() + "/" + TimeUtils.date2String(new Date(), "yyyy-MM-dd_HH:mm:ss") + UUID.randomUUID().toString() + ".mp3";
        // The cache directory is created only if missing, then an empty target file is created for
        // the recorder to write into.
        if (!file.exists())
            file.mkdir();
        File textFile = new File(recordPath);
        if (!textFile.exists())
            try {
                textFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (recorder != null)
            recorder = null;
        recordSeconds = 0;
        recorder = new MP3Recorder(new File(recordPath));

        tvRecTip.setText("点击录制");
        tvRecTime.setText("00:00");
        tvRecTime.setVisibility(View.GONE);
        ivRecBtn.setImageResource(R.drawable.ic_rec_start);
        flRecBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_record_idle));
        // Both states go back to None, so the next button tap starts a new recording instead of
        // playing the old one.
        recordingState = RecordingState.None.getCode();
        playState = AudioPlayIngState.None.getCode();
        ivRecRemove.setVisibility(View.GONE);
        ivRecConfirm.setVisibility(View.GONE);
    }

    /**
     * 录音计时器
     */
    private void onRecordTick() {
        // Example: at recordSeconds 74 the tick makes it 75 and formatTime shows 01:15.
        recordSeconds++;
        LogUtil.logInfo("录音", "计时" + recordSeconds);
        tvRecTime.setText(formatTime(recordSeconds));
        // When the count reaches 60 the timer is not posted again and the recorder is stopped
        // through the overtime path.
        if (recordSeconds >= maxRecordSeconds) {
            stopRecording(true);
            handler.removeCallbacks(recordTimer);
        } else {
            handler.postDelayed(recordTimer, 1000);
        }
    }

    /**
     * 开始播放录音
     */
    public void startPlay() {
        // Does nothing when no player was prepared, for example after stopPlay released it.
        if (player == null)
            return;
        LogUtil.logInfo("音频播放", "开始播放");
        player.start();
        recWaveView.start();
        ivRecBtn.setImageResource(R.drawable.ic_audio_pause);
        // Starts the playback tick; onPlayTick pauses and rewinds once the position reaches
        // playDuration.
        handler.postDelayed(playTimer, 1000);
        playState = AudioPlayIngState.InPlayIng.getCode();
    }

    /**
     * 停止播放录音
     */
    public void stopPlay() {
        LogUtil.logInfo("音频播放", "停止播放");
        // Releases the player and sets it to null, so startPlay does nothing until preparePlayer
        // runs again.
        playPosition = 0;
        recWaveView.stop();
        ivRecBtn.setImageResource(R.drawable.ic_audio_play);
        if (player != null)
            player.release();
        player = null;
        handler.removeCallbacks(playTimer);
        playState = AudioPlayIngState.None.getCode();
    }

    /**
     * 暂停播放录音
     */
    public void pausePlay() {
        // Keeps playPosition, so resuming with startPlay continues counting from where it paused.
        LogUtil.logInfo("音频播放", "暂停播放");
        if (player != null)
            player.pause();
        recWaveView.stop();
        ivRecBtn.setImageResource(R.drawable.ic_audio_play);
        handler.removeCallbacks(playTimer);
        playState = AudioPlayIngState.Pause.getCode();
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        // Stops the recorder and deletes its file before resetting the UI; with no recorder
        // nothing happens.
        if (recorder == null)
            return;
        LogUtil.logInfo("TaskUpdateProgressActivity", "cancel");
        recorder.stop();
        File file = new File(recordPath);
        if (file.exists()) {
            file.delete();
        }
        resetRecord();
    }

    /**
     * Resets only the recording side; playState and the player are left alone, which is why the
     * remove button also calls stopPlay.
     */
    public void resetRecord() {
        LogUtil.logInfo("TaskUpdateProgressActivity", "reset");
        handler.removeCallbacks(recordTimer);
        recordingState = RecordingState.None.getCode();
        recordSeconds = 0;
        recordPath = "";
        tvRecTip.setText("点击录音");
        tvRecTime.setVisibility(View.GONE);
        ivRecRemove.setVisibility(View.GONE);
        ivRecConfirm.setVisibility(View.GONE);
        ivRecBtn.setImageResource(R.drawable.ic_rec_start);
        flRecBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_record_idle));
    }

    @SuppressLint("SetTextI18n")
    private void onPlayTick() {
        // Example: for a 4-second clip the position goes 1, 2, 3, 4 on successive ticks; the next
        // tick pauses, seeks to 0 and clears the position.
        if (playPosition < playDuration) {
            playPosition++;
            handler.postDelayed(playTimer, 1000);
        } else {
            pausePlay();
            player.seekTo(0);
            playPosition = 0;
        }
    }

    /**
     * 准备播放音频
     */
    @SuppressLint("SetTextI18n")
    private void preparePlayer(String url) {
        if (player != null)
            player = null;
        player = new MediaPlayer();
        playPosition = 0;
        ivRecBtn.setImageResource(R.drawable.ic_audio_play);
        //音频装载好准备就绪时回调
        player.setOnPreparedListener(mediaPlayer -> {
            // Duration arrives in milliseconds and is cut to whole seconds, for example 4500 ms
            // gives 4.
            playDuration = mediaPlayer.getDuration() / 1000;
            LogUtil.logInfo("音频播放", "时长" + formatTime(playDuration));
        });
        try {
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                //音频数据源
                player.setDataSource(url);
            } else {
                //音频数据源
                File audioFile = new File(url);
                FileInputStream fis = new FileInputStream(audioFile);
                try {
                    // The player is given the file descriptor, and the stream is closed in finally
                    // even if setDataSource throws.
                    player.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
            }
            // prepare() is synchronous, so the prepared listener has set playDuration by the time
            // this returns without error.
            player.prepare();//准备播放
            playState = AudioPlayIngState.None.getCode();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure playState becomes Error, which matches no branch in onClick, so later
            // play taps do nothing.
            playState = AudioPlayIngState.Error.getCode();
        }
    }

    /**
     * 切换录音弹窗样式
     */
    private void toggleRecordDialog(boolean flag) {
        // Opening resets the recorder to idle with a new file; closing cancels any recording,
        // deletes its file and stops playback.
        llRecDialog.setVisibility(flag ? View.VISIBLE : View.GONE);

        if (flag) {
            prepareRecorder();
        } else {
            cancelRecord();
            stopPlay();
        }
    }

    /**
     * Pads minutes and seconds to two digits, for example 75 gives 01:15 and 600 gives 10:00;
     * minutes are not capped at 59.
     */
    private String formatTime(int time) {
        int m = time / 60;
        int s = time % 60;
        String mStr = m < 10 ? "0" + m : m + "";
        String sStr = s < 10 ? "0" + s : s + "";
        return mStr + ":" + sStr;
    }


    @OnClick({R.id.iv_del_voice, R.id.btn_submit, R.id.iv_rec_remove, R.id.iv_rec_confirm, R.id.fl_rec_btn, R.id.tv_address_refresh,R.id.ll_voice, R.id.v_rec_dialog_touch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del_voice:
                // Clears every voice field, so the next submit sends an empty voiceId and a
                // duration of "0".
                tvVoiceTime.setText("添加语音");
                ivDelVoice.setVisibility(View.GONE);
                recordPath = "";
                recordSeconds = 0;
                voiceId = "";
                recordDuration = 0;
                break;
            case R.id.btn_submit:
                // Example: files with ids a and b give "a,b"; with no media the empty string is
                // sent.
                List<String> images = new ArrayList<>();
                for (MediaBean bean : mediaList) {
                    images.add(bean.getId());
                }
                // Both calls send the same fields; the handle-task path also sends the post action
                // read from the intent.
                if(!handleTask){
                    presenter.addTaskDynamic(taskId,flowId, etvContent.getText().toString().trim(), voiceId, String.valueOf(recordDuration), images.size() > 0 ? TextUtils.join(",", images) : "", locationJson);
                }else {
                    presenter.submitTaskForm(handleTaskDoPost,taskId,flowId, etvContent.getText().toString().trim(), voiceId, String.valueOf(recordDuration), images.size() > 0 ? TextUtils.join(",", images) : "", locationJson);
                }
                break;
            case R.id.iv_rec_remove:
                resetRecord();
                stopPlay();
                break;
            case R.id.iv_rec_confirm:
                // voiceId is cleared first, so until the upload succeeds no earlier voice id is
                // sent with submit.
                voiceId = "";
                this.uploadPresenter.upload(100, recordPath, "mp3");
                break;
            case R.id.fl_rec_btn:
                // Taps move idle to recording and recording to complete; once complete, taps
                // toggle playback. The Pause and Error recording states do nothing.
                if (recordingState == RecordingState.None.getCode()) {
                    startRecording();
                } else if (recordingState == RecordingState.InRecording.getCode()) {
                    stopRecording(false);
                } else if (recordingState == RecordingState.Pause.getCode()) {
                } else if (recordingState == RecordingState.RecordingComplete.getCode()) {
                    if (playState == AudioPlayIngState.None.getCode() || playState == AudioPlayIngState.Pause.getCode()) {
                        startPlay();
                    } else if (playState == AudioPlayIngState.InPlayIng.getCode()) {
                        pausePlay();
                    }
                } else if (recordingState == RecordingState.Error.getCode()) {
                }
                break;
            case R.id.tv_address_refresh:
                checkLocationPermission();
                break;
            case R.id.ll_voice:
                // Needs recording and storage permission; only when every one is granted does the
                // record panel open.
                requestPermission(100, "获取录音、存储权限失败，请打开系统设置开启权限", "您已拒绝过录音或存储权限，没有这些权限无法为您尽量录音", new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case R.id.v_rec_dialog_touch:
                // A tap on the area behind the record panel closes it.
                toggleRecordDialog(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so neither runnable touches views after the activity is gone;
        // then the recorder is stopped, the player released and both presenters' subscriptions
        // dropped.
        handler.removeCallbacks(recordTimer);
        handler.removeCallbacks(playTimer);
        if (recorder != null)
            recorder.stop();
        if (player != null) {
            player.release();
            player = null;
        }
        if (presenter != null)
            presenter.unsubscribeAll();
        if (uploadPresenter != null)
            uploadPresenter.unsubscribeAll();
    }


    /**
     * Shared permission flow: requestCode selects what runs once every permission is granted, and
     * on denial code 300 also shows the location failure text.
     */
    private void requestPermission(final int requestCode, final String noPermissionTip, final String tip, final String[] permission) {
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean quick) {
                        if (requestCode == 300) {
                            tvAddressRefresh.setText("去开启");
                            tvAddress.setText("定位失败，请在设置中开启定位权限");
                        }
                        // When quick is true only a toast is shown; otherwise a dialog explains
                        // the need and offers to ask again.
                        if (quick) {
                            ToastUtils.showToast(noPermissionTip);
                        } else {
                            ConfirmDialogUtil.show(TaskUpdateProgressActivity.this, "系统提示", tip, "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Asks again with the same arguments, so the user can loop
                                    // through the dialog until the permissions are granted or they
                                    // cancel.
                                    requestPermission(requestCode, noPermissionTip, tip, permission);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant runs nothing, so for example the record panel stays
                        // closed if only storage was granted.
                        if (all)
                            switch (requestCode) {
                                case 100:
                                    toggleRecordDialog(true);
                                    break;
                                case 200:
                                    showMediaPickerDialog();
                                    break;
                                case 300:
                                    tvAddressRefresh.setText("刷新");
                                    refreshLocation();
                                    break;
                            }
                    }
                });
    }

    /**
     * 刷新地址
     */
    final void refreshLocation() {
        // The callback fills in the address text and rebuilds locationJson each time a location
        // arrives, so a refresh replaces the earlier value.
        BdLocationUtil.getInstance().startLocation(location -> {
            tvAddressRefresh.setText("刷新");
            tvAddress.setText(location.getAddrStr());
            Map<String, Object> map = new HashMap<>();
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
            map.put("address", location.getAddrStr());
            locationJson = GsonUtils.toJson(map);
        });
    }

    /**
     * 显示选择图片弹窗
     */
    final void showMediaPickerDialog() {
        // Index 0 picks up to nine compressed images and index 1 up to nine videos; both upload
        // with code 200, so every result is added to mediaList.
        String[] shipperTypeStr = {"选择图片", "选择视频"};
        ActionSheetDialogUtil.getInstance().show(this, shipperTypeStr, i -> {
            switch (i) {
                case 0:
                    MediaPickerUtil.getInstance()
                            .setMaxCount(9)
                            .ofImage()
                            .setCompress(true)
                            .forResult(this, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    uploadPresenter.uploadMediaList(200, (ArrayList<LocalMedia>) result);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case 1:
                    MediaPickerUtil.getInstance()
                            .setMaxCount(9)
                            .ofVideo()
                            .forResult(this, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    uploadPresenter.uploadMediaList(200, (ArrayList<LocalMedia>) result);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
            }
        });
    }

    @Override
    public void onUploadSuccess(int requestCode, UploadFileBean uploadFileBean) {
        // Request code 200 adds one media item per uploaded file; 100 attaches the voice clip.
        switch (requestCode) {
            case 200:
                MediaBean bean = new MediaBean();
                bean.setId(uploadFileBean.getId());
                bean.setUrl(uploadFileBean.getUrl());
                // For mp4 files the cover is the file URL with a processing query that asks for a
                // jpg frame at time 0, 375 wide; mp4 is media type 2 and anything else type 1.
                bean.setFm_img(uploadFileBean.getExt().equals("mp4") ? uploadFileBean.getUrl() + "?x-oss-process=video/snapshot,t_0,f_jpg,w_375,m_fast,ar_auto" : "");
                bean.setMedia_type(uploadFileBean.getExt().equals("mp4") ? 2:1);
                mediaList.add(bean);
                mediaAdapter.setData(mediaList);
                break;
            case 100:
                // Shows the clip length from recordSeconds before toggleRecordDialog closes the
                // panel, cancels the recorder and deletes the local file.
                tvVoiceTime.setText(formatTime(recordSeconds));
                ivDelVoice.setVisibility(View.VISIBLE);
                voiceId = uploadFileBean.getId();
                String voiceUrl = uploadFileBean.getUrl();
                toggleRecordDialog(false);
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Posts the dynamic-added event in every case; on the handle-task path it also vibrates
        // for the finish_save action, posts the handle-task event and sets RESULT_OK before
        // finishing.
        EventBus.getDefault().post(new EventModel.AddTaskDynamicSuccess());
        if(handleTask){
            if("finish_save".equals(handleTaskDoPost)){
                VibrateUtils.vibrate(100);
            }
            EventBus.getDefault().post(new EventModel.HandleTaskSuccess());
            setResult(RESULT_OK);
        }
        finish();

    }

    /**
     * Only the code is stored; the message argument is accepted and dropped.
     */
    public enum RecordingState {
        None(0, "无状态"),
        InRecording(1, "录音中"),
        Pause(2, "暂停"),
        RecordingComplete(9, "录音完成"),
        Error(-1, "异常");
        private int code;

        public int getCode() {
            return code;
        }

        RecordingState(int code, String msg) {
            this.code = code;
        }
    }

    /**
     * Codes 10 and up keep these values apart from the recording state codes, since both are kept
     * as plain ints.
     */
    public enum AudioPlayIngState {
        None(10, "无状态"),
        InPlayIng(11, "播放中"),
        Pause(12, "暂停"),
        PlayIngComplete(19, "播放完成"),
        Error(-11, "异常");
        private int code;

        public int getCode() {
            return code;
        }

        AudioPlayIngState(int code, String msg) {
            this.code = code;
        }
    }

    /**
     * Filled from intent extras in initViews and passed to both submit calls.
     */
    private int taskId;
    private int flowId;
    private boolean handleTask = false;
    private String handleTaskDoPost = "";
}
