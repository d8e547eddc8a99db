/*
 * Hosts a single SolvedTaskFragment in the fl_content container.
 */
package com.bribeto.logistics.module.main;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.main.fragment.SolvedTaskFragment;

public class SolvedTaskActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;


    private SolvedTaskFragment solvedTaskFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_solved_task;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Adds a new fragment unless one is already restored in the container. The commit allows state loss rather than
     * throwing after state is saved.
     */
    @Override
    protected void initData() {
        // Without this check, each recreation of the activity would add another fragment on top of
        // the restored one.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (existing instanceof SolvedTaskFragment) {
            solvedTaskFragment = (SolvedTaskFragment) existing;
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        solvedTaskFragment = new SolvedTaskFragment();
        ft.add(R.id.fl_content, solvedTaskFragment);

        ft.commitAllowingStateLoss();
    }

}
