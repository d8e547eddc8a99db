package com.bribeto.logistics.module.setting;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.widget.RaeSeekBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lets the user pick an app-wide font scale and preview it, then saves it on confirmation and
 * restarts the app.
 */
public class FontSizeChange extends BaseActivity {
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.rae_seek_bar)
    RaeSeekBar raeSeekBar;
    Subscription subscription;
    /**
     * Set by the seek bar, which reports the saved scale when it is preset to it; stays 1 while the
     * saved scale is the standard one. onConfirm saves whatever value it holds.
     */
    float fontScale = 1f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_size_change;
    }

    @Override
    protected void initViews() {
        initStatusBar();
        setToolbarTitle("字体大小");
        configureRightView(true, "确定", 0);
        setTransparentNavigationBar();
    }

    @Override
    protected void initData() {
        setRightClickListener(view -> ConfirmDialogUtil.show(FontSizeChange.this, "",
                "修改字体大小后，即将重启应用", "取消", "设置并重启", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Saved before the delay starts so the restarted app reads the new scale.
                        MyApplication.userPrefs.edit().putFloat(Constants.fontSizeKey, fontScale).apply();
                        showLoadingDialog();
                        // restart the app two seconds after saving
                        subscription = Observable.timer(2L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    dismissLoadingDialog();
                                    AppUtils.relaunchApp(true);
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }));


        raeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontScale = raeSeekBar.getTextSizeForProgress(progress);
                // The preview base is 14sp at scale 1, so a scale of 1.25 shows 17.5. It is given in dp:
                // sp would apply the current scale on top of the new one.
                tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * fontScale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Falls back to a scale of 1 when nothing has been saved. Set after the listener, so the
        // saved scale is what fontScale and the preview start from.
        raeSeekBar.setTextSize(MyApplication.userPrefs.getFloat(Constants.fontSizeKey, 1));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending restart callback from running after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
