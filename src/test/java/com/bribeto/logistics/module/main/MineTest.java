/*
 * Robolectric tests for the mine tab of MainActivity, both signed in and signed out, built on the
 * helpers that JobTest supplies for starting screens, tapping and polling. The signed-in test
 * steps through the tab's rows in turn and checks the screen or intent each one starts; this
 * relies on opened, next and getNextStartedActivity taking started intents in order. Dialogs are
 * answered with message and confirm, and toasts are read with toast.
 */
package com.bribeto.logistics.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.guide.GuideActivity;
import com.bribeto.logistics.module.user.LoginActivity;
import com.bribeto.logistics.module.user.UserAccountActivity;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.Constants;

import org.junit.Test;

/** The mine tab and the web pages it opens. */
public class MineTest extends JobTest {

    @Test
    public void mineTabShowsTheUserAndOpensItsPages() throws Exception {
        signIn("13800000020", "张三");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        // the invitation row shows once the invitation has come
        waitFor(() -> text(main.findViewById(R.id.tvUserName)).equals("张三") && main.findViewById(R.id.llMyInvitation).getVisibility() == View.VISIBLE);
        // The number is shown under the name once signed in.
        assertEquals("13800000020", text(main.findViewById(R.id.tvUserTel)));

        click(main.findViewById(R.id.btnLogin));
        // Signed in, the login button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.llMyAccount));
        assertEquals(UserAccountActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.llMyContact));
        assertEquals(ConcatListActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.llGuidePage));
        assertEquals(GuideActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.llMyAbout));
        WebActivity about = (WebActivity) next(main);
        // The WebView shadow records loads, so the last loaded URL shows which page WebActivity
        // was given.
        assertEquals(Constants.aboutUrl, shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(main.findViewById(R.id.llMyService));
        // The service row asks before it dials, and confirm answers yes.
        assertEquals("是否拨打电话：4000000000", message());
        confirm();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // the invitation is copied, and WeChat (not installed here) is asked to share it
        click(main.findViewById(R.id.llMyInvitation));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is on the clipboard before the share is tried, so it is kept even though the
        // share then fails with the toast below.
        assertEquals("张三邀请您一起处理物流任务", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("手机未安装微信或微信版本分享功能不支持", toast());
    }

    @Test
    public void signedOutMineTabOffersTheLogin() {
        // With no signIn, the app has no stored login.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        assertEquals("登录/注册", text(main.findViewById(R.id.tvUserName)));
        // The phone line is hidden when signed out.
        assertEquals(View.GONE, main.findViewById(R.id.tvUserTel).getVisibility());
        click(main.findViewById(R.id.btnLogin));
        // Signed out, the same button that did nothing above opens the login screen.
        assertEquals(LoginActivity.class.getName(), opened(main));
    }
}
