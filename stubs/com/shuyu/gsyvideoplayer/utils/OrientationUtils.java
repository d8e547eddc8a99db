// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), which no registry here serves.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

/** Turns the screen with the player; the stand-in has no full screen, so it stays in portrait. */
public class OrientationUtils {
    public OrientationUtils(Activity activity, NormalGSYVideoPlayer player) {
    }

    public int getScreenType() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** There is no orientation sensor listener to stop. */
    public void releaseListener() {
    }
}
