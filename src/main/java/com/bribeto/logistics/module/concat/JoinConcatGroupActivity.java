/*
 * Screen for joining a contact group by code. A text watcher enables submit once the code has at
 * least four characters. A tap sends the trimmed code to the presenter. The presenter's success
 * callback posts a JoinConcatGroupSuccess event on EventBus and closes the screen. Presenter
 * subscriptions are cancelled in onDestroy.
 */
package com.bribeto.logistics.module.concat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.presenter.JoinConcatGroupActivityPresenter;
import com.bribeto.logistics.module.concat.presenter.JoinConcatGroupActivityView;
import com.bribeto.logistics.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;

public class JoinConcatGroupActivity extends BaseActivity implements JoinConcatGroupActivityView {

    @BindView(R.id.etvCode)
    EditTextView etvCode;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private JoinConcatGroupActivityPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_concat_group;
    }

    @Override
    protected void initViews() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorWhite)
                .titleBar(toolbar)
                .transparentNavigationBar().init();
        setToolbarTitle("加入群组");
        // The activity is both the presenter's context and its callback view, which receives
        // onConcatGroupJoined.
        presenter = new JoinConcatGroupActivityPresenter(this, this);
    }

    @Override
    protected void initData() {
        etvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is checked before trimming: "abc" keeps submit disabled and "abcd"
                // enables it.
                btnSubmit.setEnabled(editable.length() >= 4);
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Surrounding spaces are removed only here, so the code sent can be shorter than the
            // length that enabled the button.
            presenter.joinConcatGroup2(etvCode.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a destroy that occurs before initViews created the presenter.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    //<editor-fold desc="******************** Presenter回调 ********************">

    @Override
    public void onConcatGroupJoined() {
        // Listeners elsewhere refresh on this event; the activity then finishes without setting a
        // result.
        EventBus.getDefault().post(new EventModel.JoinConcatGroupSuccess());
        finish();
    }
    //</editor-fold>
}
