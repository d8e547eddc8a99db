// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), which no registry here serves.
package com.shuyu.gsyvideoplayer.listener;

/** Playback events; the stand-in plays nothing, so it has none to report. */
public interface VideoAllCallBack {
}
