/*
 * Connects views in the detail screen's layout to fields of a GuideDetailActivity and sends taps
 * on four of them to its single onClick method. The constructor looks up each view by id in
 * source, assigns the typed fields and gives the clickable views debounced listeners. unbind later
 * nulls those fields and removes the listeners. unbind works once per binding: after the first
 * call target is null, and a second call throws IllegalStateException.
 */
package com.bribeto.logistics.module.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class GuideDetailActivity_ViewBinding implements Unbinder {
  private GuideDetailActivity target;

  /**
   * Each of these four fields keeps a view that got a click listener, so unbind can detach it.
   * shareView and infoShareView are the only handles to their views, since the activity has no
   * field for them.
   */
  private View ivZanView;

  private View ivZan1View;

  private View shareView;

  private View infoShareView;

  @UiThread
  public GuideDetailActivity_ViewBinding(final GuideDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the layout lacks the id or the view
    // has another type; the quoted text only names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The view is fetched untyped and cast separately because the same instance serves both as the
    // ivZan field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onClick'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    ivZanView = view;
    // All four listeners call the same target.onClick, so the activity must tell them apart by
    // clickedView's id. The debouncing base class drops further clicks until its reset is posted
    // to the main thread, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NormalGSYVideoPlayer.class);
    target.ll_zan1 = Utils.findRequiredViewAsType(source, R.id.ll_zan1, "field 'll_zan1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_zan1, "field 'iv_zan1' and method 'onClick'");
    target.iv_zan1 = Utils.castView(view, R.id.iv_zan1, "field 'iv_zan1'", ImageView.class);
    ivZan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_zan1 = Utils.findRequiredViewAsType(source, R.id.tv_zan1, "field 'tv_zan1'", TextView.class);
    target.llTxtDetail = Utils.findRequiredViewAsType(source, R.id.ll_txt_detail, "field 'llTxtDetail'", LinearLayout.class);
    target.flVideoDetail = Utils.findRequiredViewAsType(source, R.id.fl_video_detail, "field 'flVideoDetail'", FrameLayout.class);
    // iv_share and iv_info_share only get click listeners. No field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_share, "method 'onClick'");
    infoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled so that any later unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvSource = null;
    target.webView = null;
    target.tvCount = null;
    target.ivZan = null;
    target.videoPlayer = null;
    target.ll_zan1 = null;
    target.iv_zan1 = null;
    target.tv_zan1 = null;
    target.llTxtDetail = null;
    target.flVideoDetail = null;

    // Each anonymous listener captures target, so removing them stops taps after unbind from
    // reaching an activity whose view fields are already null.
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    ivZan1View.setOnClickListener(null);
    ivZan1View = null;
    shareView.setOnClickListener(null);
    shareView = null;
    infoShareView.setOnClickListener(null);
    infoShareView = null;
  }
}
