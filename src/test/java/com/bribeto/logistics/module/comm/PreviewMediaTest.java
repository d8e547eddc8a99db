/*
 * Checks the full-screen media preview. The first test opens PreviewMediaActivity from a plain
 * activity through MediaPreviewUtils.startPreview, with one image and one video served by the test
 * server. It pages between them and reads the "n/total" counter and each page's view. It then
 * starts the video, drags the SwipeableLayout down with swipeDown and waits for the screen to
 * finish. The second test builds a bare SwipeableLayout and counts onClosed calls for a short drag
 * and a long one. page finds a page's view through the fragment tag ViewPager2's
 * FragmentStateAdapter uses.
 */
package com.bribeto.logistics.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.utils.MediaPreviewUtils;
import com.bribeto.logistics.widget.SwipeableLayout;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import org.junit.Test;

import java.util.ArrayList;

/** Viewing images and videos full screen. */
public class PreviewMediaTest extends JobTest {

    /**
     * Builds a MediaBean from a type and a URL; in this test type 1 is paged as an image and type
     * 2 as a video player, as the later assertions check.
     */
    private static MediaBean media(int type, String url) {
        MediaBean bean = new MediaBean();
        bean.setMedia_type(type);
        bean.setUrl(url);
        return bean;
    }

    /** A finger put down and moved down by dy pixels, then lifted. */
    private static void swipeDown(View view, int dy) {
        // Every event shares one timestamp, so the gesture has no duration and only its distance
        // matters; for dy = 400 the finger goes from y = 100 to 300, then to 500, and lifts at
        // 500.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }

    @Test
    public void pageThroughImageAndVideoAndSwipeDownToClose() throws Exception {
        ArrayList<MediaBean> list = new ArrayList<>();
        list.add(media(1, server.url() + "upload/f/1.jpg"));
        list.add(media(2, server.url() + "upload/f/2.mp4"));
        Activity task = start(Activity.class, new Intent());
        // Index 1 makes the preview open on the second item, which is why the counter reads "2/2"
        // before any paging.
        MediaPreviewUtils.startPreview(task, list, 1);
        PreviewMediaActivity preview = (PreviewMediaActivity) next(task);
        assertEquals("2/2", text(preview.findViewById(R.id.tv_current)));
        ViewPager2 pager = preview.findViewById(R.id.view_pager);
        // Jumps without a smooth scroll; the idle that follows runs the page-change work posted to
        // the main looper before the counter is read.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", text(preview.findViewById(R.id.tv_current)));
        // Page 0 holds the .jpg, so its image view is the one shown.
        assertEquals(View.VISIBLE, page(preview, 0).findViewById(R.id.iv_img).getVisibility());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment for page 1 must already exist with a view, since page calls requireView,
        // which throws otherwise.
        NormalGSYVideoPlayer player = page(preview, 1).findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(server.url() + "upload/f/2.mp4", player.getUrl());
        // Puts the player in a playing state, so the pause checked after the drag comes from the
        // drag itself.
        player.startPlayLogic();

        // a drag down fades the page and pauses the video; the screen closes when it has shrunk
        swipeDown(preview.findViewById(R.id.swipeable_layout), 400);
        assertEquals(NormalGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertTrue(preview.findViewById(R.id.fl_page).getAlpha() < 1);
        // Closing happens after the drag, not inside dispatchTouchEvent, so the test waits for
        // isFinishing instead of asserting it at once.
        waitFor(preview::isFinishing);
    }

    /**
     * FragmentStateAdapter tags each fragment "f" plus its item id, which equals the position
     * here, so "f1" is the video page.
     */
    private static View page(PreviewMediaActivity preview, int position) {
        return preview.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    @Test
    public void aShortDragSpringsBackAndALongOneClosesOnce() {
        // The layout has no parent; layout gives it 600 by 900 bounds so the drag distances have a
        // size to be measured against.
        SwipeableLayout layout = new SwipeableLayout(MyApplication.instance);
        layout.layout(0, 0, 600, 900);
        // A one-element array lets the anonymous listener bump a counter held in an effectively
        // final local.
        int[] closed = new int[1];
        layout.setOnLayoutCloseListener(new SwipeableLayout.OnLayoutCloseListener() {
            @Override
            public void onClosed() {
                closed[0]++;
            }

            @Override
            public void onSwipeProgress(float progress) {
            }
        });
        // A 250 px drag on the 900 px layout must not close it; the wait ends once the scale is
        // back to 1 within 0.001, and the count is still 0.
        swipeDown(layout, 250);
        waitFor(() -> Math.abs(layout.getScaleX() - 1f) < 0.001);
        assertEquals(0, closed[0]);

        // A 400 px drag closes it; the wait ends when the counter is exactly 1.
        swipeDown(layout, 400);
        waitFor(() -> closed[0] == 1);
    }
}
