/*
 * Shows why account cancellation failed, as a list of reasons that CancellationAccountActivity
 * passes under the key list. initViews reads the list from the intent and initData hands it to the
 * adapter, so initViews has to run first. Tapping a reason whose flag is lz or fc opens one of two
 * mini programs through WxPayHelper, both at the same page path. Other flags do nothing, and the
 * button just closes the screen.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.bribeto.logistics.module.user.adapter.CancellationAccountFailItemAdapter;

import java.util.ArrayList;

public class CancellationAccountResultActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_know)
    Button btnKnow;
    private CancellationAccountFailItemAdapter adapter;
    /**
     * Starts empty but is replaced by the intent extra, which leaves it null when the extra is
     * absent.
     */
    private ArrayList<CancellationAccountBean.ErrorListBean> errorList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account_result;
    }

    @Override
    protected void initData() {
        adapter = new CancellationAccountFailItemAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position is looked up in errorList, the list given to setNewData, so positions
            // line up with the rows shown.
            CancellationAccountBean.ErrorListBean model = errorList.get(position);
            if ("lz".equals(model.getFlag())) {
                WxPayHelper.getInstance().launchMiniProgram("pages/ui/loading/loading", "YOUR_MINI_PROGRAM_ID_1");
            } else if ("fc".equals(model.getFlag())) {
                WxPayHelper.getInstance().launchMiniProgram("pages/ui/loading/loading", "YOUR_MINI_PROGRAM_ID_2");
            }
        });
        // Covers the missing-extra case, where initViews leaves errorList null.
        if (null != errorList) {
            adapter.setNewData(errorList);
        }
    }

    @OnClick(R.id.btn_know)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_know://我知道了
                // Finishing here leaves nothing of the cancellation flow behind, since
                // CancellationAccountActivity finished itself when it opened this screen.
                finish();
                break;
        }
    }


    @Override
    protected void initViews() {
        //状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .titleBar(toolbar)
                .transparentNavigationBar()//透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色
                .init();
        setToolbarTitle("注销账号");

        //接收接口返回的原因数据
        if (null != getIntent()) {
            // The cast is unchecked, so the sender must put an ArrayList of ErrorListBean under
            // this key.
            errorList = (ArrayList<CancellationAccountBean.ErrorListBean>) getIntent().getSerializableExtra("list");
        }
    }
}
