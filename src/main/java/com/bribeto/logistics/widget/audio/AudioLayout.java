/*
 * Shows an icon next to a seconds label and plays one audio clip when tapped. setFilePath builds a
 * MediaPlayer from an http/https address or a local file, and the prepared callback stores the
 * clip length in whole seconds. startPlayback runs a pulse animation on the icon and a Handler
 * tick once per second through onTick, which counts the label down from the duration.
 * pausePlayback keeps the player, while stopPlayback releases it. PlaybackObserver links pause and
 * stop to lifecycle events.
 */
package com.bribeto.logistics.widget.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;
import com.bribeto.logistics.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioLayout extends LinearLayout {
    private ImageView imageView;
    private TextView timeView;
    private MediaPlayer mediaPlayer;
    private String filePath;
    private int elapsedSeconds = 0;
    private int duration = 0;
    final Handler handler = new Handler();
    private Runnable updateTask;
    private boolean playing;
    private AnimatorSet animatorSet;

    public AudioLayout(Context context) {
        this(context, null);
    }

    public AudioLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Runnable is stored once so that postDelayed and removeCallbacks refer to the same
        // object, because each new method reference is a different instance.
        updateTask = this::onTick;
        playing = false;
        initViews();
    }

    /**
     * Runs once per second. With duration 5 and elapsedSeconds 2, it moves to 3, shows "2s" and
     * schedules itself again. When elapsedSeconds reaches duration, it pauses, shows the full
     * length again and rewinds to the start.
     */
    final void onTick() {
        if (elapsedSeconds < duration) {
            elapsedSeconds++;
            timeView.setText(duration - elapsedSeconds + "s");
            handler.postDelayed(updateTask, 1000);
        } else {
            pausePlayback();
            timeView.setText(duration + "s");
            mediaPlayer.seekTo(0);
        }
    }
    @SuppressLint("SetTextI18n")
    private void prepareMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        elapsedSeconds = 0;
        mediaPlayer.setOnPreparedListener(mp -> {
            // Integer division truncates, so a 5900 ms clip counts as 5 seconds.
            duration = mp.getDuration()/1000;//毫秒变秒
            LogUtil.logInfo("音频播放","时长"+formatTime(duration));
            timeView.setText(duration+"s");
        });
        try {
            // Network addresses go straight to setDataSource. Anything else is opened as a file
            // and passed by descriptor, and try-with-resources closes the stream afterwards.
            if (filePath.indexOf("http://")==0||filePath.indexOf("https://")==0){
                mediaPlayer.setDataSource(filePath);
            }else {
                File file = new File(filePath);
                try (FileInputStream fis = new FileInputStream(file)) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            }
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.icon_audio_playing3);
        addView(imageView);
        // addView has already given the child default LinearLayout params, which is why the cast
        // works before resizing.
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = ConvertUtils.dp2px(11f);
        layoutParams.height = ConvertUtils.dp2px(14f);
        imageView.setLayoutParams(layoutParams);

        timeView = new TextView(getContext());
        timeView.setText("0s");
        addView(timeView);
        LayoutParams layoutParams1 = (LayoutParams) timeView.getLayoutParams();
        layoutParams1.width = LayoutParams.WRAP_CONTENT;
        layoutParams1.height = LayoutParams.WRAP_CONTENT;
        layoutParams1.leftMargin = ConvertUtils.dp2px(8f);
        timeView.setLayoutParams(layoutParams1);

        setOnClickListener(v -> {
            if (playing) {
                stopPlayback();
            } else {
                startPlayback();
            }
        });

    }

    public void startPlayback() {
        if (mediaPlayer==null)return;
        LogUtil.logInfo("音频播放","开始播放");
        mediaPlayer.start();
        // 设置开始播放的情况
        elapsedSeconds = mediaPlayer.getCurrentPosition()/1000;
        if (elapsedSeconds == 0)
            timeView.setText(duration + "s"); // 重置显示

        // 创建声音播放动画
        if (animatorSet != null) animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Each axis goes from 1.0 to 1.1 and back, repeating until the set is cancelled on pause
        // or stop.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.1f, 1.0f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(3000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
        // 启动定时器，每秒更新剩余时长
        handler.removeCallbacks(updateTask);
        handler.postDelayed(updateTask, 1000);
    }

    public void pausePlayback() {
        LogUtil.logInfo("音频播放","暂停播放");
        if (mediaPlayer != null)
            mediaPlayer.pause();
        if (animatorSet != null) animatorSet.cancel();
        imageView.clearAnimation();
        handler.removeCallbacks(updateTask);
    }
    /**
     * Unlike a pause, this releases the player, so a new setFilePath is needed to prepare another
     * one.
     */
    public void stopPlayback() {
        LogUtil.logInfo("音频播放","停止播放");
        elapsedSeconds = 0;
        timeView.setText("0s");
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if (animatorSet != null) animatorSet.cancel();
        imageView.clearAnimation();
        handler.removeCallbacks(updateTask);
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Formats seconds as zero-padded mm:ss; for example, 75 gives "01:15". It is used only for
     * logging.
     */
    private String formatTime(int i) {
        int m = i / 60;
        int s = i % 60;
        return (m < 10?"0" + m:m) + ":" + (s < 10?"0" + s:s);
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
        prepareMediaPlayer();
    }

    /**
     * audioLayout must be assigned before lifecycle events arrive, since every callback uses it
     * directly.
     */
    static class PlaybackObserver implements AudioLifecycleObserver{
        AudioLayout audioLayout;

        @Override
        public void onDestroy(LifecycleOwner owner) {
            audioLayout.handler.removeCallbacks(audioLayout::onTick);
            audioLayout.stopPlayback();
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            audioLayout.pausePlayback();
        }

        @Override
        public void onStart(LifecycleOwner owner) {
        }
    }
}
