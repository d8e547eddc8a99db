/*
 * Lets the user pick contacts from the device address book and returns the picks to the caller.
 * loadContacts reads the phone contacts off the main thread, merges consecutive records with the
 * same name into one contact carrying several numbers, sorts them by header letter and inserts a
 * header row before each letter group; onNext then installs that list in the adapter and the
 * letter sidebar. Typing filters the contact rows into searchResults, clearing the field restores
 * the full list, and each path rebuilds sideBarHeaders from what is shown. Rows toggle a check
 * flag, and the confirm button collects the checked rows from contacts as JSON.
 */
package com.bribeto.logistics.module.concat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.ChooseSysConcatInfo;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.bribeto.logistics.entity.SysContactInfo;
import com.bribeto.logistics.module.concat.adapter.ChooseSysContactAdapter;
import com.bribeto.logistics.utils.ContactUtils;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.SoftKeyboardStateHelper;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;
import com.bribeto.logistics.widget.IndexSideBar;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 系统通讯录
 */
public class ChooseSysContactActivity extends BaseActivity {

  @BindView(R.id.tvDialog)
  TextView countryDialog;

  @BindView(R.id.rvList)
  RecyclerView rvList;

  @BindView(R.id.miniSideBar)
  IndexSideBar sideBar;
  @BindView(R.id.etSearch)
  EditTextView etSearch;
  @BindView(R.id.llSearchTip)
  LinearLayout llSearchTip;
  @BindView(R.id.ivSearchTipIcon)
  ImageView ivSearchTipIcon;
  /**
   * contacts is the full grouped list, header rows included; searchResults is refilled on each
   * non-empty query and holds references to the same contact objects, so a check made while
   * filtering also shows up in contacts.
   */
  private ArrayList<ChooseSysConcatInfo> contacts = new ArrayList<>();
  private ArrayList<ChooseSysConcatInfo> searchResults = new ArrayList<>();
  /**
   * Holds the distinct uppercase headers of the list last shown, in list order, for the sidebar;
   * it is left unchanged when the shown list is empty.
   */
  private ArrayList<String> sideBarHeaders = new ArrayList<>();
  private ChooseSysContactAdapter contactAdapter;
  private Subscription loadSubscription;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choose_sys_contact;
  }

  @Override
  protected void initViews() {
    ImmersionBar.with(this)
        .statusBarColor(R.color.white)
        .statusBarDarkFont(true, 0.2f)
        .titleBar(toolbar)
        .transparentNavigationBar()
        .init();
    setToolbarTitle("联系人");

    if (getIntent() != null) {
      if (getIntent().getStringExtra("phones") != null) {
        String phones = getIntent().getStringExtra("phones");
        String[] phonesList = phones.split(",");
      }
    }
  }

  @Override
  protected void initData() {
    // loadContacts runs before the adapter exists; its result reaches onNext through the
    // main-thread scheduler after the background read, by which time initData has returned and
    // contactAdapter is set.
    loadContacts();

    contactAdapter = new ChooseSysContactAdapter(contacts);
    contactAdapter.bindToRecyclerView(rvList);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    // The decoration is built for item type 1, which is the type loadContacts gives the group
    // header rows.
    PinnedHeaderItemDecoration.Builder builder = new PinnedHeaderItemDecoration.Builder(1);
    builder.enableDivider(false);
    PinnedHeaderItemDecoration decoration = builder.create();
    rvList.addItemDecoration(decoration);
    //绑定空视图
    contactAdapter.setEmptyView(createFullScreenTextView("无联系人~"));
    contactAdapter.setOnItemClickListener((adapter, view, position) -> {
      ChooseSysConcatInfo item = contactAdapter.getData().get(position);
      // Only contact rows (type 2) toggle their check state; tapping a header row just redraws it.
      if (item.getItemType() == 2) {
        item.setCheck(!item.isCheck());
      }
      adapter.notifyItemChanged(position);
    });

    contactAdapter.setNewData(contacts);

    sideBar.setTextView(countryDialog);
    // 设置右侧触摸监听
    sideBar.setOnTouchingLetterChangedListener(s -> {
      // 该字母首次出现的位置
      if (contactAdapter == null || contactAdapter.getData().size() <= 0) {
        return;
      }
      // findHeaderPosition gives -1 when the touched letter has no group in the current data, and
      // then the list stays where it is.
      int position = contactAdapter.findHeaderPosition(s);
      if (position != -1) {
        scrollToIndex(position);
      }
    });

    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getContentView());
    softKeyboardStateHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
      @Override
      public void onKeyboardShown(int i) {
        setSearchTipVisible(true);
      }

      @Override
      public void onKeyboardHidden() {
        setSearchTipVisible(false);
        etSearch.clearFocus();
      }
    });

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
          // Collections.sort is stable and the comparator looks only at the header, so each header
          // row, which carries its group's letter, keeps its place ahead of that group's contacts.
          Collections.sort(contacts, new PinyinComparator());
          contactAdapter.setNewData(contacts);
          contactAdapter.setContacts(contacts);

          if (contacts.size() > 0) {
            sideBarHeaders.clear();
            for (ChooseSysConcatInfo item : contacts) {
              if (!sideBarHeaders.contains(item.getHeader().toUpperCase())) {
                sideBarHeaders.add(item.getHeader().toUpperCase());
              }
            }
            sideBar.setDataResource(sideBarHeaders.toArray(new String[sideBarHeaders.size()]));
          }
        } else {
          searchResults.clear();
          for (ChooseSysConcatInfo contact : contacts) {
            // Only contact rows are matched, so header rows drop out of the results; the test is a
            // case-sensitive substring match on the uppercase header or on the name, with a null
            // name treated as empty. Typing "a" therefore matches names containing "a" but no
            // header "A".
            if (contact.getItemType() == 2 && (contact.getHeader().contains(s.toString()) || StringUtil.nullToEmpty(contact.getName()).contains(s.toString()))) {
              searchResults.add(contact);
            }
          }
          Collections.sort(searchResults, new PinyinComparator());
          contactAdapter.setNewData(searchResults);
          contactAdapter.setContacts(searchResults);

          if (searchResults.size() > 0) {
            sideBarHeaders.clear();
            for (ChooseSysConcatInfo item : searchResults) {
              if (!sideBarHeaders.contains(item.getHeader().toUpperCase())) {
                sideBarHeaders.add(item.getHeader().toUpperCase());
              }
            }
            sideBar.setDataResource(sideBarHeaders.toArray(new String[sideBarHeaders.size()]));
          }
        }
      }
    });
  }

  /**
   * Reads the device contacts on an io thread, groups and sorts them there, and hands the flat
   * list of header and contact rows to the main thread. The loading dialog is closed on completion
   * or on any error thrown while reading or grouping.
   */
  private void loadContacts() {

    showLoadingDialog("读取中...");

    loadSubscription = Observable.create((Observable.OnSubscribe<ArrayList<SysContactInfo>>) subscriber -> {
      subscriber.onNext(ContactUtils.loadPhoneContacts(this));
      subscriber.onCompleted();
    })
        .flatMap((Func1<ArrayList<SysContactInfo>, Observable<ArrayList<ChooseSysConcatInfo>>>) sysConcatInfos -> {
          // 同名的相邻记录合并为一个联系人，11 位号码视为手机号
          ArrayList<ChooseSysConcatInfo> list = new ArrayList<>();
          ChooseSysConcatInfo chooseSysConcatInfo = new ChooseSysConcatInfo();

          ArrayList<ConcatDetailTelJsonBean> tels = new ArrayList<>();
          ConcatDetailTelJsonBean concatDetailTelJsonBean = new ConcatDetailTelJsonBean();
          // For example "12345678901" has 11 characters and becomes "mobile", while a 10-character
          // number becomes "tel".
          concatDetailTelJsonBean.setType(sysConcatInfos.get(0).getPhone().length() == 11 ? "mobile" : "tel");
          concatDetailTelJsonBean.setValue(sysConcatInfos.get(0).getPhone());
          tels.add(concatDetailTelJsonBean);

          chooseSysConcatInfo.setName(sysConcatInfos.get(0).getName());
          chooseSysConcatInfo.setHeader(sysConcatInfos.get(0).getFirstLetter().toUpperCase());
          chooseSysConcatInfo.setTel_json(tels);

          // Only consecutive records with equal names merge: names A, A, B give A with two numbers
          // and B with one, while A, B, A give three contacts. A contact is added when the next
          // name differs, and the last one when i reaches the final index.
          for (int i = 1; i < sysConcatInfos.size(); i++) {
            SysContactInfo item = sysConcatInfos.get(i);
            if (item.getName().equals(chooseSysConcatInfo.getName())) {
              ConcatDetailTelJsonBean jsonBean = new ConcatDetailTelJsonBean();
              jsonBean.setType(item.getPhone().length() == 11 ? "mobile" : "tel");
              jsonBean.setValue(item.getPhone());
              chooseSysConcatInfo.getTel_json().add(jsonBean);
            } else {
              list.add(chooseSysConcatInfo);

              ArrayList<ConcatDetailTelJsonBean> tels2 = new ArrayList<>();
              chooseSysConcatInfo = new ChooseSysConcatInfo();
              chooseSysConcatInfo.setName(item.getName());
              chooseSysConcatInfo.setHeader(item.getFirstLetter().toUpperCase());

              ConcatDetailTelJsonBean bean = new ConcatDetailTelJsonBean();
              bean.setType(item.getPhone().length() == 11 ? "mobile" : "tel");
              bean.setValue(item.getPhone());
              tels2.add(bean);
              chooseSysConcatInfo.setTel_json(tels2);
            }
            if (i == sysConcatInfos.size() - 1) {
              list.add(chooseSysConcatInfo);
            }
          }
          // 只有一条记录时上面的循环不会执行
          if (sysConcatInfos.size() == 1) {
            list.add(chooseSysConcatInfo);
          }

          LogUtil.logInfo("测试联系人组合", list.size() + "");

          Collections.sort(list, new PinyinComparator());

          // 在每个首字母分组前插入分组头（itemType 1），联系人为 itemType 2
          ArrayList<ChooseSysConcatInfo> newList = new ArrayList<>();
          // A header row is emitted whenever the uppercase header changes; for sorted headers A,
          // A, B the output is [header A, A1, A2, header B, B1].
          if (list.size() > 0) {
            ChooseSysConcatInfo moduleData = list.get(0);
            ChooseSysConcatInfo s = new ChooseSysConcatInfo();
            s.setItemType(1);
            s.setHeader(moduleData.getHeader());
            newList.add(s);

            for (int i = 0; i < list.size(); i++) {
              ChooseSysConcatInfo data = list.get(i);
              if (!data.getHeader().toUpperCase().equals(s.getHeader())) {
                s = new ChooseSysConcatInfo();
                s.setItemType(1);
                s.setHeader(data.getHeader().toUpperCase());
                newList.add(s);
              }
              data.setItemType(2);
              data.setHeader(data.getHeader().toUpperCase());
              newList.add(data);
            }
          }

          return Observable.just(newList);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArrayList<ChooseSysConcatInfo>>() {
          @Override
          public void onCompleted() {
            dismissLoadingDialog();
          }

          @Override
          public void onError(Throwable e) {
            dismissLoadingDialog();
          }

          @Override
          public void onNext(ArrayList<ChooseSysConcatInfo> list) {
            // The field is replaced, not filled, so later searches, the reset on an empty query
            // and confirm all read this new list.
            contacts = list;
            contactAdapter.setNewData(contacts);
            contactAdapter.setContacts(contacts);

            if (contacts.size() > 0) {
              sideBarHeaders.clear();
              for (ChooseSysConcatInfo item : contacts) {
                if (!sideBarHeaders.contains(item.getHeader().toUpperCase())) {
                  sideBarHeaders.add(item.getHeader().toUpperCase());
                }
              }
              sideBar.setDataResource(sideBarHeaders.toArray(new String[sideBarHeaders.size()]));
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unsubscribing stops a load still in progress from reaching the adapter and the dialog after
    // the activity is gone.
    if (!loadSubscription.isUnsubscribed()) {
      loadSubscription.unsubscribe();
    }
  }

  /**
   * 滚动到指定位置
   */
  private void scrollToIndex(int index) {
    if (index != -1) {
      // scrollToPosition alone only brings the item into view; scrollToPositionWithOffset with 0
      // then aligns it with the top of the list.
      rvList.scrollToPosition(index);
      LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
      mLayoutManager.scrollToPositionWithOffset(index, 0);
    }
  }

  /**
   * 比较器
   */
  public class PinyinComparator implements Comparator<ChooseSysConcatInfo> {
    /**
     * Orders by header only: "@" sorts before any other header, "#" after any other, and the rest
     * by String.compareTo. For instance ("@", "A") gives -1, ("#", "Z") gives 1, and ("B", "A")
     * gives a positive value.
     */
    @Override
    public int compare(ChooseSysConcatInfo o1, ChooseSysConcatInfo o2) {
      if (o1.getHeader().equals(o2.getHeader())) {
        return 0;
      }
      if (o1.getHeader().equals("@")
          || o2.getHeader().equals("#")) {
        return -1;
      } else if (o1.getHeader().equals("#")
          || o2.getHeader().equals("@")) {
        return 1;
      } else {
        return o1.getHeader().compareTo(o2.getHeader());
      }
    }
  }

  @OnClick({R.id.btn_confirm, R.id.etSearch,R.id.llSearchTip})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_confirm:
        ArrayList<ChooseSysConcatInfo> result = new ArrayList<>();
        // Checked contacts are read from the full list, not from searchResults, so picks made
        // under any filter are all returned; header rows are skipped.
        for (ChooseSysConcatInfo item : contacts) {
          if (item.getItemType() == 2) {
            if (item.isCheck()) {
              result.add(item);
            }
          }
        }

        Intent intent = new Intent();
        // The caller gets the checked contacts as a JSON array under "data", or an empty string
        // when none are checked.
        intent.putExtra("data", result.size() > 0 ? GsonUtils.toJson(result) : "");
        setResult(RESULT_OK, intent);

        finish();

        break;
      case R.id.etSearch:
      case R.id.llSearchTip:
        // Tapping either the field or the tip overlay focuses the field and opens the keyboard.
        etSearch.requestFocus();
        etSearch.showSoftInput(this);
        break;
    }
  }

  /**
   * With true the tip fades out and slides toward the left edge of the field, and only once that
   * animation ends is the icon hidden and the hint set; with false the icon and empty hint come
   * back and the tip returns to its place.
   */
  public void setSearchTipVisible(boolean visible) {
    if (visible) {
      // Slides the tip left by -fieldWidth/2 + tipWidth/2 + ConvertUtils.dp2px(10), using integer
      // division. For a 300 px field and a 100 px tip that is -150 + 50 + that value.
      llSearchTip.animate().translationX(-etSearch.getMeasuredWidth() / 2 + llSearchTip.getMeasuredWidth() / 2 + ConvertUtils.dp2px(10)).alpha(0).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          ivSearchTipIcon.setVisibility(View.GONE);
          etSearch.setHint("搜索联系人");
        }
      }).start();
    } else {
      // With text in the field the tip stays hidden and the hint stays set.
      if (etSearch.getText().length() > 0) return;
      ivSearchTipIcon.setVisibility(View.VISIBLE);
      etSearch.setHint("");
      llSearchTip.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
        }
      }).start();
    }
  }
}
