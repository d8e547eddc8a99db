/*
 * Shows a list of media items in a full-screen pager. initViews reads the starting index from the
 * "current" extra and the item list from the "list" entry of the "bundle" extra. initData then
 * wires a swipe-to-close layout, keeps a "position/total" counter in step with the pager, and
 * attaches the adapter only when the list has items. Swiping fades the page and pauses video in
 * the visible fragment, and completing the swipe finishes the activity.
 */
package com.bribeto.logistics.module.comm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.module.comm.adapter.PreviewMediaPagerAdapter;
import com.bribeto.logistics.module.comm.fragment.PreviewMediaFragment;
import com.bribeto.logistics.widget.SwipeableLayout;

import java.util.ArrayList;

public class PreviewMediaActivity extends BaseActivity {

	@BindView(R.id.fl_page)
	FrameLayout flPage;
	@BindView(R.id.swipeable_layout)
	SwipeableLayout swipeableLayout;
	@BindView(R.id.tool_bar)
	Toolbar toolBar;
	@BindView(R.id.tv_current)
	TextView tvCurrent;
	@BindView(R.id.view_pager)
	ViewPager2 viewPager;

	private int currentIndex = 0;
	private PreviewMediaPagerAdapter adapter;
	private ArrayList<MediaBean> mediaList;

	/**
	 * Looks up the fragment registered under the tag "f" plus the position, for example "f2" for
	 * the third page; returns null when no fragment carries that tag.
	 */
	private Fragment getFragmentAt(int position) {
		return getSupportFragmentManager().findFragmentByTag("f" + position);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initData() {
		swipeableLayout.setOnLayoutCloseListener(new SwipeableLayout.OnLayoutCloseListener() {
			@Override
			public void onClosed() {
				PreviewMediaActivity.this.finish();
			}

			@Override
			public void onSwipeProgress(float value) {
				if(flPage != null) {
					// The swipe progress value is used directly as the page alpha.
					flPage.setAlpha(value);
				}
				if(viewPager != null) {
					// The cast assumes every page fragment is a PreviewMediaFragment.
					PreviewMediaFragment fragment = (PreviewMediaFragment)PreviewMediaActivity.this.getFragmentAt(viewPager.getCurrentItem());
					if(fragment != null) {
						fragment.pauseVideo();
					}
				}
			}
		});

		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				// Positions are zero-based, so the third of five items shows "3/5".
				tvCurrent.setText((position + 1) + "/" + mediaList.size());
			}
		});

		if(mediaList != null) {
			if(mediaList.size() > 0) {
				adapter = new PreviewMediaPagerAdapter(getSupportFragmentManager(), mediaList);
				viewPager.setAdapter(adapter);

				// An out-of-range start index falls back to the first item: with 3 items, a
				// "current" of 5 or -1 both become 0 and the counter reads "1/3".
				if (currentIndex < 0) {
					currentIndex = 0;
				} else if(currentIndex >= mediaList.size()) {
					currentIndex = 0;
				}
				// Passing false jumps to the page without a scroll animation.
				viewPager.setCurrentItem(currentIndex, false);

				tvCurrent.setText((currentIndex + 1) + "/" + mediaList.size());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_preview_media;
	}

	@Override
	protected void initViews() {
		ImmersionBar.with(this)
				.titleBar(toolBar)
				.transparentStatusBar()
				.statusBarDarkFont(false)
				.transparentNavigationBar()
				.init();

		if (getIntent() != null) {
			// Defaults to 0 when the extra is missing.
			currentIndex = getIntent().getIntExtra("current",  0);
			Bundle bundle = getIntent().getBundleExtra("bundle");
			mediaList = (ArrayList<MediaBean>)bundle.getSerializable("list");
		}

	}
}
