// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry here serves.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    /** The stand-in players decode and play nothing, so there is no media player to release. */
    public static void releaseAllVideos() {
    }
}
