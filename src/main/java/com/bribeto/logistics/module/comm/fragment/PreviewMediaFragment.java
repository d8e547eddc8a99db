/*
 * Previews one MediaBean on a pager page. Type 1 is drawn as a zoomable image, and type 2 plays in
 * a GSY video player with its cover as the thumbnail. newInstance stores the bean in the
 * arguments, initViews reads it back, and initListeners picks which view to show and starts
 * loading. The player is configured only for video items, so orientationUtils stays null for
 * images. onPause, pauseVideo and onDestroy pause or release playback as the page leaves the
 * screen.
 */
package com.bribeto.logistics.module.comm.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bribeto.logistics.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class PreviewMediaFragment extends BaseFragment {

    private MediaBean mediaBean;

    @BindView(R.id.video_player)
    NormalGSYVideoPlayer videoPlayer;
    /**
     * Created only in initVideoPlayer; onDestroy treats a non-null value as a sign that a video
     * was set up.
     */
    private OrientationUtils orientationUtils;

    @BindView(R.id.iv_img)
    PhotoView ivImg;

    /**
     * Hides the title, back and fullscreen controls and sets the progress drawables before any URL
     * is given to the player.
     */
    private void initVideoPlayer() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        orientationUtils = new OrientationUtils(requireActivity(), videoPlayer);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(true);

        videoPlayer.setBottomShowProgressBarDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_video_seekbar),
                ContextCompat.getDrawable(requireContext(), R.drawable.video_seekbar_thumb));
        videoPlayer.setBottomProgressBarDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_video_seekbar));


        // 状态监听
        videoPlayer.setGSYStateUiListener(state -> LogUtil.logInfo("视频播放ui变化", state + ""));
        // The controls hide 5000 ms after the last interaction.
        videoPlayer.setDismissControlTime(5000);
    }

    public static PreviewMediaFragment newInstance(MediaBean mediaBean) {
        PreviewMediaFragment fragment = new PreviewMediaFragment();
        Bundle args = new Bundle();
        // The bean must be Serializable to go into the bundle; initViews reads it back under the
        // same "media" key.
        args.putSerializable("media", mediaBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_media;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            mediaBean = (MediaBean) getArguments().getSerializable("media");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Without a bean, for example when no arguments were set, neither view's visibility is
        // changed and nothing loads.
        if (mediaBean != null) {
            ivImg.setVisibility(mediaBean.getMedia_type() == 1 ? View.VISIBLE : View.GONE);
            videoPlayer.setVisibility(mediaBean.getMedia_type() == 2 ? View.VISIBLE : View.GONE);
            if (mediaBean.getMedia_type() == 1) {
                // Integer.MIN_VALUE is Glide's original-size marker, so the image loads unscaled
                // for zooming; the default picture is shown while loading and on failure.
                Glide.with(this).load(mediaBean.getUrl()).placeholder(R.drawable.consumer_default_pic).error(R.drawable.consumer_default_pic).override(Integer.MIN_VALUE).into(ivImg);
            } else if (mediaBean.getMedia_type() == 2) {
                initVideoPlayer();
                if (!StringUtil.isEmpty(mediaBean.getUrl())) {
                    // The second argument turns caching on; the title is empty because the title
                    // view is hidden.
                    videoPlayer.setUp(mediaBean.getUrl(), true, "");
                    ImageView imageView = new ImageView(requireContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The cover goes into a new CENTER_CROP ImageView, which becomes the player's
                    // thumbnail only once it has loaded; if loading fails, no thumbnail is set.
                    Glide.with(this).load(mediaBean.getFm_img()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            videoPlayer.setThumbImageView(imageView);
                        }
                    });
                }
            }
        }
    }

    public void pauseVideo() {
        // Pauses only a video item that is currently playing; images and idle players are left
        // alone.
        if (mediaBean != null && mediaBean.getMedia_type() == 2 && videoPlayer != null) {
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.onVideoPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // While the player is landscape, the fullscreen button switches back to portrait before
        // the release steps below.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && videoPlayer != null) {
            // 横屏时先切回竖屏
            videoPlayer.getFullscreenButton().performClick();
        }
        if (videoPlayer != null) {
            // Clears the player's callbacks so none of them fire on the destroyed fragment.
            videoPlayer.setVideoAllCallBack(null);
        }
        if (orientationUtils != null) {
            // Runs only when this fragment set up a video.
            GSYVideoManager.releaseAllVideos();
            // 关闭，如果不需要监听sensor
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo("滑动 onPause", mediaBean.getMedia_type() + "");
        videoPlayer.onVideoPause();
        // Brings the thumbnail layer back over the paused player.
        videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("滑动 onResume", mediaBean.getMedia_type() + "");
    }
}
