/*
 * Robolectric tests of the app's start path: how SplashActivity routes, the terms screen
 * PermissionTipActivity, sign-in by SMS code in LoginActivity, MainActivity's tabs, its
 * notification ask and its back handling, and HeartbeatService's loop. afterSplash waits out the
 * splash and hands back the screen it started, which the routing tests check by type. The
 * agreement flag and the notification answer live in MyApplication.publicPrefs, and the login in
 * CommUtil and userPrefs, so the tests set or read those directly. The sign-in test registers
 * itself on EventBus only around the good submit, so events counts that one login.
 */
package com.bribeto.logistics.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.dao.CommDao;
import com.bribeto.logistics.entity.CommRegionItemAreaBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.user.LoginActivity;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.service.HeartbeatService;
import com.bribeto.logistics.utils.CommUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Start, terms, sign-in, the main screen and the heartbeat. */
public class StartTest extends JobTest {

    /** Waits out the splash's timer and returns the screen it opened. */
    private Activity afterSplash(Intent intent) throws Exception {
        SplashActivity splash = start(SplashActivity.class, intent);
        // The splash starts the next screen only when its timer ends, so the shadow is polled
        // until a start is queued; peeking leaves the intent in place for next.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash finishes itself, so Back cannot return to it.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void firstStartShowsTheTermsAndAgreeingLeadsToLogin() throws Exception {
        // With the flag false this counts as a first start, which routes to the terms.
        MyApplication.publicPrefs.edit().putBoolean("isAgreePermission", false).commit();
        // A province and one city under it (parent 11) make up all the region data the splash has
        // to load.
        server.addRegion(11, 0, "浙江省");
        server.addRegion(1101, 11, "杭州市");
        Activity tip = afterSplash(new Intent());
        assertTrue(tip instanceof PermissionTipActivity);
        // the empty region store was filled from the server while the splash waited
        waitFor(() -> !CommDao.boxFor(CommRegionItemAreaBean.class).isEmpty());

        // Agreeing stores the flag, so later starts skip the terms.
        click(tip.findViewById(R.id.btn_submit));
        assertTrue(MyApplication.publicPrefs.getBoolean("isAgreePermission", false));
        assertTrue(next(tip) instanceof LoginActivity);
    }

    @Test
    public void splashRoutesByAgreementAndLogin() throws Exception {
        // With no login the splash routes to LoginActivity.
        assertTrue(afterSplash(new Intent()) instanceof LoginActivity);

        signIn("13800000001", "张三");
        // The notification's own intent rides as an extra, to be started once MainActivity is up.
        Intent push = new Intent().setClassName("com.bribeto.logistics", WebActivity.class.getName()).putExtra("URL_H5", "about:blank");
        Activity main = afterSplash(new Intent().putExtra("notificationDetailIntent", push));
        assertTrue(main instanceof MainActivity);
        // the notification's screen is opened on top of the main screen
        assertEquals(WebActivity.class.getName(), opened(main));
    }

