/*
 * Hosts the main tabbed screen, where a RadioGroup switches among fragments in one container. A
 * fragment is created the first time its tab is checked, then shown again on later visits, and
 * every other tracked fragment is hidden. At startup the activity may forward an intent carried
 * from a notification, asks once about notifications, starts a heartbeat service when logged in,
 * and runs a two-second timer that only logs. Pressing back twice within two seconds exits the
 * app.
 */
package com.bribeto.logistics.module.main;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.NotificationUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.main.fragment.HomeFragment;
import com.bribeto.logistics.module.main.fragment.MessageFragment;
import com.bribeto.logistics.module.main.fragment.MineFragment;
import com.bribeto.logistics.module.main.fragment.SolvedTaskFragment;
import com.bribeto.logistics.service.HeartbeatService;
import com.bribeto.logistics.utils.AppManager;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bribeto.logistics.R;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tab_home)
    RadioButton tabHome;
    @BindView(R.id.tab_message)
    RadioButton tabMessage;
    @BindView(R.id.tab_mine)
    RadioButton tabMine;
    @BindView(R.id.tab_bar)
    RadioGroup tabBar;

    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private SolvedTaskFragment solvedTaskFragment;
    private MineFragment mineFragment;
    /**
     * Each tab's fragment is added here once, in the order its tab is first opened. Entries are
     * never removed, so hideAllFragments can hide every fragment already in the container.
     */
    private List<Fragment> fragments = new ArrayList<>();


    private Subscription timerSubscription;
    /**
     * Time of the last back press in milliseconds. The starting 0 makes the first press always
     * show the toast.
     */
    private long lastBackPressTime = 0;


    /**
     * The dialog appears only while notifications are off and the "notificationKey" preference is
     * still 0. Cancelling, a denial and a grant each store 1, so later launches skip the prompt
     * after the user has answered once.
     */
    private void showNotificationDialog() {
        if (!NotificationUtils.areNotificationsEnabled() && MyApplication.publicPrefs.getInt("notificationKey", 0) == 0) {
            ConfirmDialogUtil.show(this,
                    "“" + getResources().getString(R.string.app_name) + "”想给您发送通知",
                    "通知”可能包括提醒，声音和图标标记。这些可在“设置”中配置。",
                    "取消", "去开启", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            XXPermissions.with(MainActivity.this).permission(new String[]{"android.permission.NOTIFICATION_SERVICE"})
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                            ToastUtils.showToast("您未开启通知，请在设置中手动开启！");
                                            MyApplication.publicPrefs.edit().putInt("notificationKey", 1).apply();
                                        }

                                        @Override
                                        public void onGranted(List<String> permissions, boolean doNotAskAgain) {
                                            MyApplication.publicPrefs.edit().putInt("notificationKey", 1).apply();
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                            MyApplication.publicPrefs.edit().putInt("notificationKey", 1).apply();
                        }
                    });
        }
    }

    @Override
    protected void initViews() {
        initStatusBarLight();

        setNavigationBarColor(R.color.white);
        registerActivity(this);


        // A nested intent passed as notificationDetailIntent is started only if it resolves to an
        // activity in this same package. Setting the explicit component pins that resolved target,
        // and clearing the URI grant flags means starting it passes on no URI access.
        if (getIntent() != null) {
            Intent intent = getIntent().getParcelableExtra("notificationDetailIntent");
            if (intent != null) {
                ComponentName targetComponent = intent.resolveActivity(getPackageManager());
                if (targetComponent != null && getPackageName().equals(targetComponent.getPackageName())) {
                    intent.setComponent(targetComponent);
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void initData() {
        tabBar.setOnCheckedChangeListener(this);
        // The listener is registered first so that checking home here reaches onCheckedChanged and
        // adds the home fragment.
        tabHome.setChecked(true);
        showNotificationDialog();

        // The heartbeat service runs only for a logged-in user. The explicit package keeps the
        // intent inside this app.
        if(CommUtil.getInstance().isLogin()){
            Intent service = new Intent(this, HeartbeatService.class);
            service.setPackage(getPackageName());
            this.startService(service);
        }

        // Fires once after two seconds on the main thread and only writes a log line. onDestroy
        // unsubscribes it if the activity ends sooner.
        timerSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LogUtil.logInfo("进入首页", "首页延时");

                });


        // Returning false leaves the long press unconsumed, so default handling still applies.
        tabMine.setOnLongClickListener(v -> false);


    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms stores that time. A press at 11,500 ms is 1,500 ms later,
        // under 2,000, so the app exits. A press at 12,500 ms is 2,500 ms later, so the toast
        // shows again and the timer restarts.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            AppManager.getInstance().exitApp();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast("再按一次退出应用");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All hides and the show or add for the chosen tab go into one transaction. A fragment
        // hidden and then shown in the same transaction ends up visible. Ids not listed in the
        // switch commit only the hides, leaving the container empty. commitAllowingStateLoss
        // avoids the exception a plain commit throws after state is saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        switch (checkedId) {
            case R.id.tab_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_content, homeFragment);
                    fragments.add(homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true, 0.2f)
                        .statusBarColor(R.color.transparent)
                        .init();
                break;
            case R.id.tab_message:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    ft.add(R.id.fl_content, messageFragment);
                    fragments.add(messageFragment);
                } else {
                    ft.show(messageFragment);
                }
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true, 0.2f)
                        .statusBarColor(R.color.transparent)
                        .init();
                break;
            case R.id.tab_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.fl_content, mineFragment);
                    fragments.add(mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true, 0.2f)
                        .statusBarColor(R.color.transparent)
                        .init();
                break;
            // This tab sets light status-bar text, while the other three set dark text at 0.2
            // alpha.
            case R.id.tab_todo:
                if (solvedTaskFragment == null) {
                    solvedTaskFragment = new SolvedTaskFragment();
                    ft.add(R.id.fl_content, solvedTaskFragment);
                    fragments.add(solvedTaskFragment);
                } else {
                    ft.show(solvedTaskFragment);
                }
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .init();
                break;

        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending timer if the activity is destroyed within the two-second delay.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Only adds hide operations to the caller's transaction; the caller must commit it.
     */
    public void hideAllFragments(FragmentTransaction ft) {
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
