/*
 * Shows a fixed list of API base addresses as single-choice rows and, after the user confirms,
 * stores the chosen one under the preference key APP_DEFAULT_API and relaunches the app. initViews
 * reads the stored address into selectedApi, falling back to the first entry of apiUrls. initData
 * builds one CheckEntity per address, checks the one equal to selectedApi and hands the list to
 * ConfigSetAdapter. Row clicks move the check mark and update selectedApi, which the save button
 * then reads. The relaunch timer is kept in subscription so that onDestroy can cancel it.
 */
package com.bribeto.logistics.module.config;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.CheckEntity;
import com.bribeto.logistics.module.config.adapter.ConfigSetAdapter;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配置项设置界面
 */
public class ConfigSettingsActivity extends BaseActivity {
    /**
     * Candidate addresses in row order; entry 0 is also the default when nothing has been saved
     * yet.
     */
    private final String[] apiUrls = new String[]{"https://api.primary-service.example/", "https://www.backup-service.example/", "http://node-a.backup-service.example/", "http://node-b.backup-service.example/", "http://node-c.backup-service.example/"}; // 可供选择的API地址
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private ConfigSetAdapter adapter;// 适配器
    /**
     * Row models shared with the adapter through setNewData, so changing a checked flag here and
     * calling notifyDataSetChanged redraws the radio buttons.
     */
    private ArrayList<CheckEntity> entities = new ArrayList<>();
    /**
     * Starts empty until initViews fills it with the saved or default address; initData, the row
     * click listener and the save dialog all read it.
     */
    private String selectedApi = ""; // 选中的API地址
    /**
     * Assigned only when the user confirms the save dialog; it stays null before that, which
     * onDestroy checks.
     */
    private Subscription subscription; // 定时器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_settings;
    }

    @Override
    protected void initData() {
        for (String url : apiUrls) {
            CheckEntity entity = new CheckEntity<String>();
            entity.setTitle(url);
            // When selectedApi is still empty, the hard-coded primary address (the same string as
            // apiUrls[0]) is checked instead, so exactly one row starts checked; a stored value
            // matching no entry leaves every row unchecked.
            if (!StringUtil.isEmpty(selectedApi)) {
                entity.setChecked(selectedApi.equals(url));
            } else {
                entity.setChecked("https://api.primary-service.example/".equals(url));
            }
            entities.add(entity);
        }
        adapter = new ConfigSetAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Gives single-choice behaviour: clicking row i unchecks all other rows and copies row i's
        // title into selectedApi, so clicking the third row checks only index 2 and selects the
        // third address.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            for (int j = 0; j < entities.size(); j++) {
                entities.get(j).setChecked(j == i);
                if (j == i) {
                    this.selectedApi = entities.get(i).getTitle();
                }
            }
            // A full refresh is used because two rows change at once: the previously checked row
            // and the new one.
            adapter.notifyDataSetChanged();
        });
        adapter.setNewData(entities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a relaunch still waiting on its 2-second timer, so the callback does not run
        // against a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 保存按钮点击事件，确认后保存API地址并重启应用
     *
     * @param view 当前view
     */
    @OnClick({R.id.btn_save})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The dialog text captures selectedApi at click time, but onConfirm reads the
                // field again when it runs.
                String content = "是否确认修改为：" + selectedApi;
                ConfirmDialogUtil.show(this, "修改API", content, "取消", "设置并重启", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // 保存选中的API
                        CommUtil.getInstance().savePreference("APP_DEFAULT_API", selectedApi);

                        // The preference is written before the delay, so it stays stored even if
                        // onDestroy later cancels the relaunch.
                        showLoadingDialog();
                        // Waits 2 seconds on the io scheduler, then on the main thread hides the
                        // loading dialog and relaunches the app; after the relaunch, initViews
                        // reads the saved address again.
                        subscription = Observable.timer(2L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    dismissLoadingDialog();
                                    AppUtils.relaunchApp(true);
                                });
                    }

                    // Cancelling leaves both the stored preference and selectedApi as they were.
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2F)
                .titleBar(toolbar)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
        setToolbarTitle("配置");

        // 获取默认的API：未保存过时，默认勾选的第一个地址即为选中的地址
        selectedApi = StringUtil.defaultIfEmpty(CommUtil.getInstance().getPreference("APP_DEFAULT_API"), apiUrls[0]);
    }
}
