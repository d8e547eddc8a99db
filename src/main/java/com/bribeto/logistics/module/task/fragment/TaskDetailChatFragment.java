/*
 * Hosts a task's chat screen: a WebView loads the chat page from the URL in the arguments, while a
 * native bottom bar sends text, emoji, voice clips, photos, videos and map addresses through
 * TaskDetailChatFragmentPresenter, which also polls chat room members back into showChatRoomUsers.
 * At most one bottom panel is open at a time; emojiType tracks which one, toggleBottomTab and
 * switchPanel change it, and touching the web page closes them all. A voice clip goes through
 * prepareRecorder, startRecording, onRecordTick and then stopRecording or cancelRecording, which
 * share recorder, audioFilePath, recordSeconds and recordingState, all driven by the touch
 * listener that setupVoiceTouch installs. Picker, camera, address and voice actions first pass
 * through checkPermission. The page's socket is closed through injected JavaScript when the
 * fragment becomes invisible or is destroyed.
 */
package com.bribeto.logistics.module.task.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;
import com.brivenex.l2_mediapicker.mediaPicker.utils.MediaPickerUtil;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.entity.ChatRoomUserBean;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.task.adapter.ChatEmojiAdapter;
import com.bribeto.logistics.module.task.adapter.ChatTopUserAdapter;
import com.bribeto.logistics.module.task.presenter.TaskDetailChatFragmentPresenter;
import com.bribeto.logistics.module.task.presenter.TaskDetailChatFragmentView;
import com.bribeto.logistics.utils.ActionSheetDialogUtil;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDetailChatFragment extends BaseFragment implements TaskDetailChatFragmentView {
    /**
     * Set true by lazyLoad and false by onInvisible; setChatListOnly reloads the page only while
     * it is true.
     */
    private boolean userVisible = false;
    /**
     * Chat id read from the "id" argument and passed to every presenter call.
     */
    int chatId;
    TaskDetailChatFragmentPresenter presenter;
    /**
     * -1 无
     * 0 普通输入模式
     * 1 语音
     * 2 表情
     * 3 更多
     */
    private int emojiType = 0;
    /**
     * When true, the member strip and the bottom input bar are hidden; it is read from
     * "isOnlyShowChatList" and changed later by setChatListOnly.
     */
    private boolean onlyShowChatList = false;

    @BindView(R.id.etv_chat_input)
    EditTextView etvChatInput;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_chat_more)
    LinearLayout llChatMore;
    @BindView(R.id.chat_web_view)
    WebView chatWebView;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.tv_voice_tip)
    TextView tvVoiceTip;
    @BindView(R.id.iv_voice_btn)
    ImageView ivVoiceBtn;
    @BindView(R.id.iv_voice_cancel)
    ImageView ivVoiceCancel;
    @BindView(R.id.ll_add_take)
    LinearLayout llAddTake;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_add_pic)
    LinearLayout llAddPic;
    @BindView(R.id.ll_chat_content)
    LinearLayout llChatContent;
    @BindView(R.id.fl_emoji)
    FrameLayout flEmoji;
    @BindView(R.id.rv_emoji_list)
    RecyclerView rvEmojiList;
    @BindView(R.id.iv_emoji_del)
    ImageView ivEmojiDel;
    @BindView(R.id.btn_emoji_send)
    Button btnEmojiSend;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_chat_user_list)
    RecyclerView rvChatUserList;

    /**
     * Fixed emoji strings shown in the 8-column grid by showEmojiPanel; a tapped grid position
     * indexes straight into this array, so the adapter data and this array must stay in the same
     * order.
     */
    private String[] emojiList = new String[]{
            "\uD83D\uDE42", "\uD83D\uDE16", "\uD83D\uDE1F", "\uD83D\uDE0D", "\uD83D\uDE26",
            "\uD83D\uDE0E", "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B",
            "\uD83E\uDD10", "\uD83D\uDE2A", "\uD83D\uDE21", "\uD83D\uDE20", "\uD83D\uDE23",
            "\uD83D\uDE1D", "\uD83E\uDD24", "\uD83D\uDE01", "\uD83D\uDE32", "\uD83D\uDE26",
            "\uD83D\uDE27", "\uD83D\uDE30", "\uD83D\uDE2B", "\uD83E\uDD2E", "\uD83E\uDD2D",
            "\uD83D\uDE17", "\uD83D\uDE44", "\uD83D\uDE28", "\uD83D\uDE29", "\uD83D\uDE00",
            "\uD83E\uDD2C", "\uD83E\uDD2B", "\uD83D\uDE35", "\uD83D\uDE22", "\uD83D\uDC80",
            "\uD83D\uDC4B", "\uD83D\uDE05", "\uD83D\uDE11", "\uD83D\uDE2C", "\uD83D\uDE24",
            "\u2639\uFE0F", "\uD83D\uDE41", "\uD83D\uDE25", "\uD83D\uDE2D", "\uD83D\uDE0F",
            "\uD83D\uDE18", "\uD83D\uDE1A", "\uD83D\uDE04", "\uD83D\uDE37", "\uD83E\uDD12",
            "\uD83E\uDD15", "\uD83E\uDD22", "\uD83E\uDD27", "\uD83D\uDE07", "\uD83E\uDD20",
            "\uD83E\uDD13", "\uD83D\uDE33", "\uD83D\uDE02", "\uD83E\uDD23", "\uD83D\uDE31",
            "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE43", "\uD83E\uDD11", "\uD83D\uDE12",
            "\uD83D\uDE13", "\uD83D\uDC36", "\uD83E\uDD29", "\uD83D\uDE1B", "\uD83E\uDD17",
            "\uD83E\uDD14", "\uD83D\uDC44", "\u2764", "\uD83D\uDC94", "\uD83D\uDC4F",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83E\uDD1D", "\u270C", "\u270A",
            "\uD83E\uDD1F", "\uD83D\uDC4C", "\uD83D\uDE4F", "\uD83D\uDEAC", "\uD83C\uDF7A",
            "\u2615", "\uD83C\uDF49", "\uD83C\uDF82", "\uD83C\uDF5A", "\uD83C\uDF39",
            "\uD83E\uDD40", "\uD83D\uDD2A", "\uD83D\uDCA3", "\uD83D\uDCA9", "\uD83C\uDF19",
            "\uD83C\uDF1E", "\u26A1", "\uD83C\uDF89", "\uD83C\uDF81", "\uD83C\uDF86",
            "\uD83D\uDC37", "\uD83D\uDC91", "\uD83D\uDE47", "\uD83D\uDC83", "\uD83D\uDCAA",
            "\uD83C\uDFC0", "\uD83C\uDFD3", "\u26BD", "\uD83D\uDC25", "\uD83D\uDC7B",
            "\uD83D\uDC7D", "\uD83D\uDC1E"
    };
    private ChatTopUserAdapter chatTopUserAdapter;
    /**
     * The same list instance is handed to chatTopUserAdapter in initListeners, so
     * showChatRoomUsers refills it in place instead of replacing it.
     */
    private ArrayList<ChatRoomUserBean> chatRoomUsers = new ArrayList<>();
    //是否处于取消发送语音的区域
    private boolean inCancelArea = false;
    /**
     * Recreated for every clip by prepareRecorder; it is null until the first recording is
     * prepared.
     */
    private MP3Recorder recorder;
    /**
     * Whole seconds counted by onRecordTick; stopRecording sends the clip only when this is at
     * least 1.
     */
    private int recordSeconds = 0;
    private int maxRecordSeconds = 60;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs timerRunnable once a
     * second while recording.
     */
    private Handler handler = new Handler();

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so onEvent receives EditTaskSuccess on
        // the main thread in between.
        EventBus.getDefault().register(this);

        // The keys match the ones newInstance writes; without arguments chatId stays 0 and
        // webViewUrl stays empty.
        if (getArguments() != null) {
            chatId = getArguments().getInt("id");
            webViewUrl = getArguments().getString("url");
            onlyShowChatList = getArguments().getBoolean("isOnlyShowChatList");
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail_chat;
    }

    @Override
    protected void initListeners() {
        // Visibility follows onlyShowChatList; setChatListOnly changes both this list and the
        // bottom bar later.
        rvChatUserList.setVisibility(onlyShowChatList ? View.GONE : View.VISIBLE);

        chatTopUserAdapter = new ChatTopUserAdapter(false);
        chatTopUserAdapter.setNewData(chatRoomUsers);
        chatTopUserAdapter.bindToRecyclerView(rvChatUserList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Horizontal and stacked from the end, so members line up against the trailing edge when
        // the list is shorter than the row.
        linearLayoutManager.setStackFromEnd(true);
        rvChatUserList.setLayoutManager(linearLayoutManager);
        chatTopUserAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        chatTopUserAdapter.notifyDataSetChanged();

        initWebView();
        llBottom.setVisibility(onlyShowChatList ? View.GONE : View.VISIBLE);
        etvChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon and send button belong to the emoji panel, so they are refreshed
                // only while emojiType is 2; showEmojiPanel sets them when the panel opens.
                if (emojiType == 2) {
                    ivEmojiDel.setImageResource(s.length() > 0 ? R.drawable.ic_emoji_del_active : R.drawable.ic_emoji_del_inactive);
                    btnEmojiSend.setEnabled(s.length() > 0);
                }

            }
        });
        etvChatInput.setOnFocusChange((v, hasFocus) -> {
            // Focus maps to plain input mode; if emojiType is already 0, toggleBottomTab flips it
            // to -1 instead, but both paths hide every panel and leave input enabled.
            if (hasFocus) {
                toggleBottomTab(0);
            }
        });
        etvChatInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Send and Done both send: the text is trimmed, whitespace-only input is not sent, and
            // the field is cleared either way. Returning false lets the keyboard run its default
            // action as well.
            if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE) {
                String content = etvChatInput.getText().toString().trim();
                if (content.length() > 0) {
                    presenter.sendTextMsg2(chatId, content);
                }
                etvChatInput.setText("");
            }
            return false;
        });
        // Created last, after the views and listeners are set up; anything that uses presenter,
        // such as setChatListOnly, must not run before this.
        presenter = new TaskDetailChatFragmentPresenter(requireContext(), this);
        // Starts polling chat room members, which arrive through showChatRoomUsers.
        presenter.startPolling(chatId);
    }

    /**
     * 销毁聊天界面
     */
    private void destroyWebChat() {
        // Runs a JavaScript call inside the loaded page to close its socket; the call only has an
        // effect if the page defines webim.socketClose.
        if (chatWebView != null) {
            LogUtil.logInfo("沟通", "web销毁了");
            chatWebView.loadUrl("javascript:webim.socketClose();");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebView() {
        // Touching the page closes every bottom panel and resets the three icons as switchPanel
        // does, but sets emojiType to -1 without scrolling; returning false leaves the touch to
        // the WebView so the page still scrolls.
        chatWebView.setOnTouchListener((v, event) -> {
            //隐藏底部面板
            rlVoice.setVisibility(View.GONE);
            flEmoji.setVisibility(View.GONE);
            llChatMore.setVisibility(View.GONE);
            etvChatInput.setEnabled(true);
            emojiType = -1;
            ivVoice.setImageResource(R.drawable.ic_chat_voice);
            ivEmoji.setImageResource(R.drawable.ic_chat_emoji);
            ivMore.setImageResource(R.drawable.ic_chat_more);
            return false;
        });
        String userAgent = chatWebView.getSettings().getUserAgentString();
        LogUtil.logInfo("WebView", userAgent);
        // The page sees the default user agent with the suffix _freightapp appended.
        chatWebView.getSettings().setUserAgentString(userAgent.concat("_freightapp"));
        chatWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        chatWebView.getSettings().setSupportZoom(true);
        chatWebView.getSettings().setDisplayZoomControls(false);
        chatWebView.getSettings().setBuiltInZoomControls(true);

        chatWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        chatWebView.getSettings().setDomStorageEnabled(true);
        // App cache is capped at 8 MB (8 * 1024 * 1024 bytes) and stored in the app's cache
        // directory.
        chatWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = this.requireContext().getCacheDir().getAbsolutePath();
        chatWebView.getSettings().setAppCachePath(appCacheDir);
        chatWebView.getSettings().setAppCacheEnabled(true);
        chatWebView.getSettings().setUseWideViewPort(true);
        chatWebView.getSettings().setLoadWithOverviewMode(true);
        chatWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        chatWebView.setBackgroundColor(Color.TRANSPARENT);
        chatWebView.getSettings().setAllowFileAccess(true);
        // JavaScript must stay on: the page runs the chat, and destroyWebChat closes its socket
        // through a javascript: URL.
        chatWebView.getSettings().setJavaScriptEnabled(true);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        userVisible = false;
        if (chatWebView != null) {
            destroyWebChat();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        userVisible = true;
        loadChatUrl();
    }

    private void loadChatUrl() {
        LogUtil.logInfo("WebViewActivity", "加载url: " + webViewUrl);
        // webViewUrl is loaded as given; it is empty when no "url" argument was passed.
        chatWebView.loadUrl(webViewUrl);
    }


    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        // A new adapter is bound to the grid each time the emoji panel opens.
        ChatEmojiAdapter emojiAdapter = new ChatEmojiAdapter();
        emojiAdapter.bindToRecyclerView(rvEmojiList);
        rvEmojiList.setLayoutManager(new GridLayoutManager(requireContext(), 8));
        emojiAdapter.setNewData(Arrays.asList(emojiList));
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each tap inserts the emoji at the cursor rather than appending, so text after the
            // cursor stays in place.
            int cursor = etvChatInput.getSelectionStart();
            etvChatInput.getText().insert(cursor, emojiList[position]);
        });
        // The TextWatcher only updates these on edits, so they are synced here with any text
        // already present when the panel opens.
        ivEmojiDel.setImageResource(etvChatInput.getText().length() > 0 ? R.drawable.ic_emoji_del_active : R.drawable.ic_emoji_del_inactive);
        btnEmojiSend.setEnabled(etvChatInput.getText().length() > 0);
    }

    //录音文件路径
    protected String audioFilePath;

    /**
     * 展示聊天室用户
     *
     * @param useList 成员列表
     */
    @Override
    public void showChatRoomUsers(ArrayList<ChatRoomUserBean> useList) {
        // Refills the list the adapter already holds, so notifyDataSetChanged shows the new
        // members; the entries of useList are copied into it.
        chatRoomUsers.clear();
        chatRoomUsers.addAll(useList);
        chatTopUserAdapter.notifyDataSetChanged();
    }


    private void prepareRecorder() {
        // Clips go under an "mcf" cache folder; the name joins a timestamp to the second with a
        // random UUID, so two clips started within the same second still get different files.
        File cacheDir = CommUtil.getInstance().getCacheFile(requireContext(), "mcf");
        audioFilePath = cacheDir.getAbsolutePath() + "/" + TimeUtils.date2String(new Date(), "yyyy-MM-dd_HH:mm:ss") + UUID.randomUUID() + ".mp3";
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // The empty file is created up front; an IOException here is only printed, and recording
        // goes ahead with the same path.
        File file = new File(audioFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (recorder != null) {
            recorder = null;
        }
        // The counter and labels start from zero for every clip, and the state is None until
        // startRecording moves it to InRecording.
        recordSeconds = 0;
        recorder = new MP3Recorder(new File(audioFilePath));
        tvVoiceTip.setText("按住 录音");
        tvVoiceTime.setText("00:00");
        recordingState = RecordingState.None.getCode();
    }

    /**
     * Stops the recorder and deletes the unsent clip file; the deletion must come before
     * resetRecording, which clears audioFilePath. Does nothing if no recorder was ever created.
     */
    public void cancelRecording() {
        if (recorder == null) {
            return;
        }
        LogUtil.logInfo("聊天室", "cancel");
        recorder.stop();

        File f = new File(audioFilePath);
        if (f.exists()) {
            f.delete();
        }

        resetRecording();
    }

    /**
     * Public entry for closing the page's socket, the same call onInvisible and onDestroy make.
     */
    public void closeWebSocket() {
        destroyWebChat();
    }


    /**
     * 录音状态
     */
    public enum RecordingState {
        None(0, "无状态"), InRecording(1, "录音中"), Pause(2, "暂停"), RecordingComplete(9, "录音完成"), Error(-1, "异常");

        RecordingState(int code, String desc) {
            this.code = code;
        }


        private int code;

        public int getCode() {
            return code;
        }
    }

    //录音的状态
    private int recordingState;
    /**
     * Held in one field so handler.removeCallbacks can find and remove the exact callback that
     * postDelayed scheduled.
     */
    private Runnable timerRunnable = this::onRecordTick;

    /**
     * Returns the voice panel to idle: the timer is removed, the state goes back to None, the
     * counter and path are cleared, and the time and cancel views are hidden. It does not stop the
     * recorder, so callers stop it first.
     */
    public void resetRecording() {
        LogUtil.logInfo("聊天室", "reset");
        handler.removeCallbacks(timerRunnable);
        recordingState = RecordingState.None.getCode();
        recordSeconds = 0;
        audioFilePath = "";
        tvVoiceTime.setText("00:00");
        tvVoiceTime.setVisibility(View.GONE);
        ivVoiceCancel.setVisibility(View.GONE);
        tvVoiceTip.setText("按住 录音");
    }

    public void startRecording() {
        // Recording only starts from None, so a second press while a clip is in progress is
        // ignored.
        if (recordingState != RecordingState.None.getCode()) {
            return;
        }

        try {
            // prepareRecorder replaces the recorder and file; if start throws IOException, the
            // panel is reset to None and a toast is shown.
            prepareRecorder();
            LogUtil.logInfo("聊天室", "startRecording");
            recorder.start();
            // The first tick comes after one second; onRecordTick reschedules itself from then on.
            handler.postDelayed(timerRunnable, 1000);
            tvVoiceTime.setVisibility(View.VISIBLE);
            tvVoiceTime.setText("00:00");
            tvVoiceTip.setText("松开 发送");

            recordingState = RecordingState.InRecording.getCode();
        } catch (IOException e) {
            e.printStackTrace();
            resetRecording();
            ToastUtils.showToast("录音失败");
        }

    }

    /**
     * Stops the recorder in every case, then goes on only if a clip was recording or paused. With
     * isCancel true it returns right after removing the timer, leaving the state and views as they
     * were; otherwise the clip is sent when at least one second was counted, and the panel is
     * reset.
     */
    public void stopRecording(boolean isCancel) {
        if (recorder != null) {
            recorder.stop();
        }
        if (!(recordingState == RecordingState.InRecording.getCode() || recordingState == RecordingState.Pause.getCode())) {
            return;
        }
        handler.removeCallbacks(timerRunnable);
        if (isCancel) {
            return;
        }

        LogUtil.logInfo("聊天室", "stopRecording");
        recordingState = RecordingState.RecordingComplete.getCode();
        // A press shorter than one second ends with recordSeconds 0, so nothing is sent; the file
        // path is handed over before resetRecording clears it.
        if (recordSeconds >= 1) {
            presenter.sendAudioMsg(chatId, audioFilePath);
        }
        resetRecording();
    }


    @OnClick({R.id.iv_voice, R.id.iv_emoji, R.id.iv_more, R.id.iv_emoji_del, R.id.btn_emoji_send,
            R.id.ll_add_pic, R.id.ll_add_take, R.id.ll_add_address, R.id.ll_chat_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // Request code 400 opens the voice panel once every listed permission is granted.
                checkPermission(400,
                        "获取录音权限失败，请打开系统设置开启权限",
                        "您已拒绝过获取录音权限，没有这些权限无法录制音频进行发送",
                        new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO});
                break;
            case R.id.iv_emoji:
                toggleBottomTab(2);
                break;
            case R.id.iv_more:
                toggleBottomTab(3);
                break;
            case R.id.iv_emoji_del:
                // The cursor moves to the end first so the deletion hits the last character; a DEL
                // key down and up are then fed to the field, so its own key handling does the
                // deletion instead of the text being cut by hand.
                etvChatInput.setSelection(etvChatInput.getText().length());
                //模拟删除键
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etvChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                etvChatInput.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                break;
            case R.id.btn_emoji_send:
                // Same send rule as the keyboard action: trimmed text, nothing sent when blank,
                // field cleared afterwards.
                String content = etvChatInput.getText().toString().trim();
                if (content.length() > 0) {
                    presenter.sendTextMsg2(chatId, content);
                }
                etvChatInput.setText("");
                break;
            case R.id.ll_add_pic:
                // Request code 100 offers a choice between picking images and picking videos.
                checkPermission(100,
                        "获取相册权限失败，请打开系统设置开启权限",
                        "您已拒绝过获取相册权限，没有这些权限无法发送媒体文件",
                        new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA});
                break;
            case R.id.ll_add_take:
                // Request code 200 opens the camera.
                checkPermission(200,
                        "获取相册权限失败，请打开系统设置开启权限",
                        "您已拒绝过获取相册权限，没有这些权限无法拍摄媒体文件进行发送",
                        new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.RECORD_AUDIO});
                break;
            case R.id.ll_add_address:
                // Request code 300 opens the map address picker.
                checkPermission(300,
                        "获取定位权限失败，请打开系统设置开启权限",
                        "您已拒绝过获取定位，没有这些权限无法精确获取您的位置信息",
                        new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION});
                break;
            case R.id.ll_chat_content:
                //收起输入模式
                llBottom.setTranslationY(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(timerRunnable);
        stopRecording(true);
        if (chatWebView != null) {
            destroyWebChat();
            chatWebView.destroy();
            chatWebView = null;
        }
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        super.onDestroy();
    }

    /**
     * Declared here but initialized at construction, before initViews overwrites it from the "url"
     * argument.
     */
    private String webViewUrl = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.EditTaskSuccess event) {
        if (presenter != null) {
            presenter.startPolling(chatId);
        }
    }

    /**
     * 切换底部标签展示
     *
     * @param tempEmojiType 0 普通输入模式 1 语音 2 表情 3 更多
     */
    final void toggleBottomTab(int tempEmojiType) {
        // Pressing the open tab again closes it. For example, with emojiType 2, toggleBottomTab(2)
        // sets -1, and switchPanel(false, 0) hides all panels and re-enables input. Opening any
        // tab other than 0 also scrolls the page down.
        if (emojiType != tempEmojiType) {
            emojiType = tempEmojiType;
            switchPanel(tempEmojiType != 0, tempEmojiType);
        } else {
            emojiType = -1;
            switchPanel(false, 0);
        }
    }

    /**
     * tempEmojiType     0 普通输入模式 1 语音 2 表情 3 更多
     */
    private void switchPanel(boolean hide, int tempEmojiType) {
        // Every panel is hidden and every icon reset first, so at most one panel is visible
        // afterwards and only its own icon turns into the keyboard icon.
        rlVoice.setVisibility(View.GONE);
        flEmoji.setVisibility(View.GONE);
        llChatMore.setVisibility(View.GONE);
        ivVoice.setImageResource(R.drawable.ic_chat_voice);
        ivEmoji.setImageResource(R.drawable.ic_chat_emoji);
        ivMore.setImageResource(R.drawable.ic_chat_more);
        if (hide) {
            // A newly opened panel moves the page scroll to Integer.MAX_VALUE in y, toward the
            // bottom of the chat.
            chatWebView.scrollTo(0, Integer.MAX_VALUE);
        }
        switch (tempEmojiType) {
            case 0:
                etvChatInput.setEnabled(true);
                break;
            case 1:
                ivVoice.setImageResource(R.drawable.ic_chat_keyboard);
                // Input stays disabled while the hold-to-talk panel is up; case 0 and the page
                // touch listener enable it again.
                etvChatInput.setEnabled(false);
                rlVoice.setVisibility(View.VISIBLE);

                //切换后延迟计算按钮区域
                ivVoiceBtn.postDelayed(this::setupVoiceTouch, 100);


                break;
            case 2:
                ivEmoji.setImageResource(R.drawable.ic_chat_keyboard);
                flEmoji.setVisibility(View.VISIBLE);
                // showEmojiPanel rebuilds the grid each time this panel opens.
                showEmojiPanel();
                break;
            case 3:
                ivMore.setImageResource(R.drawable.ic_chat_keyboard);
                llChatMore.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void setupVoiceTouch() {
        // Positions come from getLocationOnScreen so they match MotionEvent raw coordinates. Each
        // button is treated as a circle whose radius is half its measured width, centred at its
        // top-left plus that radius. For example, a button at (100, 1500) measuring 120 wide gives
        // radius 60 and centre (160, 1560). This runs 100 ms after the panel becomes visible, so
        // the positions are read once it has a place on screen.
        int[] cancelOffset = new int[2];
        ivVoiceCancel.getLocationOnScreen(cancelOffset);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the size the view asks
        // for rather than its laid-out size.
        ivVoiceCancel.measure(0, 0);
        int cancelRadius = ivVoiceCancel.getMeasuredWidth() / 2;
        float centerX1 = cancelOffset[0] + cancelRadius;
        float centerY1 = cancelOffset[1] + cancelRadius;

        int[] microOffset = new int[2];
        ivVoiceBtn.getLocationOnScreen(microOffset);

        LogUtil.logInfo("录音touch 按钮位置", microOffset[0] + " , " + microOffset[1]);
        ivVoiceBtn.measure(0, 0);
        int microRadius = ivVoiceBtn.getMeasuredWidth() / 2;
        float centerX2 = microOffset[0] + microRadius;
        float centerY2 = microOffset[1] + microRadius;

        // Resets the hold-to-talk visuals to idle whenever the listener is installed, including
        // when the handlers below call this method again after a cancel.
        inCancelArea = false;
        ivVoiceCancel.setVisibility(View.GONE);
        tvVoiceTip.setText("按住 录音");
        tvVoiceTime.setText("00:00");
        ivVoiceCancel.setBackgroundResource(R.drawable.bg_voice_cancel_normal);
        ivVoiceBtn.setBackgroundResource(R.drawable.bg_voice_btn_normal);
        ivVoiceCancel.setScaleX(1.0f);
        ivVoiceCancel.setScaleY(1.0f);

        // Returning true for every event keeps this view the touch target, so it receives the
        // MOVE, UP and CANCEL events of the same gesture.
        ivVoiceBtn.setOnTouchListener((v, event) -> {
            boolean isCancel;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Paging is turned off while the finger is down so a horizontal drag does not
                    // switch pages. It is turned back on in ACTION_UP and ACTION_CANCEL.
                    if (requireActivity() instanceof TaskDetailActivity) {
                        ((TaskDetailActivity) requireActivity()).setPagingEnabled(false);
                    }
                    // On press the hit test uses the mic button's circle, so isCancel here means
                    // the press landed on the button, and only then does recording start.
                    isCancel = isInsideCircle(event.getRawX(), event.getRawY(), centerX2, centerY2, microRadius);
                    LogUtil.logInfo("录音touch", "按下" + event.getRawX() + " , " + event.getRawY() + " , " + isCancel);
                    if (isCancel) {
                        VibrateUtils.vibrate(50);
                        ivVoiceBtn.setBackgroundResource(R.drawable.bg_voice_btn_pressed);
                        ivVoiceCancel.setVisibility(View.VISIBLE);
                        startRecording();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.logInfo("录音touch", "移动");
                    // While moving, the test switches to the cancel button's circle; it vibrates
                    // once on entering, and inCancelArea keeps the previous result so the entry
                    // can be detected.
                    isCancel = isInsideCircle(event.getRawX(), event.getRawY(), centerX1, centerY1, cancelRadius);

                    ivVoiceCancel.setBackgroundResource(isCancel ? R.drawable.bg_voice_cancel_active : R.drawable.bg_voice_cancel_normal);
                    if (isCancel) {
                        //滑动了
                        LogUtil.logInfo("录音touch", "移动-确定取消");
                        ivVoiceCancel.setScaleX(1.2f);
                        ivVoiceCancel.setScaleY(1.2f);
                        //首次进入
                        if (!inCancelArea) {
                            VibrateUtils.vibrate(50);
                        }
                    } else {
                        LogUtil.logInfo("录音touch", "移动-离开取消");
                        ivVoiceCancel.setScaleX(1.0f);
                        ivVoiceCancel.setScaleY(1.0f);
                    }
                    inCancelArea = isCancel;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.logInfo("录音touch", "取消");
                    if (requireActivity() instanceof TaskDetailActivity) {
                        ((TaskDetailActivity) requireActivity()).setPagingEnabled(true);
                    }
                    // A cancelled gesture resets the visuals and listener, then discards the clip.
                    setupVoiceTouch();
                    cancelRecording();
                    break;
                case MotionEvent.ACTION_UP:
                    if (requireActivity() instanceof TaskDetailActivity) {
                        ((TaskDetailActivity) requireActivity()).setPagingEnabled(true);
                    }
                    LogUtil.logInfo("录音touch", "抬起");
                    // Releasing over the cancel circle discards the clip; releasing anywhere else
                    // sends it through stopRecording(false).
                    isCancel = isInsideCircle(event.getRawX(), event.getRawY(), centerX1, centerY1, cancelRadius);
                    ivVoiceCancel.setBackgroundResource(isCancel ? R.drawable.bg_voice_cancel_active : R.drawable.bg_voice_cancel_normal);
                    if (isCancel) {
                        //取消发送
                        LogUtil.logInfo("录音touch", "移动-确定取消");
                        ivVoiceCancel.setScaleX(1.2f);
                        ivVoiceCancel.setScaleY(1.2f);
                        //首次进入
                        if (!inCancelArea) {
                            VibrateUtils.vibrate(50);
                        }
                        setupVoiceTouch();
                        cancelRecording();

                    } else {
                        stopRecording(false);
                    }
                    inCancelArea = isCancel;
                    break;
            }
            return true;
        });
    }


    /**
     * 录音计时记录
     */
    private void onRecordTick() {
        // If the time label is gone, the counter still advances but no further tick is posted.
        recordSeconds += 1;
        if (tvVoiceTime == null) {
            return;
        }
        LogUtil.logInfo("录音", "计时" + recordSeconds);
        tvVoiceTime.setText(formatDuration(recordSeconds));
        // At maxRecordSeconds, which is 60, the tick stops the recorder through
        // stopRecording(true) and posts no further tick.
        if (recordSeconds >= maxRecordSeconds) {
            stopRecording(true);
            handler.removeCallbacks(timerRunnable);
            return;
        }
        //下一次
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 格式化录音时长
     *
     * @param seconds 总秒数
     */
    private String formatDuration(int seconds) {
        // For example, 75 gives mins 1 and secs 15, formatted as 01:15; minutes are padded only
        // below 10, so 600 gives 10:00 and 6000 gives 100:00.
        int mins = seconds / 60;
        int secs = seconds % 60;
        return (mins < 10 ? ("0" + mins) : mins) + ":" + (secs < 10 ? "0" + secs : secs);
    }

    /**
     * @param x      触摸点的X坐标
     * @param y      触摸点的Y坐标
     * @param cx     圆心的X坐标
     * @param cy     圆心的Y坐标
     * @param radius 圆的半径
     * @return 触摸点是否在圆内
     */
    private boolean isInsideCircle(float x, float y, float cx, float cy, float radius) {
        // A zero radius, as from a view measured with no width, never counts as a hit.
        if (radius == 0) {
            return false;
        }
        // Offsets are truncated to int before squaring, while the radius stays float. For example,
        // centre (100, 200), radius 50 and touch (130.7, 240.9) give dx -30 and dy -40; 900 + 1600
        // = 2500 <= 2500, so the touch counts as inside.
        int dx = (int) (cx - x);
        int dy = (int) (cy - y);
        return dx * dx + dy * dy <= radius * radius;
    }


    /**
     * 设置是否仅显示聊天区域
     *
     * @param isOnly 是否仅显示聊天区域
     */
    public void setChatListOnly(boolean isOnly) {
        // Needs bound views and a created presenter. Showing the bar restarts member polling and
        // hiding it stops polling; the page reloads only while the fragment is visible.
        onlyShowChatList = isOnly;
        rvChatUserList.setVisibility(isOnly ? View.GONE : View.VISIBLE);
        llBottom.setVisibility(onlyShowChatList ? View.GONE : View.VISIBLE);
        if (!isOnly) {
            presenter.startPolling(chatId);
        } else {
            presenter.stopPolling();
        }
        if (userVisible) {
            loadChatUrl();
        }
    }

    /**
     * Writes the three argument keys that initViews reads back.
     */
    public static TaskDetailChatFragment newInstance(boolean isOnlyShowChatList, int chatId, String webUrl) {
        TaskDetailChatFragment fragment = new TaskDetailChatFragment();
        Bundle args = new Bundle();
        args.putInt("id", chatId);
        args.putBoolean("isOnlyShowChatList", isOnlyShowChatList);
        args.putString("url", webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * type  image 或 video
     */
    private void openMediaPicker(String type) {
        // Each picker allows up to 9 items and hands the selected LocalMedia list straight to
        // presenter.sendLocalMedia; cancelling does nothing.
        if ("image".equals(type)) {
            MediaPickerUtil.getInstance().ofImage().maxSelectNum(9).forResult(requireActivity(), new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    ArrayList<String> imgPaths = new ArrayList<>();
                    for (LocalMedia image : result) {
                        imgPaths.add(image.getPath());
                    }
                    presenter.sendLocalMedia(chatId, (ArrayList<LocalMedia>) result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("video".equals(type)) {
            MediaPickerUtil.getInstance().ofVideo().maxSelectNum(9).forResult(requireActivity(), new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    ArrayList<String> videoPaths = new ArrayList<>();
                    for (LocalMedia video : result) {
                        videoPaths.add(video.getPath());
                    }
                    presenter.sendLocalMedia(chatId, (ArrayList<LocalMedia>) result);
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    final void checkPermission(int id, String message1, String message2, String[] permissions) {
        // Requests all listed permissions at once and acts on id only when every one is granted; a
        // partial grant returns silently.
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (!all) {
                    return;
                }
                // 100 opens an image or video action sheet, 200 the camera, 300 the map address
                // screen, and 400 the voice panel.
                if (id == 100) {
                    ActionSheetDialogUtil.getInstance().show(requireActivity(), new String[]{"选择图片", "选择视频"}, which -> {
                        switch (which) {
                            case 0:
                                openMediaPicker("image");
                                break;
                            case 1:
                                openMediaPicker("video");
                                break;
                            default:
                                break;
                        }
                    });
                } else if (id == 200) {
                    //拍照
                    MediaPickerUtil.getInstance().openCamera(requireActivity(), new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            presenter.sendLocalMedia(chatId, (ArrayList<LocalMedia>) result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (id == 300) {
                    ((BaseActivity) requireActivity()).startActivityWithCallback(requireContext(), ChooseMapAddressActivity.class, new Intent(), result -> {
                        // Only RESULT_OK is handled; the address comes back as a Serializable
                        // "data" inside the "bundle" extra, and its latitude, longitude, name and
                        // address are sent as one message.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intent = result.getData();
                            ChooseMapAddressBean extra = (ChooseMapAddressBean) intent.getBundleExtra("bundle").getSerializable("data");
                            presenter.sendAddressMsg2(chatId, extra.getLatitude(), extra.getLongitude(), extra.getName(), extra.getAddress());

                        }
                    });
                } else if (id == 400) {
                    toggleBottomTab(1);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // A permanent denial only shows message1. Otherwise a dialog shows message2, and
                // its confirm button calls checkPermission again with the same arguments, so the
                // request repeats as often as the user confirms.
                if (never) {
                    ToastUtils.showToast(message1);
                } else {
                    ConfirmDialogUtil.show(requireContext(), "系统提示", message2, "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            checkPermission(id, message1, message2, permissions);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

        });
    }
}
