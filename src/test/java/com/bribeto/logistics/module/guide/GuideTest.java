/*
 * Exercises the guide screens against the test server. Categories become tabs in GuideActivity,
 * the chosen category's news page fills rv_img with its top article in a banner, and
 * GuideDetailActivity shows one item by its string id. An article is shown in a WebView, and a
 * video in a GSY player. The helpers wait on server answers instead of sleeping: openGuide until
 * the first page has rows, openDetail until a title or like count has text, and tapLike until the
 * icon shows the new state. Liking and sharing need a signed-in user, and sharing ends in the
 * no-WeChat toast.
 */
package com.bribeto.logistics.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.module.user.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import org.junit.Test;

/** The guide: categories, a category's articles, an article's or a video's detail. */
public class GuideTest extends JobTest {
    /**
     * The toast that both share buttons end in on the test device, which has no WeChat.
     */
    private static final String NOT_INSTALLED = "手机未安装微信或微信版本分享功能不支持";

    /** GuideActivity as MineFragment's guide row opens it, once its first page is listed. */
    private static GuideActivity openGuide() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        // The list and its adapter are checked for null before counting, since both only appear
        // once the categories' answer has set up the first page.
        waitFor(() -> list(guide) != null && list(guide).getAdapter() != null && count(list(guide)) > 0);
        return guide;
    }

    private static RecyclerView list(Activity guide) {
        return guide.findViewById(R.id.rv_img);
    }

    private static GuideDetailActivity openDetail(int id) {
        GuideDetailActivity detail = start(GuideDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)));
        // An article fills tv_title and a video fills the tv_zan1 count, so text in either means
        // the detail answer has arrived.
        waitFor(() -> !text(detail.findViewById(R.id.tv_zan1)).isEmpty() || !text(detail.findViewById(R.id.tv_title)).isEmpty());
        return detail;
    }

    private static boolean liked(GuideDetailActivity detail, int icon) {
        // The like state is read from the resource the icon's drawable was created from; the same
        // check serves the article icon iv_zan and the video icon iv_zan1.
        return shadowOf(((ImageView) detail.findViewById(icon)).getDrawable()).getCreatedFromResId() == R.drawable.ic_detail_zan_h_2;
    }

    /** Taps the like icon and waits until it shows the server's answer. */
    private static void tapLike(GuideDetailActivity detail, int icon, boolean nowLiked) {
        click(detail.findViewById(icon));
        // The icon only changes once the server has answered, so the wait is what ties the tap to
        // the server's result.
        waitFor(() -> liked(detail, icon) == nowLiked);
    }

    @Test
    public void categoriesShowAsTabs() {
        int basics = server.addNewsCategory("入门");
        server.addNewsCategory("进阶");
        server.addNews(basics, "如何创建任务", "小王", "<p>第一步</p>", 1, false);
        GuideActivity guide = openGuide();
        TabLayout tabs = guide.findViewById(R.id.tabLayout);
        // Each category is one tab whose title sits in a custom view, and the first tab is
        // selected when the screen opens.
        assertEquals(2, tabs.getTabCount());
        assertEquals("进阶", text(tabs.getTabAt(1).getCustomView()));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void noCategoriesLeaveAnEmptyScreen() {
        TabLayout tabs = start(GuideActivity.class, new Intent()).findViewById(R.id.tabLayout);
        // the answer ends the loading state; no error state and no error toast
        waitFor(tabs::isShown);
        assertEquals(0, tabs.getTabCount());
        // With an empty category list the tab bar still becomes visible with no tabs, and no toast
        // is shown.
        assertNull(toast());
    }

    @Test
    public void aCategoryListsItsArticlesAndATapOpensOne() {
        int basics = server.addNewsCategory("入门");
        int more = server.addNewsCategory("进阶");
        // In this call a true flag goes with the article that the banner shows, as the comment
        // below notes.
        int article = server.addNews(basics, "如何创建任务", "小王", "<p>第一步</p>", 1, true, "data:image/png;base64,AA==");
        server.addNews(basics, "视频教程", "小李", "http://example.invalid/v.mp4", 2, false, "data:image/png;base64,AA==");
        server.addNews(more, "进阶文章", "小王", "<p>x</p>", 1, false);
        GuideActivity guide = openGuide();
        RecyclerView list = list(guide);
        // newest first, only this category; the top article is in the banner
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.banner).getVisibility());
        // The video was added after the article, so it comes first; the third item belongs to the
        // other category and is not listed.
        View video = row(list, 0), text = row(list, 1);
        assertEquals("视频教程", text(video.findViewById(R.id.tv_title)));
        // the play-time label is a video's only
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_play_time1).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.tv_play_time).getVisibility());

        click(text);
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A tap opens the detail with the item's id passed as a string extra.
        assertEquals(String.valueOf(article), opened.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshGoesBackToTheFirst() {
        int basics = server.addNewsCategory("入门");
        for (int i = 1; i <= 12; i++) server.addNews(basics, "文章" + i, "小王", "<p>x</p>", 1, false);
        GuideActivity guide = openGuide();
        SmartRefreshLayout srl = guide.findViewById(R.id.srl);
        // Twelve articles come in pages of 10; the load-more adds the last 2, so the oldest, 文章1,
        // ends at index 11.
        assertEquals(10, list(guide).getAdapter().getItemCount());
        srl.autoLoadMore();
        waitFor(() -> list(guide).getAdapter().getItemCount() == 12);
        assertEquals("文章1", text(row(list(guide), 11, R.id.tv_title)));

        server.addNews(basics, "新文章", "小王", "<p>x</p>", 1, false);
        // The refresh is only started once the load-more has settled to the idle state, so that
        // the refresh is not ignored.
        waitFor(() -> srl.getState() == RefreshState.None);
        srl.autoRefresh();
        // Refreshing replaces the list with page 1 again, so the count falls back to 10 and the
        // newest article is on top.
        waitFor(() -> list(guide).getAdapter().getItemCount() == 10);
        assertEquals("新文章", text(row(list(guide), 0, R.id.tv_title)));
    }

    @Test
    public void anArticleIsLikedUnlikedAndShared() {
        signIn("13800000001", "张三");
        int article = server.addNews(server.addNewsCategory("入门"), "如何创建任务", "小王", "<p>第一步：看 video</p><video src='v.mp4'></video>", 1, false);
        GuideDetailActivity detail = openDetail(article);
        assertEquals("如何创建任务", text(detail.findViewById(R.id.tv_title)));
        // only the video tag gets the no-download attribute; the text stays as written
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<p>第一步：看 video</p><video controlsList='nodownload' src='v.mp4'></video>"));
        assertEquals("小王", text(detail.findViewById(R.id.tv_name)));
        assertEquals("阅读 1", text(detail.findViewById(R.id.tv_count)));
        // An article's detail hides the video frame and shows a read count of 1 for this open.
        assertEquals(View.GONE, detail.findViewById(R.id.fl_video_detail).getVisibility());

        tapLike(detail, R.id.iv_zan, true);
        // Each toggle is checked on a freshly opened detail, which reads the like back from the
        // server rather than from the tapped screen.
        assertTrue(liked(openDetail(article), R.id.iv_zan));
        tapLike(detail, R.id.iv_zan, false);
        assertFalse(liked(openDetail(article), R.id.iv_zan));

        click(detail.findViewById(R.id.iv_info_share));
        assertEquals(NOT_INSTALLED, toast());
    }

    @Test
    public void aLikedVideoShowsLikedAndIsShared() {
        signIn("13800000001", "张三");
        int video = server.addNews(server.addNewsCategory("入门"), "视频教程", "小李", "http://example.invalid/v.mp4", 2, false,
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        GuideDetailActivity detail = openDetail(video);
        NormalGSYVideoPlayer player = detail.findViewById(R.id.videoPlayer);
        // Opening a video detail hands its URL to the player and starts playing at once.
        assertEquals("http://example.invalid/v.mp4", player.getUrl());
        assertEquals(NormalGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        tapLike(detail, R.id.iv_zan1, true);

        // the like is read back from the server, so the next tap takes it back
        GuideDetailActivity again = openDetail(video);
        // The reopened screen shows the count of 1 and the liked icon, so a tap on it unlikes and
        // the count returns to 0.
        assertEquals("有用(1)", text(again.findViewById(R.id.tv_zan1)));
        assertTrue(liked(again, R.id.iv_zan1));
        tapLike(again, R.id.iv_zan1, false);
        assertEquals("有用(0)", text(openDetail(video).findViewById(R.id.tv_zan1)));

        click(again.findViewById(R.id.iv_share));
        waitFor(() -> NOT_INSTALLED.equals(toast()));
    }

    /**
     * Signed out, both the like and the share open the login screen, and no news/opt request
     * reaches the server.
     */
    @Test
    public void signedOutLikeAndShareAskForLogin() {
        int article = server.addNews(server.addNewsCategory("入门"), "如何创建任务", "小王", "<p>第一步</p>", 1, false);
        GuideDetailActivity detail = openDetail(article);
        click(detail.findViewById(R.id.iv_zan));
        assertEquals(LoginActivity.class.getName(), opened(detail));
        click(detail.findViewById(R.id.iv_info_share));
        assertEquals(LoginActivity.class.getName(), opened(detail));
        assertFalse(server.received().contains("news/opt"));
    }
}
