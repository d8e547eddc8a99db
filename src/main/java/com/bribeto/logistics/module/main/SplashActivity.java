package com.bribeto.logistics.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.dao.CommDao;
import com.bribeto.logistics.entity.CommRegionDataEntity;
import com.bribeto.logistics.entity.CommRegionItemAreaBean;
import com.bribeto.logistics.module.user.LoginActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.PickerUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity{
    /**
     * The interval decrements this on each tick. Starting at 1, the first tick at three seconds
     * brings it to 0 and triggers the jump. Later ticks give -1, -2 and so on, so jumpToNext runs
     * only once.
     */
    private int countdown = 1;

    private Subscription countdownSubscription;

    @Override
    protected int getLayoutId() {
        if(Build.VERSION.SDK_INT>=19){
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(4870);
        }

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        return R.layout.activity_splash;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {

    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        LogUtil.logInfo("进入首页","SplashActivity");
        //解析地址库
        if(!CommDao.boxFor(CommRegionItemAreaBean.class).isEmpty()){
            PickerUtil.getInstance().parseRegions(null);
        }else{
            // An empty store is filled from the server's region data first.
            ApiModel.getInstance().getCommRegionData().subscribe(new HttpFunc<CommRegionDataEntity>() {
                // Only success is handled. On failure nothing is stored, the store stays empty,
                // and the next launch fetches again.
                @Override
                public void onNext(CommRegionDataEntity entity) {
                    CommDao.boxFor(CommRegionItemAreaBean.class).put(entity.getData());
                    PickerUtil.getInstance().parseRegions(null);
                }
            });
        }


        // The first emission comes after one full three-second period, so the splash shows for
        // about three seconds.
        countdownSubscription = Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if(--countdown==0) {
                        jumpToNext();
                    }
                });
    }

    private void jumpToNext(){
        Intent intent;
        //用户未同意权限时进入权限提示页
        boolean isAgree = MyApplication.publicPrefs.getBoolean("isAgreePermission", false);
        // Routing: without the agreement flag, go to PermissionTipActivity. With it, go to
        // MainActivity when logged in, forwarding any notification intent, or to LoginActivity
        // otherwise.
        if(isAgree){
            if (CommUtil.getInstance().isLogin()) {
                Intent notificationDetailIntent = null;
                if(getIntent()!=null){
                    notificationDetailIntent = getIntent().getParcelableExtra("notificationDetailIntent");
                }
                intent = new Intent(this, MainActivity.class);
                if(notificationDetailIntent!=null) {
                    intent.putExtra("notificationDetailIntent", notificationDetailIntent);
                }
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
        }else {
            intent = new Intent(this, PermissionTipActivity.class);
        }

        Bundle traAnimaBundle = this.getIntent().getBundleExtra("bundles");
        if(traAnimaBundle != null){
            intent.putExtra("bundles", traAnimaBundle);
        }

        // overridePendingTransition is called right after startActivity, so the zoom animations
        // apply to this switch.
        intent.putExtra("transition", "explode");
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        // Finishing triggers onDestroy, which stops the interval so no later ticks run.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("闪屏","关闭");
        // Unsubscribes only when still active; the subscription stays null if initData never ran.
        if(countdownSubscription!=null&&!countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }


}
