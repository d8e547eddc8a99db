/*
 * Shows one contact's detail screen. It reads the contact id and an edit flag from the launching
 * intent, asks a presenter to load the record, and fills the avatar, name, job line, remark and
 * the lists of phones, plates and addresses when the presenter calls back showConcatDetail.
 * initViews must run before initData, because it registers for events, reads the intent and
 * creates the presenter that initData uses. The edit action and the three add buttons all open
 * AddConcatActivity with the same id. An AddConcatSuccess event on the bus triggers a reload.
 */
package com.bribeto.logistics.module.concat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.entity.ConcatDetailBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.adapter.ConcatDetailAddressAdapter;
import com.bribeto.logistics.module.concat.adapter.ConcatDetailPhoneAdapter;
import com.bribeto.logistics.module.concat.adapter.ConcatDetailPlateAdapter;
import com.bribeto.logistics.module.concat.presenter.ConcatDetailPresenter;
import com.bribeto.logistics.module.concat.presenter.ConcatDetailView;
import com.bribeto.logistics.utils.OpenLocalMapUtil;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of ConcatDetailPresenter, which receives this activity both as the context
 * and as the ConcatDetailView callback.
 */
public class ConcatDetailActivity extends BaseActivity implements ConcatDetailView {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_job)
    TextView tvUserJob;
    @BindView(R.id.tv_add_phone)
    TextView tvAddPhone;
    @BindView(R.id.rv_phone_list)
    RecyclerView rvPhoneList;
    @BindView(R.id.tv_add_plate)
    TextView tvAddPlate;
    @BindView(R.id.rv_plate_list)
    RecyclerView rvPlateList;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Starts true and is overwritten from the "isAllowEdit" extra in initViews; when false,
     * initData adds no edit action to the toolbar.
     */
    private boolean allowEdit = true;

    /**
     * Stays zero until initViews reads the "id" extra; an intent without that extra leaves zero,
     * and that value goes to the presenter and to AddConcatActivity.
     */
    private int concatId;

    private ConcatDetailPresenter presenter;

    private ConcatDetailPhoneAdapter phoneAdapter;
    private ConcatDetailPlateAdapter plateAdapter;
    private ConcatDetailAddressAdapter addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concat_detail;
    }

    @Override
    protected void initData() {
        // Only the toolbar's right view depends on this flag; the three add buttons stay bound
        // through @OnClick either way.
        if (allowEdit) {
            configureRightView(true, "编辑", 0);
            // Sends the right view's click into onClick, where the toolbar_right case handles it.
            setRightClickListener(this::onClick);
            rightView.setTextColor(ContextCompat.getColor(this, R.color.accent_color));
        }
        phoneAdapter = new ConcatDetailPhoneAdapter();
        // ConvertUtils turns 120 dp into pixels for the device density before createTextView uses
        // it; each list shows its text only while its data is empty.
        phoneAdapter.setEmptyView(createTextView("无联系电话~", ConvertUtils.dp2px(120.0F)));
        phoneAdapter.bindToRecyclerView(rvPhoneList);
        rvPhoneList.setLayoutManager(new LinearLayoutManager(this));

        plateAdapter = new ConcatDetailPlateAdapter();
        plateAdapter.setEmptyView(createTextView("无车牌号~", ConvertUtils.dp2px(120.0F)));
        plateAdapter.bindToRecyclerView(rvPlateList);
        rvPlateList.setLayoutManager(new LinearLayoutManager(this));

        addressAdapter = new ConcatDetailAddressAdapter();
        addressAdapter.setEmptyView(createTextView("无地址~", ConvertUtils.dp2px(120.0F)));
        addressAdapter.bindToRecyclerView(rvAddressList);
        rvAddressList.setLayoutManager(new LinearLayoutManager(this));

        // Opens the address in a local map app when it has coordinates
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConcatDetailAddressJsonBean item = addressAdapter.getData().get(position);
            item.setLatitude(item.getLatitude());
            item.setLongitude(item.getLongitude());
            item.setName(item.getName());
            item.setAddress(item.getAddress());
            // Both coordinates must be strictly above zero, so tapping a record with latitude 0 or
            // a negative longitude opens no map.
            if (item.getLatitude() > 0 && item.getLongitude() > 0) {
                OpenLocalMapUtil.showMapAddress(ConcatDetailActivity.this, item.getLatitude(), item.getLongitude(), item.getName(), item.getAddress());
            }
        });

        // Uses the presenter and concatId set in initViews; the loaded record comes back through
        // showConcatDetail.
        presenter.loadConcatDetail(concatId);
    }

    /**
     * Also receives the toolbar right view click through setRightClickListener, which is why the
     * toolbar_right case is handled even though it is not in the annotation.
     */
    @OnClick({R.id.tv_add_phone, R.id.tv_add_plate, R.id.tv_add_address, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_right:
            case R.id.tv_add_phone:
            case R.id.tv_add_plate:
            case R.id.tv_add_address:
                // Every add button and the edit action open the same screen with only the contact
                // id, so which section was tapped is not passed on.
                startActivity(new Intent(this, AddConcatActivity.class).putExtra("id", concatId));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // The null check covers an activity destroyed before initViews created the presenter.
            presenter.unsubscribeAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddConcatSuccess data) {
        if (presenter != null) {
            presenter.loadConcatDetail(concatId);
        }
    }


    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolbar)
                .transparentNavigationBar()
                .init();
        if (getIntent() != null) {
            // The current concatId, zero on first creation, is the fallback when the extra is
            // absent.
            concatId = getIntent().getIntExtra("id", concatId);
            allowEdit = getIntent().getBooleanExtra("isAllowEdit", true);
        }
        presenter = new ConcatDetailPresenter(this, this);
    }

    @Override
    public void showConcatDetail(ConcatDetailBean detailBean) {
        // A null bean leaves every view as it was.
        if (detailBean != null) {
            // The default picture shows while the avatar loads and stays if loading fails.
            Glide.with(this).load(detailBean.getAvatar()).placeholder(R.drawable.consumer_default_pic).error(R.drawable.consumer_default_pic).into(ivAvatar);
            tvUserName.setText(StringUtil.nullToEmpty(detailBean.getName()));
            // Parts rejected by StringUtil.isEmpty are skipped, so separators never double up. For
            // example, company "A" and position "C" with the department skipped give "A·C".
            List<String> jobList = new ArrayList<>();
            if (!StringUtil.isEmpty(detailBean.getCompany())) {
                jobList.add(detailBean.getCompany());
            }
            if (!StringUtil.isEmpty(detailBean.getDepartment())) {
                jobList.add(detailBean.getDepartment());
            }
            if (!StringUtil.isEmpty(detailBean.getPosition())) {
                jobList.add(detailBean.getPosition());
            }
            if (jobList.size() > 0) {
                tvUserJob.setText(TextUtils.join("·", jobList));
            } else {
                tvUserJob.setText("");
            }
            tvRemark.setText(StringUtil.nullToEmpty(detailBean.getDescription()));
            // setNewData replaces each list as a whole; an empty list brings back the empty-state
            // text set in initData.
            phoneAdapter.setNewData(detailBean.getTel_json());
            plateAdapter.setNewData(detailBean.getLicense());
            addressAdapter.setNewData(detailBean.getAddress_json());
        }
    }
}
