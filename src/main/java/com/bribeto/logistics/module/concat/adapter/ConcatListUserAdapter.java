/*
 * Binds contact rows for a RecyclerView and turns row taps into choices reported through
 * OnChooseUserListener. In checkable mode, a tap first passes checkRequiredInfo, which tests the
 * contact against the DescOptions held by ChooseConcatHelper. If a flagged field has several
 * values, the contact goes through showChooseInfoDialog to pick one tel entry, license and
 * address. Otherwise the first of each is stored on the bean. Non-checkable mode instead offers
 * call, invite and swipe-to-delete, and the listener always receives the bean with its choices
 * written onto it.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.CheckEntity;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.bribeto.logistics.entity.ConcatListUserBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.module.concat.AddConcatActivity;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use item_list_view_concat_user; checkable and autoSelect are fixed at construction, while
 * swipeEnabled can change later.
 */
public class ConcatListUserAdapter extends BaseQuickAdapter<ConcatListUserBean, BaseViewHolder> {
    /**
     * Optional; every callback site checks it for null, so with no listener, taps, deletes and
     * invites have only their local effects.
     */
    private ConcatListUserAdapter.OnChooseUserListener listener;
    /**
     * Defaults to true for the no-argument constructor; when true the check tag is shown, call and
     * invite are hidden and delete does nothing.
     */
    private boolean checkable = true;
    /**
     * Starts false, so rows cannot be dragged open until setSwipeEnabled(true).
     */
    private boolean swipeEnabled = false;
    /**
     * When true, checkable taps skip the required-field check and value selection and go straight
     * to the listener.
     */
    private boolean autoSelect;
    /**
     * Kept between taps so a tap while the sheet is showing reuses it instead of stacking a second
     * one.
     */
    private BottomDialogUtil bottomDialog;
    public ConcatListUserAdapter() {
        super(R.layout.item_list_view_concat_user);
    }

    public void setOnChooseUserListener(ConcatListUserAdapter.OnChooseUserListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged makes convert run again, which is where setLockDrag is applied to each
     * bound row.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        notifyDataSetChanged();
    }

    /**
     * checkable=false gives the manage mode with call, invite and delete; autoSelect only matters
     * when checkable is true.
     */
    public ConcatListUserAdapter(boolean checkable, boolean autoSelect) {
        super(R.layout.item_list_view_concat_user);
        this.checkable = checkable;
        this.autoSelect = autoSelect;
    }

