/*
 * Shows one news item, loaded by id through GuideDetailActivityPresenter, either as an article in
 * a WebView or as a video in a NormalGSYVideoPlayer, and handles liking and sharing it. initViews
 * reads the "id" extra into newsId, and initData sets up the WebView and asks the presenter for
 * the detail. The detail arrives in showNewsDetail, which picks the article or video layout by
 * c_type. Like clicks send the opposite of zanType to the presenter, and the result comes back
 * through showDetailOpt. The share buttons load a cover image with Glide, compress it and pass it
 * to WxPayHelper; the lifecycle methods pause, resume and release the player.
 */
package com.bribeto.logistics.module.guide;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.NewsDetailEntity;
import com.bribeto.logistics.module.guide.presenter.GuideDetailActivityPresenter;
import com.bribeto.logistics.module.guide.presenter.GuideDetailActivityView;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import java.util.ArrayList;

/**
 * 资讯详情
 */
public class GuideDetailActivity extends BaseActivity implements GuideDetailActivityView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.webView)
    WebView webView;


    @BindView(R.id.tv_zan1)
    TextView tv_zan1;

    private GuideDetailActivityPresenter presenter;


    //视频播放工具

    @BindView(R.id.video_player)
    NormalGSYVideoPlayer videoPlayer;
    /**
     * Created only in initVideoPlayer, so onBackPressed and onDestroy treat a non-null value as
     * "the player was set up for a video item".
     */
    private OrientationUtils orientationUtils;
    /**
     * Set from the "id" extra in initViews, or empty if the extra is missing; used for loading,
     * liking and both share paths.
     */
    private String newsId = "";
    /**
     * Current like state: 1 means liked, and any other value means not liked. It is set from
     * is_zan and by showDetailOpt, and like clicks request the opposite value.
     */
    private int zanType = 0;
    /**
     * Article image URLs, set in showNewsDetail only for c_type 1 and read by the iv_info_share
     * path; null otherwise.
     */
    private ArrayList<String> images;
    /**
     * The loaded detail, kept for the iv_share path and stored only when its data is non-null.
     */
    private NewsDetailEntity detail;


    @BindView(R.id.ll_txt_detail)
    LinearLayout llTxtDetail;
    @BindView(R.id.fl_video_detail)
    FrameLayout flVideoDetail;

    @BindView(R.id.iv_zan1)
    ImageView iv_zan1;
    @BindView(R.id.ll_zan1)
    LinearLayout ll_zan1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_detail;
    }

    /**
     * method 初始化视频播放器
     */
    private void initVideoPlayer() {
        // Called only from showNewsDetail for video items, so for articles the player stays
        // unconfigured.
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);

        // The fullscreen button is hidden from the user, but onBackPressed still clicks it in
        // code.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);

        videoPlayer.setIsTouchWiget(true);
        //设置进度条颜色
        videoPlayer.setBottomShowProgressBarDrawable(ContextCompat.getDrawable(this,R.drawable.video_seekbar_drawable),
                ContextCompat.getDrawable(this, R.drawable.video_seekbar_thumb));
        //设置底部进度条颜色
        videoPlayer.setBottomProgressBarDrawable(ContextCompat.getDrawable(this, R.drawable.video_seekbar_drawable));
        //监听视频播放回调接口
        videoPlayer.setGSYStateUiListener(state -> LogUtil.logInfo("视频播放ui变化", state+""));

        //视频播放时的显示状态时长5s
        videoPlayer.setDismissControlTime(5000);

        //返回监听
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
    }

    /**
     * 将内容包装为完整的html页面
     * 为video标签设置controlsList='nodownload'
     * @param htmlContent 资讯内容
     * @return 完整的html
     */
    private String buildHtml(String htmlContent){
        //每一篇分别显示对应的html进去
        StringBuilder sb = new StringBuilder();
        // Wraps the fragment in a page whose viewport matches the device width with user scaling
        // off. The CSS limits images and tables to the screen width and sets videos to full width,
        // 220px high, on a black background.
        sb.append("<html><head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, " +
                                                    "initial-scale=1.0, " +
                                                    "user-scalable=no\"> ");
        sb.append("<style>");
        sb.append("body{margin:20px;}</style>");
        sb.append("<style>img{max-width: 100%; width:auto; height:auto;}</style>");
        // 视频最大占满，宽度为 100%，背景为黑色，高度 220px
        sb.append("<style>video{max-width: 100%; width:100%; height:220px;background:black;}</style>");
        sb.append("<style>table{max-width: 100%; width:auto; height:auto;}</style>");
        sb.append("</head><body>");
        // Adds controlsList='nodownload' to every tag that starts with <video. The \b stops a
        // match on names such as <videos, because there is no word boundary between the o and the
        // s. htmlContent must not be null here.
        htmlContent = htmlContent.replaceAll("<video\\b", "<video controlsList='nodownload'");
        sb.append(htmlContent);
        sb.append("</body></html>");
        return sb.toString();
    }

    @Override
    protected void initData() {
        // JavaScript is turned on so that scripts inside the article HTML can run; zoom is turned
        // off to match user-scalable=no in buildHtml.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//webView不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);//不显示控制按钮
        presenter = new GuideDetailActivityPresenter(this, this);
        // The detail comes back through showNewsDetail, and later like results come back through
        // showDetailOpt.
        presenter.loadNewsDetail(newsId);
    }

    @Override
    public void showDetailOpt(int option) {
        // Both like icons are updated because only one is visible, depending on c_type; keeping
        // zanType in step makes the next click send the opposite value.
        zanType = option;
        //1 表示已点赞
        ivZan.setImageResource(option == 1 ? R.drawable.ic_detail_zan_h_2 : R.drawable.ic_detail_zan);
        iv_zan1.setImageResource(option == 1 ? R.drawable.ic_detail_zan_h_2 : R.drawable.ic_detail_zan);
    }
    @Override
    public void onBackPressed() {
        // When the player was set up and its orientation helper reports screen type 0, the back
        // press becomes a click on the hidden fullscreen button and is consumed here.
        if (orientationUtils != null && orientationUtils!=null ) {
            if (orientationUtils.getScreenType() == 0) {
                videoPlayer.getFullscreenButton().performClick();
                return;
            }
        }
        //移除视频回调
        if (videoPlayer != null) {
            // Clears the player's callbacks before the activity finishes, so later player events
            // do not reach it.
            videoPlayer.setVideoAllCallBack(null);
        }

        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_zan,R.id.iv_zan1,R.id.iv_share,R.id.iv_info_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zan:
                // Every action in this switch first requires login; when the user is not logged
                // in, loginIfNeeded runs and the action is dropped, not queued.
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().loginIfNeeded(this);
                    break;
                }
                // Sends the toggled state: zanType 1 sends 0, and any other value sends 1. zanType
                // is not changed here but later by showDetailOpt.
                presenter.loadNewDetailOpt(newsId, zanType == 1 ? 0 : 1);//喜欢(1),不喜欢(0)
                break;
            case R.id.iv_zan1://点赞
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().loginIfNeeded(this);
                    break;
                }
                presenter.loadNewDetailOpt(newsId, zanType == 1 ? 0 : 1);

                break;

            // Shares using the stored detail; if no detail has arrived yet, nothing is shared
            // after the login check.
            case R.id.iv_share:

                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().loginIfNeeded(this);
                    break;
                }

                //分享
                if (detail != null){
                    // The first image URL is used as the cover when the list is non-empty. The
                    // path given to the share helper includes newsId, so sharing item 42 passes
                    // the path ending in ?id=42.
                    if (detail.getData() != null && detail.getData().getImages_url() != null && detail.getData().getImages_url().size() != 0){//有图片---
                        Glide.with(this)
                                .load(detail.getData().getImages_url().get(0))
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                        // Turns the drawable into a bitmap, compresses it by
                                        // quality to at most 0x20000 bytes (131072), then decodes
                                        // it back, which keeps the shared thumbnail small.
                                        Bitmap compressedBitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(ImageUtils.drawable2Bitmap(resource), 0x20000L));
                                        WxPayHelper.getInstance().shareMiniProgramBitmap(detail.getData().getTitle(),
                                                "packageX/ui/vedioPage/vedioPage?id=" + newsId,
                                                compressedBitmap);
                                    }

                                    // Nothing needs releasing here because the drawable is used
                                    // only inside onResourceReady.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    } else {//无图片
                        //分享默认图片
                        WxPayHelper.getInstance().shareMiniProgramBitmap(detail.getData().getTitle(),
                                "packageX/ui/vedioPage/vedioPage?id=" + newsId,
                                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_512_x));
                    }
                }

                break;

            // Shares an article using images from showNewsDetail and the title currently shown in
            // tvTitle; without images, the bundled logo_512_x bitmap is sent instead.
            case R.id.iv_info_share:

                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().loginIfNeeded(this);
                    break;
                }
                // 根据有无图片进行分享处理
                if (images != null && images.size() > 0) {
                    // Only the first image is loaded, and it is compressed the same way as in the
                    // iv_share path.
                    Glide.with(this)
                            .load(images.get(0))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                    Bitmap compressedBitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(ImageUtils.drawable2Bitmap(resource), 0x20000L));
                                    WxPayHelper.getInstance().shareMiniProgramBitmap(tvTitle.getText().toString(),
                                            "/packageX/ui/bikeConsultDetail/bikeConsultDetail?id=" + newsId,
                                            compressedBitmap);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } else {
                    // 默认图
                    WxPayHelper.getInstance().shareMiniProgramBitmap(tvTitle.getText().toString(),
                            "/packageX/ui/bikeConsultDetail/bikeConsultDetail?id=" + newsId,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.logo_512_x));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending presenter requests so that their results do not arrive after the activity
        // is destroyed.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }

        // Player resources are released only when orientationUtils exists, that is, after
        // initVideoPlayer ran for a video item.
        if (orientationUtils != null) {
            GSYVideoManager.releaseAllVideos();
            orientationUtils.releaseListener();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // videoPlayer is bound in both layouts, so pause and resume are called for article items
        // too.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void initViews() {

        setNavigationBarColor(R.color.gray_F8F8F8);

        if (getIntent() != null) {
            // A missing extra gives an empty id, which is still passed to loadNewsDetail.
            newsId = StringUtil.orDefault(getIntent().getStringExtra("id"), "");
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showNewsDetail(NewsDetailEntity detail) {
        // With null data, nothing is stored or shown, and both layouts keep their current
        // visibility.
        if (detail.getData() != null) {
            this.detail = detail;
            //显示对应资讯样式
            llTxtDetail.setVisibility(detail.getData().getC_type() == 1 ? View.VISIBLE : View.GONE);
            //显示对应视频样式
            flVideoDetail.setVisibility(detail.getData().getC_type() == 2 ? View.VISIBLE : View.GONE);

            if (detail.getData().getC_type() == 1){//资讯内容
                initStatusBar();
                setToolbarTitle("资讯详情");
                tvTitle.setText(StringUtil.emptyIfNull(detail.getData().getTitle()));
                tvName.setText(StringUtil.emptyIfNull(detail.getData().getAuthor()));
                tvSource.setText(StringUtil.emptyIfNull(detail.getData().getSource()));
                tvTime.setText(StringUtil.emptyIfNull(detail.getData().getCreate_time()));
                // Loads the wrapped page as UTF-8 HTML with no base URL, so relative links in the
                // content have nothing to resolve against.
                webView.loadDataWithBaseURL(null,buildHtml(detail.getData().getContent()), "text/html", "utf-8", null);
                tvCount.setText("阅读 " + StringUtil.orDefault(detail.getData().getVisit_num(), "0"));

                //1 表示已点赞
                zanType = detail.getData().getIs_zan();
                ivZan.setImageResource(detail.getData().getIs_zan() == 1 ? R.drawable.ic_detail_zan_h_2 : R.drawable.ic_detail_zan);
                // The cast requires getImages_url to return an ArrayList; this same list is what
                // the iv_info_share path reads.
                images = (ArrayList<String>) detail.getData().getImages_url();
                //导航栏颜色
                setNavigationBarColor(R.color.white);
            } else if (detail.getData().getC_type() == 2){//视频内容
                // For video, the status bar is made transparent with light icons, and the player's
                // title bar is used as the title bar so its title sits below the status bar.
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .titleBar((View) videoPlayer.getTitleTextView().getParent())
                        .init();
                //初始化视频播放器
                initVideoPlayer();

                //有用多少
                tv_zan1.setText("有用("+detail.getData().getZan_num()+")");
                // Like the article branch, this sets zanType so the next like click sends the
                // opposite value; here the visible icon is iv_zan1.
                zanType = detail.getData().getIs_zan();
                iv_zan1.setImageResource(detail.getData().getIs_zan() == 1 ? R.drawable.ic_detail_zan_h_2 : R.drawable.ic_detail_zan);
                //设置视频大标题
                videoPlayer.getTitleTextView().setText(StringUtil.emptyIfNull(detail.getData().getTitle()));
                //设置播放地址
                if (!StringUtil.isEmpty(detail.getData().getContent())) {
                    // For video items the content field holds the playback address; if it is
                    // empty, the player shows only the title and playback does not start.
                    videoPlayer.setUp(detail.getData().getContent(), true, StringUtil.emptyIfNull(detail.getData().getTitle()));
                    //开始自动播放
                    videoPlayer.startPlayLogic();
                }

                //导航栏颜色
                setNavigationBarColor(R.color.black_large);
            }
        }
    }
}
