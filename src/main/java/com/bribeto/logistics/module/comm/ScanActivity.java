/*
 * Scans a QR code or barcode with an embedded zxing capture fragment and hands the decoded text
 * back to the caller. initData places the fragment, with a custom camera layout and the analyze
 * callback, into the container and creates the presenter; onDestroy unsubscribes the presenter
 * before the base teardown. A successful decode returns RESULT_OK with the text under "result",
 * and a failed one shows a toast and finishes. The back, album and flash views are routed to
 * onViewClicked, where the flash entry toggles the torch along with its icon and label.
 */
package com.bribeto.logistics.module.comm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.comm.presenter.CapturePresenter;
import com.bribeto.logistics.module.comm.presenter.CaptureView;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

/**
 * 扫描二维码/条形码界面
 */
public class ScanActivity extends BaseActivity implements CaptureView {

	@BindView(R.id.light_btn)
	ImageView lightBtn;
	@BindView(R.id.light_title)
	TextView lightTitle;

	private CapturePresenter presenter;

	/**
	 * Tracks the torch state this activity last set; it drives the icon, the label and the value
	 * passed to CodeUtils.
	 */
	private boolean flashOn = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan;
	}

	private void requestCameraPermission() {
		// Requests the storage permission group; on a permanent denial only a toast is shown,
		// otherwise a dialog offers to ask again.
		XXPermissions.with(this)
				.permission(Permission.Group.STORAGE)
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						if (never) {
							ToastUtils.showToast("获取相册权限失败，请打开系统设置开启权限");
						} else {
							ConfirmDialogUtil.show(ScanActivity.this,
									"系统提示",
									"您已拒绝过读写权限，没有这些权限无法提供选择文件功能",
									"取消",
									"去授权",
									new ConfirmDialogUtil.OnClickListener() {
										@Override
										public void onConfirm() {
											requestCameraPermission();
										}
										@Override
										public void onCancel() {
										}
									});
						}
					}
				});
	}

	@Override
	protected void initData() {
		/**
		 * 执行扫面Fragment的初始化操作
		 */
		CaptureFragment captureFragment = new CaptureFragment();
		// 为二维码扫描界面设置定制化界面
		CodeUtils.setFragmentArgs(captureFragment, R.layout.custom_camera);
		// analyzeCallback is set by a field initializer, so it already exists when initData runs
		// and passes it here.
		captureFragment.setAnalyzeCallback(analyzeCallback);


        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

		presenter = new CapturePresenter(this, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void initViews()
	{
		ImmersionBar.with(this)
				.titleBar(toolbar)
				.statusBarColor(R.color.colorPrimary)
				.init();
		setToolbarTitle("扫一扫");
		// The toolbar's navigation icon is removed; going back is handled by the iv_back view
		// instead.
		getToolbar().setNavigationIcon(null);

		initScanner();
	}

	@Override
	protected void onDestroy() {
		// presenter is created in initData, so it can be null if the activity is destroyed before
		// that.
		if(presenter != null) {
			presenter.unsubscribeAll();
		}
		super.onDestroy();
	}

	@OnClick({R.id.iv_back, R.id.album_layout, R.id.flash_layout})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.album_layout:
				requestCameraPermission();
				break;
			case R.id.flash_layout:
				// Devices without a camera flash get a toast, and flashOn stays unchanged.
				if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					Toast.makeText(ScanActivity.this, "您的手机不支持闪光灯!", Toast.LENGTH_LONG).show();
					return;
				}

				// For example, the first tap with flashOn false shows the on icon and the "关闭照明"
				// label, enables the light and sets flashOn to true; the next tap reverses each
				// step.
				if (!flashOn) {
					lightBtn.setImageResource(R.drawable.ic_light_on);
					lightTitle.setText("关闭照明");
					CodeUtils.isLightEnable(true);
					flashOn = true;
				} else {
					lightBtn.setImageResource(R.drawable.ic_light_off);
					lightTitle.setText("开启照明");
					CodeUtils.isLightEnable(false);
					flashOn = false;
				}
				break;
		}
	}

	CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

			// The caller reads the decoded text from the "result" extra.
			Intent resultIntent = new Intent();
			resultIntent.putExtra("result", result);
			ScanActivity.this.setResult(Activity.RESULT_OK, resultIntent);
			ScanActivity.this.finish();

		}
		
		@Override
		public void onAnalyzeFailed() {
			// Finishing without setResult leaves the caller with Android's default
			// RESULT_CANCELED.
			ToastUtils.showToast("scan failed");
			ScanActivity.this.finish();
		}
	};

	private void initScanner() {

	}
}