    @Override
    protected void convert(BaseViewHolder holder, ConcatListUserBean bean) {
        // Visibility of the check tag follows checkable; its checked state is only written when it
        // is shown.
        holder.setGone(R.id.tag, checkable);
        if (checkable) {
            holder.setChecked(R.id.tag, bean.isChecked());
        }
        // Disabled contacts keep the tag but it cannot be toggled; the content tap below also
        // returns early for them.
        holder.setEnabled(R.id.tag, !bean.isDisabled());
        SwipeRevealLayout swipeRevealLayout = holder.getView(R.id.swipeRevealLayout);
        swipeRevealLayout.setLockDrag(!swipeEnabled);
        // Rows are recycled, so a layout left open by an earlier swipe is closed on every bind.
        swipeRevealLayout.close(true);
        // Status 1 shows call and status 0 shows invite, both only outside checkable mode; any
        // other status shows neither.
        holder.setGone(R.id.call, !checkable && bean.getStatus() == 1);
        holder.setGone(R.id.invite, !checkable && bean.getStatus() == 0);
        // is_online equal to 1 gives a green dot; any other value gives red.
        holder.getView(R.id.status).setBackground(ContextCompat.getDrawable(mContext, bean.getIs_online() == 1 ? R.drawable.bg_circle_green : R.drawable.bg_circle_red));
        Glide.with(mContext)
                .load(StringUtil.nullToEmpty(bean.getAvatar()))
                .placeholder(R.drawable.icon_avatar)
                .error(R.drawable.icon_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.name, StringUtil.nullToEmpty(bean.getName()));
        // The desc line is the number, a 12dp gap, then a label only when status is 0; the gray
        // color is set after the last append, so it colors that label span.
        SpanUtils spanUtils = SpanUtils.with((TextView) holder.getView(R.id.desc));
        spanUtils.append(StringUtil.nullToEmpty(bean.getTel()));
        spanUtils.appendSpace(ConvertUtils.dp2px(12));
        spanUtils.append(bean.getStatus() == 0 ? "未注册" : "");
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray1));
        spanUtils.create();
        // Position is read when the tap happens, not when the row was bound, so it stays correct
        // after items move.
        holder.getView(R.id.content).setOnClickListener(v -> {
            if (bean.isDisabled()) {
                return;
            }
            // Contacts with id 0 or less skip the checks and are reported directly, as are taps in
            // autoSelect or non-checkable mode.
            if (checkable && !autoSelect && bean.getId() > 0) {
                if (!checkRequiredInfo(bean)) {
                    return;
                }

                // Without DescOptions the tap is dropped silently, even though checkRequiredInfo
                // passes when options are null.
                TaskFormBasisBean.DescOptions descOptions = ChooseConcatHelper.getInstance().getDescOptions();
                if (descOptions == null) {
                    return;
                }
                // A choice is needed only when a field is checked, has radio value 1 and the
                // contact holds more than one value; e.g. two tel_arr entries with dianhua enabled
                // opens the dialog, a single entry does not.
                boolean needChoose = (descOptions.isChecked_send_dianhua() && descOptions.getRadio_send_dianhua() == 1 && bean.getTel_arr() != null && bean.getTel_arr().size() > 1) ||
                        (descOptions.isChecked_send_chepaihao() && descOptions.getRadio_send_chepaihao() == 1 && bean.getLicense() != null && bean.getLicense().size() > 1) ||
                        (descOptions.isChecked_send_dizhi() && descOptions.getRadio_send_dizhi() == 1 && bean.getAddress() != null && bean.getAddress().size() > 1);
                if (needChoose) {
                    // An already checked contact goes straight to the listener without reopening
                    // the dialog, keeping its earlier choices.
                    if (!bean.isChecked()) {
                        showChooseInfoDialog(holder.getAbsoluteAdapterPosition(), bean);
                    } else {
                        if (listener != null) {
                            listener.onItemChoose(holder.getAbsoluteAdapterPosition(), bean);
                        }
                    }
                } else {
                    // With nothing to choose, the first value of each non-empty list is stored; an
                    // empty or null list leaves that choice as it was.
                    if (bean.getTel_arr() != null && bean.getTel_arr().size() > 0) {
                        bean.setChooseTel(bean.getTel_arr().get(0));
                    }
                    if (bean.getLicense() != null && bean.getLicense().size() > 0) {
                        bean.setChooseLicense(bean.getLicense().get(0));
                    }
                    if (bean.getAddress() != null && bean.getAddress().size() > 0) {
                        bean.setChooseAddress(bean.getAddress().get(0));
                    }
                    if (listener != null) {
                        listener.onItemChoose(holder.getAbsoluteAdapterPosition(), bean);
                    }
                }
            } else if (listener != null) {
                listener.onItemChoose(holder.getAbsoluteAdapterPosition(), bean);
            }
        });
        // Deleting only acts in non-checkable mode; the row is closed first so it is not left
        // open.
        holder.getView(R.id.delete).setOnClickListener(v -> {
            if (!checkable && listener != null) {
                swipeRevealLayout.close(true);
                listener.onDeleteClick(holder.getAbsoluteAdapterPosition());
            }
        });
        // Dials the plain tel field, not the value chosen from tel_arr.
        holder.getView(R.id.call).setOnClickListener(v -> CommUtil.getInstance().callPhone(mContext, bean.getTel()));
        holder.getView(R.id.invite).setOnClickListener(v -> {
            if (listener != null) {
                listener.onInviteClick(holder.getAbsoluteAdapterPosition());
            }
        });
    }

    /**
     * Returns true when options are missing or every flagged field is filled; otherwise shows a
     * confirm dialog and returns false so the tap stops.
     */
    private boolean checkRequiredInfo(ConcatListUserBean bean) {
        TaskFormBasisBean.DescOptions descOptions = ChooseConcatHelper.getInstance().getDescOptions();
        // Labels of all missing fields are collected so one dialog lists them together, joined by
        // the separator.
        List<String> needChooseInfo = new ArrayList<>();
        boolean isComplete = true;
        if (descOptions != null) {
            if (descOptions.isChecked_send_xingming() && (descOptions.getRadio_send_xingming() == 1) && StringUtil.isEmpty(bean.getName())) {
                isComplete = false;
                needChooseInfo.add("姓名");
            }
            if (descOptions.isChecked_send_gongsi() && (descOptions.getRadio_send_gongsi() == 1) && StringUtil.isEmpty(bean.getCompany())) {
                isComplete = false;
                needChooseInfo.add("公司");
            }
            if (descOptions.isChecked_send_bumen() && (descOptions.getRadio_send_bumen() == 1) && StringUtil.isEmpty(bean.getDepartment())) {
                isComplete = false;
                needChooseInfo.add("部门");
            }
            if (descOptions.isChecked_send_zhiwei() && (descOptions.getRadio_send_zhiwei() == 1) && StringUtil.isEmpty(bean.getPosition())) {
                isComplete = false;
                needChooseInfo.add("职位");
            }
            // List fields count as missing when null or empty; text fields use StringUtil.isEmpty.
            if (descOptions.isChecked_send_dianhua() && (descOptions.getRadio_send_dianhua() == 1) && (bean.getTel_arr() == null || bean.getTel_arr().isEmpty())) {
                isComplete = false;
                needChooseInfo.add("电话");
            }
            if (descOptions.isChecked_send_chepaihao() && (descOptions.getRadio_send_chepaihao() == 1) && (bean.getLicense() == null || bean.getLicense().isEmpty())) {
                isComplete = false;
                needChooseInfo.add("车牌");
            }
            if (descOptions.isChecked_send_dizhi() && (descOptions.getRadio_send_dizhi() == 1) && (bean.getAddress() == null || bean.getAddress().isEmpty())) {
                isComplete = false;
                needChooseInfo.add("地址");
            }
        }
        if (!isComplete) {
            // The dialog does not block; false is returned at once, so the user must tap the row
            // again after editing.
            ConfirmDialogUtil.show(mContext, "",
                    "当前联系人未填写" + TextUtils.join("、", needChooseInfo) + "请填写后选择",
                    "取消", "去填写", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Opens the contact editor with this contact's id; cancel does
                            // nothing.
                            mContext.startActivity(new Intent(mContext, AddConcatActivity.class).putExtra("id", bean.getId()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        return isComplete;
    }

    /**
     * pos is captured when the sheet opens and passed unchanged to onItemChoose on confirm.
     */
    private void showChooseInfoDialog(int pos, ConcatListUserBean bean) {
        // A dialog is built for this contact unless one is already showing.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialogUtil();
            // Fixed 510dp height for the bottom sheet.
            bottomDialog.showDialog(mContext, R.layout.dialog_concat_user_choose, ConvertUtils.dp2px(510), true);
            //获取的是整个布局view,里面可以添加标题、添加按钮等。。。
            View dialogView = bottomDialog.getContentView();
            ImageView avatar = dialogView.findViewById(R.id.avatar);
            Glide.with(mContext)
                    .load(bean.getAvatar())
                    .placeholder(R.drawable.icon_avatar_2)
                    .error(R.drawable.icon_avatar_2)
                    .into(avatar);
            TextView name = dialogView.findViewById(R.id.name);
            name.setText(StringUtil.nullToEmpty(bean.getName()));

            RecyclerView telView = dialogView.findViewById(R.id.tel);
            ChooseUserMoreInfoAdapter telAdapter = new ChooseUserMoreInfoAdapter();
            telAdapter.bindToRecyclerView(telView);
            telView.setLayoutManager(new LinearLayoutManager(mContext));
            // The list is filled after the click listener is set; the lambda reads it at tap time,
            // so it sees the entries.
            List<CheckEntity<ConcatDetailTelJsonBean>> tels = new ArrayList<>();
            telAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Single selection: only the tapped entry is checked and copied onto the bean,
                // then the list redraws.
                for (int i = 0; i < tels.size(); i++) {
                    tels.get(i).setChecked(i == position);
                    if (i == position) {
                        bean.setChooseTel(tels.get(i).getExtData());
                    }
                }
                telAdapter.notifyDataSetChanged();
            });
            // A null tel_arr leaves the list empty and the adapter without data.
            if (bean.getTel_arr() != null) {
                for (ConcatDetailTelJsonBean tel_arr : bean.getTel_arr()) {
                    CheckEntity<ConcatDetailTelJsonBean> checkEntity = new CheckEntity<>();
                    checkEntity.setTitle(tel_arr.getValue());
                    checkEntity.setExtData(tel_arr);
                    tels.add(checkEntity);
                }
                if (bean.getTel_arr().size() > 0) {
                    // The first entry is preselected and written to the bean so confirming without
                    // a tap still yields a value.
                    tels.get(0).setChecked(true);
                    bean.setChooseTel(tels.get(0).getExtData());
                }
                telAdapter.setNewData(tels);
            }


            RecyclerView licenseView = dialogView.findViewById(R.id.license);
            ChooseUserMoreInfoAdapter licenseAdapter = new ChooseUserMoreInfoAdapter();
            licenseAdapter.bindToRecyclerView(licenseView);
            licenseView.setLayoutManager(new LinearLayoutManager(mContext));
            List<CheckEntity<String>> licenses = new ArrayList<>();
            licenseAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (int i = 0; i < licenses.size(); i++) {
                    licenses.get(i).setChecked(i == position);
                    if (i == position) {
                        bean.setChooseLicense(licenses.get(i).getExtData());
                    }
                }
                licenseAdapter.notifyDataSetChanged();
            });
            if (bean.getLicense() != null) {
                // License entries are plain strings used as both title and stored value.
                for (String tel_arr : bean.getLicense()) {
                    CheckEntity<String> checkEntity = new CheckEntity<>();
                    checkEntity.setTitle(tel_arr);
                    checkEntity.setExtData(tel_arr);
                    licenses.add(checkEntity);
                }
                if (bean.getLicense().size() > 0) {
                    licenses.get(0).setChecked(true);
                    bean.setChooseLicense(licenses.get(0).getExtData());
                }
                licenseAdapter.setNewData(licenses);
            }

            RecyclerView addressView = dialogView.findViewById(R.id.address);
            ChooseUserMoreInfoAdapter addressAdapter = new ChooseUserMoreInfoAdapter();
            addressAdapter.bindToRecyclerView(addressView);
            addressView.setLayoutManager(new LinearLayoutManager(mContext));
            List<CheckEntity<ConcatDetailAddressJsonBean>> addresss = new ArrayList<>();
            addressAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (int i = 0; i < addresss.size(); i++) {
                    addresss.get(i).setChecked(i == position);
                    if (i == position) {
                        bean.setChooseAddress(addresss.get(i).getExtData());
                    }
                }
                addressAdapter.notifyDataSetChanged();
            });
            if (bean.getAddress() != null) {
                for (ConcatDetailAddressJsonBean tel_arr : bean.getAddress()) {
                    CheckEntity<ConcatDetailAddressJsonBean> checkEntity = new CheckEntity<>();
                    // Address rows are titled by name while the whole address object is stored.
                    checkEntity.setTitle(tel_arr.getName());
                    checkEntity.setExtData(tel_arr);
                    addresss.add(checkEntity);
                }
                if (bean.getAddress().size() > 0) {
                    addresss.get(0).setChecked(true);
                    bean.setChooseAddress(addresss.get(0).getExtData());
                }
                addressAdapter.setNewData(addresss);
            }
            // Confirm closes the sheet and reports whatever choices are currently on the bean.
            dialogView.findViewById(R.id.confirm).setOnClickListener(v -> {
                bottomDialog.dismiss();
                if (listener != null) {
                    listener.onItemChoose(pos, bean);
                }
            });
            bottomDialog.show();
        } else {
            bottomDialog.show();
        }
    }

    /**
     * Callbacks get the adapter position read at tap time, or for a dialog choice the position
     * captured when it opened.
     */
    public interface OnChooseUserListener {
        void onItemChoose(int position, ConcatListUserBean bean);

        void onDeleteClick(int position);

        void onInviteClick(int position);
    }
}
