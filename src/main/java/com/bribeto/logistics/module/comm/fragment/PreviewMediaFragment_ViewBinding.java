/*
 * Binds PreviewMediaFragment's video player and photo view fields to views in the given root and
 * clears them again in unbind.
 */
package com.bribeto.logistics.module.comm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bribeto.logistics.R;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class PreviewMediaFragment_ViewBinding implements Unbinder {
  private PreviewMediaFragment target;

  @UiThread
  public PreviewMediaFragment_ViewBinding(PreviewMediaFragment target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, makes the lookup throw with the field named in
    // the message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NormalGSYVideoPlayer.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewMediaFragment target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.videoPlayer = null;
    target.ivImg = null;
  }
}
