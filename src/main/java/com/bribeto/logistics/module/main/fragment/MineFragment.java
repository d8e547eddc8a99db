/*
 * Shows the user's profile header (nickname, phone, avatar) and a menu of entries, and keeps the
 * header in step with the login state. The presenter loads user and invite data and answers
 * through showUserData and showInviteData. refreshLoginState runs when the listeners are set up,
 * on every resume and whenever the fragment is shown again, and resets the header when nobody is
 * logged in. An EditMyInfoSuccess event triggers a user reload. The presenter and the EventBus
 * registration are created in initViews and released in onDestroy, so initViews must run before
 * initListeners or any other method that uses the presenter.
 */
package com.bribeto.logistics.module.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.MyInviteBean;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.guide.GuideActivity;
import com.bribeto.logistics.module.main.presenter.MineFragmentPresenter;
import com.bribeto.logistics.module.main.presenter.MineFragmentView;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.bribeto.logistics.module.user.LoginActivity;
import com.bribeto.logistics.module.user.UserAccountActivity;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.RoundCornerLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：我的碎片
 */
public class MineFragment extends BaseFragment implements MineFragmentView {


    private MineFragmentPresenter presenter;
    /**
     * Login state seen by the last refreshLoginState call. It starts false and is compared with
     * the new state to spot a change from logged out to logged in.
     */
    private boolean loggedIn;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.rclAvatar)
    RoundCornerLayout rclAvatar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.llMyAccount)
    LinearLayout llMyAccount;
    @BindView(R.id.llMyService)
    LinearLayout llMyService;
    @BindView(R.id.llMyInvitation)
    LinearLayout llMyInvitation;
    @BindView(R.id.llMyAbout)
    LinearLayout llMyAbout;

    /**
     * Last invite data from the presenter. While it is null the invitation row is hidden and a tap
     * on it does nothing.
     */
    private MyInviteBean inviteBean;

    /**
     * Rechecks login on every call. Logged out, it puts back the placeholder avatar and the
     * login/register prompt and hides the phone row. Logged in, it shows the phone row, reloads
     * the user data if the user was logged out before, and leaves name and avatar to showUserData.
     */
    private void refreshLoginState() {
        // Saved before it is overwritten: false followed by true means a login has just happened,
        // so user data must be fetched.
        boolean wasLoggedIn = loggedIn;
        loggedIn = CommUtil.getInstance().isLogin();
        if (loggedIn) {
            tvUserTel.setVisibility(View.VISIBLE);
            if (!wasLoggedIn && isResumed()) {
                presenter.loadUserData();
            }
        } else {
            ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            tvUserName.setText("登录/注册");
            tvUserTel.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // Styles the status and navigation bars for this screen, with titleBar(llTitle) keeping
        // the title row clear of the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(llTitle).navigationBarColor(R.color.white)
                .autoDarkModeEnable(true).init();
        // Pairs with the unregister in onDestroy, so onEvent receives EditMyInfoSuccess for as
        // long as the fragment lives.
        EventBus.getDefault().register(this);
        // Every later callback uses the presenter; onDestroy checks it for null in case the
        // fragment is destroyed before this line runs.
        presenter = new MineFragmentPresenter(requireContext(), this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Sets the header for the current login state first. User and invite data are then
        // requested whatever that state is.
        refreshLoginState();
        presenter.loadUserData();
        presenter.loadInviteData();
    }


    @Override
    public void onUserDataComplete() {
    }

    @Override
    public void showUserData(UserBean userData) {
        // safeText guards a missing nickname or mobile. The phone row is made visible again here
        // because refreshLoginState hides it when logged out.
        tvUserName.setText(StringUtil.safeText(userData.getNickname()));
        tvUserTel.setVisibility(View.VISIBLE);
        tvUserTel.setText(StringUtil.safeText(userData.getMobile()));
        // The default avatar shows while the image loads and stays if the load fails.
        Glide.with(requireContext()).load(userData.getAvatar())
                .placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar).into(ivAvatar);
    }

    @Override
    public void showInviteData(MyInviteBean inviteBean) {
        // Null hides the invitation row and any other value shows it. The object is kept so the
        // click handler can share it.
        llMyInvitation.setVisibility(inviteBean == null ? View.GONE : View.VISIBLE);
        this.inviteBean = inviteBean;
    }

    @OnClick(
            {R.id.llMyAccount, R.id.llMyService, R.id.llMyInvitation, R.id.llMyAbout, R.id.btnLogin, R.id
                    .llMyContact, R.id.llGuidePage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Opens the login screen only when logged out; a tap while logged in does nothing.
                if (!CommUtil.getInstance().isLogin()) {
                    startActivity(new Intent(requireContext(), LoginActivity.class));
                }
                break;
            case R.id.llMyAccount:
                startActivity(new Intent(requireContext(), UserAccountActivity.class));
                break;
            case R.id.llMyContact:
                startActivity(new Intent(requireContext(), ConcatListActivity.class));
                break;
            case R.id.llGuidePage:
                startActivity(new Intent(requireContext(), GuideActivity.class));
                break;
            case R.id.llMyAbout:
                // WebActivity receives the about page address under the URL_H5 extra.
                startActivity(new Intent(requireContext(), WebActivity.class).putExtra("URL_H5", Constants.aboutUrl));
                break;
            case R.id.llMyService:
                // Dials a fixed service number through CommUtil.
                CommUtil.getInstance().callPhone(requireContext(), "4000000000");
                break;
            case R.id.llMyInvitation:
                // Returns without acting until invite data has arrived.
                if (this.inviteBean == null) {
                    return;
                }
                //复制到粘贴板
                CommUtil.getInstance().copyToClipboard(requireContext(), inviteBean.getTitle(), null);
                // The same invite is both copied to the clipboard (its title) and shared with its
                // title, subtitle and url.
                WxPayHelper.getInstance().shareWebpage(requireContext(), inviteBean.getTitle(), inviteBean.getSub_title
                                (),
                        inviteBean.getUrl(), 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's subscriptions and the EventBus registration made in initViews.
        // The null check covers a fragment destroyed before initViews ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may touch views. It reloads the profile after the user's
     * info has been edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.EditMyInfoSuccess successModel) {
        if (presenter != null) {
            presenter.loadUserData();
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible through a show transaction, rechecking login
        // in case it changed while the fragment was hidden.
        if (!hidden) {
            refreshLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks login whenever the fragment resumes, for example on return from LoginActivity.
        refreshLoginState();
    }
}
