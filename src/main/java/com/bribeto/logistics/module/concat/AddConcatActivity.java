/*
 * A screen that creates or edits a contact with open-ended lists of phone numbers, plates and
 * addresses. initViews reads the intent: a positive id means editing, which changes the title and
 * routes the toolbar's right view into onClick. initData binds each list to its adapter and wires
 * row edits and deletes back into the lists. It can prefill from a quick-add bundle, then creates
 * the presenter and, when editing, loads the stored contact into the same lists. Submitting sends
 * the form fields and the serialized lists in one presenter call, and a saved contact is posted on
 * EventBus before the screen closes.
 */
package com.bribeto.logistics.module.concat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.entity.ConcatDetailBean;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.bribeto.logistics.entity.ConcatListUserBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.concat.adapter.AddConcatAddressAdapter;
import com.bribeto.logistics.module.concat.adapter.AddConcatPhoneAdapter;
import com.bribeto.logistics.module.concat.adapter.AddConcatPlateAdapter;
import com.bribeto.logistics.module.concat.presenter.AddConcatPresenter;
import com.bribeto.logistics.module.concat.presenter.AddConcatView;
import com.bribeto.logistics.utils.PickerUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class AddConcatActivity extends BaseActivity implements AddConcatView {

  @BindView(R.id.etv_username)
  EditTextView etvUsername;
  @BindView(R.id.etv_company)
  EditTextView etvCompany;
  @BindView(R.id.etv_department)
  EditTextView etvDepartment;
  @BindView(R.id.etv_post)
  EditTextView etvPost;
  @BindView(R.id.ll_add_phone)
  LinearLayout llAddPhone;
  @BindView(R.id.rv_phone_list)
  RecyclerView rvPhoneList;
  @BindView(R.id.ll_add_plate)
  LinearLayout llAddPlate;
  @BindView(R.id.rv_plate_list)
  RecyclerView rvPlateList;
  @BindView(R.id.ll_add_address)
  LinearLayout llAddAddress;
  @BindView(R.id.rv_address_list)
  RecyclerView rvAddressList;
  @BindView(R.id.etv_remark)
  EditTextView etvRemark;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.btn_submit)
  Button btnSubmit;

  /**
   * 0 means a new contact. A positive value turns on edit mode and is passed as the first argument
   * of editConcat2.
   */
  private int concatId = 0;
  /**
   * Set from the IS_QUICK_ADD extra; when true, initData prefills the form from the
   * ConcatListUserBean inside the "bundle" extra.
   */
  private boolean quickAdd = false;
  private AddConcatPresenter presenter;

  private AddConcatPhoneAdapter phoneAdapter;
  private AddConcatPlateAdapter plateAdapter;
  private AddConcatAddressAdapter addressAdapter;

  /**
   * Picker labels. In initData, index 0 maps to type mobile and any other index maps to tel.
   */
  private String[] phoneTypes = {"手机", "固话"};

  /**
   * The three lists hold the data the rows edit and that submit reads; they are changed in place,
   * and each change is followed by notifyDataSetChanged.
   */
  private ArrayList<ConcatDetailTelJsonBean> telList = new ArrayList<>();
  private ArrayList<String> plates = new ArrayList<>();
  private ArrayList<ConcatDetailAddressJsonBean> addressList = new ArrayList<>();

  /**
   * btn_submit, the second listed id and the toolbar's 完成 all submit. The other ids each append
   * an empty row to their own list.
   */
  @OnClick({R.id.btn_submit, R.id.btn_confirm, R.id.ll_add_phone, R.id.ll_add_plate, R.id.ll_add_address})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
      case R.id.btn_confirm:
      case R.id.toolbar_right:
        // Argument order is id, name, company, post, department, an empty string, phones as JSON,
        // plates, addresses as JSON, remark, then another empty string. Plates are comma-joined,
        // so [A, B] gives A,B and an empty list gives an empty string. Rows that were added but
        // never filled in are sent as they are.
        presenter.editConcat2(
                concatId,
                etvUsername.getText().toString(),
                etvCompany.getText().toString(),
                etvPost.getText().toString(),
                etvDepartment.getText().toString(),
                "",
                GsonUtils.toJson(telList),
                plates.size() > 0 ? TextUtils.join(",", plates) : "",
                GsonUtils.toJson(addressList),
                etvRemark.getText().toString(),
                ""
        );
        break;

      case R.id.ll_add_phone:
        // New phone rows start as type mobile, which matches picker index 0.
        ConcatDetailTelJsonBean bean = new ConcatDetailTelJsonBean();
        bean.setType("mobile");
        telList.add(bean);
        phoneAdapter.notifyDataSetChanged();
        break;

      case R.id.ll_add_plate:
        // Adds a blank entry. If it stays blank it still takes a slot in the comma-joined plates
        // on submit, e.g. [A, ""] gives "A,".
        plates.add("");
        plateAdapter.notifyDataSetChanged();
        break;

      case R.id.ll_add_address:
        ConcatDetailAddressJsonBean addressBean = new ConcatDetailAddressJsonBean();
        addressList.add(addressBean);
        addressAdapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where the activity is destroyed before initData has assigned
    // presenter.
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_concat;
  }

  @Override
  protected void initViews() {
    ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(toolbar)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .keyboardEnable(true)
            .init();
    setToolbarTitle("新建联系人");

    if (getIntent() != null) {
      // The id extra defaults to 0, so a launch without it opens the new-contact form.
      concatId = getIntent().getIntExtra("id", 0);
      quickAdd = getIntent().getBooleanExtra("IS_QUICK_ADD", false);

      // Edit mode routes the toolbar's right view through onClick. That is why onClick also
      // matches R.id.toolbar_right, even though that id is not in the @OnClick list.
      if (concatId > 0) {
        setToolbarTitle("编辑");
        configureRightView(true, "完成", 0);
        setRightClickListener(this::onClick);
        rightView.setTextColor(ContextCompat.getColor(this, R.color.accent_color));
      } else {
        // 新建
        ConcatDetailBean concatDetailBean = new ConcatDetailBean();
      }
    }
  }

  @Override
  protected void initData() {
    // Relies on concatId having been read in initViews. The bottom bar is hidden in edit mode,
    // where the toolbar button submits instead, and is shown for a new contact.
    llBottom.setVisibility(concatId > 0 ? View.GONE : View.VISIBLE);

    // 号码
    phoneAdapter = new AddConcatPhoneAdapter();
    phoneAdapter.setNewData(telList);
    phoneAdapter.bindToRecyclerView(rvPhoneList);
    rvPhoneList.setLayoutManager(new LinearLayoutManager(this));
    // position is the row's index at click time. A delete shifts the later rows down by one:
    // removing row 1 of three leaves the old row 2 at index 1.
    phoneAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.ll_select_tel_type:
          // The picker callback uses the position captured when the row was tapped.
          PickerUtil.getInstance().showOptionsPicker(this, "", Arrays.asList(phoneTypes), (options1, option2, options3, v) -> {
            telList.get(position).setType(options1 == 0 ? "mobile" : "tel");
            phoneAdapter.notifyDataSetChanged();
          });
          break;

        case R.id.iv_delete:
          telList.remove(position);
          phoneAdapter.notifyDataSetChanged();
          break;
      }
    });
    // Typed numbers are written straight into the bean at that position, so the next submit's JSON
    // includes them.
    phoneAdapter.setChangeListener((position, number) -> {
      telList.get(position).setValue(number);
    });

    // 车牌号
    plateAdapter = new AddConcatPlateAdapter();
    plateAdapter.setNewData(plates);
    plateAdapter.bindToRecyclerView(rvPlateList);
    rvPlateList.setLayoutManager(new LinearLayoutManager(this));
    plateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.iv_delete_plate) {
        plates.remove(position);
        plateAdapter.notifyDataSetChanged();
      }
    });
    // Plates are plain strings, so an edit is kept by replacing the element at position.
    plateAdapter.setChangeListener((position, plate) -> {
      plates.set(position, plate);
    });


    addressAdapter = new AddConcatAddressAdapter();
    addressAdapter.setNewData(addressList);
    addressAdapter.bindToRecyclerView(rvAddressList);
    rvAddressList.setLayoutManager(new LinearLayoutManager(this));
    // Choosing on the map first asks for both location permissions; only a full grant makes
    // LocationPermissionCallback open pickMapAddress for this row.
    addressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.tv_region:
          pickRegion(position);
          break;

        case R.id.tv_choose_region:
          checkLocationPermission(position,
                  "获取定位权限失败，请打开系统设置开启权限",
                  "您已拒绝过获取定位，没有这些权限无法精确获取您的位置信息",
                  new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
          );
          break;

        case R.id.iv_address_delete:
          addressList.remove(position);
          addressAdapter.notifyDataSetChanged();
          break;
      }
    });

    // Name and address text go into the bean at position; district and coordinates are set only by
    // the pickers.
    addressAdapter.setChangeListener(new AddConcatAddressAdapter.OnChangeListener() {
      @Override
      public void onNameChanged(int position, String name) {
        addressList.get(position).setName(name);
      }

      @Override
      public void onAddressChanged(int position, String address) {
        addressList.get(position).setAddress(address);
      }
    });

    // Prefill appends to the lists, and null lists in the bundle data are skipped.
    if (quickAdd) {
      Intent intent = getIntent();
      Bundle bundle = intent.getBundleExtra("bundle");
      // When IS_QUICK_ADD is true, the "bundle" extra must be present, since it is read without a
      // null check.
      ConcatListUserBean data = (ConcatListUserBean) bundle.getSerializable("data");

      if (data != null) {
        etvUsername.setText(StringUtil.emptyIfNull(data.getName()));
        etvCompany.setText(StringUtil.emptyIfNull(data.getCompany()));
        etvDepartment.setText(StringUtil.emptyIfNull(data.getDepartment()));
        etvPost.setText(StringUtil.emptyIfNull(data.getPosition()));
        etvRemark.setText("");

        if (data.getTel_arr() != null) {
          telList.addAll(data.getTel_arr());
          phoneAdapter.notifyDataSetChanged();
        }

        if (data.getLicense() != null) {
          plates.addAll(data.getLicense());
          plateAdapter.notifyDataSetChanged();
        }

        if (data.getAddress() != null) {
          addressList.addAll(data.getAddress());
          addressAdapter.notifyDataSetChanged();
        }
      }
    }

    // The presenter is created only after the adapters exist, because showConcatDetail refreshes
    // those adapters when the detail arrives.
    presenter = new AddConcatPresenter(this, this);
    if (concatId > 0) {
      presenter.loadConcatDetail(concatId);
    }
  }


  /**
   * District is the three names joined with no separator, e.g. province P, city C and area A give
   * PCA; the ids are ignored.
   */
  private void pickRegion(int position) {
    PickerUtil.getInstance().showRegionPicker(this, "", (province, provinceId, city, cityId, area, areaId) -> {
      addressList.get(position).setDistrict(province + city + area);
      addressAdapter.notifyDataSetChanged();
    });
  }

  /**
   * Runs only after location permission is fully granted. On RESULT_OK it overwrites the district,
   * address, latitude and longitude of the row at position; any other result leaves the row
   * unchanged.
   */
  final void pickMapAddress(int position) {
    startActivityWithCallback(this, ChooseMapAddressActivity.class, new Intent(), result -> {
      if (result.getResultCode() == RESULT_OK) {
        Bundle bundle = result.getData().getBundleExtra("bundle");
        ChooseMapAddressBean bean = (ChooseMapAddressBean) bundle.getSerializable("data");

        addressList.get(position).setDistrict(bean.getProvince() + bean.getCity() + bean.getArea());
        addressList.get(position).setAddress(bean.getAddress());
        addressList.get(position).setLatitude(bean.getLatitude());
        addressList.get(position).setLongitude(bean.getLongitude());
        addressAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * deniedForeverMsg becomes the callback's message and deniedMsg becomes its rationale; the
   * callback's dialog can call this method again, which repeats the request.
   */
  void checkLocationPermission(int position, String deniedForeverMsg, String deniedMsg, String[] permissions) {
    XXPermissions.with(this)
            .permission(permissions)
            .request(new LocationPermissionCallback(this, position, deniedForeverMsg, deniedMsg, permissions));
  }


  @Override
  public void showConcatDetail(ConcatDetailBean detail) {
    if (detail != null) {
      etvUsername.setText(StringUtil.emptyIfNull(detail.getName()));
      etvCompany.setText(StringUtil.emptyIfNull(detail.getCompany()));
      etvDepartment.setText(StringUtil.emptyIfNull(detail.getDepartment()));
      etvPost.setText(StringUtil.emptyIfNull(detail.getPosition()));
      etvRemark.setText(StringUtil.emptyIfNull(detail.getDescription()));

      telList.addAll(detail.getTel_json());
      phoneAdapter.notifyDataSetChanged();

      plates.addAll(detail.getLicense());
      plateAdapter.notifyDataSetChanged();

      addressList.addAll(detail.getAddress_json());
      addressAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onConcatSaved() {
    EventBus.getDefault().post(new EventModel.AddConcatSuccess());
    finish();
  }


}