    @Test
    public void termsLinksOpenTheWebPages() {
        PermissionTipActivity tip = start(PermissionTipActivity.class, new Intent());
        android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) tip.findViewById(R.id.tv_msg)).getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The terms text carries two clickable links, and the first is tapped.
        assertEquals(2, links.length);
        links[0].onClick(tip.findViewById(R.id.tv_msg));
        Intent web = shadowOf(tip).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the presence of a URL is checked, not which page it is.
        assertNotNull(web.getStringExtra("URL_H5"));
    }

    /**
     * LoginSuccess events received while this test is registered on EventBus.
     */
    private final java.util.List<Object> events = new java.util.ArrayList<>();

    /**
     * EventBus finds this method by its annotation once register(this) runs; it only records the
     * event.
     */
    @Subscribe
    public void onLogin(EventModel.LoginSuccess event) {
        events.add(event);
    }

    @Test
    public void newUserSignsInWithTheSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.etv_phone), code = login.findViewById(R.id.etv_code),
                name = login.findViewById(R.id.etv_name);
        Button getCode = login.findViewById(R.id.btn_get_code), submit = login.findViewById(R.id.btn_login);

        // Ten digits is one short of a full number, so the code button stays off.
        phone.setText("1380000000");
        assertFalse(getCode.isEnabled());
        phone.setText("13800000002");
        assertTrue(getCode.isEnabled());
        click(getCode);
        // The name row appears because the number is new to the server, and the button then counts
        // down under its retry text.
        waitFor(() -> server.smsCode("13800000002") != null && login.findViewById(R.id.ll_name).getVisibility() == View.VISIBLE
                && text(getCode).startsWith("重新获取"));
        assertFalse(getCode.isEnabled());

        // Picks a code that is sure to differ from the one sent: if 000000 was sent, 111111 is
        // typed, otherwise 000000.
        code.setText("000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        // Submit stays off until the terms box is ticked.
        assertFalse(submit.isEnabled());
        click(login.findViewById(R.id.ll_agree));
        assertTrue(submit.isEnabled());
        // a new user must give a name
        click(submit);
        assertEquals("请输入姓名", toast());
        name.setText("李四");
        click(submit);
        // Any toast other than the name prompt is the server refusing the wrong code.
        waitFor(() -> toast() != null && !toast().equals("请输入姓名"));
        assertFalse(CommUtil.getInstance().isLogin());

        code.setText(server.smsCode("13800000002"));
        // Registered only for the good submit, so exactly one LoginSuccess is counted.
        EventBus.getDefault().register(this);
        click(submit);
        waitFor(() -> CommUtil.getInstance().isLogin());
        EventBus.getDefault().unregister(this);
        // The name given at sign-up is stored along with the number.
        assertEquals("李四", MyApplication.userPrefs.getString("username", ""));
        assertEquals("13800000002", MyApplication.userPrefs.getString("mobile", ""));
        assertFalse(CommUtil.getInstance().getUid().isEmpty());
        assertEquals(1, events.size());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void mainScreenSwitchesTabsAsksForNotificationsOnceAndExitsOnTheSecondBack() {
        signIn("13800000003", "王五");
        android.app.NotificationManager notifications = (android.app.NotificationManager) MyApplication.instance.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Notifications off is the condition that makes MainActivity ask.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = start(MainActivity.class, new Intent());
        // notifications are off here: the ask shows once, and an answer is kept
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        click(ask.findViewById(R.id.textCancel));
        // Cancelling still stores an answer of 1, which keeps the ask from showing again.
        assertEquals(1, MyApplication.publicPrefs.getInt("notificationKey", 0));
        shadowOf(notifications).setNotificationsEnabled(true);

        // Starting MainActivity also starts the heartbeat service.
        assertEquals(HeartbeatService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.tab_message));
        assertFalse(main.getSupportFragmentManager().getFragments().isEmpty());
        // Switching tabs hides the other fragments, so exactly one fragment in fl_content is left
        // showing.
        int shown = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) shown++;
        }
        assertEquals(1, shown);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);

        main.onBackPressed();
        // The first press only warns and keeps the screen open.
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        // the second press within 2 s finishes every screen and ends the process
        assertEquals(0, exitStatus(main::onBackPressed));
        assertTrue(main.isFinishing());
        // With the dialog record cleared, a new MainActivity shows no ask, since notifications are
        // on and an answer is stored.
        ShadowDialog.reset();
        assertNull(ShadowDialog.getLatestDialog());
        start(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void heartbeatRunsOneLoopPerServiceAndStopsWithIt() throws Exception {
        signIn("13800000004", "赵六");
        ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class).create();
        // Two start commands reach one service instance, and only one loop may come of them.
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        waitFor(() -> server.received().contains("user/heartbeat"));
        // The short wait gives a second loop time to send its own heartbeat, if one had been
        // started.
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(server.received(), "user/heartbeat"));
        service.destroy();
        // The loop thread sits in the private heartbeatThread field, so it is read by reflection.
        java.lang.reflect.Field thread = HeartbeatService.class.getDeclaredField("heartbeatThread");
        thread.setAccessible(true);
        Thread loop = (Thread) thread.get(service.get());
        // join waits up to 2 seconds for the loop to end after destroy.
        loop.join(2000);
        assertFalse(loop.isAlive());
    }
}
